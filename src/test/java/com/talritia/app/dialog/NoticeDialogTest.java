/*
 * Checks the notice dialog end to end under Robolectric. With the notice address pointing at a
 * local port that does not answer, a handler message makes the dialog show and, after the load
 * fails, fall back to the bundled asset page. The page's JavaScript bridge call then closes the
 * dialog and starts the events screen, passing the page name as its "url" extra.
 */
package com.talritia.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talritia.ggg.activity.EventActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void noticeOpensWithTheBundledPageWhenTheLinkDoesNotAnswerAndLeadsToTheEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        AppData.getInstance().initData();
        AppData.getInstance().noticeUrl = "http://127.0.0.1:9/notice.htm";

        NoticeDialog notice = new NoticeDialog(activity);
        // The dialog's handler answers message 2 by showing itself and starting the load, which
        // the asserts below rely on.
        notice.handler.sendEmptyMessage(2);
        String loaded = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all. The sleep gives work off the
        // main thread real time, and idling the main looper runs whatever that work posts back,
        // until the static web view records a loaded URL.
        for (int i = 0; i < 100 && loaded == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = shadowOf(NoticeDialog.webView).getLastLoadedUrl();
        }
        assertTrue(notice.isShowing());
        assertEquals("file:///android_asset/web/notice.htm", loaded);

        // The page's event link: toEventList(1, page) closes the notice and opens the events page.
        new NoticeDialog.NoticeJavaScriptInterface(notice, activity).toEventList(1, "event_1.htm");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        // The start is recorded on the activity passed to the bridge, so that activity's shadow
        // holds the intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("event_1.htm", started.getStringExtra("url"));
    }
}
