package com.talritia.majiang.view;

import com.talritia.majiang.resource.PlayerRound;

/**
 * Draw loop of Game3View: while the activity runs, it takes the redraw stage pending in the
 * helper (0 = none), resets it and draws that stage, counts the tick in frameCounter and sleeps briefly.
 */
class Game3ClockThread extends Thread {
	private final Game3View view;

	Game3ClockThread(Game3View view) {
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
			view.frameCounter++;
			try {
				sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
