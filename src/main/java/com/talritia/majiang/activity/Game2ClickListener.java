/*
 * Click handler that only closes the shared CommonAlertDialog, leaving the game screen in place.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class Game2ClickListener implements View.OnClickListener {

	Game2ClickListener(Game2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CommonAlertDialog.close();
	}

	final Game2Activity activity;
}
