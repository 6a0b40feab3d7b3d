/*
 * Handles messages for BillingManager on the handler's thread. A message with what 2 means the
 * server returned an order: it reads serialno and keycode from the bundle, reports pay_step_1 with
 * the stored LA, and calls charge with the saved userId and context. Other what values are
 * ignored.
 */
package com.talritia.ggg.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ResponseHandler extends Handler {
	
	/**
	 * A weak reference to BillingManager, which the static singleton field keeps reachable. If get
	 * returned null, reading outer.TAG would throw.
	 */
	WeakReference owner;
	
	ResponseHandler(BillingManager outer) {
		this.owner = new WeakReference(outer);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		BillingManager outer = (BillingManager) owner.get();
		
		switch (msg.what) {
		case 2:
			Logger.error(outer.TAG,"获取到订单号开始充值流程|");
			String orderId = msg.getData().getString("serialno");
			String keycode = msg.getData().getString("keycode");
			HashMap order = (HashMap) outer.orders.get(keycode);
			// A keycode with no stored order is skipped, so no charge starts for it.
			if (order != null) {
				HashMap LA = new HashMap();
				LA.put("location_amount",(String)order.get("LA"));
				EventReporter.reportEventWithParams("pay_step_1",LA);
				
				outer.charge(outer.userId,orderId, outer.context,keycode);
			}
			break;
		default:
			break;
		}
	}
}
