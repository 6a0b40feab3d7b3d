/*
 * Wraps AnimationTask.execute in a Runnable so the task can be scheduled wherever a Runnable is
 * accepted.
 */
package com.talritia.ggg.view;

final class DelayedRunner implements Runnable {
    final AnimationTask owner;

    DelayedRunner(final AnimationTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.execute();
    }
}
