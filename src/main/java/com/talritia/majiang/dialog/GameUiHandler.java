/*
 * Drives the lottery dialog's UI from messages, with msg.what picking one update. Message 1
 * redraws a number bitmap, 2 may start the countdown, 3 picks a pay prompt after a kick, 4 sets an
 * offline notice, 5 lays out the prize, 6 hides the subtitle and 7 flies the prize icon to the
 * player's avatar. The dialog is re-read from a weak reference on each message, so every branch
 * works on LotteryDialog's current fields. Message 7 hands the rest of its sequence to
 * CoinDropListener and AnimationFinishDrawable.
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

public final class GameUiHandler extends Handler {
   /**
    * Held weakly, so messages queued on this handler do not keep the dialog reachable.
    */
   WeakReference panelRef;
   GameUiHandler(LotteryDialog panel) {
      this.panelRef = new WeakReference(panel);
   }

   public final void handleMessage(Message msg) {
      LotteryDialog panel = (LotteryDialog)this.panelRef.get();
      // The dialog may already have been collected when a delayed message arrives
      if (panel == null) {
         return;
      }
      BitmapDrawable bitmap2;
      Bitmap iconBitmap;
      switch (msg.what) {
      case 1:
         bitmap2 = (BitmapDrawable)panel.backgroundImage.getDrawable();

         // Frees the previous bitmap before a new one replaces it. The null checks cover a view
         // with no bitmap yet, and isRecycled prevents recycling twice.
         if(bitmap2 != null && bitmap2.getBitmap() != null && !bitmap2.getBitmap().isRecycled()) {
            bitmap2.getBitmap().recycle();
         }

         // msg.obj must be non-null and its text must be a decimal integer, or parseInt throws.
         // For example, obj 120 draws 120 with arguments 36, 28 and style c.
         iconBitmap = BitmapUtil.createNumberBitmap(panel.context, Integer.parseInt(msg.obj.toString()), 36, 28, "c");
         panel.backgroundImage.setImageBitmap(iconBitmap);
         break;
      case 2:
         Logger.error(panel.tag, "curNum is " + panel.curNum);
         // The countdown is skipped only when gameMode equals 6. curNum is only logged here.
         if(GameTable.getInstance().gameMode != 6) {
            panel.startCountdown();
         }
         break;
      case 3:
         Player player = AppData.getInstance().getCurrentPlayer();
         // result stays -1 unless isKicked is set, and -1 skips every dialog below. A kick always
         // leads to exactly one of 2, 3 or 4.
         int result = -1;
         if(panel.isKicked) {
            // Protection is checked before coins. With isProtected set, the result is 3 and a
            // situation_step_5 event is sent carrying the current player's name and renewBalance.
            if(panel.isProtected) {
               result = 3;
               HashMap eventParams = new HashMap();
               eventParams.put("ground_name", panel.gameData.getCurrentPlayer().getName());
               eventParams.put("renewbalance", (new StringBuilder(String.valueOf(panel.renewBalance))).toString());
               EventReporter.reportEventWithParams("situation_step_5", eventParams);
            } else if(panel.gameData.userInfo.getCoin() >= panel.renewBalance && panel.gameData.userInfo.getCoin() < panel.gameData.getCurrentPlayer().getBalanceLimit()) {
               // The result is 2 when coin lies in [renewBalance, balanceLimit). For example,
               // renewBalance 1000 and limit 5000 give 2 for 3000 coins, but 4 for 500 or 6000.
               result = 2;
            } else {
               result = 4;
            }
         }

         if(result >= 0) {
            // showKickDialog runs first for each of results 2, 3 and 4, and the pay dialog follows
            // it.
            panel.showKickDialog();
            String msgStr;
            int limit;
            String payKey;

            switch (result) {
            case 2:
               Logger.debug(panel.tag, "From game result dialog, status is 不够进场。");
               limit = GameConfig.limitL;
               msgStr = GameUtils.buildPayPrompt(limit, "才能在本场继续玩哦！");
               msgStr = "您输啦！" + msgStr;
               // The pay key joins the player name, a tag and the amount. For example, player p1
               // with limit 6 gives p1_KICKED_6.
               payKey = (new StringBuilder(String.valueOf(player.getName()))).append("_KICKED_").append(limit).toString();
               GameUtils.showPayDialog(panel.context, false, msgStr, payKey, limit);
               break;
            case 4:
               Logger.debug(panel.tag, "From game result dialog, status is 破产机会用完");
               limit = GameConfig.limitK;
               msgStr = GameUtils.buildPayPrompt(limit, "才能在本场继续玩哦！");
               msgStr = "您今天的破产保护机会已用完，" + msgStr;
               // Result 4 builds the same _BANKRUPT_ key as result 3. Only the prompt text
               // differs, and no callback is registered.
               payKey = (new StringBuilder(String.valueOf(player.getName()))).append("_BANKRUPT_").append(limit).toString();
               GameUtils.showPayDialog(panel.context, false, msgStr, payKey, limit);
               break;
            case 3:
            default:
               Logger.debug(panel.tag, "From game result dialog, status is 破产补齐");
               limit = GameConfig.limitK;
               msgStr = GameUtils.buildPayPrompt(limit, "才能在本场继续玩哦！");
               msgStr = "您破产啦！" + msgStr;
               payKey = (new StringBuilder(String.valueOf(player.getName()))).append("_BANKRUPT_").append(limit).toString();
               // Only this branch registers a billing callback, and it does so before the pay
               // dialog opens. A failed or timed-out payment then ends in the renewBalance toast.
               BillingCallback2 callback = new BillingCallback2(this, panel);
               BillingManager.getInstance().callback = callback;
               GameUtils.showPayDialog(panel.context, false, msgStr, payKey, limit);
            }
         }
         break;
      case 4:
         // All four checks must pass, and && checks MainActivity for null before reading its
         // handler. Even then, only offline mode changes the title text and shows the close
         // button.
         if(MainActivity.getInstance() != null && MainActivity.getInstance().handler != null && GameUtils.isNetworkConnected((BaseActivity)panel.context) && SmartFoxController.getInstance().connected) {
            if(GGGApplication.game.isOfflineMode()) {
               panel.titleText.setText("       亲，您在单机场，没有免费刮刮乐机会哦！点击“快速进入”立刻获取免费刮刮乐机会！");
               panel.closeButton.setVisibility(View.VISIBLE);
            }
         }
         break;
      case 5:
         // Outside gameMode 6, the prize panel is shown and selectedCount is drawn into rightIcon.
         // In mode 6, the panel is hidden and only the title text stays visible.
         if (GameTable.getInstance().gameMode != 6) {
            panel.rootLayout.setVisibility(View.VISIBLE);
            panel.closeButton.setVisibility(View.GONE);
            panel.titleText.setVisibility(View.GONE);
            iconBitmap = BitmapUtil.createNumberBitmap(panel.context,
                    panel.selectedCount, 29, 33, "w");
            bitmap2 = (BitmapDrawable) panel.rightIcon.getDrawable();
            if (bitmap2 != null && bitmap2.getBitmap() != null
                    && (!bitmap2.getBitmap().isRecycled())) {
               bitmap2.getBitmap().recycle();
            }
            panel.rightIcon.setImageBitmap(iconBitmap);
            // selectedIndex 0 picks the coin images, and any other value picks the gold images.
            if (panel.selectedIndex == 0) {
               panel.topIcon
                       .setBackgroundResource(R.drawable.lottery_coin_txt);
               panel.leftIcon
                       .setBackgroundResource(R.drawable.lottery_coin_img);
            } else {
               panel.topIcon
                       .setBackgroundResource(R.drawable.lottery_gold_txt);
               panel.leftIcon
                       .setBackgroundResource(R.drawable.lottery_gold_img);
            }
         } else {
            panel.rootLayout.setVisibility(View.GONE);
            panel.closeButton.setVisibility(View.GONE);
            panel.titleText.setVisibility(View.VISIBLE);
         }
         break;
      case 6:
         panel.subtitleText.setVisibility(View.GONE);
         break;
      case 7:
         int[] to = new int[2];
         panel.selfAvatar.getLocationOnScreen(to);
         // The small flying image follows the same selectedIndex rule as message 5.
         if (panel.selectedIndex == 0) {
            panel.cornerImageA.setBackgroundResource(R.drawable.lottery_coin_img_small);
         } else {
            panel.cornerImageA.setBackgroundResource(R.drawable.lottery_gold_img_small);
         }
         Logger.error(panel.tag, "To x = " + to[0] + ", To y = " + to[1]);
         AnimationFinishDrawable flyDrawable;
         int[] from = new int[2];
         panel.leftIcon.getLocationOnScreen(from);
         Logger.error(panel.tag, "From x = " + from[0] + ", From y = "
                 + from[1]);
         RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         // cornerImageA starts at leftIcon's screen position less half its size. For example, from
         // (300, 500) with an 80 by 80 icon gives margins (260, 460).
         params1.leftMargin = from[0] - panel.leftIcon.getWidth() / 2;
          params1.topMargin = from[1] - panel.leftIcon.getHeight() / 2;
         panel.cornerImageA.setLayoutParams(params1);
         panel.cornerImageA.setVisibility(View.VISIBLE);
         RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The end point uses the avatar the same way. For example, to (40, 60) with a 60 by 60
            // avatar gives (10, 30), and cornerImageB is placed there for the landing frames.
            params2.leftMargin = to[0] - panel.selfAvatar.getWidth() / 2;
            params2.topMargin = to[1] - panel.selfAvatar.getHeight() / 2;
            flyDrawable = new AnimationFinishDrawable(this,
                    (AnimationDrawable) panel.context.getResources().getDrawable(R.anim.animation_coin_got),panel);
            panel.cornerImageB.setBackgroundDrawable(flyDrawable);
            panel.cornerImageB.setLayoutParams(params2);

            AnimationSet animSet = new AnimationSet(true);
            // Over 1000 ms, the icon shrinks to 40% about its own centre while it moves.
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.4f, 1.0f,
                    0.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(1000);
            // The curve's offset is relative to the start. With the numbers above, it is (10 -
            // 260, 30 - 460) = (-250, -430).
            float relativeToX = params2.leftMargin - params1.leftMargin;
            float relativeToY = params2.topMargin - params1.topMargin;
            Logger.error(panel.tag, "relativeToX = " + relativeToX
                    + ", relativeToY = " + relativeToY);
            BezierTranslateAnimation translateAnim = new BezierTranslateAnimation(
                    relativeToX, relativeToY, true);
            translateAnim.setDuration(1000);
            translateAnim.setInterpolator(new AccelerateInterpolator());
            animSet.addAnimation(scaleAnim);
            animSet.addAnimation(translateAnim);
            panel.cornerImageA.startAnimation(animSet);
            // When the flight ends, CoinDropListener hides the moving icon, shows cornerImageB and
            // starts flyDrawable. Its onFinish then hides cornerImageB again.
            animSet.setAnimationListener(new CoinDropListener(this, panel, flyDrawable));
         break;
      default:
         break;
      }

   }
}
