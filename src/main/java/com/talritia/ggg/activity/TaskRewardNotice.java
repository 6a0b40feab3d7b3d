/*
 * Runnable that shows a short toast on the task screen saying the reward has been issued.
 */
package com.talritia.ggg.activity;

import com.talritia.app.dialog.ToastUtils;

final class TaskRewardNotice implements Runnable {
	final TaskActivity taskActivity;

	TaskRewardNotice(TaskActivity activity) {
		this.taskActivity = activity;
	}
	
	@Override
	public void run() {
		ToastUtils.showShortToast(taskActivity, "您的奖励已发放！");
	}
}
