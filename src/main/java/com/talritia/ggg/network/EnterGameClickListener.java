/*
 * Click handler for the error dialog's standalone button: it closes the alert, finishes the
 * current activity when it is Game1, Game2 or Game4Activity, and starts Game3Activity with the
 * extra fromSplash set to true.
 */
package com.talritia.ggg.network;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.majiang.activity.Game1Activity;
import com.talritia.majiang.activity.Game2Activity;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.Game4Activity;

final class EnterGameClickListener implements View.OnClickListener {
	final SmartFoxController controller;

	EnterGameClickListener(SmartFoxController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// Any failure, such as a missing current activity, is swallowed, leaving the dialog closed
		// and nothing started.
		try {
			// 结束当前activity
			CommonAlertDialog.close();
			if ((ActivityHolder.activity instanceof Game1Activity)
					|| (ActivityHolder.activity instanceof Game2Activity)
					|| (ActivityHolder.activity instanceof Game4Activity)) {
				ActivityHolder.activity.finish();
			}
			// 前往游戏界面
			Intent intent = new Intent(ActivityHolder.activity, Game3Activity.class).addFlags(536870912);
			intent.putExtra("fromSplash", true);
			ActivityHolder.activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
