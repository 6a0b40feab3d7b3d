/*
 * Runnable that createPointerView posts to its new image view; running it starts that view's
 * guide_hand_1 frame animation.
 */
package com.talritia.majiang.activity;

import android.graphics.drawable.AnimationDrawable;

final class GuideStep3AnimationStarter implements Runnable {
	final GuideStep3Activity activity;
	private final AnimationDrawable animation;

	GuideStep3AnimationStarter(GuideStep3Activity activity,
			AnimationDrawable animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public final void run() {
		animation.start();
	}
}
