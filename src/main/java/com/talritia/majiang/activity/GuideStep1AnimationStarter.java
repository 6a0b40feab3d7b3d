/*
 * Runnable that keeps a guide step 1 activity and a frame animation; running it starts that
 * animation, so the start can be queued for later, for example on a view's message queue.
 */
package com.talritia.majiang.activity;

import android.graphics.drawable.AnimationDrawable;

final class GuideStep1AnimationStarter implements Runnable {
	final GuideStep1Activity activity;
	private final AnimationDrawable animation;

	GuideStep1AnimationStarter(GuideStep1Activity activity,
			AnimationDrawable animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public final void run() {
		animation.start();
	}
}
