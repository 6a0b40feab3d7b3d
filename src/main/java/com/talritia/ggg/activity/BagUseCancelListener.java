/*
 * Cancel button for the use-item confirm dialog: it only closes the shared CommonAlertDialog
 * through its static close.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class BagUseCancelListener implements View.OnClickListener {
	final BagItemClickListener bagItemListener;

	BagUseCancelListener(BagItemClickListener listener) {
		this.bagItemListener = listener;
	}

	@Override
	public void onClick(View v) {
		CommonAlertDialog.close();
	}

}
