/*
 * Asks before deleting a number: after the 800 ms debounce shared through the adapter's lastClick
 * it shows the alert dialog, handing the number and status to a ConfirmDeleteListener and pairing
 * it with a CancelDeleteListener.
 */
package com.talritia.ggg.adapter;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonAlertDialog;

final class DeleteShortNoListener implements View.OnClickListener {

	private final int shortNo;

	private final int status;
	
	final UserbagAdapter owner;
	
	DeleteShortNoListener(UserbagAdapter owner, int shortNo, int status) {
		this.owner = owner;
		this.shortNo = shortNo;
		this.status = status;
	}
	
	@Override
	public final void onClick(View view) {
		long clickTime = System.currentTimeMillis();
		if(clickTime - owner.lastClick < 800) {
			return;
		} else {
			owner.lastClick = clickTime;
		}
		CommonAlertDialog.show("\u662f\u5426\u8981\u5220\u9664\u8be5\u9753\u53f7", R.drawable.confirm, R.drawable.cancel,
				0, new ConfirmDeleteListener(this, this.shortNo, this.status),
				new CancelDeleteListener(this), null);
	}
}
