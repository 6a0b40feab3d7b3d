/*
 * Background loop that drains Game2Activity.pendingEvents from the front while running is true.
 * Each event's argument map supplies a cmd string, turned into a numeric code by
 * GameUtils.getMessageCode, and a params object. After an optional delay, both go to
 * dispatchExtensionCommand. The queue is polled every 50 ms, and once running is cleared (message
 * codes 4, 6 and 10 in Game2MessageHandler) the loop ends after its current pass.
 */
package com.talritia.majiang.activity;

import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;

final class Game2EventQueueThread extends Thread {


	Game2EventQueueThread(Game2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while(activity.running) {
			if (!activity.pendingEvents.isEmpty()) {
				try {
					// The head is removed before parsing, so an event that fails afterwards, such
					// as one without params, is dropped rather than retried. Its exception is
					// printed and the loop goes on.
					HashMap events = (HashMap) ((BaseEvent) activity.pendingEvents.remove(0)).c();
					int msgType = GameUtils.getMessageCode((String) events.get("cmd"));
					ISFSObject params = (SFSObject) events.get("params");
					// A positive "sleep" is in seconds (2 waits 2000 ms); otherwise it is
					// multiplied by 100 ms, and a negative result waits no time. The wait blocks every
					// later queued event.
					if (params.b("sleep")) {
						int sleep = params.g("sleep");
						if (sleep > 0) {
							Thread.sleep(sleep * 1000);
						} else {
							Thread.sleep(Math.max(0L, sleep * 100L));
						}
						Logger.info(activity.logTag5, "进入延时队列的任务~~"+ (String) events.get("cmd") + "~"+ sleep);

					} else {
						Logger.info(activity.logTag5, "进入延时队列的任务~~"+ (String) events.get("cmd") + "~"+0);
					}
					// Dispatch runs on this background thread, not on the UI thread.
					activity.dispatchExtensionCommand(params, msgType);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The pause between polls keeps an empty queue from spinning the thread.
			try {
				Thread.sleep(50L);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	final Game2Activity activity;
}
