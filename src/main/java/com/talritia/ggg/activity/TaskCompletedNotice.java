/*
 * Runnable that shows a short toast on the task screen saying the task has already been completed.
 */
package com.talritia.ggg.activity;

import com.talritia.app.dialog.ToastUtils;

final class TaskCompletedNotice implements Runnable {
	final TaskActivity taskActivity;

	TaskCompletedNotice(TaskActivity activity) {
		this.taskActivity = activity;
	}
	
	@Override
	public void run() {
		ToastUtils.showShortToast(taskActivity, "该项任务您已完成过！");
	}
}
