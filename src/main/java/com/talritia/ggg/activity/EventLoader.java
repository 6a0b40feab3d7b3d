/*
 * Runs on its own thread to choose the event page for EventActivity, check its HTTP status, and
 * report back only through the activity's handler: a 404 sends message 3, any other status sends
 * message 4 carrying the URL.
 */
package com.talritia.ggg.activity;

import android.os.Message;

import com.talritia.ggg.util.GameUtils;

final class EventLoader extends Thread {
    final EventActivity activity;

    EventLoader(EventActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        String socialPopupUrl;
        // The event path comes from "eventurl" in assets/abk.ini.
        String eventUrl = GameUtils.getAbkValue(activity, "eventurl");
        // The v parameter holds the current time so each request has a distinct URL; a "url" extra
        // on the launch intent replaces the default page name but keeps this parameter.
        socialPopupUrl = eventUrl + "event_list.htm?v=" + System.currentTimeMillis();
        if (activity.launchIntent.getStringExtra("url") != null) {
            socialPopupUrl = eventUrl + activity.launchIntent.getStringExtra("url") + "?v=" + System.currentTimeMillis();
        }
        int httpCode = GameUtils.getUrlStatusCode(socialPopupUrl);
        if (httpCode == 404) {
            activity.handler.sendEmptyMessageDelayed(3, 0L);
        } else {
            Message introJs = new Message();
            introJs.what = 4;
            introJs.obj = socialPopupUrl;
            activity.handler.sendMessage(introJs);
        }
    }
}
