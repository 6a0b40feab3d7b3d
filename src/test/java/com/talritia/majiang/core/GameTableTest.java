/*
 * Drives GameTable as the game screens do. deal sets the mode, fan threshold and wall on the
 * shared table, resets the seats and gives seat 0 thirteen tiles. getClaimOptions(tile, seat,
 * fromSeat) returns the actions the seat may take on that tile, highest code first and joined by
 * commas: 5 win, 3 kong, 2 pong, 1 chow. On a win it also fills the seat's fanResults and score
 * without adding the tile. applyMeld, applyPong and drawTile change the hand, and
 * WinChecker.checkWin judges the hand the seat holds.
 */
package com.talritia.majiang.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Claims and wins as the games ask GameTable for them. Values: 1-9 wan, 10-18 tong, 19-27 tiao, 28-34 honours. */
public class GameTableTest {

    /** A fresh table of the given mode with seat 0 holding the given 13 tiles. */
    private static GameTable deal(int mode, int fanThreshold, int... hand) {
        GameTable table = GameTable.getInstance();
        table.gameMode = mode;
        table.fanThreshold = fanThreshold;
        // The wall goes back to full on every deal because a test below sets remainingTiles to 0
        // on this same table.
        table.remainingTiles = GameTable.fullWallSize;
        table.resetPlayers();
        table.initHand(hand, 0);
        return table;
    }

