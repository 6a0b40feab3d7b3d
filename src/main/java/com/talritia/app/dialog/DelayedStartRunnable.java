/*
 * Posted by CheckInAdapter with a 1000 ms delay to start today's check-in coin animation.
 */
package com.talritia.app.dialog;

import com.talritia.ggg.view.AnimationTask;

final class DelayedStartRunnable implements Runnable {
    final CheckInAdapter adapter;
    private final AnimationTask drawable;

    DelayedStartRunnable(CheckInAdapter checkInAdapter, AnimationTask animationTask) {
        this.adapter = checkInAdapter;
        this.drawable = animationTask;
    }

    public final void run() {
        this.drawable.start();
    }
}
