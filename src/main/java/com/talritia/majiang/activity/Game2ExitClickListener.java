/*
 * Exit button handler that closes the alert, leaves the room through requestHelper and then opens
 * MainActivity.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;

final class Game2ExitClickListener implements View.OnClickListener {

	Game2ExitClickListener(Game2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Any exception is swallowed without logging, so a failing leaveRoom also skips opening
		// MainActivity.
		try {
			CommonAlertDialog.close();
			activity.requestHelper.leaveRoom();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {}
	}

	final Game2Activity activity;
}
