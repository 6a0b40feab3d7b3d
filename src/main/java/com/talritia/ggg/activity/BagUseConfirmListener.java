/*
 * Confirm button for using a bag item. It sends a use request for the captured item ID through
 * GameNetwork and closes the dialog. For three item IDs it also asks GameUtils to check a task
 * reward.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;

final class BagUseConfirmListener implements View.OnClickListener {
	private final int itemId;
	final BagItemClickListener bagItemListener;

	BagUseConfirmListener(BagItemClickListener listener, int itemId) {
		this.bagItemListener = listener;
		this.itemId = itemId;
	}

	/**
	 * 使用道具
	 */
	@Override
	public void onClick(View v) {
		GameNetwork.getInstance().useProp(itemId);
		CommonAlertDialog.close();
		// Mapping: 106 checks task "111", 107 checks "112" and 108 checks "113". Any other ID
		// checks no task.
		if (itemId == 106) {
			GameUtils.checkTaskReward("111");
		}
		if (itemId == 107) {
			GameUtils.checkTaskReward("112");
		}
		if (itemId == 108) {
			GameUtils.checkTaskReward("113");
		}
	}

}
