/*
 * Builds and removes the guide's overlay views, all marked with one shared tag. showOverlay adds a
 * full-size mask at child index 0, which places it beneath every view already in the root. It then
 * adds the bubble and, in mode 1, a fixed-size button on top. removeOverlay deletes tagged views
 * until none are left, which clears everything one showOverlay call added.
 */
package com.talritia.majiang.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.data.AppData;
import com.talritia.majiang.R;

/**
 * The newbie guide's tip, laid over a guide step's root layout: a mask that dims the screen
 * under the step's own views, and a bubble with the tip text on top of them.
 * mode 0: the lobby and waiting-table steps (bubble guide_tip_bg at the top centre);
 * mode 1: the table step (bubble guide_tip_bg_l at the top left, plus the button that
 * GuideStep3Activity reads at x 170..449, y pageIndex-100..pageIndex-14: index 0 quits the
 * guide, index 1 finishes it).
 */
public final class GuideOverlay {
	private static final String TAG = "GuideOverlay";

	public static void showOverlay(RelativeLayout root, Activity a, String text, int index, int mode) {
		View mask = new View(a);
		mask.setBackgroundColor(0x66000000);
		mask.setTag(TAG);
		// The -1 sizes are MATCH_PARENT, and the 0x66 alpha dims the screen without hiding it.
		root.addView(mask, 0, new RelativeLayout.LayoutParams(-1, -1));

		TextView bubble = new TextView(a);
		bubble.setText(text);
		bubble.setTextColor(Color.rgb(0x3A, 0x2A, 0x10));
		bubble.setTextSize(18);
		bubble.setPadding(24, 16, 24, 16);
		// The bubble is capped at two thirds of selectedIndex, for example 800 when selectedIndex
		// is 1200.
		bubble.setMaxWidth(AppData.getInstance().selectedIndex * 2 / 3);
		bubble.setBackgroundResource(mode == 0 ? R.drawable.guide_tip_bg : R.drawable.guide_tip_bg_l);
		bubble.setTag(TAG);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(mode == 0 ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_LEFT);
		lp.topMargin = 10;
		lp.leftMargin = 10;
		root.addView(bubble, lp);

		if (mode == 1) {
			TextView button = new TextView(a);
			// Only index 1 gets the finish label and drawable; every other index gets the quit
			// ones.
			button.setText(index == 1 ? "完成" : "跳过引导");
			button.setTextColor(Color.WHITE);
			button.setTextSize(20);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(index == 1 ? R.drawable.guide_finish : R.drawable.guide_quit);
			button.setTag(TAG);
			RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(279, 86);
			bp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			bp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bp.leftMargin = 170;
			// The button spans topMargin to topMargin + 86; for example, pageIndex 720 places it
			// at y 620..706.
			bp.topMargin = AppData.getInstance().pageIndex - 100;
			root.addView(button, bp);
		}
	}

	public static void removeOverlay(RelativeLayout root) {
		View v;
		// findViewWithTag returns one match at a time, so the loop repeats until no tagged view is
		// left. All overlay views are direct children of root, so removeView reaches each of them.
		while ((v = root.findViewWithTag(TAG)) != null) {
			root.removeView(v);
		}
	}
}
