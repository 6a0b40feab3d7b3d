/*
 * Runs on the timer's own thread, so it does no game work itself and only asks the activity to
 * queue the tick.
 */
package com.talritia.majiang.activity;

import java.util.TimerTask;

final class Game4TimerTask extends TimerTask {
	final Game4Activity activity;

	Game4TimerTask(Game4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() { // * posts the countdown tick (message 7)
		activity.postDelayedMessage(7, null, 0, 0, 0);
	}
}
