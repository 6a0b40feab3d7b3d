/*
 * Checks the win result dialog under Robolectric on a real activity. The test fills the shared
 * AppData with the local pid, the current room and four seats with names and coins. It gives seat
 * 3 of the shared GameTable a scored hand, builds the result object with GameUtils.buildWinResult
 * and shows ResultDialog. It then reads the fan grid, the summary and the coin texts. Expected
 * texts are computed from Fan's tables and the hand's score, so they follow any change to fan
 * values.
 */
package com.talritia.majiang.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.util.GameUtils;
import com.talritia.majiang.core.Fan;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.core.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultDialogTest {

    private static String text(ResultDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void selfDrawnWinShowsTheFansAndTheCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.activity = activity;
        SoundManager.getInstance().init(activity);
        AppData data = AppData.getInstance();
        data.initData();
        data.setLocalPid(1); // the local player's pid
        Player room = new Player();
        room.setName("单机场");
        data.setCurrentPlayer(room);
        GameTable table = GameTable.getInstance();
        table.gameMode = 4;
        for (int i = 0; i < 4; i++) {
            table.players[i] = new PlayerHand();
            UserInfo2 seat = new UserInfo2();
            seat.setName("P" + i);
            seat.setCoin(10000);
            data.seats.set(i, seat);
        }
        // Seat 3 (pid 1) won by self-draw with 清一色 and 自摸.
        PlayerHand winner = table.players[3];
        // Fan ids are looked up by name, so the test does not depend on their positions in
        // fanNameArray.
        int pure = Arrays.asList(Fan.fanNameArray).indexOf("清一色"), selfDrawn = Arrays.asList(Fan.fanNameArray).indexOf("自摸");
        // The score is the plain sum of the two fans' points, each counted once, matching the {id,
        // 1} entries set next.
        winner.score = Fan.fanShuArray[pure] + Fan.fanShuArray[selfDrawn];
        winner.fanResults = new ArrayList(Arrays.asList(new int[] { pure, 1 }, new int[] { selfDrawn, 1 }));
        winner.hand[0] = new Tile(1);
        winner.hand[1] = new Tile(2);
        winner.handCount = 2;

        ISFSObject result = GameUtils.buildWinResult(1, 1, 3);
        ResultDialog dialog = new ResultDialog(activity, result);
        dialog.show();

        GridView fans = (GridView) dialog.findViewById(R.id.fan_gridview);
        assertEquals(2, fans.getAdapter().getCount());
        // Each grid item is a map whose "fan" entry reads name, colon, points and 番. Item 0 is the
        // first fanResults entry, 清一色.
        assertEquals("清一色:" + Fan.fanShuArray[pure] + "番", ((HashMap) fans.getAdapter().getItem(0)).get("fan"));
        assertEquals("胡了" + winner.score + "番", text(dialog, R.id.resultdialog_summarytext));
        // Row u0 shows the winner, seat 3, which is also the local player with pid 1.
        assertEquals("P3", text(dialog, R.id.u0_nickname));
        // Coins scale with the score. The winner gains 600 per fan and u1 loses 200 per fan, so
        // the winner's gain is three times one other seat's loss.
        assertEquals("金币：+" + winner.score * 600, text(dialog, R.id.u0_coin));
        assertEquals("金币：" + -winner.score * 200, text(dialog, R.id.u1_coin));
    }
}
