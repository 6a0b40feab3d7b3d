/*
 * Saves the vibrate toggle's state under the vibrate key of the preferences that SettingDialog
 * passes in; SettingDialog reads that key with a default of true.
 */
package com.talritia.app.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class VibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ToggleButton toggle;
    private final SharedPreferences prefs;
	final SettingDialog owner;

	VibrateCheckedListener(SettingDialog settingDialog, ToggleButton toggleButton, SharedPreferences sharedPrefs)
    {
		owner = settingDialog;
		this.toggle = toggleButton;
		this.prefs = sharedPrefs;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      this.toggle.setChecked(isChecked);
      // commit writes synchronously, so the flag is on disk when the call returns.
      this.prefs.edit().putBoolean("vibrate", isChecked).commit();
    }
}
