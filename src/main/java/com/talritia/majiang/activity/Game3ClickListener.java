/*
 * Click handler that only closes the shared CommonAlertDialog, leaving the game screen unchanged.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class Game3ClickListener implements View.OnClickListener {

	Game3ClickListener(Game3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CommonAlertDialog.close();
	}

	final Game3Activity activity;
}
