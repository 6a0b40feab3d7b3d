/*
 * Posted by LoadingDialog.startAnimation. When run, it copies CommonLoading.message into the
 * static loading text view and starts the frame animation it was given at construction.
 */
package com.talritia.app.dialog;

import android.graphics.drawable.AnimationDrawable;

import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.util.Logger;

 final class LoadingAnimationRunnable implements Runnable {   
	 final LoadingDialog owner;
	 private final AnimationDrawable animation;
	    LoadingAnimationRunnable(LoadingDialog loadingDialog, AnimationDrawable animat) {
	    owner = loadingDialog;
	    this.animation = animat;	  
	    }
	
	    public final void run() {
	    Logger.debug(owner.logTag, "Loading play.");
			LoadingDialog.loadingText.setText(CommonLoading.message);
			animation.start();
	}
 }
