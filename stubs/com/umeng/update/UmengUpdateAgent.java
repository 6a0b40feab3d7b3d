// Stand-in for the Umeng self-update SDK: accepts the calls this app makes and does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/**
	 * No check is made here, whereas Umeng's update asks its server for a newer version of the
	 * app.
	 */
	public static void update(Context context) {
	}
}
