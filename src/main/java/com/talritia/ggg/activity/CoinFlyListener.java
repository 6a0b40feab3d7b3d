/*
 * Listener for the card-to-title fly animation that message 1 of LotteryHandler starts. It keeps
 * highlightImage shown while the animation runs. When it ends, it reveals rootLayout, hides the
 * highlight and queues message 2 to build the scratch card.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.Animation;

final class CoinFlyListener implements android.view.animation.Animation.AnimationListener {
	final LotteryHandler handler;
	private final LotteryActivity activity;

	CoinFlyListener(LotteryHandler handler, LotteryActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public final void onAnimationStart(Animation animation) {
		activity.highlightImage.setVisibility(View.VISIBLE);
	}

	public final void onAnimationEnd(Animation animation) {
		activity.rootLayout.setVisibility(View.VISIBLE);
		activity.highlightImage.setVisibility(View.INVISIBLE);
		activity.handler.sendEmptyMessageDelayed(2, 0L);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
