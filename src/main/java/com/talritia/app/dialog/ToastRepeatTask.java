/*
 * Timer task that, when run, asks its RepeatingToastView to schedule the next task with the count
 * raised by one.
 */
package com.talritia.app.dialog;

import android.widget.Toast;

import java.util.TimerTask;

final class ToastRepeatTask extends TimerTask {
	final RepeatingToastView toastView;
	private final Toast toast;
	private final int count;

	ToastRepeatTask(RepeatingToastView toastView, Toast toast, int count) {
		this.toastView = toastView;
		this.toast = toast;
		this.count = count;
	}

	@Override
	public final void run() {
		this.toastView.scheduleToast(this.toast, this.count + 1);
	}
}
