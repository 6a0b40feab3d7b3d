/*
 * Click handler for the dialog's quit button: it closes the alert, exits the app through GameUtils
 * from the current activity, and logs under the controller's tag, swallowing any exception.
 */
package com.talritia.ggg.network;

import android.view.View;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

final class ExitClickListener implements View.OnClickListener {
	final SmartFoxController controller;

	ExitClickListener(SmartFoxController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		try {
			CommonAlertDialog.close();
			GameUtils.exitApp(ActivityHolder.activity);
			Logger.debug(controller.tag, "退出应用");
		} catch (Exception e) {
		}
	}
}
