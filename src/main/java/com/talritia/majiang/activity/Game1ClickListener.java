/*
 * Click handler for Game1Activity that only closes the CommonAlertDialog.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class Game1ClickListener implements View.OnClickListener {
	
	final Game1Activity activity;

	Game1ClickListener(Game1Activity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		CommonAlertDialog.close();
	}

}
