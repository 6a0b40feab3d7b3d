/*
 * Wraps the frame animation played where the flying prize icon lands, and hides cornerImageB once
 * those frames finish. GameUiHandler builds it and CoinDropListener starts it.
 */
package com.talritia.majiang.dialog;

import android.view.View;
import android.graphics.drawable.AnimationDrawable;

import com.talritia.ggg.view.AnimationTask;

final class AnimationFinishDrawable extends AnimationTask {
   final GameUiHandler handler;
   private final LotteryDialog panel;
   AnimationFinishDrawable(GameUiHandler handler, AnimationDrawable drawable, LotteryDialog panel) {
      super(drawable);
      this.handler = handler;
      this.panel = panel;
   }

   @Override
   public final void onFinish() {
      this.panel.cornerImageB.setVisibility(View.GONE);
   }
}
