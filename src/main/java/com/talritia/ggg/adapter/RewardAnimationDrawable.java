/*
 * Final stage of the task-reward animation: wraps the coin frame animation in an AnimationTask and
 * hides the activity's rightDecor view when it finishes. TaskClickListener installs it as
 * rightDecor's background, and RewardAnimationListener starts it once the flying icon lands.
 */
package com.talritia.ggg.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.talritia.ggg.activity.TaskActivity;
import com.talritia.ggg.view.AnimationTask;

final class RewardAnimationDrawable extends AnimationTask
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	final TaskClickListener outer;

	private final TaskActivity activity;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	RewardAnimationDrawable(TaskClickListener outer, AnimationDrawable animationDrawable, TaskActivity activity)
	{
		super(animationDrawable);
		this.outer = outer;
		this.activity = activity;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final void onFinish()
	{
		// Hiding rightDecor removes the finished animation from the screen; it stays hidden until
		// the next reward shows it again.
		this.activity.rightDecor.setVisibility(View.GONE);
	}
}
