/*
 * Frame animation drawn on the dialog's flyTarget image. When AnimationTask reports it has
 * finished, the target is hidden, which ends the check-in coin sequence.
 */
package com.talritia.app.dialog;

import android.view.View;
import android.graphics.drawable.AnimationDrawable;

import com.talritia.ggg.view.AnimationTask;

final class CoinEndTask extends AnimationTask {
    final CoinFlyTask owner;

    CoinEndTask(CoinFlyTask coinFlyTask, AnimationDrawable animationDrawable) {
        super(animationDrawable);
        this.owner = coinFlyTask;
    }

    @Override
    public final void onFinish() {
        this.owner.adapter.dialog.flyTarget.setVisibility(View.GONE);
    }
}
