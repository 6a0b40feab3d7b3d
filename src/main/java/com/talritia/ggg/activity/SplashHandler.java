/*
 * Handles splash screen messages with the activity held weakly. what 0 opens MainActivity with
 * fromSplash set to true and reports the login_step_4 event. what 1 shows msg.obj as a long toast,
 * and other codes are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.EventReporter;

import java.lang.ref.WeakReference;

/**
 * 启动页消息处理.
 * 
 */
public final class SplashHandler extends Handler {
	
	WeakReference activityRef;
	
	SplashHandler(SplashActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		SplashActivity activity = (SplashActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 0:
		{
			Intent i = new Intent(activity, MainActivity.class);
			i.putExtra("fromSplash", true);
			activity.startActivity(i);
			// 登陆的第4步，进入主界面
			EventReporter.reportEvent("login_step_4");
			break;
		}
		case 1: {
			// msg.obj must be a String or null, because any other type throws ClassCastException
			// here.
			ToastUtils.showLongToast(activity, (String) msg.obj);
			break;
		}
		default:
			break;
		}
	}
}
