/*
 * Shows a LoadingDialog with a timeout. show clears pending messages, then posts 512 after 10 ms
 * to display the dialog and 513 after 35 000 ms, which LoadingHandler treats as a timeout. close
 * cancels both and dismisses the dialog.
 */
package com.talritia.ggg.audio;

import com.talritia.app.dialog.LoadingDialog;
import com.talritia.ggg.util.Logger;

public final class CommonLoading {
	
	static LoadingDialog dialog;
	public static String message = "Loading...";
	
	private static LoadingHandler handler = new LoadingHandler();
	private static String tag = "CommonLoading";

	public static void close(){
		message = "Loading...";
		Logger.debug(tag, "CommonLoading close in " + ActivityHolder.activity.getClass().getSimpleName());
		
		// Clearing every message here also cancels the pending 35-second timeout.
		handler.removeCallbacksAndMessages(null);
		
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static LoadingDialog getDialog() {

		if (null == dialog) {
			dialog = new LoadingDialog(ActivityHolder.activity);
		}
		
		return dialog;
	}
	
	public static void show() {
		
		Logger.debug(tag, "CommonLoadingLoading start");

		try {
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(512, 10L);
			handler.sendEmptyMessageDelayed(513, 1000L * 35);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
