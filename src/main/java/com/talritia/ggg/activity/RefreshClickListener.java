/*
 * Closes the shared alert dialog and then exits the app through GameUtils.exitApp. Any exception
 * from either call is swallowed, so the click cannot crash.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.util.GameUtils;

final class RefreshClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	RefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		try {
			CommonAlertDialog.close();
			GameUtils.exitApp(activity);
		} catch (Exception exception) {
		}
	}
}
