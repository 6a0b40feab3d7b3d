/*
 * On code 5, appends the BroadcastMessage carried in msg.obj to the end of a BroadcastDialog's
 * message list and scrolls to it. The dialog is held weakly. A message is dropped when the dialog
 * has been collected or its adapter is not yet set.
 */
package com.talritia.app.dialog;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.data.BroadcastMessage;

import java.lang.ref.WeakReference;

public final class RecordListHandler extends Handler {

	WeakReference dialogRef;

	RecordListHandler(BroadcastDialog dialog) {
		this.dialogRef = new WeakReference(dialog);
	}

	@Override
	public final void handleMessage(Message msg) {
		BroadcastDialog dialog = (BroadcastDialog) this.dialogRef.get();
		if (dialog == null) {
			return;
		}
		switch (msg.what) {
		case 5:
			if (dialog.messageAdapter != null) {
				BroadcastMessage message = new BroadcastMessage();
				message = (BroadcastMessage) msg.obj;
				dialog.messageAdapter.insert(message,
						dialog.messageAdapter.getCount());
				dialog.messageAdapter.notifyDataSetInvalidated();
				dialog.messageList
						.setSelection(dialog.messageAdapter.getCount());
			}
			break;
		}
	}

}
