/*
 * Hands the task-reward animation from its flying stage to its landing stage. When the
 * scale-and-move set on leftDecor ends, the moving icon is hidden and rightDecor is shown at the
 * target. The coin-drop sound then plays and the frame animation held in drawable starts; that
 * drawable later hides rightDecor itself.
 */
package com.talritia.ggg.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.ggg.activity.TaskActivity;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.view.AnimationTask;

final class RewardAnimationListener implements Animation.AnimationListener
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	final TaskClickListener outer;

	private final TaskActivity activity;
	private final AnimationTask drawable;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	RewardAnimationListener(TaskClickListener outer, TaskActivity activity, AnimationTask drawable)
	{
		this.outer = outer;
		this.activity = activity;
		this.drawable = drawable;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final void onAnimationStart(Animation animation)
	{

	}

	/**
	 * Only the end of the animation drives the next step, so the start and repeat callbacks do
	 * nothing.
	 */
	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// rightDecor is shown before the drawable starts, so its frames play on a view that is
		// already visible.
		this.activity.leftDecor.setVisibility(View.GONE);
		this.activity.rightDecor.setVisibility(View.VISIBLE);
		SoundManager.getInstance().playEffect("coindrop");
		this.drawable.start();
	}
}
