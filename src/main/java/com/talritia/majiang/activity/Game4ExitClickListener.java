/*
 * Closes the shared alert dialog, leaves the server room and opens the main screen. Any exception
 * is swallowed, so a failing leaveRoom skips the screen change without a trace.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;

final class Game4ExitClickListener implements View.OnClickListener {
	final Game4Activity activity;

	Game4ExitClickListener(Game4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			CommonAlertDialog.close();
			activity.gameService.leaveRoom();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
