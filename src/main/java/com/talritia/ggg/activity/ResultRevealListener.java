/*
 * Listener for the title-to-card animation queued by message 4 of LotteryHandler. It hides
 * rootLayout while the glow flies, then reveals all cards' prizes and schedules message 5.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.ggg.R;

final class ResultRevealListener implements android.view.animation.Animation.AnimationListener {
	final LotteryHandler handler;
	private final LotteryActivity activity;

	ResultRevealListener(LotteryHandler handler, LotteryActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public final void onAnimationStart(Animation animation) {
		activity.rootLayout.setVisibility(View.INVISIBLE);
		activity.highlightImage.setVisibility(View.VISIBLE);
	}

	public final void onAnimationEnd(Animation animation) {
		activity.highlightImage.setVisibility(View.INVISIBLE);
		// j indexes otherPrizeUnits and otherPrizeCounts and advances only for cards other than
		// the selected one. With selectedIndex 1, cards 0, 2 and 3 read entries 0, 1 and 2.
		int j = 0;
		for (int i = 0; i < activity.cardImages.length; i++) {
			if (i == activity.selectedIndex) {
				if (activity.prizeUnit == 0) {
					activity.prizeIcons[i].setImageResource(R.drawable.lottery_coin_img);
					activity.prizeTexts[i].setText((new StringBuilder(String
							.valueOf(activity.prizeCount))).toString());
				} else {
					activity.prizeIcons[i].setImageResource(R.drawable.lottery_gold_img);
					activity.prizeTexts[i].setText((new StringBuilder(String
							.valueOf(activity.prizeCount))).toString());
				}
			} else {
				int k = activity.otherPrizeUnits[j];
				int l = activity.otherPrizeCounts[j];
				// Unit 0 shows the coin image and unit 1 the gold image; any other unit leaves
				// that card's icon and text unchanged.
				if (k == 0) {
					activity.prizeIcons[i].setImageResource(R.drawable.lottery_coin_img);
					activity.prizeTexts[i].setText((new StringBuilder(String.valueOf(l)))
							.toString());
				}
				if (k == 1) {
					activity.prizeIcons[i].setImageResource(R.drawable.lottery_gold_img);
					activity.prizeTexts[i].setText((new StringBuilder(String.valueOf(l)))
							.toString());
				}
				j++;
			}
			activity.cardImages[i].setImageResource(R.drawable.lottery_glow);
			activity.prizeLayouts[i].setVisibility(View.VISIBLE);
		}

		// The 1.5 second delay leaves the revealed cards on screen before message 5 commits the
		// balances.
		activity.handler.sendEmptyMessageDelayed(5, 1500L);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