    private static List<Integer> fanIds(PlayerHand hand) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object result : hand.fanResults) {
            // Each fanResults entry is an int[] of {fan id, count}. Only the id is kept, so a fan
            // counted twice still appears once.
            ids.add(((int[]) result)[0]);
        }
        return ids;
    }

    @Test
    public void guobiaoWinIsOfferedAndScoredWithFan() {
        // Three concealed dragon pungs, a chow and a single wait on 5 wan, won off the discard of
        // seat 3 (the seat before 0).
        GameTable table = deal(1, 8, 32, 32, 32, 33, 33, 33, 34, 34, 34, 1, 2, 3, 5);
        // The answer is exactly "5": a single 5 gives no pong, and with no 4 or 6 held there is no
        // chow.
        assertEquals("5", table.getClaimOptions(5, 0, 3));
        PlayerHand hand = table.players[0];
        List<Integer> fans = fanIds(hand);
        assertTrue(fans.contains(76)); // 大三元
        assertTrue(fans.contains(47)); // 三暗刻
        assertTrue(fans.contains(31)); // 混一色
        // 大三元 drops 箭刻 and 双箭刻, 三暗刻 drops 双暗刻.
        assertFalse(fans.contains(14) || fans.contains(25) || fans.contains(16));
        int sum = 0;
        for (Object result : hand.fanResults) {
            // The score must be each fan's points from fanShuArray times its count. The bound
            // below adds the Guobiao values of the three fans asserted: 88, 16 and 6.
            sum += Fan.fanShuArray[((int[]) result)[0]] * ((int[]) result)[1];
        }
        assertEquals(sum, hand.score);
        assertTrue(hand.score >= 88 + 16 + 6);
        // The hand is still 13 tiles: the discard was only tried.
        assertEquals(13, hand.handCount);
    }

    @Test
    public void nonWinningHandIsOfferedNothing() {
        // Thirteen tiles with no pair and no set. The 9 wan from seat 2 is expected to complete
        // nothing, even with the threshold at 0.
        GameTable table = deal(1, 0, 1, 4, 7, 11, 14, 17, 21, 24, 28, 29, 30, 31, 32);
        assertEquals("", table.getClaimOptions(9, 0, 2));
        assertFalse(table.players[0].tryWin(new Tile(9), false));
    }

    @Test
    public void sichuanWinIsScoredWithMahjongScorer() {
        // One suit only; seat 0 has declared ready, as Game6Activity records on action 4.
        GameTable table = deal(6, 0, 1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8, 9);
        table.players[0].isFinished = true;
        assertTrue(table.getClaimOptions(9, 0, 3).contains("5"));
        PlayerHand hand = table.players[0];
        assertEquals(1, hand.fanResults.size());
        // A single fan, id 4 counted once. The score is its MahjongScorer level rather than a
        // fanShuArray sum.
        assertArrayEquals(new int[] {4, 1}, (int[]) hand.fanResults.get(0)); // 清一色
        assertEquals(MahjongScorer.fanLevels[4], hand.score);
    }

    @Test
    public void missingSuitRuleRefusesAHandOfThreeSuits() {
        // There are sets in wan, tong and tiao plus a single 9 wan, so the 9 makes the pair and
        // completes four sets and a pair.
        int[] threeSuits = {1, 1, 1, 11, 12, 13, 23, 24, 25, 8, 8, 8, 9};
        // The same tiles win under the Guobiao rules...
        assertTrue(deal(1, 0, threeSuits).getClaimOptions(9, 0, 3).contains("5"));
        // ...but not in the Sichuan game, even once ready.
        GameTable table = deal(6, 0, threeSuits);
        table.players[0].isFinished = true;
        assertEquals("", table.getClaimOptions(9, 0, 3));
        // The seat draws the 9 itself, so checkWin sees the full hand as a self-draw would, and
        // still refuses it.
        table.drawTile(9, 0);
        assertFalse(WinChecker.checkWin(table.players[0]));
    }

    @Test
    public void pongKongAndChowAreOfferedAndApplied() {
        // Three 5s allow the kong or pong of 5, the 3 and 4 allow the 3-4-5 chow, and the pair of
        // 28 serves the pong below.
        GameTable table = deal(1, 0, 5, 5, 5, 3, 4, 11, 12, 13, 21, 23, 27, 28, 28);
        // Off the previous seat: kong, pong and chow (3-4-5).
        assertEquals("3,2,1", table.getClaimOptions(5, 0, 3));
        // Off the seat opposite: no chow.
        assertEquals("3,2", table.getClaimOptions(5, 0, 2));
        // Pong of 28 as the handlers do it for action 2 (applyMeld) ...
        table.applyMeld(0, new int[] {28, 28}, 28, 2);
        // A meld is stored as {action code, tiles...}: code 2, then the two 28s from the hand and
        // the claimed 28.
        assertArrayEquals(new int[] {2, 28, 28, 28}, table.players[0].melds[0]);
        // ... and a kong of 5 for action 3 (applyPong).
        table.applyPong(0, new int[] {5, 5, 5}, 5, 2);
        // The kong goes into melds[1], after the pong. Only its code and its tile are checked, not
        // its length.
        assertEquals(3, table.players[0].melds[1][0]);
        assertEquals(5, table.players[0].melds[1][1]);
        assertEquals(2, table.players[0].meldCount);
        // 13 - 2 (pong) - 3 (kong) tiles are left, none of them a 5.
        assertEquals(8, table.players[0].handCount);
    }

    @Test
    public void fansReadRanksSuitsAndTheLastTileRight() {
        // Triplets of 7 wan, 8 tong and 9 tiao make 三色三节高; the nines count as rank 9.
        GameTable table = deal(1, 0, 7, 7, 7, 17, 17, 17, 27, 27, 27, 1, 2, 3, 5);
        // In this numbering 7 wan is 7, 8 tong is 17 and 9 tiao is 27. The 1-2-3 wan and the pair
        // of 5 wan complete the hand.
        assertTrue(table.getClaimOptions(5, 0, 3).contains("5"));
        assertTrue(fanIds(table.players[0]).contains(37));
        // Even triplets and a pair of south wind: honours have no rank, so no 全双刻.
        table = deal(1, 0, 2, 2, 2, 4, 4, 4, 15, 15, 15, 26, 26, 26, 29);
        assertTrue(table.getClaimOptions(29, 0, 3).contains("5"));
        // 15 is 6 tong and 26 is 8 tiao, so every suited triplet has an even rank.
        assertFalse(fanIds(table.players[0]).contains(58));
        // The last tile of the wall drawn by the winner: 妙手回春, not 海底捞月.
        table = deal(1, 0, 32, 32, 32, 33, 33, 33, 34, 34, 34, 1, 2, 3, 5);
        table.remainingTiles = 0;
        // With the wall at 0 the seat draws the 5 itself and claims it from its own seat (0, 0),
        // which is how a self-draw reaches getClaimOptions.
        table.drawTile(5, 0);
        assertTrue(table.getClaimOptions(5, 0, 0).contains("5"));
        assertTrue(fanIds(table.players[0]).contains(34));
        assertFalse(fanIds(table.players[0]).contains(35));
        // A new round after a short-wall round starts with the full wall again.
        table.gameMode = 5;
        table.resetPlayers();
        assertEquals(GameTable.shortWallSize, table.remainingTiles);
        table.gameMode = 1;
        table.resetPlayers();
        assertEquals(GameTable.fullWallSize, table.remainingTiles);
    }
}
