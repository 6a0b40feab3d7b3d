package com.talritia.majiang.view;

import com.talritia.majiang.resource.PlayerRound;

/**
 * Draw loop of Game1View: while the activity runs, it takes the redraw stage pending in the
 * helper (0 = none), resets it and draws that stage, counts the tick in tickCounter and sleeps briefly.
 */
class Game1ClockThread extends Thread {
	private final Game1View view;

	Game1ClockThread(Game1View view) {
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
			view.tickCounter++;
			try {
				sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
