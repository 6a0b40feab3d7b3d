/*
 * Each run posts message 23 to MainActivity's handler, so the work leaves the timer thread.
 */
package com.talritia.ggg.activity;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
	final MainActivity activity;

	HeartbeatTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.handler.sendEmptyMessage(23);
	}
}
