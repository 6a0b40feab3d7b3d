/*
 * Listens to the sound-effect bar in SettingDialog. While the bar moves it only logs the value as
 * a fraction of 100, so 45 logs 0.45. The value is written to the setting table's effect column
 * when the user lets go of the bar.
 */
package com.talritia.app.dialog;

import android.widget.SeekBar;

import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingDialog owner;

    EffectSeekBarListener(SettingDialog settingDialog)
    {
      owner = settingDialog;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
        boolean fromUser)
    {
      Logger.debug(owner.logTag, "progress:=>" + progress + ";%=" + (progress / 100.0F));
      
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
      Logger.debug(owner.logTag, "start: => " + seekBar.getProgress());
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
      Logger.debug(owner.logTag, "stop: > " + seekBar.getProgress());
      String query = "update setting set effect=" + seekBar.getProgress();
      DatabaseManager.getInstance().execute(query);
    }
}
