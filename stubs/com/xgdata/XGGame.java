// Stand-in for the xgdata game analytics SDK: accepts the calls this app makes and does nothing.
package com.xgdata;

import android.app.Activity;
import android.content.Context;

public class XGGame {

	public static void init(Activity activity, String channel) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void Active(Context context) {
	}
}
