/*
 * Click handler that only closes the shared common alert dialog and leaves the current screen in
 * place.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class Game4ClickListener implements View.OnClickListener {
	final Game4Activity activity;

	Game4ClickListener(Game4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
	}
}
