/*
 * Runnable that starts an AnimationDrawable when run, so the start can be posted to a view's
 * message queue instead of being called at once.
 */
package com.talritia.app.dialog;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
    final ToastHelper helper;
    private final AnimationDrawable anim;

    AnimationStarter(ToastHelper toastHelper,AnimationDrawable animationDrawable) {
        this.helper = toastHelper;
        this.anim = animationDrawable;
    }

    public final void run() {
        this.anim.start();
    }
}
