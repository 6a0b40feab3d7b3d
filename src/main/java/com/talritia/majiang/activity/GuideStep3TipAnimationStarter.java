/*
 * Runnable that createTipView posts to the prompt image view; running it starts the guide_hand_3
 * frame animation shown above the hint tile.
 */
package com.talritia.majiang.activity;

import android.graphics.drawable.AnimationDrawable;

final class GuideStep3TipAnimationStarter implements Runnable {
	final GuideStep3Activity activity;
	private final AnimationDrawable animation;

	GuideStep3TipAnimationStarter(GuideStep3Activity activity,
			AnimationDrawable animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public final void run() {
		animation.start();
	}
}
