/*
 * Watches the effect seek bar in SettingActivity: moves are only logged, and the value is written
 * to the effect column of the setting table once the touch ends, so a drag causes one database
 * write.
 */
package com.talritia.ggg.activity;

import android.widget.SeekBar;

import com.talritia.ggg.util.Logger;
import com.talritia.ggg.database.DatabaseManager;

final class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;

    EffectSeekListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
        // The logged fraction is progress over 100, for example 40 gives 0.4; unlike
        // VolumeSeekListener, nothing is applied while dragging.
        Logger.debug(activity.tag, "progress:=>" + progress + ";" + "%="
                + (progress / 100f));

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Logger.debug(activity.tag, "start: => " + seekBar.getProgress());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Logger.debug(activity.tag, "stop: > " + seekBar.getProgress());

        String sql = "update setting set effect=" + seekBar.getProgress();
        DatabaseManager.getInstance().execute(sql);
    }
}
