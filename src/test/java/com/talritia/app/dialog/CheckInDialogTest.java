/*
 * Checks that CheckInDialog shows the bonus count and marks only the days stored as checked in the
 * current month. The month and the day list are written to Settings.System before the dialog
 * opens, and each day's cell is inflated through the grid's adapter to read its mark.
 */
package com.talritia.app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {

    @Test
    public void calendarMarksTheDaysCheckedThisMonthAndShowsTheBonus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        AppData.getInstance().initData();
        AppData.getInstance().stats.setBonusCount(300);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Both chosen days differ from today, so today's own state cannot decide either mark:
        // today 1 moves the checked day to 2, and today 3 moves the unchecked day to 4.
        int checked = today == 1 ? 2 : 1, unchecked = today == 3 ? 4 : 3;
        // The month key is the year followed by the zero-based Calendar.MONTH with no separator;
        // it must match the current month for the stored days to count.
        Settings.System.putString(activity.getContentResolver(), "CheckInMonth", "" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH));
        // Days are kept as a comma-separated list with a trailing comma.
        Settings.System.putString(activity.getContentResolver(), "CheckInDays", "0," + checked + ",");

        CheckInDialog dialog = new CheckInDialog(activity);
        dialog.show();
        GridView grid = (GridView) dialog.findViewById(R.id.calendar_gridView);
        assertEquals("300", ((android.widget.TextView) dialog.findViewById(R.id.checkin_today_bonus)).getText().toString());
        CheckInAdapter days = (CheckInAdapter) grid.getAdapter();
        // Day cells are labelled "a" plus the day number. The grid may have other cells before day
        // 1, so positions are taken relative to "a1".
        int first = days.getPosition("a1");
        // Days 1..last must occupy consecutive positions; for a 30-day month, "a30" sits 29 places
        // after "a1".
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.getPosition("a" + now.getActualMaximum(Calendar.DAY_OF_MONTH)) - first + 1);
        assertEquals(View.VISIBLE, mark(days, grid, first + checked - 1));
        assertEquals(View.INVISIBLE, mark(days, grid, first + unchecked - 1));
    }

    private static int mark(CheckInAdapter days, GridView grid, int position) {
        return days.getView(position, null, grid).findViewById(R.id.day_checkin_image).getVisibility();
    }
}
