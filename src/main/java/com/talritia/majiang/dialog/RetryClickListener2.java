/*
 * Retry button of the prompt continueGame shows in mode 6: it closes the prompt and starts a new
 * game on the dialog's context, which must therefore be a Game6Activity.
 */
package com.talritia.majiang.dialog;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.majiang.activity.Game6Activity;

/**
 * <b>描述：</b></br>   问询框的再来一局按钮
 */
final class RetryClickListener2 implements android.view.View.OnClickListener 
{
	final LotteryDialog dialog;
	
	RetryClickListener2(LotteryDialog lotteryDialog) 
	{
		dialog = lotteryDialog;
	}
	
	public final void onClick(View v)
	{
		CommonAlertDialog.close();
		((Game6Activity) dialog.context).startNewGame();
	}
}
