/*
 * Click handler that, like ClickSoundListener, only calls the static CommonAlertDialog.close when
 * its view is clicked.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class ExitClickSoundListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	ExitClickSoundListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		CommonAlertDialog.close();
	}
}
