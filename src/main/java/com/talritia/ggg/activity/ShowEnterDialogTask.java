/*
 * Shows the pay prompt for entering a ground. MainHandler case 28 posts it through runOnUiThread
 * when no ground qualifies, passing the message, a MainActivity_GROUND_<amount> caption and the
 * minimum required amount.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.util.GameUtils;

/** 弹出进场充值提示的任务 */
final class ShowEnterDialogTask implements Runnable {

	private final MainActivity activity;
	private final String text;
	private final String caption;
	private final int amount;
	final MainHandler owner;
	
	ShowEnterDialogTask(MainHandler owner, MainActivity activity, String text, String caption, int amount){
		this.owner = owner;
		this.activity = activity;
		this.text = text;
		this.caption = caption;
		this.amount = amount;
	}
	@Override
	public final void run() {
		GameUtils.showPayDialog(activity, false, text, caption, amount);
	}
}
