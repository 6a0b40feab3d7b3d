/*
 * Drains the activity's pending server events in arrival order on a background thread until the
 * activity's running flag is cleared. Each event's cmd is mapped to a message code and passed with
 * its params to handleServerCommand, after an optional delay.
 */
package com.talritia.majiang.activity;

import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;

final class Game4EventThread extends Thread {
	final Game4Activity activity;

	Game4EventThread(Game4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.running) {
			// Events leave from the front one at a time; a failure in one is printed and the loop
			// moves on to the next.
			if (!activity.pendingEvents.isEmpty()) {
				try {
					BaseEvent event = (BaseEvent) activity.pendingEvents
							.remove(0);
					HashMap sfsArgs = (HashMap) event.c();

					String responseCmd = (String) sfsArgs.get("cmd");
					ISFSObject responseParams = (SFSObject) sfsArgs.get("params");

					int messageCode = GameUtils.getMessageCode(responseCmd);
					boolean mayDelay = responseParams.b("sleep");
					// The sleep holds up every later event too, keeping their order. A positive
					// value is seconds: 2 waits 2000 ms; 0 or less dispatches at once.
					if (mayDelay) {
						int delayValue = responseParams.g("sleep");
						if (delayValue > 0)
							Thread.sleep(delayValue * 1000);
						else {
							Thread.sleep(Math.max(0L, delayValue * 100L));
						}
						Logger.info(
								activity.tag,
								new StringBuilder()
										.append("进入延时队列的任务~~")
										.append((String) sfsArgs.get("cmd"))
										.append("~").append(delayValue)
										.toString());
					} else {
						Logger.info(
								activity.tag,
								new StringBuilder()
										.append("进入延时队列的任务~~")
										.append((String) sfsArgs.get("cmd"))
										.append("~").append(0).toString());
					}

					// Runs on this worker thread, not the main thread, after any sleep has
					// finished.
					activity.handleServerCommand(responseParams, messageCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				Thread.sleep(50L); // * poll the event queue every 0.05 seconds
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
