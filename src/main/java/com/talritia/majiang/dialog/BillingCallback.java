/*
 * Receives the result of the bankruptcy pay request that GameMessageHandler registers. An error or
 * a timeout is logged and then handled as a failure, which posts the bankruptcy-protection toast
 * to the UI thread. Both failure and success unregister this callback from BillingManager.
 */
package com.talritia.majiang.dialog;

import com.bbox.api.BillCallBack;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.Logger;

final class BillingCallback implements BillCallBack {

	private final ResultDialog owner;
	
	final GameMessageHandler handler;

	BillingCallback(final GameMessageHandler handler, ResultDialog dialog) {
		this.handler = handler;
		this.owner = dialog;
	}

	@Override
	public final void onBillingError(String error) {
		Logger.error(owner.tag, "计费包扣费失败: " + error);
		onBillingFailed();
	}

	@Override
	public final void onBillingTimeOut() {
		Logger.error(owner.tag, "计费包扣费失败: Timeout");
		onBillingFailed();
	}

	@Override
	public final void onBillingFailed() {
		// The cast requires the dialog's context to be a BaseActivity; runOnUiThread shows the
		// toast on the UI thread whichever thread reports the failure.
		BaseActivity activity = (BaseActivity)owner.context;
		activity.runOnUiThread(new BankruptcyHelpTask(this, owner));
		// Clearing the shared callback keeps later billing results from reaching this dialog.
		BillingManager.getInstance().callback = null;
	}

	@Override
	public final void onBillingSuccess() {
		BillingManager.getInstance().callback = null;
	}
	
}
