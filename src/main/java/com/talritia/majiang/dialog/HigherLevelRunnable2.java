/*
 * Long toast posted by LotteryDialog.continueGame through runOnUiThread when the player's coins
 * exceed the room's balance maximum, just before it returns to the main screen.
 */
package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;

final class HigherLevelRunnable2 implements Runnable {
	final LotteryDialog dialog;
	HigherLevelRunnable2(LotteryDialog lotteryDialog) 
	{
		dialog = lotteryDialog;
	}		

	public final void run() {
		ToastUtils.showLongToast(dialog.context, "\u60a8\u7684\u6c34\u51c6\u5df2\u7ecf\u8fdc\u8fdc\u9ad8\u4e8e\u672c\u573a\u5566\uff0c\u5927\u4fa0\u8bf7\u5230\u66f4\u9ad8\u573a\u78be\u538b\u5427\uff01");
	}
}
