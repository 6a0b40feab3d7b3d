/*
 * Performs NoticeDialog actions chosen by msg.what on this handler's thread. It holds the dialog
 * only weakly, so a queued message does not keep the dialog alive.
 */
package com.talritia.app.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.activity.EventActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.ActivityHolder;

import java.lang.ref.WeakReference;

public final class NoticeHandler extends Handler {

	WeakReference dialogRef;

	NoticeHandler(NoticeDialog dialog) {
		this.dialogRef = new WeakReference(dialog);
	}

	@Override
	public final void handleMessage(Message msg) {

		NoticeDialog dialog = (NoticeDialog) this.dialogRef.get();
		// Only codes 1 and 2 use the dialog instance, so only they are dropped once it is
		// collected. Codes 3 and 4 use the static NoticeDialog.webView instead.
		if (dialog == null && (msg.what == 1 || msg.what == 2)) {
			return;
		}
		switch(msg.what) { 
		case 0:
			super.handleMessage(msg);
			break; 
		case 1: // Activity
			dialog.dismiss();
			Intent i = new Intent(ActivityHolder.activity, EventActivity.class);
			i.putExtra("url", msg.obj + "");
			ActivityHolder.activity.startActivity(i);
			break; 
		case 2: // Dialog
			MainActivity activity = MainActivity.getInstance();
			// The dialog is not shown again while it is already showing or while MainActivity's
			// groundDialog is up.
			if ((activity != null && activity.groundDialog != null && activity.groundDialog.isShowing()) || dialog.isShowing()) {
				return;
			} else {
			dialog.show();
			}
			break; 
		case 3:
			NoticeDialog.webView.loadUrl("file:///android_asset/web/notice.htm");
			break; 
		case 4:
			NoticeDialog.webView.loadUrl(msg.obj + "");
			break;
		}
	} 
}
