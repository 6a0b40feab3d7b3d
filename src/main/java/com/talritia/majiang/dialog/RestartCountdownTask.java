/*
 * Countdown step scheduled by LotteryDialog.startCountdown on focus when no task runs; it
 * continues from the current curNum rather than resetting it, sends each value to uiHandler, and
 * calls continueGame once it passes zero.
 */
package com.talritia.majiang.dialog;

import android.os.Message;

import com.talritia.ggg.util.Logger;

import java.util.TimerTask;

/**
 * <b>描述：</b></br>   再进行一局的倒计时
 */
final class RestartCountdownTask extends TimerTask 
{ 
	final LotteryDialog dialog;
	
	RestartCountdownTask(LotteryDialog lotteryDialog) 
	{
		dialog = lotteryDialog;
	}
	
	public final void run() 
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
