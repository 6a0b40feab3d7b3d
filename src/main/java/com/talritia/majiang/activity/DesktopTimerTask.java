/*
 * Timer job that asks DesktopActivity for a message 7 countdown tick each time it runs.
 */
package com.talritia.majiang.activity;

import java.util.TimerTask;

final class DesktopTimerTask extends TimerTask {
	
	final DesktopActivity activity;

	DesktopTimerTask(DesktopActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.sendDelayedMessage(7, (String)null, 0, 0);
	}

}
