package com.talritia.majiang.view;

import com.talritia.majiang.resource.PlayerRound;

/**
 * Draw loop of Game5View: while the activity runs, it takes the redraw stage pending in the
 * helper (0 = none), resets it and draws that stage, then sleeps briefly.
 */
class Game5ClockThread extends Thread {
	private final Game5View view;

	Game5ClockThread(Game5View view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.activity.running) {
			PlayerRound helper = view.activity.helper;
			int stage;
			synchronized (helper) {
				stage = helper.state;
				helper.state = 0;
			}
			if (stage != 0) {
				view.drawFrame(stage);
			}
			try {
				sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
