/*
 * Runs one redraw loop per view on its own thread. Each constructor binds the view's activity and
 * its drawing method. run() polls the helper's pending stage every 20 ms until the activity's
 * running flag is cleared or the thread is interrupted.
 */
package com.talritia.majiang.view;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.majiang.resource.PlayerRound;

import java.util.function.IntConsumer;

/**
 * Draw loop of the Game*View classes: while the activity runs, it takes the redraw stage pending in
 * the helper (0 = none), resets it and has the view draw that stage, and sleeps briefly.
 */
class GameClockThread extends Thread {
	private final BaseActivity activity;
	private final IntConsumer drawStage;

	GameClockThread(Game1View view) {
		this(view.activity, view::drawFrame);
	}

	GameClockThread(Game2View view) {
		this(view.activity, view::renderFrame);
	}

	GameClockThread(Game3View view) {
		this(view.activity, view::drawFrame);
	}

	GameClockThread(Game4View view) {
		this(view.activity, view::drawFrame);
	}

	GameClockThread(Game5View view) {
		this(view.activity, view::drawFrame);
	}

	GameClockThread(Game6View view) {
		this(view.activity, view::drawFrame);
	}

	private GameClockThread(BaseActivity activity, IntConsumer drawStage) {
		this.activity = activity;
		this.drawStage = drawStage;
	}

	@Override
	public void run() {
		while (activity.running) {
			// The helper is read again on every pass, so a helper replaced on the activity is
			// picked up at the next pass.
			PlayerRound helper = activity.helper;
			int stage;
			// The read and the reset happen under the helper's lock. A writer that also locks the
			// helper therefore cannot slip a stage in between them and have it wiped unseen.
			synchronized (helper) {
				stage = helper.state;
				helper.state = 0;
			}
			if (stage != 0) {
				drawStage.accept(stage);
			}
			try {
				sleep(20);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the loop at once, without waiting for running
				// to turn false.
				return;
			}
		}
	}
}
