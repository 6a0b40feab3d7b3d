// Stand-in for the xgdata payment analytics: accepts the calls this app makes and does nothing.
package com.xgdata;

public class XGCurrency {

	public static void onChargeRequest(String orderId, String description, int amountFen, int virtualAmount, String channel) {
	}

	public static void onChargeSuccess(String orderId) {
	}
}
