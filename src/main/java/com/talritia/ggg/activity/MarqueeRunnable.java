/*
 * Shows one entry of activity.chatMessages in joinText every 15 seconds, advancing the shared
 * activity.filter cursor and wrapping it to 0 after the last entry (size 3 gives 0, 1, 2, 0).
 */
package com.talritia.ggg.activity;

import android.text.Html;

import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.util.GameUtils;

final class MarqueeRunnable implements Runnable {
	final MainActivity activity;

	MarqueeRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.chatMessages != null && activity.chatMessages.size() > 0) {
			String html = GameUtils.buildNameHtml(
					activity.chatMessages.get(activity.filter), "#F1BB00");
			activity.joinText.setText(Html.fromHtml(html));
			activity.filter++;
			if (activity.filter > activity.chatMessages.size() - 1)
				activity.filter = 0;
		}
		// Reposts itself even when the list is empty, so it keeps running until removed from the
		// handler.
		activity.handler.postDelayed(this, 15000L);
	}
}
