// Stand-in for the Umeng feedback SDK: accepts the calls this app makes; it only keeps the user info it is given.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

	private UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	/**
	 * Opens no screen here, unlike Umeng's, which starts its feedback activity.
	 */
	public void startFeedbackActivity() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
