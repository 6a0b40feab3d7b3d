package com.talritia.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

    private static SettingDialog open(Activity activity) {
        SettingDialog dialog = new SettingDialog(activity);
        dialog.show();
        return dialog;
    }

    private static void drag(SettingDialog dialog, int id, int progress) {
        SeekBar bar = (SeekBar) dialog.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void volumesAndVibrateAreKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        AppData.getInstance().initData();
        SoundManager.getInstance().init(activity);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SoundManager.getInstance().playMusic(R.raw.playing); // the game's music
        SettingDialog dialog = open(activity);
        drag(dialog, R.id.setting_volume_seekbar, 35);
        drag(dialog, R.id.setting_effect_seekbar, 70);
        ((ToggleButton) dialog.findViewById(R.id.vibrate_tg)).setChecked(false);
        dialog.dismiss();

        dialog = open(activity);
        assertEquals(35, ((SeekBar) dialog.findViewById(R.id.setting_volume_seekbar)).getProgress());
        assertEquals(70, ((SeekBar) dialog.findViewById(R.id.setting_effect_seekbar)).getProgress());
        assertFalse(((ToggleButton) dialog.findViewById(R.id.vibrate_tg)).isChecked());
    }
}
