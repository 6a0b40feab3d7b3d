/*
 * Worker loop that replays queued server events for Game1Activity one at a time. While the
 * activity's running flag stays true, it checks eventQueue, takes the oldest event and reads its
 * cmd name and params object. It waits if params ask for a delay, then passes the params and the
 * cmd code to handleServerCommand. The delay and the handling both run on this thread, so events
 * are processed in queue order. An event that fails is printed and dropped, and the loop carries
 * on.
 */
package com.talritia.majiang.activity;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;

import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

final class Game1CommandThread extends Thread {

    final Game1Activity activity;

    Game1CommandThread(Game1Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        while(this.activity.running) {
            if(!this.activity.eventQueue.isEmpty()) {
                try {
                    HashMap e = (HashMap) ((BaseEvent) this.activity.eventQueue.remove(0)).c();
                    String cmdStr = (String)e.get("cmd");
                    // The cmd name becomes the numeric code handed to handleServerCommand.
                    int cmd = GameUtils.getMessageCode(cmdStr);
                    ISFSObject params = (SFSObject)e.get("params");
                    // A positive sleep is in seconds, so 3 waits 3000 ms. Any other value is
                    // multiplied by 100 ms, and a negative result waits none. The wait blocks
                    // this thread, so later events queue behind it.
                    if(params.b("sleep")) {
                        int sleep = params.g("sleep");
                        if(sleep > 0) {
                            Thread.sleep((long)(sleep * 1000));
                        } else {
                            Thread.sleep(Math.max(0L, (long)(sleep * 100)));
                        }

                        Logger.info(this.activity.tag, "进入延时队列的任务~~" + (String)e.get("cmd") + "~" + sleep);
                    } else {
                        Logger.info(this.activity.tag, "进入延时队列的任务~~" + (String)e.get("cmd") + "~0");
                    }

                    this.activity.handleServerCommand(params, cmd);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                // The 50 ms pause runs after every pass, with or without an event, so an idle loop
                // does not spin.
                Thread.sleep(50L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
