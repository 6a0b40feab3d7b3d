/*
 * Drives the scratch-lottery animation sequence on this handler's looper, holding the activity
 * weakly and dropping messages once it is gone. Message 1 flies the highlight from the chosen card
 * onto the title area; CoinFlyListener then queues message 2, which builds the scratch surface and
 * places the prize in a random quadrant. Message 4 flies the highlight back to the card, and
 * ResultRevealListener reveals every card and queues message 5. Message 5 writes the won coins and
 * gold to AppData and notifies MainActivity. Message 3 only toasts lastReason.
 */
package com.talritia.ggg.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

import java.lang.ref.WeakReference;

public final class LotteryHandler extends Handler {
	/**
	 * Held weakly so a queued or delayed message does not keep a finished LotteryActivity alive.
	 */
	WeakReference activityRef;

	LotteryHandler(LotteryActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message message) {
		// Closed before the activity check, so every message, even one arriving after the activity
		// is gone, dismisses the loading overlay.
		CommonLoading.close();
		LotteryActivity activity = (LotteryActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		switch (message.what) {
		case 3:
			ToastUtils.showShortToast(activity, activity.lastReason);
			break;
		case 4:
			activity.titleImage.setVisibility(View.INVISIBLE);
			activity.titleImage.getLocationOnScreen(activity.lastPosition);
			AnimationSet animationset = new AnimationSet(true);
			// Ratio of the title height to the selected entry of sizes. E.g. a 300 px title over
			// 100 gives 3, so here the glow shrinks from 3 back to 1 as it returns.
			float scale = Float.valueOf(activity.titleImage.getHeight())
					/ Float.valueOf(LotteryActivity.sizes[activity.selectedIndex][1]);
			// Pivot type 1 is Animation.RELATIVE_TO_SELF with pivot 0, so scaling is anchored at
			// the top-left corner, matching the top-left screen coordinates used for the
			// translation.
			ScaleAnimation scaleanimation = new ScaleAnimation(scale, 1.0F, scale, 1.0F,
					1, 0.0F, 1, 0.0F);
			scaleanimation.setDuration(1000L);
			Logger.error(activity.logTag3, (new StringBuilder("From x = ")).append(
					activity.lastPosition[0]).append(", To y = ").append(
					activity.lastPosition[1]).toString());
			Logger.error(
					activity.logTag3,
					(new StringBuilder("To x = "))
							.append(LotteryActivity.positions[activity.selectedIndex][0])
							.append(", From y = ").append(
									LotteryActivity.positions[activity.selectedIndex][1])
							.toString());
			Logger.error(activity.logTag3, (new StringBuilder("scale = ")).append(scale)
					.toString());
			// Moves from the title location captured above to the stored positions entry, over the
			// same 1000 ms as the scale so both finish together.
			TranslateAnimation translateanimation = new TranslateAnimation(
					activity.lastPosition[0],
					LotteryActivity.positions[activity.selectedIndex][0],
					activity.lastPosition[1],
					LotteryActivity.positions[activity.selectedIndex][1]);
			translateanimation.setDuration(1000L);
			animationset.addAnimation(scaleanimation);
			animationset.addAnimation(translateanimation);
			activity.highlightImage.setAnimation(animationset);
			activity.highlightImage.setImageResource(R.drawable.lottery_glow);
			activity.highlightImage.setVisibility(View.VISIBLE);
			animationset.start();
			animationset.setAnimationListener(new ResultRevealListener(this, activity));
			break;
		case 5:
			activity.nextButton.setVisibility(View.VISIBLE);
			// The activity's coins and gold replace the stored totals rather than being added.
			// They are then sent to MainActivity in message 0 as "coins|gold", e.g. "1200|35".
			AppData.getInstance().userInfo.setCoin(activity.coins);
			AppData.getInstance().userInfo.setGold(activity.gold);
			Message message1 = new Message();
			message1.obj = (new StringBuilder(String.valueOf(String.valueOf(activity.coins))))
					.append("|").append(String.valueOf(activity.gold)).toString();
			message1.what = 0;
			MainActivity.getInstance().handler.sendMessage(message1);
			// setOnClickListener also makes the view clickable again, undoing the
			// setClickable(false) from message 1.
			activity.backImage.setOnClickListener(activity);
			SoundManager.getInstance().playEffect("coindrop");
			GameUtils.checkTaskReward("106");
			break;
		case 1:
			// Cards and back stop taking clicks before the animation starts; only message 5
			// restores back's listener.
			activity.cardImages[0].setClickable(false);
			activity.cardImages[1].setClickable(false);
			activity.cardImages[2].setClickable(false);
			activity.cardImages[3].setClickable(false);
			activity.backImage.setClickable(false);
			activity.titleImage.setVisibility(View.INVISIBLE);
			activity.titleImage.getLocationOnScreen(activity.lastPosition);
			AnimationSet animationset1 = new AnimationSet(true);
			// Same ratio as in message 4, but here the glow scales from 1 up to it while moving
			// from positions to the title location.
			float scale1 = Float.valueOf(activity.titleImage.getHeight())
					/ Float.valueOf(LotteryActivity.sizes[activity.selectedIndex][1]);
			ScaleAnimation scaleanimation1 = new ScaleAnimation(1.0F, scale1, 1.0F,
					scale1, 1, 0.0F, 1, 0.0F);
			scaleanimation1.setDuration(1000L);
			Logger.error(
					activity.logTag3,
					(new StringBuilder("From x = "))
							.append(LotteryActivity.positions[activity.selectedIndex][0])
							.append(", From y = ").append(
									LotteryActivity.positions[activity.selectedIndex][1])
							.toString());
			Logger.error(activity.logTag3, (new StringBuilder("To x = "))
					.append(activity.lastPosition[0]).append(", To y = ").append(
							activity.lastPosition[1]).toString());
			Logger.error(activity.logTag3, (new StringBuilder("scale = ")).append(scale1)
					.toString());
			TranslateAnimation translateanimation1 = new TranslateAnimation(
					LotteryActivity.positions[activity.selectedIndex][0],
					activity.lastPosition[0],
					LotteryActivity.positions[activity.selectedIndex][1],
					activity.lastPosition[1]);
			translateanimation1.setDuration(1000L);
			animationset1.addAnimation(scaleanimation1);
			animationset1.addAnimation(translateanimation1);
			activity.highlightImage.setAnimation(animationset1);
			activity.highlightImage.setVisibility(View.VISIBLE);
			animationset1.start();
			animationset1.setAnimationListener(new CoinFlyListener(this, activity));
			break;
		case 2:
			int i = activity.titleImage.getWidth();
			int j = activity.titleImage.getHeight();
			Logger.error(activity.logTag3, (new StringBuilder("width = ")).append(
					activity.titleImage.getWidth()).toString());
			Logger.error(activity.logTag3, (new StringBuilder("height = ")).append(
					activity.titleImage.getHeight()).toString());
			// The scratch view takes the title image's current measured size, which also bounds
			// the quadrants below.
			activity.scratchView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
					i, j));
			activity.background = BitmapUtil.loadBitmap(activity,
					R.drawable.lottery_scratch_bg);
			Bitmap bitmap = BitmapUtil.scaleBitmap(activity.background, i, j);
			// nextInt(4) yields 0 to 3, so price is 1 to 4 and picks the quadrant: 1 top-left, 2
			// top-right, 3 bottom-left, 4 bottom-right.
			activity.price = 1 + LotteryActivity.random.nextInt(4);
			if (activity.prizeUnit == 0) {
				activity.glowImage.setImageResource(R.drawable.lottery_coin_img);
				activity.countText.setText((new StringBuilder(String.valueOf(activity.prizeCount)))
						.toString());
			} else {
				activity.glowImage.setImageResource(R.drawable.lottery_gold_img);
				activity.countText.setText((new StringBuilder(String.valueOf(activity.prizeCount)))
						.toString());
			}
			activity.cardContainer.setVisibility(View.VISIBLE);
			// centre the card in one of the four quadrants
			int x = 0, y = 0;
			// With a 400x200 area and an 80x40 container, quadrant 4 gives x = 100 - 40 + 200 =
			// 260 and y = 50 - 20 + 100 = 130.
			if (activity.price == 1) {
				x = i / 2 / 2 - activity.cardContainer.getWidth() / 2;
				y = j / 2 / 2 - activity.cardContainer.getHeight() / 2;
			}
			if (activity.price == 2) {
				x = i / 2 / 2 - activity.cardContainer.getWidth() / 2;
				x += i / 2;
				y = j / 2 / 2 - activity.cardContainer.getHeight() / 2;

			}
			if (activity.price == 3) {
				x = i / 2 / 2 - activity.cardContainer.getWidth() / 2;
				y = j / 2 / 2 - activity.cardContainer.getHeight() / 2;
				y += j / 2;
			}
			if (activity.price == 4) {
				x = i / 2 / 2 - activity.cardContainer.getWidth() / 2;
				x += i / 2;
				y = j / 2 / 2 - activity.cardContainer.getHeight() / 2;
				y += j / 2;
			}
			LotteryActivity.setViewPosition(activity.cardContainer, x, y);
			// The source is recycled only when scaleBitmap returned a separate bitmap, so a bitmap
			// returned unscaled is not freed before initScratch gets it.
			if (bitmap != activity.background && !activity.background.isRecycled()) {
				activity.background.recycle();
				activity.background = null;
			}
			activity.scratchView.initScratch(bitmap, false, i, j);
			if (!bitmap.isRecycled())
				bitmap.recycle();
			// An already visible scratch view is invalidated to redraw the new surface; otherwise
			// making it visible causes the draw.
			if (activity.scratchView.getVisibility() == View.VISIBLE)
				activity.scratchView.invalidate();
			else
				activity.scratchView.setVisibility(View.VISIBLE);
			activity.titleImage.setVisibility(View.VISIBLE);
			break;
		}
	}

}
