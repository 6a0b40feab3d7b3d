/*
 * Confirms a pending purchase by closing the shared alert dialog and then asking BillingManager
 * for an order. The order uses the stored amount, the current user's uid, the parent's PayActivity
 * as context and the location tag built by PayClickListener.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BillingManager;

/** 充值确认点击类 */
final class PayConfirmClickListener implements OnClickListener {
	
	final PayClickListener parent;
	private final int amount;
	private final String location;
	
	PayConfirmClickListener(PayClickListener parent, int amount, String location){
		this.parent = parent;
		this.amount = amount;
		this.location = location;
	}
	
	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
		int amount = this.amount;
		//获取用户金币余额
		BillingManager.getInstance().requestOrder(AppData.getInstance().userInfo.getUid(), amount, parent.activity, location);
	}
}
