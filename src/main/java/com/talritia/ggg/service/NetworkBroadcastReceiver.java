/*
 * Schedules and shows a daily reminder notification. scheduleDailyAlarm registers a repeating
 * RTC_WAKEUP alarm whose PendingIntent targets this receiver, first firing at
 * GameUtils.getAlarmTime and then once a day. Each firing reaches onReceive, which makes sure the
 * channel exists and posts a notification that opens SplashActivity.
 */
package com.talritia.ggg.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.util.GameUtils;

/**
 * The daily come-back reminder: scheduleDailyAlarm sets it after a login, onReceive shows it.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "reminder";

	public static void scheduleDailyAlarm(Context context) {
		// Request code 0 with the same explicit intent yields an equal PendingIntent on every
		// call, so AlarmManager replaces the earlier alarm instead of adding another.
		PendingIntent alarm = PendingIntent.getBroadcast(context, 0,
				new Intent(context, NetworkBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.setRepeating(AlarmManager.RTC_WAKEUP, GameUtils.getAlarmTime(context).getTime(),
				AlarmManager.INTERVAL_DAY, alarm);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating an existing channel id keeps the channel and only updates its name, so doing
		// it on every firing is allowed.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
		// FLAG_ONE_SHOT lets the tap intent be used once, and setAutoCancel removes the
		// notification on that tap.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText("好久没来打麻将了，快回来玩两局吧！")
				.setContentIntent(open).setAutoCancel(true).build();
		// The id is fixed, so a new reminder replaces one still showing instead of stacking up.
		manager.notify(2, notification);
	}
}
