/*
 * Frame animation copied from another AnimationDrawable that runs onFinish once its total frame
 * time has passed after start. start sums the frame durations and posts a DelayedRunner built with
 * this task, and execute is the package-private entry that forwards to onFinish.
 */
package com.talritia.ggg.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * A frame animation that calls onFinish() once its frames have played.
 */
public abstract class AnimationTask extends AnimationDrawable {
    /**
     * new Handler() binds to the looper of the thread that constructs the task, so that thread
     * must have one.
     */
    private final Handler handler = new Handler();

    public AnimationTask(AnimationDrawable source) {
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(source.isOneShot());
    }

    public abstract void onFinish();

    final void execute() {
        onFinish();
    }

    @Override
    public void start() {
        super.start();
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        // Example: three frames of 100 ms each post the runner 300 ms after start.
        handler.postDelayed(new DelayedRunner(this), total);
    }
}
