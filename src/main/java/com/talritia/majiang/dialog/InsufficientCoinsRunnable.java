/*
 * Long toast posted by LotteryDialog.continueGame through runOnUiThread when the player's coins
 * fall below the room's balance limit, before leaving the room.
 */
package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;

final class InsufficientCoinsRunnable implements Runnable {
	final LotteryDialog dialog;
	InsufficientCoinsRunnable(LotteryDialog lotteryDialog) 
	{
		dialog = lotteryDialog;
	}
	
	public final void run() 
	{
		ToastUtils.showLongToast(dialog.context, "\u5f88\u9057\u61be\uff0c\u60a8\u7684\u91d1\u5e01\u4e0d\u8db3\uff0c\u5927\u4fa0\u8bf7\u91cd\u65b0\u6765\u8fc7\uff01");
	}
}
