/*
 * Handles the billing SDK's result for one order started by BillingManager.charge. On success it
 * sends RECHARGESUCCESS with the serial number and its signature, records a first-pay flag, shows
 * a toast, notifies and clears BillingManager's callback, and reports the charge. Failure, error
 * and timeout all go through onBillingFailed. The amount field receives the LA string from charge
 * and is reported as location_amount.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.TextView;

import com.bbox.api.BillCallBack;
import com.talritia.ggg.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.audio.CommonLoading;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.xgdata.XGCurrency;

import java.util.HashMap;

import sfs2x.client.requests.ExtensionRequest;

final class PaymentCallback implements BillCallBack {
	
	final BillingManager outer;
	
	private final Context context;
	
	private final String serialNo;
	
	private final String amount;
	
	PaymentCallback(BillingManager outer,Context context,String serialNo,String amount) {
		this.outer = outer;
		this.context = context;
		this.serialNo = serialNo;
		this.amount = amount;
	}

	@Override
	public final void onBillingFailed() {
		CommonLoading.close();
		
		Logger.error(outer.TAG, "计费包扣费失败|");
		
		// The callback is cleared after it is called, so it fires once. A result arriving later
		// finds null and skips this step.
		if (outer.callback != null) {
			outer.callback.onBillingFailed();
			outer.callback = null;
		}
		// The toast appears only while GGGApplication.initialized is false. context must be an
		// Activity here, or the cast throws ClassCastException.
		if (!GGGApplication.initialized) {
			TextView view = new TextView(context);
			view.setText("  充值失败，您也可以通过免费下载来获取金币！ ");
			view.setTextColor(context.getResources().getColor(R.color.brown));
			view.setGravity(Gravity.CENTER);
			view.setBackgroundResource(R.drawable.pay_toast_bg);
			((Activity) context).runOnUiThread(new CenterToastRunnable(outer, context, view));
		}
	}

	@Override
	public final void onBillingSuccess() {
		CommonLoading.close();
		
		Logger.error(outer.TAG, "充值扣费成功，进入验证流程|");

		final ISFSObject params = new SFSObject();
		
		params.putUtfString("serialno", this.serialNo);
		// The sign value is GameUtils.getSignedHash of the same serial number.
		params.putUtfString("sign", GameUtils.getSignedHash(this.serialNo));
		
		GGGApplication.game.send(new ExtensionRequest("RECHARGESUCCESS", params, (byte) 0), true);

		byte mode = 0;
		Context ctx = this.context;

		// Mode 0 is Context.MODE_PRIVATE. commit writes the first-pay flag synchronously before
		// the toast and the callback run.
		SharedPreferences.Editor editor = ctx.getSharedPreferences("MAJIANG_talritia", mode).edit();
		editor.putBoolean("FirstPay_MAJIANG_talritia", true);
		editor.commit();
		
		if (!GGGApplication.initialized) {
			TextView view = new TextView(context);
			view.setText("  充值成功请注意查收  ");
			view.setTextColor(context.getResources().getColor(R.color.brown));
			view.setGravity(Gravity.CENTER);
			view.setBackgroundResource(R.drawable.pay_toast_bg);
			((Activity) context).runOnUiThread(new ToastRunnable(outer, context, view));
		}
		
		if (outer.callback != null) {
			outer.callback.onBillingSuccess();
			outer.callback = null;
		}
		
		XGCurrency.onChargeSuccess(serialNo);
		
		HashMap LA = new HashMap();
		LA.put("location_amount",amount);
		EventReporter.reportEventWithParams("pay_step_2",LA);
	}

	@Override
	public final void onBillingError(String errorCode) {
		// The error code is logged only after the failure handling has run.
		onBillingFailed();
		Logger.error(outer.TAG, "计费包扣费失败: " + errorCode);
	}

	@Override
	public final void onBillingTimeOut() {
		onBillingFailed();
		Logger.error(outer.TAG, "计费包扣费失败：Timeout");
	}
}
