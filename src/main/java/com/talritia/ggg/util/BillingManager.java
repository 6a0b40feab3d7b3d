/*
 * Runs a two-step recharge. requestOrder stores the amount and LA under a new keycode and asks the
 * server for an order with a RECHARGE extension request. When the server's reply reaches
 * ResponseHandler with that keycode and a serial number, charge looks the order up again and
 * starts the billing SDK with a PaymentCallback. The context and userId saved by requestOrder are
 * reused by that later charge, so a second requestOrder made before the reply replaces them.
 */
package com.talritia.ggg.util;

import android.content.Context;

import com.bbox.api.BillCallBack;
import com.bbox.api.BillInterface;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.audio.CommonLoading;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.xgdata.XGCurrency;

import java.util.HashMap;

import sfs2x.client.requests.ExtensionRequest;

public final class BillingManager {

	private static BillingManager instance;

	Context context;
	
	int userId;
	
	public BillCallBack callback = null;
	
	/**
	 * Maps each keycode to a HashMap holding String values under "amount" and "LA". requestOrder
	 * adds the entries, and ResponseHandler and charge read them back.
	 */
	public final HashMap orders = new HashMap();
	
	public ResponseHandler handler = null;
	
	final String TAG = this.getClass().getSimpleName();

	public static BillingManager getInstance() {
		if (instance == null) {
			instance = new BillingManager();
		}
		return instance;
	}

	private BillingManager() {
		handler = new ResponseHandler(this);
	}

	public final void charge(int userId,String orderId, Context context,String keycode) {
		Logger.error(TAG, "进入支付包");
		
		HashMap order = (HashMap) orders.get(keycode);
		
		// When no order matches keycode, amount stays -1 and LA stays empty, and both are passed
		// on unchanged.
		int amount = -1;
		String LA = "";
		if (order != null) {
			amount = Integer.parseInt((String) order.get("amount"));
			LA = (String)order.get("LA");
		}
		BillCallBack callBack = new PaymentCallback(this, context,orderId,LA);
		
		String CHANNELCODE = AppData.getInstance().channelCode;
		String PRODUCTID = "1002";
		String PRODUCTNAME = "金元宝";

		BillInterface billInterface = new BillInterface(context,
				CHANNELCODE, 0);

		// The SDK gets amount times 100, so an amount of 6 is sent as 600. onChargeRequest gets
		// the same 600, and amount times 10000 gives 60000.
		billInterface.billing(context, amount * 100, orderId,
				String.valueOf(userId), PRODUCTID, PRODUCTNAME, "", "", callBack);
		XGCurrency.onChargeRequest(orderId, amount+"元充值", amount*100, amount*10000, "PMA");
	}

	public final void requestOrder(int userId, int amount, Context context,String LA) {
		Logger.error(TAG, "向服务器发送消息，获取订单号|");
		
		CommonLoading.show();
		
		this.context = context;
		this.userId = userId;
		
		HashMap order = new HashMap();
		order.put("amount", String.valueOf(amount));
		order.put("LA",LA);
		
		// Adding the current millisecond count keeps repeat requests with the same amount and LA
		// apart, for example "6_shop_" followed by the millis. The server must send this keycode
		// back so ResponseHandler can find the order.
		String keycode = amount+"_"+LA+"_"+System.currentTimeMillis();
		
		orders.put(keycode,order);
		
		ISFSObject params = new SFSObject();
		params.putUtfString("keycode", keycode);
		params.putInt("uid", userId);
		params.putInt("amount", amount);
		params.putUtfString("suffix", "PMA");
		
		GGGApplication.game.send(new ExtensionRequest("RECHARGE", params, (byte) 0), true);
	}

}
