/*
 * Runnable that carries a fixed message. When run, it shows the message as a short toast on the
 * dialog's context and also writes it to the error log under the dialog's tag.
 */
package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.Logger;

final class ShowMessageTask implements Runnable {
	
	final ResultDialog owner;

	private final String message;
	
	ShowMessageTask(ResultDialog d, String message) {
		owner = d;
		this.message = message;
	}
	
	@Override
	public final void run() {
		ToastUtils.showShortToast(owner.context, message);
		Logger.error(owner.tag, message);
	}
}
