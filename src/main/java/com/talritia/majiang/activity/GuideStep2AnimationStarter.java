/*
 * Runnable that keeps a guide step 2 activity and a frame animation; running it starts that
 * animation, so the start can be queued for later, for example on a view's message queue.
 */
package com.talritia.majiang.activity;

import android.graphics.drawable.AnimationDrawable;

final class GuideStep2AnimationStarter implements Runnable {
	final GuideStep2Activity activity;
	private final AnimationDrawable animation;

	GuideStep2AnimationStarter(GuideStep2Activity activity,
			AnimationDrawable animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public final void run() {
		animation.start();
	}
}
