/*
 * Full-screen translucent check-in dialog that shows the current month as a grid. When created, it
 * compares a year-month key saved in system settings with today's. In a new month it saves the new
 * key and keeps checkedDays at "0,". In the same month it loads the saved checked-day list
 * instead. It then builds the day labels for CheckInAdapter, which marks today and saves the
 * updated list, and fills three bonus texts from AppData stats. flyCoin and flyTarget are shared
 * with the coin animation classes, which move, show and hide them.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Stats;
import com.talritia.ggg.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//签到Dialog
public final class CheckInDialog extends Dialog implements View.OnClickListener {
    /**
     * The setting names here are the same as the literals that onCreate and CheckInAdapter use.
     */
    public final String daysKey = "CheckInDays";
    public final String monthKey = "CheckInMonth";
    public ImageView flyCoin;
    public ImageView flyTarget;
    /**
     * Comma-separated day numbers with a leading "0," and a trailing comma. CheckInAdapter reads
     * this list and appends to it.
     */
    String checkedDays;
    private final Context context;
    private ImageView closeButton;
    private GridView dayGrid;
    private TextView goldText;
    private TextView gemText;
    private TextView scoreText;
    String savedMonth;
    private final String tag;

    public CheckInDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.checkedDays = "0,";
        this.savedMonth = null;
        this.tag = getClass().getSimpleName();
        this.context = context;
    }

    /**
     * Builds labels for a grid seven columns wide: one "0" for each weekday before the 1st, then
     * "a1" to "aN", then "0" padding.
     */
    private static ArrayList buildDays(int year, int month) {
        ArrayList arrayList = new ArrayList();
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        instance.set(1, year);
        instance.set(2, month);
        instance.set(5, 1);
        // Field 7 is DAY_OF_WEEK, where 1 is Sunday, so a month that starts on Wednesday (4) gets
        // three leading blanks.
        int i = instance.get(7);
        if (i > 0) {
            // In January the year is rolled back by one. January has 31 days in every year, so the
            // day count read below does not change.
            if (instance.get(2) == 0) {
                instance.roll(1, -1);
            }
            for (int i2 = 0; i2 < i - 1; i2++) {
                arrayList.add("0");
            }
        }
        int actualMaximum = instance.getActualMaximum(5);
        for (int i3 = 1; i3 <= actualMaximum; i3++) {
            arrayList.add("a" + i3);
        }
        // 42 cells make six weeks. Leftover padding of exactly seven is dropped, and more than
        // seven is reduced by seven. A 30-day month starting on Sunday has 30 cells, leaving 12,
        // so 5 blanks are added for 35 cells.
        int size = 42 - arrayList.size();
        if (size > 0) {
            if (size == 7) {
                size = 0;
            } else if (size >= 7) {
                size -= 7;
            }
            if (size > 0) {
                // In December the year is rolled forward on this local calendar only; the labels
                // are already built.
                if (instance.get(2) == 11) {
                    instance.roll(1, 1);
                }
                for (i = 0; i < size; i++) {
                    arrayList.add("0");
                }
                return arrayList;
            }
        }
        return arrayList;
    }

	/**
	 * Only the close button is handled. An exception from dismiss is swallowed, and control falls
	 * through to the default break.
	 */
	public final void onClick(View view) {
		switch (view.getId()) {
		    case R.id.checkin_close_btn:
		        try {
		            dismiss();
		        } catch (Exception e) {
		        }
		    default:
		        break;
		}
	}

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.checkindialog);
        Logger.error(this.tag, "checkin begin");
        this.closeButton = (ImageView) findViewById(R.id.checkin_close_btn);
        this.closeButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        this.dayGrid = (GridView) findViewById(R.id.calendar_gridView);
        this.goldText = (TextView) findViewById(R.id.checkin_today_bonus);
        this.gemText = (TextView) findViewById(R.id.checkin_tomorrow_bonus);
        this.scoreText = (TextView) findViewById(R.id.checkin_7days_bonus);
        this.flyCoin = (ImageView) findViewById(R.id.animation_win_img);
        this.flyTarget = (ImageView) findViewById(R.id.animation_waterflower_img);
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        instance.setTime(new Date());
        this.savedMonth = Settings.System.getString(this.context.getContentResolver(), "CheckInMonth");
        // The key is the year followed by the zero-based month with no separator, so March appends
        // "2".
        String sb = new StringBuilder(String.valueOf(instance.get(1))).append(instance.get(2)).toString();
        // On a new month the stored "CheckInDays" value is left as it is; it is replaced when the
        // adapter saves today.
        if (this.savedMonth == null || !this.savedMonth.equalsIgnoreCase(sb)) {
            Settings.System.putString(this.context.getContentResolver(), "CheckInMonth", sb);
        } else {
            this.checkedDays = Settings.System.getString(this.context.getContentResolver(), "CheckInDays");
        }
        ArrayList buildDays = buildDays(instance.get(1), instance.get(2));
        // The adapter gets this dialog so it can read and extend checkedDays.
        this.dayGrid.setAdapter(new CheckInAdapter(this,this.context, buildDays));
        Stats stats = AppData.getInstance().stats;
        this.goldText.setText("" + stats.getBonusCount());
        this.gemText.setText("" + stats.getTomorrowCoin());
        this.scoreText.setText("" + stats.getBonusGold());
    }
}
