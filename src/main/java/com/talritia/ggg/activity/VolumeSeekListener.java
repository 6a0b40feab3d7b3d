/*
 * Drives the music volume from SettingActivity's seek bar: each change sets both channels at once,
 * and the final value is written to the volume column of the setting table when the touch ends.
 */
package com.talritia.ggg.activity;

import android.widget.SeekBar;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;

    VolumeSeekListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
        Logger.debug(activity.tag, "progress:=>" + progress + ";" + "%="
                + (progress / 100f));

        // Progress maps linearly to volume, for example 75 gives 0.75 on both left and right.
        SoundManager.getInstance().setMusicVolume(progress / 100f, progress / 100f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Logger.debug(activity.tag, "start: => " + seekBar.getProgress());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug(activity.tag, "stop: > " + seekBar.getProgress());

        // Only the end of a drag is stored, so the database gets one write per gesture.
        String sql = "update setting set volume=" + seekBar.getProgress();
        DatabaseManager.getInstance().execute(sql);
    }
}
