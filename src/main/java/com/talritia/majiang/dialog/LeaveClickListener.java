/*
 * Leave button of the prompt continueGame shows in mode 6: it closes the prompt, goes to the main
 * screen through returnToMain, and sends MainActivity's handler message 28 after 500 ms.
 */
package com.talritia.majiang.dialog;

import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;

/**
 * <b>描述：</b></br>   问询框的离开按钮
 */
final class LeaveClickListener implements android.view.View.OnClickListener 
{
	final LotteryDialog dialog;
	
	LeaveClickListener(LotteryDialog lotteryDialog) 
	{
		dialog = lotteryDialog;
	}
	
	public final void onClick(View v)
	{
		CommonAlertDialog.close();
		dialog.returnToMain();
		MainActivity.getInstance().handler.sendEmptyMessageDelayed(28, 500);
	}
}
