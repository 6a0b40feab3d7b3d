/*
 * Timer job that asks Game1Activity for a message 7 each time it runs, giving the activity a
 * periodic tick.
 */
package com.talritia.majiang.activity;

import java.util.TimerTask;

final class Game1TimerTask extends TimerTask {
	
	final Game1Activity activity;

	Game1TimerTask(Game1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.sendDelayedMessage(7, (String)null, 0, 0, 0);
	}
	
}
