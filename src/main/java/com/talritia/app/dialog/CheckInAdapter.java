/*
 * Fills the check-in calendar grid. Each item is a label from CheckInDialog.buildDays: "0" for a
 * blank cell, or "a" followed by a day number, which also names the drawable for that cell. A day
 * listed in the dialog's checkedDays string shows a check mark. Today's cell is added to that list
 * and saved to system settings, and it gets a coin animation that starts one second later.
 */
package com.talritia.app.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talritia.ggg.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class CheckInAdapter extends ArrayAdapter {
	final CheckInDialog dialog;
	Context context;
	Calendar calendar;
	
    public CheckInAdapter(CheckInDialog checkInDialog,Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.dialog = checkInDialog;
        this.context = context;
        // Today's date is read once, when the adapter is built, and every getView call compares
        // against it.
        this.calendar = Calendar.getInstance(Locale.getDefault());this.calendar.setTime(new Date());
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call; the recycled view passed in is not used.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.checkindialog_cal_date_item, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.day_image);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.day_checkin_image);
        String str = (String) getItem(i);
        if (!"0".equals(str)) {
            imageView.setBackgroundResource(this.context.getResources().getIdentifier(str, "drawable", this.context.getPackageName()));
            // checkedDays looks like "0,3,7,", so item "a7" is matched as ",7,"; the commas keep 7
            // from matching inside 17 or 27.
            if (this.dialog.checkedDays.indexOf("," + str.substring(1) + ",") >= 0) {
                imageView2.setVisibility(View.VISIBLE);
            }
        }
        // Calendar field 5 is DAY_OF_MONTH, so on the 7th of the month only item "a7" matches.
        if (("a" + this.calendar.get(5)).equalsIgnoreCase(str)) {
            // Appends today and a comma, turning "0,3," into "0,3,7,", then stores the new list
            // under "CheckInDays".
            this.dialog.checkedDays = new StringBuilder(String.valueOf(this.dialog.checkedDays)).append(this.calendar.get(5)).append(",").toString();
            Settings.System.putString(this.context.getContentResolver(), "CheckInDays", this.dialog.checkedDays);
            CoinFlyTask coinFlyTask = new CoinFlyTask(this, (AnimationDrawable) this.context.getResources().getDrawable(R.anim.animation_checkin_quan), imageView2);
            imageView2.setBackgroundResource(0);
            imageView2.setBackgroundDrawable(coinFlyTask);
            imageView2.setVisibility(View.VISIBLE);
            // The coin animation is drawn on the check-mark image and started by a runnable posted
            // with a 1000 ms delay.
            imageView2.postDelayed(new DelayedStartRunnable(this,coinFlyTask), 1000);
        }
        return inflate;
    }

    /**
     * Returning false disables every cell, so the grid cells cannot be selected or clicked.
     */
    public final boolean isEnabled(int i) {
        return false;
    }
}
