/*
 * Drives the music volume from SettingDialog's volume bar. Every change is applied at once, and
 * the setting table is updated only when a drag ends.
 */
package com.talritia.app.dialog;

import android.widget.SeekBar;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingDialog owner;

    VolumeSeekBarListener(SettingDialog settingDialog)
    {
      owner = settingDialog;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
        boolean fromUser)
    {
      Logger.debug(owner.logTag, "progress:=>" + progress + ";%=" + (progress / 100.0F));
      // Progress from 0 to 100 becomes a gain from 0 to 1 passed as both arguments, so 75 passes
      // 0.75 twice.
      SoundManager.getInstance().setMusicVolume(progress / 100.0F,progress / 100.0F);
      
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
      Logger.debug(owner.logTag, "start: => " + seekBar.getProgress());
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
      Logger.debug(owner.logTag, "stop: > " + seekBar.getProgress());
      // Setting the bar in code changes the volume through onProgressChanged but writes nothing to
      // the table.
      String query = "update setting set volume=" + seekBar.getProgress();
      DatabaseManager.getInstance().execute(query);
    }
  }
