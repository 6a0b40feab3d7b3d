/*
 * Cancel action of the delete dialog built by DeleteShortNoListener; it only closes the shared
 * alert dialog.
 */
package com.talritia.ggg.adapter;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class CancelDeleteListener implements View.OnClickListener {
	
	final DeleteShortNoListener parent;
	
	CancelDeleteListener(DeleteShortNoListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View view) {
		CommonAlertDialog.close();
	}
}
