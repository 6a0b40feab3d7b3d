/*
 * Keeps link navigation inside the event WebView. On a load error it logs the code and sends what
 * 3, which EventHandler handles by loading the bundled event list page.
 */
package com.talritia.ggg.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talritia.ggg.util.Logger;

final class EventWebViewClient extends WebViewClient {
	final EventActivity eventActivity;

	EventWebViewClient(EventActivity activity) {
		this.eventActivity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.error(eventActivity.logTag2, "onReceivedError = " + errorCode);
		eventActivity.handler.sendEmptyMessageDelayed(
				3, 0);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true tells WebView the host has handled
		// it, so the link opens here and not in another app.
		view.loadUrl(url);
		return true;
	}
}
