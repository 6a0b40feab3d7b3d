// Stand-in for the SMS billing kit: only the members this app calls. No charge is ever made: every charge
// is answered unpaid (onBillingFailed), at once. For tests only: answerPaidForTest(true) makes it answer paid.
package com.bbox.api;

import android.content.Context;

public class BillInterface {

	private static volatile boolean answerPaid;

	/** For tests only: true makes every later charge answer onBillingSuccess; false restores the unpaid answer. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public BillInterface(Context context, String channelCode, int mode) {
	}

	public void billing(Context context, int amountFen, String orderId, String userId, String productId,
			String productName, String extra1, String extra2, BillCallBack callBack) {
		if (answerPaid) {
			callBack.onBillingSuccess();
		} else {
			callBack.onBillingFailed();
		}
	}
}
