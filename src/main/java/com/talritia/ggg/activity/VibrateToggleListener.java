/*
 * Stores the vibrate setting whenever the watched button changes, copying the new state onto
 * toggle and committing it as the "vibrate" boolean in the given SharedPreferences.
 */
package com.talritia.ggg.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;
    private final ToggleButton toggle;
    private final SharedPreferences preferences;

    VibrateToggleListener(SettingActivity settingActivity, ToggleButton toggle, SharedPreferences preferences) {
        this.activity = settingActivity;
        this.toggle = toggle;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If toggle is the button being watched, setChecked with its current state does not call
        // this listener again.
        toggle.setChecked(isChecked);
        this.preferences.edit().putBoolean("vibrate", isChecked).commit();
    }
}
