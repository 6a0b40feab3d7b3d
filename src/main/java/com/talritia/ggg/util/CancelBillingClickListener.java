/*
 * Handles the cancel button of the billing dialog: it closes the dialog and, if a purchase is
 * pending, reports it as failed to the stored callback. It then clears that callback so a pending
 * purchase is reported at most once.
 */
package com.talritia.ggg.util;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class CancelBillingClickListener implements View.OnClickListener {
	
	@Override
	public final void onClick(View view) {
		CommonAlertDialog.close();
		
		if (BillingManager.getInstance().callback != null) {
			BillingManager.getInstance().callback.onBillingFailed();
			BillingManager.getInstance().callback = null;
		}
	}
}
