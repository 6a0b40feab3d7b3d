package com.talritia.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.data.Counter;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sfs2x.client.requests.IRequest;

@RunWith(RobolectricTestRunner.class)
public class GamePropDialogTest {
    private GamePropDialog dialog;

    @Before
    public void openPropsWithOneHeldProp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        AppData.getInstance().initData();
        GameUtils.payDialog = null; // a pay dialog kept from an earlier test's window
        GameTable.getInstance().players[3] = new PlayerHand();
        loadTasks();
        GGGApplication.game.connect("127.0.0.1", 9933);
        shadowOf(Looper.getMainLooper()).idle();
        // USERPROPLIST left the player two of prop 100 (双倍金币卡) and none of the others.
        Counter held = new Counter();
        held.setCount(100);
        held.setTotal(2);
        AppData.getInstance().getLobbyList().add(held);
        dialog = new GamePropDialog(activity);
        dialog.show();
    }

    /** The start-up TaskLoader, which fills the task cache that using a prop checks. */
    static void loadTasks() {
        try {
            Constructor<?> loader = Class.forName("com.talritia.ggg.activity.TaskLoader").getDeclaredConstructors()[0];
            loader.setAccessible(true);
            ((Runnable) loader.newInstance((Object) null)).run();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void tap(int propId) {
        GridView grid = (GridView) dialog.findViewById(R.id.prop_gridview);
        for (int i = 0; i < dialog.propItems.size(); i++) {
            if (((HashMap) dialog.propItems.get(i)).get("propItemID").equals(String.valueOf(propId))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("prop " + propId + " not listed");
    }

    private static ISFSObject lastRequest(String command) {
        List<IRequest> sent = GGGApplication.game.sentRequests();
        ISFSObject content = sent.get(sent.size() - 1).getMessage().getContent();
        assertEquals(command, content.getUtfString("c"));
        return content.getSFSObject("p");
    }

    @Test
    public void heldPropIsUsed() {
        assertEquals(4, dialog.propItems.size());
        tap(100);
        assertEquals(100, lastRequest("USEPROP").getInt("pid").intValue());
    }

    @Test
    public void unheldPropIsBoughtOrSentToThePayDialog() {
        tap(101);
        BuyPropDialog buy = (BuyPropDialog) ShadowDialog.getLatestDialog();
        buy.countInput.setText("2");
        AppData.getInstance().userInfo.setLastLogin(200); // 2 x 100 coins
        buy.confirmButton.performClick();
        ISFSObject p = lastRequest("BUYPROP");
        assertEquals(101, p.getInt("pid").intValue());
        assertEquals(2, p.getInt("amount").intValue());

        int sent = GGGApplication.game.sentRequests().size();
        dialog.lastClickTime = 0; // past the 800 ms guard against a double tap
        tap(105);
        buy = (BuyPropDialog) ShadowDialog.getLatestDialog();
        buy.countInput.setText("1");
        AppData.getInstance().userInfo.setLastLogin(99);
        buy.confirmButton.performClick();
        assertEquals(sent, GGGApplication.game.sentRequests().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
    }
}
