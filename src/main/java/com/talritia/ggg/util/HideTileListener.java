/*
 * Acts when a tile's hide animation ends: it hides the animated ImageView, and only the animation
 * whose slot equals the hand's kongCount also writes tileValue into the handBuffer entry just
 * below that count and asks the activity's helper for a redraw. Start and repeat events are
 * ignored.
 */
package com.talritia.ggg.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.majiang.core.PlayerHand;

final class HideTileListener implements Animation.AnimationListener {
	private final int slotIndex;
	private final PlayerHand tile;
	private final int tileValue;
	private final BaseActivity activity;
	private final ImageView imageView;
	
	HideTileListener(int slotIndex, PlayerHand tile, int tileValue,
			BaseActivity activity, ImageView imageView) {
		super();
		
		this.slotIndex = slotIndex;
		this.tile = tile;
		this.tileValue = tileValue;
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// When several slots animate together, only the one matching kongCount updates the hand,
		// so the hand is written and redrawn once.
		if (this.slotIndex == this.tile.kongCount) {
			this.tile.handBuffer[this.tile.kongCount - 1].value = this.tileValue;
			// valueJ starts at 1, the own-hand redraw stage, unless another class has reassigned
			// it.
			this.activity.helper.setState(GameValues.valueJ);
		}
		this.imageView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
