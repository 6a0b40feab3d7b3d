package com.talritia.ggg.network;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class RetryClickListener implements View.OnClickListener {

	final SmartFoxController controller;

	RetryClickListener(SmartFoxController paramSFSController) {
		this.controller = paramSFSController;
	}

	@Override
	public final void onClick(View paramView) {
		CommonAlertDialog.close();
		controller.reconnect();
	}
}
