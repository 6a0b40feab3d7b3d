/*
 * Closes SettingActivity by calling finish on it when the bound view is clicked.
 */
package com.talritia.ggg.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FinishClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
