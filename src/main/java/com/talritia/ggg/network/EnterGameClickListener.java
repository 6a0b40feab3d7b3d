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

	EnterGameClickListener(SmartFoxController paramSFSController) {
		this.controller = paramSFSController;
	}

	@Override
	public final void onClick(View paramView) {
		try {
			// 结束当前activity
			CommonAlertDialog.close();
			if ((ActivityHolder.activity instanceof Game1Activity)
					|| (ActivityHolder.activity instanceof Game2Activity)
					|| (ActivityHolder.activity instanceof Game4Activity)) {
				ActivityHolder.activity.finish();
			}
			// 前往游戏界面
			Intent localIntent = new Intent(ActivityHolder.activity, Game3Activity.class).addFlags(536870912);
			localIntent.putExtra("fromSplash", true);
			ActivityHolder.activity.startActivity(localIntent);
		} catch (Exception localException) {
		}
	}
}
