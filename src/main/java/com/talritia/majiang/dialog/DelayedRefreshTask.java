/*
 * TimerTask that, each time it runs, forwards its owner dialog to ResultDialog.onCountdownTick.
 */
package com.talritia.majiang.dialog;

import java.util.TimerTask;

final class DelayedRefreshTask extends TimerTask {
	
	final ResultDialog owner;

	DelayedRefreshTask(ResultDialog d) {
		super();
		owner = d;
	}

	@Override
	public final void run() {
		ResultDialog.onCountdownTick(owner);
	}

}
