/*
 * Opens an online Game1 table through the OnlineTables helpers with a fixed hand, then drives each
 * drawer entry: buying and using props, keeping settings, sending chat phrases and faces, showing
 * an incoming chat bubble, the horn's input checks, the drawer's own broadcast field and trustee
 * mode. Outgoing requests are read back from the client's recorded list. Server replies and chat
 * events are injected, then the looper is idled.
 */
package com.talritia.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.majiang.activity.Game1Activity;
import com.talritia.majiang.activity.OnlineTables;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.PublicMessageRequest;

/** The online game's menu (the drawer button of Game1) and each of its entries. */
public class GameMenuTest extends OnlineTables {
    /**
     * Thirteen tile values dealt to the player's seat by startGame.
     */
    private static final int[] HAND = { 1, 1, 9, 13, 17, 21, 25, 28, 29, 30, 31, 32, 33 };
    private Game1Activity game;

    @Before
    public void openGame() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the lobby's music plays
        game = (Game1Activity) open(startGame(1, 4, HAND));
    }

    /**
     * Opens the menu, clicks the entry and idles, then returns the newest dialog, which is the one
     * the entry opened.
     */
    private Dialog entry(int id) throws Exception {
        openMenu(game).findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static IRequest last() {
        List<IRequest> sent = GGGApplication.game.sentRequests();
        return sent.get(sent.size() - 1);
    }

    /**
     * Asserts the last request's command, then returns its parameter object.
     */
    private static ISFSObject lastRequest(String command) {
        ISFSObject content = last().getMessage().getContent();
        assertEquals(command, content.getUtfString("c"));
        return content.getSFSObject("p");
    }

    /**
     * Prop ids are stored as strings under "propItemID", so the id is compared as a string. The
     * grid is clicked at that list position, and an AssertionError is thrown if the prop is
     * missing.
     */
    private static void tap(GamePropDialog props, int propId) {
        for (int i = 0; i < props.propItems.size(); i++) {
            if (((HashMap) props.propItems.get(i)).get("propItemID").equals(String.valueOf(propId))) {
                ((GridView) props.findViewById(R.id.prop_gridview)).performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("prop " + propId + " not listed");
    }

    @Test
    public void propIsBoughtThenUsedOrAShortBalanceGoesToPay() throws Exception {
        GamePropDialog props = (GamePropDialog) entry(R.id.slidingdrawerdialog_bao);
        tap(props, 101);
        BuyPropDialog buy = (BuyPropDialog) ShadowDialog.getLatestDialog();
        // Add, subtract, add nets one step up, and the amount of 2 in the request confirms the
        // count started at 1.
        buy.addButton.performClick();
        buy.subtractButton.performClick();
        buy.addButton.performClick();
        AppData.getInstance().userInfo.setCoin(200); // 2 x 100 coins
        buy.confirmButton.performClick();
        ISFSObject p = lastRequest("BUYPROP");
        assertEquals(101, p.getInt("pid").intValue());
        assertEquals(2, p.getInt("amount").intValue());
        // The server's new prop list: the two bought are held and a tap uses one.
        SFSObject held = new SFSObject();
        held.putInt("pid", 101);
        held.putInt("count", 2);
        SFSObject propList = new SFSObject();
        propList.putSFSArray("props", list(held));
        // The prop list is delivered as if the server had sent USERPROPLIST, so the next tap on
        // 101 finds two held and sends USEPROP rather than opening a purchase.
        server("USERPROPLIST", propList);
        idle();
        tap(props, 101);
        assertEquals(101, lastRequest("USEPROP").getInt("pid").intValue());

        props.lastClickTime = 0; // past the 800 ms guard against a double tap
        tap(props, 105);
        int sent = GGGApplication.game.sentRequests().size();
        // With 99 coins the confirm for prop 105 sends nothing and opens the purchase dialog
        // instead.
        AppData.getInstance().userInfo.setCoin(99);
        ((BuyPropDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals(sent, GGGApplication.game.sentRequests().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
    }

    /**
     * setProgress does not call onStopTrackingTouch, so the listener is called directly, as the
     * end of a real drag would call it.
     */
    private static void drag(Dialog dialog, int id, int progress) {
        SeekBar bar = (SeekBar) dialog.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void volumesAndVibrateAreKept() throws Exception {
        Dialog settings = entry(R.id.slidingdrawerdialog_set);
        drag(settings, R.id.setting_volume_seekbar, 35);
        drag(settings, R.id.setting_effect_seekbar, 70);
        ((ToggleButton) settings.findViewById(R.id.vibrate_tg)).setChecked(false);
        settings.dismiss();
        // Reopening the entry builds a fresh dialog, so the values asserted below must come from
        // what the first dialog stored.
        settings = entry(R.id.slidingdrawerdialog_set);
        assertEquals(35, ((SeekBar) settings.findViewById(R.id.setting_volume_seekbar)).getProgress());
        assertEquals(70, ((SeekBar) settings.findViewById(R.id.setting_effect_seekbar)).getProgress());
        assertFalse(((ToggleButton) settings.findViewById(R.id.vibrate_tg)).isChecked());
    }

    @Test
    public void phraseAndFaceAreSentAndAnIncomingChatShowsAsABubble() throws Exception {
        ((GridView) entry(R.id.slidingdrawerdialog_msg).findViewById(R.id.diglog_gridview_text)).performItemClick(null, 0, 0);
        assertEquals(PublicMessageRequest.class, last().getClass());
        assertEquals("快点吧我等的花都开了", last().getMessage().getContent().getUtfString("m"));
        Dialog chat = entry(R.id.slidingdrawerdialog_msg);
        chat.findViewById(R.id.imageview_face).performClick();
        ((GridView) chat.findViewById(R.id.diglog_gridview_iamge)).performItemClick(null, 2, 2);
        assertEquals("[dialog_girl_03]", last().getMessage().getContent().getUtfString("m"));

        Map<String, Object> args = new HashMap<String, Object>();
        args.put("sender", new User(3)); // the opposite seat
        args.put("message", "这不科学啊！");
        GGGApplication.game.dispatchEvent(new BaseEvent("publicMessage", args));
        // Idling for 1000 ms gives the event time to show the chat bubble as a toast.
        idle(1000);
        TextView bubble = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.chattoast_top);
        assertEquals("这不科学啊！", bubble.getText().toString());
    }

    @Test
    public void hornRefusesEmptyLongOrUnpaidMessages() throws Exception {
        Dialog horn = entry(R.id.slidingdrawerdialog_naba);
        EditText input = (EditText) horn.findViewById(R.id.input_text);
        int before = GGGApplication.game.sentRequests().size();
        input.setText("   ");
        horn.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", toast());
        // One coin under 20000 opens the purchase dialog and sends nothing.
        AppData.getInstance().userInfo.setCoin(19999);
        input.setText("大家好");
        horn.findViewById(R.id.btn_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        assertEquals(before, GGGApplication.game.sentRequests().size());
        AppData.getInstance().userInfo.setCoin(20000);
        // Twenty-one characters are cut to the first 20 and sent, whereas BroadcastDialog refuses
        // such input outright.
        input.setText("一二三四五六七八九十一二三四五六七八九十多");
        horn.findViewById(R.id.btn_send).performClick();
        assertEquals("一二三四五六七八九十一二三四五六七八九十", lastRequest("BROADCAST").getUtfString("content"));
    }

    @Test
    public void menuBroadcastIsSent() throws Exception {
        AppData.getInstance().userInfo.setCoin(20000);
        // The drawer's own text field sends through the same BROADCAST command as the horn dialog.
        Dialog menu = openMenu(game);
        ((EditText) menu.findViewById(R.id.slidingdrawer_edittext)).setText("大家好");
        menu.findViewById(R.id.slidingdrawer_sendmsg).performClick();
        assertEquals("大家好", lastRequest("BROADCAST").getUtfString("content"));
    }

    @Test
    public void trusteeTakesOverTheSeat() throws Exception {
        entry(R.id.slidingdrawerdialog_tuo);
        // The trustee entry switches on auto-play for seat 3, the player's seat.
        assertTrue(AppData.getInstance().seats.get(3).getAutoPlay());
    }
}
