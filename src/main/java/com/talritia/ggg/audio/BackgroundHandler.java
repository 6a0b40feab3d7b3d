/*
 * Handles message 512 from BackgroundDialogManager on the looper it is given, applying the
 * recorded background id to the view from getDialog.
 */
package com.talritia.ggg.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talritia.app.dialog.RepeatingToastView;

final class BackgroundHandler extends Handler {
	
	public BackgroundHandler(Looper aLooper) {
		super(aLooper);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 512) {
				final RepeatingToastView d = BackgroundDialogManager.getDialog();
				// An id of zero or below is skipped.
				if (null != d && BackgroundDialogManager.backgroundResId > 0) {
					d.animatedIcon.setBackgroundResource(BackgroundDialogManager.backgroundResId);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
