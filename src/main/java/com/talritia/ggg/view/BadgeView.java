/*
 * TextView that places itself over a target view as a badge. The constructor hides it, and attach
 * puts it in the target's parent. If that parent is a FrameLayout the badge is added directly;
 * otherwise the target is swapped for a new FrameLayout that holds both target and badge.
 * setMargin and alignRight then change the FrameLayout.LayoutParams set there, so they only take
 * effect when attach found a ViewGroup parent.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over the corner of another view. It starts hidden; show() makes it visible.
 */
public class BadgeView extends TextView {
	private final View target;
	/**
	 * Last margin set; alignRight applies it again after changing the gravity.
	 */
	private int margin;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setVisibility(View.GONE);
		attach();
	}

	private void attach() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		// A target with no parent, or with a parent that is not a ViewGroup, gets no badge. The
		// badge then has no FrameLayout params, and setMargin and alignRight do nothing.
		ViewParent parent = target.getParent();
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this, params);
		} else if (parent instanceof ViewGroup) {
			// Wraps the target in a FrameLayout in its place, so the badge can lie over it.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			group.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			// The frame takes the target's old index and layout params, so it fills the slot the
			// target had.
			group.addView(frame, index, target.getLayoutParams());
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			frame.addView(this, params);
		}
	}

	public void setMargin(int margin) {
		this.margin = margin;
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).setMargins(margin, margin, margin, margin);
			// setLayoutParams makes the parent lay the badge out again with the new margins.
			setLayoutParams(params);
		}
	}

	public void alignRight() {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.RIGHT;
			setMargin(margin);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
