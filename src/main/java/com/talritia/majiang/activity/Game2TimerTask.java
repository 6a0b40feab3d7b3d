/*
 * Each timer run posts message code 7, the countdown tick in Game2MessageHandler, through
 * sendDelayedMessage with no payload.
 */
package com.talritia.majiang.activity;

import java.util.TimerTask;

final class Game2TimerTask extends TimerTask {

	Game2TimerTask(Game2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.sendDelayedMessage(7, null, 0, 0, 0);
	}

	final Game2Activity activity;
}
