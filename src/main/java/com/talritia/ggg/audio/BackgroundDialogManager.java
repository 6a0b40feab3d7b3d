/*
 * Sets the background of a RepeatingToastView's animated icon on the main thread. show records the
 * resource id and posts message 512, which BackgroundHandler handles 100 ms later.
 */
package com.talritia.ggg.audio;

import android.os.Message;

import com.talritia.app.dialog.RepeatingToastView;

public final class BackgroundDialogManager {
	
	public static RepeatingToastView dialog;
	
	private static BackgroundHandler handler = new BackgroundHandler(ActivityHolder.activity.getMainLooper());

	static int backgroundResId;
	
	public static RepeatingToastView getDialog() {

		if(null == dialog) {
			dialog = new RepeatingToastView(ActivityHolder.activity);
		}
		
		return dialog;
	}
	
	public static void show(int resId) {
		try {
			// Dropping the old view makes getDialog build a fresh one for the handler.
			dialog = null;
			backgroundResId = resId;
			Message handlerMessage = new Message();
			handlerMessage.what = 512;
			handler.sendMessageDelayed(handlerMessage, 100L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
