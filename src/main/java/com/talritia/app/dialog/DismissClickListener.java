/*
 * Click handler that closes the PlayerInfoDialog it was built with, whichever view it is attached
 * to.
 */
package com.talritia.app.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final PlayerInfoDialog dialog;

	DismissClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
