/*
 * Drives the result dialog's UI from messages. Each what code from 1 to 7 does one job: update the
 * countdown image, restart the countdown, send a low-balance player to a pay prompt, show an
 * offline hint, lay out the corner reward panel, hide the title, or fly coins to the avatar. Every
 * case reads and changes fields of the ResultDialog held weakly in ownerRef, and the handler
 * returns at once if that dialog is gone. Case 3 registers a BillingCallback with BillingManager,
 * and case 7 hands the end of its animation to CoinDropAnimationListener and CoinDropDrawable.
 */
package com.talritia.majiang.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.bbox.api.BillCallBack;
import com.talritia.majiang.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.network.SmartFoxController;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.BezierTranslateAnimation;
import com.talritia.majiang.core.GameTable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class GameMessageHandler extends Handler {

	/**
	 * Weak, so queued messages don't keep a closed dialog reachable; get() returns null once the
	 * dialog is collected.
	 */
	WeakReference ownerRef;
	
	GameMessageHandler(ResultDialog owner) {
		ownerRef = new WeakReference(owner);
	}

	@Override
	public final void handleMessage(Message msg) {
		ResultDialog dialog = (ResultDialog)ownerRef.get();
		if (dialog == null) {
			return;
		}
		
		switch (msg.what) {
		case 1: // show the countdown number image
			// The old countdown bitmap is recycled before it is replaced, so each tick leaves no
			// bitmap behind; the checks skip an empty or already recycled image.
			BitmapDrawable bitmapDrawable = (BitmapDrawable)dialog.watermarkImage.getDrawable();
			if (bitmapDrawable!=null && bitmapDrawable.getBitmap()!=null && !bitmapDrawable.getBitmap().isRecycled())
				bitmapDrawable.getBitmap().recycle();
			
			// msg.obj must hold the number as text; a non-numeric value makes parseInt throw.
			Bitmap cdBitmap = BitmapUtil.createNumberBitmap(dialog.context, Integer.parseInt(msg.obj.toString()), 36, 28, "c");
			dialog.watermarkImage.setImageBitmap(cdBitmap);
			break;
		case 2: // (re)start the countdown
			Logger.error(dialog.tag, "curNum is " + dialog.countdown);
			dialog.startCountdown();
			break;
		case 3: // balance too low to go on in this room
			Player player = AppData.getInstance().getCurrentPlayer();
			// status stays -1 unless the player was kicked, and in that case no pay dialog is
			// shown.
			int status = -1;
			if (dialog.kicked) {
				// Worked cases: protected gives 3. Not protected with coin 600, renewBalance 500
				// and limit 1000 gives 2. Coin 1200 or coin 300 gives 4.
				if (dialog.protectedFlag) {
					status = 3;
					Map<String, String> eventParams = new HashMap();
					eventParams.put("ground_name", dialog.gameData.getCurrentPlayer().getName());
					eventParams.put("renewbalance", new StringBuilder().append(dialog.renewBalance).toString());
					EventReporter.reportEventWithParams("situation_step_5", eventParams);
				}
				else if(dialog.gameData.userInfo.getCoin() >= dialog.renewBalance && dialog.gameData.userInfo.getCoin() < dialog.gameData.getCurrentPlayer().getBalanceLimit()) {
					status=2;
				}
				else {
					status=4;
				}
			}
			
			if (status >= 0) {
				// The result dialog is closed before whichever pay dialog is shown.
				dialog.closeResultDialog();
				switch (status) {
				case 2: 
					Logger.info(dialog.tag, "From game result dialog, status is 不够进场。");
					int goldC = GameConfig.limitL;
					String kickedMessage = "您输啦！" + GameUtils.buildPayPrompt(goldC, "才能在本场继续玩哦！");
					// The order id joins the player name, a reason tag and the amount; for
					// example, name p1 with amount 500 gives p1_KICKED_500.
					String orderUniqueIdentifier = new StringBuilder(String.valueOf(player.getName())).append("_KICKED_")
							.append(goldC).toString();
					GameUtils.showPayDialog(dialog.context, false, kickedMessage, orderUniqueIdentifier, goldC);
					break;
				case 4: 
					Logger.info(dialog.tag, "From game result dialog, status is 破产机会用完");
					int goldO = GameConfig.limitK;
					String exhaustedMessage = "您今天的破产保护机会已用完，" + GameUtils.buildPayPrompt(goldO, "才能在本场继续玩哦！");
					String orderUniqueIdentifierO = new StringBuilder(String.valueOf(player.getName())).append("_BANKRUPT_")
							.append(goldO).toString();
					GameUtils.showPayDialog(dialog.context, false, exhaustedMessage, orderUniqueIdentifierO, goldO);
					break;
					
				// Only status 3 reaches this branch. It is the one path that registers a
				// BillingCallback, so the failure toast belongs to this pay dialog alone.
				default:
					Logger.info(dialog.tag, "From game result dialog, status is 破产补齐");
					int goldP = GameConfig.limitK;
					String bankruptMessage = "您破产啦！" + GameUtils.buildPayPrompt(goldP, "才能在本场继续玩哦！");
					
					String orderUniqueIdentifierP = new StringBuilder(String.valueOf(player.getName())).append("_BANKRUPT_")
							.append(goldP).toString();
					BillCallBack callback = new BillingCallback(this, dialog);
					// Registered before showPayDialog, so the callback is in place when billing
					// reports back.
					BillingManager.getInstance().callback = callback;

					GameUtils.showPayDialog(dialog.context, false, bankruptMessage, orderUniqueIdentifierP, goldP);							
					break;
				}
			}
			
			break;
		case 4: // hint shown in offline mode
			// The hint is set only when all four checks pass: the main activity and its handler
			// exist, the network is up, the server is connected and the game is in offline mode.
			if (MainActivity.getInstance()!=null && MainActivity.getInstance().handler!=null) {
				if (GameUtils.isNetworkConnected((BaseActivity)dialog.context)) {
					if (SmartFoxController.getInstance().connected) {
						if (GGGApplication.game.isOfflineMode()) {
							dialog.scoreText.setText("       亲，您在单机场，没有免费刮刮乐机会哦！点击“快速进入”立刻获取免费刮刮乐机会！");
							dialog.closeButton.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;
		case 5: // show the corner panel
			// Modes 4 and 5 show only the score text and return without building the corner
			// images.
			if ((GameTable.getInstance().gameMode == 4)
					|| (GameTable.getInstance().gameMode == 5)) {
				dialog.resultPanel.setVisibility(View.GONE);
				dialog.closeButton.setVisibility(View.GONE);
				dialog.scoreText.setVisibility(View.VISIBLE);
				return;
			}
			
			dialog.resultPanel.setVisibility(View.VISIBLE);
			dialog.closeButton.setVisibility(View.GONE);
			dialog.scoreText.setVisibility(View.GONE);
			Bitmap whiteTurnBitmap = BitmapUtil.createNumberBitmap(dialog.context, dialog.turnCount, 29, 33, "w");
			BitmapDrawable whiteBitmapDrawable = (BitmapDrawable)dialog.cornerImageRight.getDrawable();
			if (whiteBitmapDrawable!=null && whiteBitmapDrawable.getBitmap()!=null &&
					!whiteBitmapDrawable.getBitmap().isRecycled()) {
				whiteBitmapDrawable.getBitmap().recycle();
			}
			
			dialog.cornerImageRight.setImageBitmap(whiteTurnBitmap);
			// Seat index 0 picks the coin images; any other value picks the gold images.
			if (dialog.seatIndex == 0) {
				dialog.cornerImageCenter.setBackgroundResource(R.drawable.lottery_coin_txt);
				dialog.cornerImageLeft.setBackgroundResource(R.drawable.lottery_coin_img);
			}
			else {
				dialog.cornerImageCenter.setBackgroundResource(R.drawable.lottery_gold_txt);
				dialog.cornerImageLeft.setBackgroundResource(R.drawable.lottery_gold_img);
			}
			
			break;
		case 6: // hide the title
			dialog.titleText.setVisibility(View.GONE);
			break;
		case 7: // coins fly to the player's avatar
			int[] targetLocation = new int[2];
			dialog.selfAvatar.getLocationOnScreen(targetLocation);
			if (dialog.seatIndex == 0) {
				dialog.headerImage.setBackgroundResource(R.drawable.lottery_coin_img_small);
			}
			else {
				dialog.headerImage.setBackgroundResource(R.drawable.lottery_gold_img_small);
			}
			
			Logger.error(dialog.tag, "To x = " + targetLocation[0] + ", To y = " + targetLocation[1]);
			int[] sourceLocation = new int[2];
			dialog.cornerImageLeft.getLocationOnScreen(sourceLocation);
			Logger.error(dialog.tag, "From x = " + sourceLocation[0] + ", From y = " + sourceLocation[1]);
			RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
			// headerImage's margins are the corner image's screen position minus half the corner
			// image's size; for example, a corner image at (100, 200) sized 60x40 gives (70, 180).
			footerLayoutParams.leftMargin = sourceLocation[0] - dialog.cornerImageLeft.getWidth() / 2;
			footerLayoutParams.topMargin = sourceLocation[1] - dialog.cornerImageLeft.getHeight() / 2;
			dialog.headerImage.setLayoutParams(footerLayoutParams);
			dialog.headerImage.setVisibility(View.VISIBLE);
		
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
			// footerImage's margins are the avatar's screen position minus half of footerImage's
			// size; for example, an avatar at (400, 50) and a 90x60 image give (355, 20).
			layoutParams.leftMargin = targetLocation[0] - dialog.footerImage.getWidth() / 2;
			layoutParams.topMargin = targetLocation[1] - dialog.footerImage.getHeight() / 2;
			AnimationDrawable draw = (AnimationDrawable)dialog.context.getResources().getDrawable(R.anim.animation_coin_got);
			CoinDropDrawable coinDrawable = new CoinDropDrawable(this, draw, dialog);
			dialog.footerImage.setBackgroundDrawable(coinDrawable);
			dialog.footerImage.setLayoutParams(layoutParams);
			// The travel distance is the gap between the two margin points minus a third of
			// headerImage's size, using integer division. With the numbers above and a
			// 30-pixel-wide headerImage, x is (355 - 70) - 10 = 275.
			float variableRelativeToX = (layoutParams.leftMargin - footerLayoutParams.leftMargin) - (dialog.headerImage.getWidth() / 3);
			float variableRelativeToY = (layoutParams.topMargin - footerLayoutParams.topMargin) - (dialog.headerImage.getHeight() / 3);
			Logger.error(dialog.tag, "relativeToX = " + variableRelativeToX + ", relativeToY = " + variableRelativeToY);
			AnimationSet animationSet = new AnimationSet(true);
			// Both animations last 1000 ms and run together: the coin image shrinks to 40% about
			// its centre while BezierTranslateAnimation moves it by the computed distance.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.4f, 1, 0.4f, 
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(1000);
			BezierTranslateAnimation bezierAnimation = new BezierTranslateAnimation(variableRelativeToX, variableRelativeToY, true);
			bezierAnimation.setDuration(1000);
			bezierAnimation.setInterpolator(new AccelerateInterpolator());
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(bezierAnimation);
			dialog.headerImage.startAnimation(animationSet);
			// The listener switches to the frame animation at the avatar once this set ends.
			animationSet.setAnimationListener(new CoinDropAnimationListener(this, dialog, coinDrawable));
			break;
		}
	}
	
}
