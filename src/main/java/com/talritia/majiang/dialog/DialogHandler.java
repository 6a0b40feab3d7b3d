/*
 * Handles messages for a CountdownDialog that it holds only weakly, so a queued message does not
 * keep the dialog alive. A message with what equal to 1 restarts the countdown. Other codes are
 * ignored, as is any message that arrives after the dialog has been collected.
 */
package com.talritia.majiang.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class DialogHandler extends Handler
{

	DialogHandler(CountdownDialog countdowndialog)
	{
		dialogRef = new WeakReference<>(countdowndialog);
	}

	@Override
	public final void handleMessage(Message message)
	{
		CountdownDialog countdowndialog = (CountdownDialog) dialogRef.get();
		if (countdowndialog == null) {
			return;
		}
		switch (message.what)
		{
		case 1:
			countdowndialog.startCountdown();
			break;
		}
	}

	WeakReference dialogRef;
}
