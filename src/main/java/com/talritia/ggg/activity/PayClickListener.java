/*
 * Starts a purchase for a fixed amount when a pay button is clicked. Clicks are throttled through
 * activity.balance, which holds the time of the last accepted click, and a negative amount does
 * nothing. Each accepted click reports pay_step_0 with a PayActivity_<amount> tag. When
 * GameConfig.enableFlagD is set, the order waits behind a confirm dialog whose buttons are
 * PayConfirmClickListener and CloseDialogClickListener; otherwise BillingManager.requestOrder runs
 * at once.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;

import java.util.HashMap;

/** 充值按钮的点击类 */
final class PayClickListener implements OnClickListener {
	
	final PayActivity activity;
	private final int amount;
	
	PayClickListener(PayActivity activity, int amount){
		this.activity = activity;
		this.amount = amount;
	}
	
	@Override
	public final void onClick(View arg0) {
		long curTS = System.currentTimeMillis();
		// A click within 10 seconds of the last accepted one is refused and does not reset the
		// timer: with the last click at 0 ms, a click at 9,000 ms is refused and one at 10,000 ms
		// passes.
		if (curTS - activity.balance < 10 * 1000) {
			ToastUtils.showLongToast(activity, "请勿频繁点击付费，请稍候5秒后再进行点击，谢谢。");
			return;
		}
		activity.balance = curTS;
		int amount = this.amount;
		if (amount >= 0) {
			String tag = "PayActivity_"+amount;
			HashMap<String, String> payData = new HashMap<String, String>();
			payData.put("location_amount", tag);
			EventReporter.reportEventWithParams("pay_step_0", payData);
			if(GameConfig.enableFlagD){
				String content = GameUtils.buildPayPrompt(amount, "即刻拥有更多更好玩的享受！");
				int okIcon = R.drawable.confirm;
				int cancelIcon = R.drawable.cancel;;
				int myIcon = 0;
				OnClickListener positive = new PayConfirmClickListener(this, amount, tag);
				OnClickListener negative = new CloseDialogClickListener(this);
				CommonAlertDialog.show(content, okIcon, cancelIcon, myIcon, positive, negative, null);
			} else {
				//获取用户金币余额
				BillingManager.getInstance().requestOrder(AppData.getInstance().userInfo.getUid(), amount, activity, tag);
			}
		}
	}
}
