/*
 * Confirm action of the delete dialog: sends DELSHORTNO with the number and status captured when
 * the dialog opened, stores the number in the adapter activity's label, then closes the dialog. It
 * has no debounce of its own; the 800 ms check runs in DeleteShortNoListener before the dialog
 * appears.
 */
package com.talritia.ggg.adapter;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

final class ConfirmDeleteListener implements View.OnClickListener {

	private final int shortNo;

	private final int status;
	
	final DeleteShortNoListener parent;
	
	ConfirmDeleteListener(DeleteShortNoListener parent, int shortNo, int status) {
		this.parent = parent;
		this.shortNo = shortNo;
		this.status = status;
	}
	
	@Override
	public final void onClick(View view) {
		SFSObject params = new SFSObject();
		params.putInt("shortno", this.shortNo);
		// label is set before the send, as in UseShortNoListener.
		this.parent.owner.activity.label = "" + this.shortNo;
		params.putInt("status", this.status);
		ExtensionRequest request = new ExtensionRequest("DELSHORTNO", params, (byte)0);
		GGGApplication.game.send(request, true);
		CommonAlertDialog.close();
	}
}
