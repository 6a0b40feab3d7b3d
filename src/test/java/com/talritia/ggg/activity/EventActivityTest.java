/*
 * Tests the events screen opened from the lobby. Its web view ends on the bundled list page when
 * no event server answers. Its JavaScript bridge joins a match only when the current time lies
 * inside the match's open window. Both tests rely on the lobby set up by ScreenTestBase and on the
 * sent and toast helpers to read back the resulting requests and messages.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static com.talritia.majiang.activity.OnlineTables.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest extends ScreenTestBase {

	/**
	 * Formats a time as HH:mm in the default locale, the form the start time is set in; the date
	 * is dropped.
	 */
	private static String hhmm(long time) {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
	}

	@Test
	public void withNoEventServerTheBundledPageShows() throws Exception {
		EventActivity event = open(R.id.hall_btn_event, EventActivity.class);
		WebView web = (WebView) event.findViewById(R.id.event_wv);
		ShadowWebView shadow = shadowOf(web);
		// Waits up to 300 rounds of 10 ms for the web view's first load, which may be decided by
		// work off the main thread.
		for (int i = 0; i < 300 && shadow.getLastLoadedUrl() == null; i++) {
			Thread.sleep(10);
			idle(0);
		}
		if (!shadow.getLastLoadedUrl().startsWith("file:")) { // not a 404: the page itself fails to load
			assertTrue(shadow.getLastLoadedUrl().startsWith("http://127.0.0.1"));
			// Calls the client's error callback as the web view would, so the activity's own error
			// handling chooses the fallback page.
			shadow.getWebViewClient().onReceivedError(web, -2, "unreachable", shadow.getLastLoadedUrl());
			idle(0);
		}
		assertEquals("file:///android_asset/web/event_list.htm", shadow.getLastLoadedUrl());
	}

	@Test
	public void joinMatchJoinsOnlyInsideTheMatchWindow() {
		EventActivity event = open(R.id.hall_btn_event, EventActivity.class);
		// The bridge is found under the name "android", the object the page's JavaScript calls.
		EventJavaScriptInterface bridge = (EventJavaScriptInterface) shadowOf((WebView) event.findViewById(R.id.event_wv))
				.getJavascriptInterface("android");
		Player match = AppData.getInstance().findPlayerById(1);
		match.setOpenWindow(30); // a 30-minute window
		// With a start an hour ahead and a 30-minute window, now lies outside the window, so the
		// join is refused with a toast and nothing is sent.
		match.setStartTime(hhmm(System.currentTimeMillis() + 3600 * 1000L));
		bridge.JoinMatch(1);
		idle(0);
		assertNull(sent("JOINGROUND"));
		assertFalse(event.isFinishing());
		assertTrue(toast().startsWith("对不起"));

		// A start time of now falls inside the window: JOINGROUND goes out with gid 1 and the
		// screen finishes.
		match.setStartTime(hhmm(System.currentTimeMillis()));
		bridge.JoinMatch(1);
		assertEquals(1, sent("JOINGROUND").getInt("gid").intValue());
		assertTrue(event.isFinishing());
	}
}
