/*
 * Animation listener whose callbacks are all empty. Attaching it changes nothing about how the
 * tile marker's animation starts, repeats or ends.
 */
package com.talritia.ggg.util;

import android.view.animation.Animation;

/**
 * Listener of the endless bounce of the discarded-tile marker; it has nothing to do on its events.
 */
final class ShowTileAnimationListener implements Animation.AnimationListener {

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
