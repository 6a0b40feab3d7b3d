package com.talritia.majiang.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.view.AnimationTask;

final class CoinDropListener implements Animation.AnimationListener {
   final GameUiHandler handler;
   private final LotteryDialog panel;
   private final AnimationTask flyDrawable;
   CoinDropListener(GameUiHandler handler, LotteryDialog panel, AnimationTask flyDrawable) {
      this.handler = handler;
      this.panel = panel;
      this.flyDrawable = flyDrawable;
   }

   public final void onAnimationStart(Animation animation) {
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   /**
    * Runs once the flight ends. leftIcon becomes INVISIBLE (4), keeping its layout space, and the
    * flying copy becomes GONE. cornerImageB is shown before its frames start.
    */
   public final void onAnimationEnd(Animation animation) {
      this.panel.leftIcon.setVisibility(View.INVISIBLE);
      this.panel.cornerImageA.setVisibility(View.GONE);
      this.panel.cornerImageB.setVisibility(View.VISIBLE);
      SoundManager.getInstance().playEffect("coindrop");
      this.flyDrawable.start();
   }
}
