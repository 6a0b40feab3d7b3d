/*
 * Static front end for one shared BaseDialog with three icon buttons. show saves its arguments
 * into package fields and posts message 512 to an AlertDialogHandler, which builds and shows the
 * dialog on the main looper. close removes that pending message and dismisses the dialog. The
 * handler is created at class load from ActivityHolder.activity, so that field must be set before
 * this class is first used.
 */
package com.talritia.ggg.audio;

import android.os.Message;
import android.view.View;

import com.talritia.app.dialog.BaseDialog;
import com.talritia.ggg.util.Logger;

public final class CommonAlertDialog {

	public static BaseDialog dialog;
	public static String message = "";
	
	static View.OnClickListener firstClickListener;
	static View.OnClickListener secondClickListener;
	static View.OnClickListener thirdClickListener;
	
	static int titleResId;
	static int positiveResId;
	static int negativeResId;
	
	private static AlertDialogHandler handler = new AlertDialogHandler();
	private static String tag = "CommonAlertDialog";

	public static void close(){
		Logger.debug(tag, "CommonAlertDialog close");
		if(handler.hasMessages(512)){
			handler.removeMessages(512);
		}
		
		try{
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}catch(Exception ex){
			dialog = null;
		}
	}
	
	public static void show(String msg,
			int titleResId,
			int positiveButtonResId, 
			int negativeButtonResId, 
			View.OnClickListener firstButtonClickListener,
			View.OnClickListener secondButtonClickListener, 
			View.OnClickListener thirdButtonClickListener) {
		
		Logger.debug(tag, "CommonAlertDialog start");

		try {
			message = msg;
			firstClickListener = firstButtonClickListener;
			secondClickListener = secondButtonClickListener;
			thirdClickListener = thirdButtonClickListener;
			CommonAlertDialog.titleResId = titleResId;
			CommonAlertDialog.positiveResId = positiveButtonResId;
			CommonAlertDialog.negativeResId = negativeButtonResId;
			
			Message handlerMessage = new Message();
			handlerMessage.what = 512;
			// The 10 ms delay moves the display onto the handler's thread after all of these
			// fields have been written.
			handler.sendMessageDelayed(handlerMessage, 10L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static BaseDialog getDialog(){
		
		if(null == dialog){
			dialog = new BaseDialog(ActivityHolder.activity);
		}else{
			// A dialog whose context is not the current Activity is dismissed and replaced. The
			// finally block builds the new dialog even if dismiss throws.
			if(dialog.getContext() != ActivityHolder.activity){
				Logger.error(tag, "leak...");
				try{
					dialog.dismiss();
					dialog = null;
				}catch(Exception ex){}finally{
					dialog = new BaseDialog(ActivityHolder.activity);
				}
			}
		}
		return dialog;
	}
}
