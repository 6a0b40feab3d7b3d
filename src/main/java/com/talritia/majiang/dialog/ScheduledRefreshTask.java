/*
 * TimerTask with the same body as DelayedRefreshTask: each run hands its owner dialog to
 * ResultDialog.onCountdownTick.
 */
package com.talritia.majiang.dialog;

import java.util.TimerTask;

final class ScheduledRefreshTask extends TimerTask {
	
	final ResultDialog owner;

	ScheduledRefreshTask(ResultDialog d) {
		super();
		owner = d;
	}

	@Override
	public final void run() {
		ResultDialog.onCountdownTick(owner);
	}

}
