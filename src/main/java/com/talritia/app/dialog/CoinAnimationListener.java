/*
 * Listens to the flying-coin animation set. When the flight ends, it hides the moving coin, shows
 * the target image, plays the "coindrop" effect and starts the CoinEndTask frame animation that
 * CoinFlyTask placed on the target.
 */
package com.talritia.app.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.view.AnimationTask;

final class CoinAnimationListener implements Animation.AnimationListener {
    final  CoinFlyTask owner;
    private final AnimationTask drawable;

    CoinAnimationListener(CoinFlyTask coinFlyTask, AnimationTask animationTask) {
        this.owner = coinFlyTask;
        this.drawable = animationTask;
    }

    public final void onAnimationEnd(Animation animation) {
        this.owner.adapter.dialog.flyCoin.setVisibility(View.GONE);
        this.owner.adapter.dialog.flyTarget.setVisibility(View.VISIBLE);
        SoundManager.getInstance().playEffect("coindrop");
        this.drawable.start();
    }

    /**
     * Repeat and start events need no action.
     */
    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
