/*
 * Frame animation played at the player's avatar once the coins arrive; onFinish hides footerImage,
 * which ends the effect.
 */
package com.talritia.majiang.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.talritia.ggg.view.AnimationTask;

final class CoinDropDrawable extends AnimationTask {
	
	final GameMessageHandler handler;
	
	private final ResultDialog owner;

	CoinDropDrawable(GameMessageHandler handler, AnimationDrawable drawable, ResultDialog dialog) {
		super(drawable);
		this.handler = handler;
		owner = dialog;
	}

	@Override
	public final void onFinish() {
		owner.footerImage.setVisibility(View.GONE);
	}

}
