/*
 * Checks which tile the robot discard choosers return from a 14-tile hand. DiscardChooser handles
 * an ordinary hand. SeatDiscardChooser handles a seat of the Sichuan game (gameMode 6): it reads
 * that seat's lackSuit on the table from GameTable.getInstance() and, when lackSuit is -1, picks a
 * suit and stores it there.
 */
package com.talritia.majiang.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DiscardChooserTest {

    /**
     * Builds one Tile per value, in the order given, so each hand reads as written in the test.
     */
    private static Tile[] tiles(int... values) {
        Tile[] tiles = new Tile[values.length];
        for (int i = 0; i < values.length; i++) {
            tiles[i] = new Tile(values[i]);
        }
        return tiles;
    }

    @Test
    public void robotDiscardsItsLooseHonour() {
        // Four chows, a loose 9 tiao and a loose east wind: honours go first.
        Tile[] hand = tiles(1, 2, 3, 5, 6, 7, 11, 12, 13, 21, 22, 23, 27, 28);
        // The second argument is the tile count, here all 14. The expected 28 is the east wind,
        // not 27, the loose nine tiao.
        assertEquals(28, new DiscardChooser(hand, hand.length).chooseDiscard());
    }

    @Test
    public void sichuanRobotPicksTheSuitToLackAndDiscardsFromIt() {
        GameTable table = GameTable.getInstance();
        table.gameMode = 6;
        table.resetPlayers();
        // With lackSuit at -1 the chooser must pick the suit itself. Three tiao against five tong
        // and six wan gives suit 2, and 20 is the lowest tiao.
        table.players[1].lackSuit = -1;
        // Six wan, five tong and three tiao: tiao (suit 2) is the suit to lack.
        Tile[] hand = tiles(1, 2, 3, 4, 5, 6, 10, 11, 12, 13, 14, 20, 21, 22);
        assertEquals(20, new SeatDiscardChooser(hand, hand.length, 1).chooseDiscard());
        assertEquals(2, table.players[1].lackSuit);
    }

    @Test
    public void setsAreTakenFromTheLowestTileWithoutLosingTheLooseOnes() {
        // A pung of 1 wan, then 2 and 5 wan loose: the lower loose tile goes.
        Tile[] hand = tiles(1, 1, 1, 2, 5, 10, 11, 12, 19, 20, 21, 28, 28, 28);
        // Taking sets from the lowest tile gives 1-1-1, 10-11-12, 19-20-21 and 28-28-28, which
        // leaves 2 and 5 loose.
        assertEquals(2, new DiscardChooser(hand, hand.length).chooseDiscard());
        // A chow of 1-2-3 wan, then 2 and 7 wan loose, as a Sichuan robot lacking tiao sees them.
        GameTable.getInstance().gameMode = 6;
        GameTable.getInstance().resetPlayers();
        // getInstance must return the same table, since SeatDiscardChooser reads seat 1's lacked
        // suit from it.
        GameTable.getInstance().players[1].lackSuit = 2;
        hand = tiles(1, 2, 2, 3, 7, 10, 11, 12, 13, 13, 13, 28, 28, 28);
        assertEquals(2, new SeatDiscardChooser(hand, hand.length, 1).chooseDiscard());
    }
}
