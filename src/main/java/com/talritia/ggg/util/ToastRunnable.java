/*
 * Shows the given TextView as a long centred toast when posted to the UI thread. PaymentCallback
 * uses it for the success message and CenterToastRunnable for the failure message. run does not
 * use the outer reference.
 */
package com.talritia.ggg.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	final BillingManager outer;

	private final Context context;
	private final TextView view;

	ToastRunnable(BillingManager outer, Context context, TextView view) {
		this.outer = outer;
		this.context = context;
		this.view = view;
	}
	
	@Override
	public final void run() {
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}
}
