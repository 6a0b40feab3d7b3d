/*
 * Shows a short toast telling the player that bankruptcy protection has topped their coins up to
 * the dialog's renewBalance; BillingCallback posts it to the UI thread.
 */
package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;

final class BankruptcyHelpTask implements Runnable {
	
	final BillingCallback callback;
	private final ResultDialog owner;

	BankruptcyHelpTask(BillingCallback cb, ResultDialog dialog) {
		callback = cb;
		owner = dialog;
	}

	@Override
	public final void run() {
		ToastUtils.showShortToast(owner.context, "小乐乐为您启动了破产保护，给您补足到：" + owner.renewBalance + "金币！");
	}

}
