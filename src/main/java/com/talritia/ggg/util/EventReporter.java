/*
 * Logs each event id at debug level and forwards it to Umeng's MobclickAgent, with or without an
 * attribute map. The activity stored in ActivityHolder is passed as the context.
 */
package com.talritia.ggg.util;

import com.talritia.ggg.audio.ActivityHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class EventReporter {
	 public static void reportEvent(String eventId) {
		 Logger.debug("Debug", "eventId=" + eventId);
		 
		 MobclickAgent.onEvent(ActivityHolder.activity, eventId);
	 }
	 
	 public static void reportEventWithParams(String eventId, Map map) {
		 Logger.debug("Debug", "eventId=" + eventId);
		 
		 MobclickAgent.onEvent(ActivityHolder.activity, eventId, map);
	 }
}
