/*
 * Runs on the main looper of ActivityHolder.activity and turns a what=512 message into a shown
 * BaseDialog. It reads the message, icons and listeners that CommonAlertDialog.show stored in
 * static fields. Those values are read when the message is delivered, not when it is sent, so the
 * latest show call wins.
 */
package com.talritia.ggg.audio;

import android.os.Handler;
import android.os.Message;

import com.talritia.app.dialog.BaseDialog;
import com.talritia.ggg.util.Logger;

final class AlertDialogHandler extends Handler{
	private final String tag = getClass().getSimpleName();
	
	public AlertDialogHandler(){
		super(ActivityHolder.activity.getMainLooper());
	}
	
	@Override
	public final void handleMessage(Message msg){
		try {
			// Any other message code is ignored. A dialog that is already showing is left alone,
			// so a second pending 512 does nothing.
			if (msg.what == 512) {

				final BaseDialog d = CommonAlertDialog.getDialog();

				if (null != d && !d.isShowing()) {
					Logger.debug(tag, "CommonAlertDialog show.");

					// An id of zero or below keeps the dialog's existing icon.
					if (CommonAlertDialog.titleResId > 0) {
						d.setCenterIcon(CommonAlertDialog.titleResId);
					}
					if (CommonAlertDialog.positiveResId > 0) {
						d.setLeftIcon(CommonAlertDialog.positiveResId);
					}
					if (CommonAlertDialog.negativeResId > 0) {
						d.setRightIcon(CommonAlertDialog.negativeResId);
					}
					if (null != CommonAlertDialog.firstClickListener) {
						d.setCenterIconListener(CommonAlertDialog.firstClickListener);
					}
					if (null != CommonAlertDialog.secondClickListener) {
						d.setLeftIconListener(CommonAlertDialog.secondClickListener);
					}
					if (null != CommonAlertDialog.thirdClickListener) {
						d.setRightIconListener(CommonAlertDialog.thirdClickListener);
					}
					d.setMessage(CommonAlertDialog.message);
					d.setCancelable(false);
					d.setCanceledOnTouchOutside(false);
					d.show();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
