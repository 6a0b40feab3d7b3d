/*
 * Timer task that SmartFoxController.connect schedules to fire twenty seconds later on the timer's
 * thread; unless p() and the controller's connected flag are both true, it shows the retry dialog.
 */
package com.talritia.ggg.network;

import com.talritia.ggg.GGGApplication;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {

	final SmartFoxController controller;

	ConnectTimeoutTask(SmartFoxController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if ((GGGApplication.game.p()) && (this.controller.connected))
			return;
		
		
		// 显示错误dialog
		controller.showErrorDialog("服务器连接失败，可能是服务器去火星了，请您重试！");
	}
}
