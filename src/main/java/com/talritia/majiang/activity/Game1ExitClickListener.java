/*
 * Exit handler for Game1Activity: it closes the alert dialog, leaves the server room and opens
 * MainActivity. An exception at any step silently skips the steps after it.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;

final class Game1ExitClickListener implements View.OnClickListener {
	
	final Game1Activity activity;

	Game1ExitClickListener(Game1Activity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		try {
			CommonAlertDialog.close();
			activity.sfsHandler.leaveRoom();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			return;
		}
	}

}
