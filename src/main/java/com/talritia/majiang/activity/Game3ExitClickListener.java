/*
 * Exit button handler that closes the alert, then returns to MainActivity unless the activity came
 * from the splash screen, in which case the whole app exits through GameUtils.exitApp.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.util.GameUtils;

final class Game3ExitClickListener implements View.OnClickListener {

	Game3ExitClickListener(Game3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Errors are dropped without logging, so a failing close() also skips the navigation.
		try {
			CommonAlertDialog.close();
			if (!activity.fromSplash) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				GameUtils.exitApp(activity);
			}
		} catch (Exception e) {}
	}

	final Game3Activity activity;
}
