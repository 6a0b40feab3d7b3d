/*
 * TimerTask that, when it fires, logs the alert text of pendingMatch and posts it to
 * SplashActivity's handler as what 1.
 */
package com.talritia.ggg.activity;

import android.os.Message;

import com.talritia.ggg.data.Player;
import com.talritia.ggg.util.Logger;

import java.util.TimerTask;

/**
 * 定时触发比赛开始提示的任务.
 * 
 */
final class MatchStartTask extends TimerTask {
	final SplashActivity splash;
	/**
	 * Must be set before the timer fires, because run dereferences it with no null check.
	 */
	Player pendingMatch = null;
	
	private MatchStartTask(SplashActivity splash) {
		this.splash = splash;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	MatchStartTask(SplashActivity splash, byte unused) {
		this(splash);
	}

	@Override
	public void run() {
		Logger.error(splash.TAG, "比赛要开始了" + pendingMatch.getAlertContent());
		Message msg = new Message();
		msg.obj = pendingMatch.getAlertContent();
		msg.what = 1;
		splash.handler.sendMessageDelayed(msg, 0);
	}
	
}
