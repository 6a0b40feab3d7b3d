package com.talritia.majiang.view;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.majiang.resource.PlayerRound;

import java.util.function.IntConsumer;

/**
 * Draw loop of the Game*View classes: while the activity runs, it takes the redraw stage pending in
 * the helper (0 = none), resets it and has the view draw that stage, counts the tick in the view's
 * counter and sleeps briefly.
 */
class GameClockThread extends Thread {
	private final BaseActivity activity;
	private final IntConsumer drawStage;
	private final Runnable tick;

	GameClockThread(Game1View view) {
		this(view.activity, view::drawFrame, () -> view.tickCounter++);
	}

	GameClockThread(Game2View view) {
		this(view.activity, view::renderFrame, () -> { });
	}

	GameClockThread(Game3View view) {
		this(view.activity, view::drawFrame, () -> view.frameCounter++);
	}

	GameClockThread(Game4View view) {
		this(view.activity, view::drawFrame, () -> view.tickCounter++);
	}

	GameClockThread(Game5View view) {
		this(view.activity, view::drawFrame, () -> { });
	}

	GameClockThread(Game6View view) {
		this(view.activity, view::drawFrame, () -> view.tick++);
	}

	private GameClockThread(BaseActivity activity, IntConsumer drawStage, Runnable tick) {
		this.activity = activity;
		this.drawStage = drawStage;
		this.tick = tick;
	}

	@Override
	public void run() {
		while (activity.running) {
			PlayerRound helper = activity.helper;
			int stage;
			synchronized (helper) {
				stage = helper.state;
				helper.state = 0;
			}
			if (stage != 0) {
				drawStage.accept(stage);
			}
			tick.run();
			try {
				sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
