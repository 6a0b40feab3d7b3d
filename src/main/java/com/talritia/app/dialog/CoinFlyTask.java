/*
 * Check-in frame animation drawn on today's check mark. When it finishes, it replaces itself with
 * a static check image. It copies coin and gold from AppData stats into user info and posts them
 * to MainActivity's handler. It then flies the dialog's flyCoin image from the check mark toward
 * MainActivity's balance text, shrinking it along a Bezier path. CoinAnimationListener handles the
 * end of the flight and starts CoinEndTask on flyTarget.
 */
package com.talritia.app.dialog;

import android.view.View;
import com.talritia.ggg.R;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Stats;
import com.talritia.ggg.view.AnimationTask;
import com.talritia.ggg.view.BezierTranslateAnimation;

//签到效果动画
final class CoinFlyTask extends AnimationTask {
    /**
     * Gives access to the dialog's flying images and to the context, which is cast to MainActivity
     * below.
     */
    final CheckInAdapter adapter;
    private final ImageView sourceView;

    CoinFlyTask(CheckInAdapter a, AnimationDrawable drawable,ImageView checkMark) {
        super(drawable);
        this.adapter = a;
        this.sourceView = checkMark;
    }

    @Override
    public final void onFinish() {
        this.sourceView.setBackgroundResource(R.drawable.qiandaoquan);
        Stats stats = AppData.getInstance().stats;
        // The check-in offer's coin and gold, the balances after checking in, become the shown ones.
        long cash = stats.getCoin();
        int points = stats.getGold();
        AppData.getInstance().userInfo.setCoin(cash);
        AppData.getInstance().userInfo.setGold(points);
        Message message = new Message();
        Message message2 = new Message();
        // Message 0 carries both values as "coin|gold", for example "1200|35".
        message2.obj = cash + "|" + points;
        message2.what = 0;
        MainActivity.getInstance().handler.sendMessage(message2);
        //后面动画
        MainActivity main = (MainActivity) this.adapter.context;
        int[] targetLocation = new int[2];
        main.balanceText.getLocationOnScreen(targetLocation);
        this.adapter.dialog.flyCoin.setBackgroundResource(R.drawable.lottery_coin_img_small);
        int[] sourceLocation = new int[2];
        this.sourceView.getLocationOnScreen(sourceLocation);
        // The flight is a delta from the check mark to the balance text, raised by the coin's
        // height. With target (600,80), source (200,500) and a coin 40 high, this gives dx 400 and
        // dy -460.
        int i = targetLocation[0] - sourceLocation[0];
        int height = targetLocation[1] - sourceLocation[1] - this.adapter.dialog.flyCoin.getHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // The check mark's screen coordinates become the coin's margins, so the flight starts on
        // the mark.
        layoutParams.leftMargin = sourceLocation[0];
        layoutParams.topMargin = sourceLocation[1];
        this.adapter.dialog.flyCoin.setLayoutParams(layoutParams);
        this.adapter.dialog.flyCoin.setVisibility(View.VISIBLE);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // The end image goes half a coin width right of the balance text's left edge and one coin
        // height above its top.
        layoutParams.leftMargin = targetLocation[0] + (this.adapter.dialog.flyCoin.getWidth() / 2);
        layoutParams.topMargin = targetLocation[1] - this.adapter.dialog.flyCoin.getHeight();
        CoinEndTask coinEndTask = new CoinEndTask(this, (AnimationDrawable) main.getResources().getDrawable(R.anim.animation_coin_got));
        this.adapter.dialog.flyTarget.setBackgroundDrawable(coinEndTask);
        this.adapter.dialog.flyTarget.setLayoutParams(layoutParams);
        AnimationSet animationSet = new AnimationSet(true);
        // Type 1 is RELATIVE_TO_SELF, so the coin shrinks to 40% around its own centre over the
        // same 1000 ms as the move.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(1000);
        BezierTranslateAnimation bezierTranslateAnimation = new BezierTranslateAnimation((float) i, (float) height, false);
        bezierTranslateAnimation.setDuration(1000);
        // The accelerate interpolator makes the coin start slowly and speed up toward the balance
        // text.
        bezierTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(bezierTranslateAnimation);
        this.adapter.dialog.flyCoin.startAnimation(animationSet);
        animationSet.setAnimationListener(new CoinAnimationListener(this,coinEndTask));
    }
}
