/*
 * Checks that the settings screen keeps its two seek bars and its vibrate toggle between visits:
 * the test opens the screen from the lobby's settings button, changes all three, opens it again
 * and reads them back. The drag helper sets a bar's progress from code and then fires the bar's
 * stop-tracking callback itself, because setting progress from code does not end a touch.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.talritia.ggg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ScreenTestBase {

	private static void drag(SettingActivity settings, int id, int progress) {
		SeekBar bar = (SeekBar) settings.findViewById(id);
		bar.setProgress(progress);
		// The listener is taken from the Robolectric shadow, so the bar's stop-tracking callback
		// runs here, just as it would when a user lets go of the bar.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void vibrateAndVolumesAreKeptForTheNextVisit() {
		SettingActivity settings = open(R.id.hall_btn_settings, SettingActivity.class);
		drag(settings, R.id.setting_volume_seekbar, 35);
		drag(settings, R.id.setting_effect_seekbar, 70);
		((ToggleButton) settings.findViewById(R.id.vibrate_tg)).setChecked(false);

		// A second open builds a new activity, so the values asserted below can only come from
		// what the first visit kept.
		settings = open(R.id.hall_btn_settings, SettingActivity.class);
		assertEquals(35, ((SeekBar) settings.findViewById(R.id.setting_volume_seekbar)).getProgress());
		assertEquals(70, ((SeekBar) settings.findViewById(R.id.setting_effect_seekbar)).getProgress());
		assertFalse(((ToggleButton) settings.findViewById(R.id.vibrate_tg)).isChecked());
	}
}
