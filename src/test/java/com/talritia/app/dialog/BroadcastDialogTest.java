/*
 * Checks BroadcastDialog under Robolectric. Setup builds an activity, resets app data, connects
 * the game client and drains the main looper, then opens the dialog with three kept messages. One
 * check covers the list order and a live message appended through the dialog's handler. The other
 * types into the input and presses send, then reads the client's recorded requests to test the
 * length, blank and coin rules.
 */
package com.talritia.app.dialog;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.data.BroadcastMessage;

import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sfs2x.client.requests.IRequest;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDialogTest {
    private Activity activity;
    private BroadcastDialog dialog;
    private final LinkedList<BroadcastMessage> messages = new LinkedList<BroadcastMessage>();

    private static BroadcastMessage message(String text) {
        BroadcastMessage m = new BroadcastMessage();
        m.setSenderName("玩家");
        m.setContent(text);
        return m;
    }

    @Before
    public void openTheList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        AppData.getInstance().initData();
        GameUtils.payDialog = null; // a pay dialog kept from an earlier test's window
        GGGApplication.game.connect("127.0.0.1", 9933);
        // Draining the looper runs the connection's queued callbacks before the dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        // The lobby keeps the newest message first (MainActivity, SCROLLMSG).
        messages.add(message("third"));
        messages.add(message("second"));
        messages.add(message("first"));
        dialog = new BroadcastDialog(activity);
        dialog.showWithMessages(AppData.getInstance().userInfo, 0, messages, activity, 600, 400);
    }

    @Test
    public void listShowsTheKeptMessagesThenALiveOne() {
        assertEquals(3, dialog.messageAdapter.getCount());
        // The adapter reverses the stored order: the list [third, second, first] shows "first" at
        // position 0 and "third" at position 2.
        assertSame(messages.getLast(), dialog.messageAdapter.getItem(0));
        assertSame(messages.getFirst(), dialog.messageAdapter.getItem(2));
        BroadcastMessage live = message("live");
        // What 5 with the BroadcastMessage as obj is the live path, and the new message lands
        // after the kept ones.
        dialog.handler.sendMessage(Message.obtain(dialog.handler, 5, live));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, dialog.messageAdapter.getCount());
        assertSame(live, dialog.messageAdapter.getItem(3));
    }

    private int send(String text) {
        ((EditText) dialog.findViewById(R.id.broadCastInputText)).setText(text);
        dialog.findViewById(R.id.broadCastSend).performClick();
        // Returns the total count of recorded requests, so callers compare it against a count
        // taken earlier.
        return GGGApplication.game.sentRequests().size();
    }

    @Test
    public void hornChecksLengthEmptinessAndCoins() {
        AppData.getInstance().userInfo.setCoin(20000);
        int before = GGGApplication.game.sentRequests().size();
        // Ten characters twice plus one makes 21, one over the 20-character limit, so nothing is
        // sent.
        assertEquals(before, send("一二三四五六七八九十一二三四五六七八九十一"));
        assertEquals("内容不能超过20个字", toast());
        // A whitespace-only input counts as empty.
        assertEquals(before, send("   "));
        assertEquals("内容不能为空", toast());
        assertEquals(before + 1, send("大家好"));
        List<IRequest> sent = GGGApplication.game.sentRequests();
        // The request carries its command under "c" and its parameters object under "p".
        assertEquals("BROADCAST", sent.get(before).getMessage().getContent().getUtfString("c"));
        assertEquals("大家好", sent.get(before).getMessage().getContent().getSFSObject("p").getUtfString("content"));

        // 20000 coins was enough to send; one coin less sends nothing and opens the purchase
        // dialog instead.
        AppData.getInstance().userInfo.setCoin(19999);
        assertEquals(before + 1, send("大家好"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
    }
}
