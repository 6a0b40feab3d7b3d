/*
 * Main-thread handler for the event page that holds the activity weakly. what 0 shows msg.obj as a
 * toast, 3 loads the bundled event list page, and 4 loads the URL in msg.obj.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.app.dialog.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 活动页消息处理.
 * 
 */
final class EventHandler extends Handler {
	
	WeakReference activityRef;
	
	EventHandler(EventActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		EventActivity ea = (EventActivity) activityRef.get();
		// Toasts (what 0) use ActivityHolder.activity rather than this activity, so they still run
		// after the event activity is gone. Cases 3 and 4 need the activity.
		if (ea == null && msg.what != 0) {
			return;
		}
		switch (msg.what) {
		case 0:
			ToastUtils.showShortToast(ActivityHolder.activity, "" + msg.obj);
			break;
		case 3:
			ea.webView.loadUrl("file:///android_asset/web/event_list.htm");
			break;
		case 4:
			// Prefixing "" turns a null obj into the string "null".
			ea.webView.loadUrl("" + msg.obj);
			break;
		}
	}
}
