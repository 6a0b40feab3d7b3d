/*
 * Runs when the coin's fly-to-avatar animation set ends. It hides the moving image, shows the
 * image at the avatar, plays the coindrop sound and starts that image's frame animation.
 */
package com.talritia.majiang.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.view.AnimationTask;

final class CoinDropAnimationListener implements Animation.AnimationListener {

	private final AnimationTask drawable;

	final GameMessageHandler handler;
	
	private final ResultDialog owner;

	CoinDropAnimationListener(GameMessageHandler handler, ResultDialog dialog, AnimationTask drawable) {
		this.handler = handler;
		owner = dialog;
		this.drawable = drawable;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.headerImage.setVisibility(View.GONE);
		owner.footerImage.setVisibility(View.VISIBLE);
		SoundManager.getInstance().playEffect("coindrop");
		// drawable is the CoinDropDrawable that GameMessageHandler set as footerImage's
		// background, so starting it here plays the frames.
		drawable.start();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
