/*
 * Confirm handler for the prompt that leaveRoom shows in game modes 4 and 5. It closes the prompt,
 * leaves for the main screen, then queues message 28 on the main handler after 500 ms.
 */
package com.talritia.majiang.dialog;

import android.view.View;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;

final class ContinueClickListener implements View.OnClickListener {
	
	final ResultDialog owner;
	ContinueClickListener(ResultDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		CommonAlertDialog.close();
		owner.returnToMain();

		MainActivity.getInstance().handler.sendEmptyMessageDelayed(28, 500);
	}
}
