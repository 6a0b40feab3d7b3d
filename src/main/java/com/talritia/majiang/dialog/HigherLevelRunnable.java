package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;

/**
 * Toast posted to the UI thread when getCoin() exceeds the room's getBalanceMax().
 */
final class HigherLevelRunnable implements Runnable {
	final ResultDialog owner;
	HigherLevelRunnable(ResultDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		ToastUtils.showLongToast(owner.context, "您的水准已经远远高于本场啦，大侠请到更高场碾压吧！");
	}
}
