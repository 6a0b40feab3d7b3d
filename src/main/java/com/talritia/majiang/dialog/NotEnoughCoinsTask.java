/*
 * Runnable that shows a long toast telling the player they have run out of coins and must start
 * over.
 */
package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;

final class NotEnoughCoinsTask implements Runnable {
	
	final ResultDialog owner;

	NotEnoughCoinsTask(ResultDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void run() {
		ToastUtils.showLongToast(owner.context, "很遗憾，您的金币不足，大侠请重新来过！");
	}

}
