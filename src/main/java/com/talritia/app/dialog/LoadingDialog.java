/*
 * Loading dialog with a text view and an animated image. The view references are static and every
 * constructor reassigns them, so startAnimation and LoadingAnimationRunnable act on the views of
 * the most recently built dialog.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.Logger;

public final class LoadingDialog extends Dialog  {	
	 final String logTag = getClass().getSimpleName();
	private static ImageView animView = null;
	static TextView loadingText = null;
	public LoadingDialog(Context context){
		super(context,R.style.LoadingStyle);
		Logger.debug(logTag, "LoadingDialog Context:"+context.getClass().getSimpleName());
		View v = LayoutInflater.from(context).inflate(R.layout.loading, null);
		setContentView(v);

		loadingText = (TextView)v.findViewById(R.id.progress_txt);
		animView = (ImageView)v.findViewById(R.id.progress_loading);
	}
	
	public final void startAnimation() {
		// Sets the animation list as the background, then posts the start with no delay so it runs
		// on a later turn of the view's message queue.
		animView.setBackgroundResource(R.anim.loading);
        AnimationDrawable animation = (AnimationDrawable)animView.getBackground();
		animView.postDelayed(new LoadingAnimationRunnable(this, animation), 0L);
	}
	
}
