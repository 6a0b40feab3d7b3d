/*
 * Countdown step that LotteryDialog.onCreate schedules once a second outside mode 6: each run
 * lowers the shared curNum, sends it to uiHandler as a what=1 message, and calls continueGame once
 * it drops below zero.
 */
package com.talritia.majiang.dialog;

import android.os.Message;

import com.talritia.ggg.util.Logger;

import java.util.TimerTask;

/**
 * <b>描述：</b></br>   一秒更新一次倒计时
 */
final class CountdownTask2 extends TimerTask 
{ 
	final LotteryDialog dialog;
	
	CountdownTask2(LotteryDialog lotteryDialog) 
	{
		dialog = lotteryDialog;
	}
	
	public void run() 
	{ 
		dialog.curNum--;
		Logger.error(dialog.tag, "curNum=" + dialog.curNum);
		if (dialog.curNum < 0) 
		{
			dialog.continueGame();
		} 
		else 
		{
			Message message = new Message();
			message.obj = dialog.curNum;
			message.what = 1;
			dialog.uiHandler.sendMessage(message);
		} 
	} 	
}
