/*
 * Plays the "sound_click" effect through SoundManager each time the adapter view reports a newly
 * selected item, whatever its position or id.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.audio.SoundManager;

final class SoundOnSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	SoundOnSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		SoundManager.getInstance().playEffect("sound_click");
	}

	/**
	 * Losing the selection plays nothing.
	 */
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
