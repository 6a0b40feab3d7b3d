/*
 * Checks that dealing keeps the 136-tile wall whole. Each of 12 rounds refills the pool with
 * fillAllTiles and deals four 13-tile hands. It then counts every value from 1 to 34 over the
 * hands plus what remains in the pool, and each value must come to exactly four copies.
 */
package com.talritia.ggg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talritia.ggg.audio.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardDealerTest {

    @Test
    public void handsAreDealtFromTheWall() {
        // dealHand picks at random between a seeded card_module hand and a random one, so deal
        // several rounds to go through both.
        ActivityHolder.activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int round = 0; round < 12; round++) {
            CardDealer.fillAllTiles();
            // Size 35 lets tile values 1 to 34 index the array directly; slot 0 stays unused.
            int[] copies = new int[35];
            for (int seat = 0; seat < 4; seat++) {
                int[] hand = CardDealer.dealHand();
                assertEquals(13, hand.length);
                for (int value : hand) {
                    assertTrue("tile " + value, value >= 1 && value <= 34);
                    copies[value]++;
                }
            }
            // 136 tiles minus 4 × 13 = 52 dealt leaves 84 in the pool.
            assertEquals(136 - 52, CardDealer.pool.size());
            for (Object value : CardDealer.pool) {
                // The pool holds boxed values, so each is cast to Integer to index the count.
                copies[(Integer) value]++;
            }
            for (int value = 1; value <= 34; value++) {
                assertEquals("copies of " + value, 4, copies[value]);
            }
        }
    }
}
