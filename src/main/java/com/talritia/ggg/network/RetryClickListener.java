/*
 * Click handler for the retry button: it closes the alert and calls reconnect, which does nothing
 * without a network, so no dialog remains.
 */
package com.talritia.ggg.network;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class RetryClickListener implements View.OnClickListener {

	final SmartFoxController controller;

	RetryClickListener(SmartFoxController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
		controller.reconnect();
	}
}
