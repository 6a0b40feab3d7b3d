/*
 * Click handler whose only effect is closing the shared common alert dialog; nothing else on
 * screen changes.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class Game5ClickListener implements View.OnClickListener {
	final Game5Activity activity;

	Game5ClickListener(Game5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
	}
}
