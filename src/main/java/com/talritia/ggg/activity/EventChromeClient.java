/*
 * WebChromeClient for the event page whose progress callback has an empty body, so progress
 * updates are ignored.
 */
package com.talritia.ggg.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class EventChromeClient extends WebChromeClient {
	final EventActivity eventActivity;

	EventChromeClient(EventActivity activity) {
		this.eventActivity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
