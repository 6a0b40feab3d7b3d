/*
 * Closes the shared alert dialog and either returns to the main screen or, when fromSplash is set,
 * exits the app. Exceptions are swallowed, so a failure leaves the user on this screen.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.util.GameUtils;

final class Game6ExitClickListener implements View.OnClickListener {
	final Game6Activity activity;

	Game6ExitClickListener(Game6Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			CommonAlertDialog.close();
			if (activity.fromSplash == false) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				GameUtils.exitApp(activity);
			}
		} catch (Exception e) {
		}
	}
}
