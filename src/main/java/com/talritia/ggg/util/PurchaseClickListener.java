/*
 * Handles the purchase button: it closes the alert dialog and asks BillingManager to place an
 * order for the item index and label given at construction. The order uses the current user's uid
 * from AppData and the stored context.
 */
package com.talritia.ggg.util;

import android.content.Context;
import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;

final class PurchaseClickListener implements View.OnClickListener {
	private final int itemIndex;
	
	private final Context context;
	
	private final String label;
	
	PurchaseClickListener(int itemIndex, Context context, String label) {
		this.itemIndex = itemIndex;
		this.context = context;
		this.label = label;
	}
	
	@Override
	public final void onClick(View view) {
		CommonAlertDialog.close();
		BillingManager.getInstance().requestOrder(
				AppData.getInstance().userInfo.getUid(), 
				itemIndex, 
				this.context,
				this.label);
	}
}
