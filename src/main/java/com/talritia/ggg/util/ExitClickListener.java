/*
 * Handles the exit button: it closes the shared alert dialog and then exits the app through
 * GameUtils.exitApp. Any exception from either step is swallowed, so the click never crashes.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class ExitClickListener implements View.OnClickListener {
	private final Activity activity;
	
	ExitClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			CommonAlertDialog.close();
			GameUtils.exitApp(this.activity);
		} catch (Exception ex) {}
	}
}
