/*
 * Chooses a discard for one seat, using that seat's PlayerHand from GameTable to honor its
 * lackSuit. chooseDiscard rebuilds per-suit rank counts from tiles and may settle the seat's
 * lackSuit on first use. While that suit has tiles, it returns the lowest one. Otherwise
 * removeCompleteSets strips the groupings and the lowest leftover in the highest suit is returned
 * as rank + suit * 9.
 */
package com.talritia.majiang.core;

import java.util.Random;

public final class SeatDiscardChooser {
    private int[][] tileCounts = new int[4][10];
    public int tileTotal = 0;
    public Tile[] tiles = new Tile[14];
    /**
     * Indexes GameTable's players directly, so it must be 0 to 3 when chooseDiscard runs.
     */
    private int seatIndex = -1;

    public SeatDiscardChooser(Tile[] tileValues, int tileCount, int seat) {
        this.tiles = tileValues;
        this.tileTotal = tileCount;
        this.seatIndex = seat;
    }

    // Strips pungs, pairs, chows and partial chows from one suit so only loose tiles remain.
    private void removeCompleteSets(int suit) {
        int index = 0;
        boolean honor = suit == 3;

        while(this.tileCounts[suit][0] != 0) {
            for(index = 1; index < 10 && this.tileCounts[suit][index] == 0; ++index) {
            }

            if (this.tileCounts[suit][index] >= 3) {
                this.tileCounts[suit][0] -= this.tileCounts[suit][index];
                this.tileCounts[suit][index] = 0;
                this.removeCompleteSets(suit);
            }

            if (this.tileCounts[suit][index] == 2) {
                this.tileCounts[suit][0] -= this.tileCounts[suit][index];
                this.tileCounts[suit][index] = 0;
                this.removeCompleteSets(suit);
            }

            // Steps from here re-check that the lowest rank still has a tile, as an earlier step
            // and its recursive call may have cleared it; the break below then ends the loop.
            if (!honor && index < 8 && this.tileCounts[suit][index] > 0 && (this.tileCounts[suit][index + 1] > 0 && this.tileCounts[suit][index + 2] > 0)) {
                --this.tileCounts[suit][index + 2];
                --this.tileCounts[suit][index + 1];
                --this.tileCounts[suit][index];
                this.tileCounts[suit][0] -= 3;
                this.removeCompleteSets(suit);
            }

            if (!honor && index < 8 && this.tileCounts[suit][index] > 0 && this.tileCounts[suit][index + 1] > 0) {
                --this.tileCounts[suit][index + 1];
                --this.tileCounts[suit][index];
                this.tileCounts[suit][0] -= 2;
                this.removeCompleteSets(suit);
            }

            // Also stops at a lowest single that fits no group, leaving higher ranks of the suit
            // counted.
            if (honor || index >= 8 || this.tileCounts[suit][index] <= 0 || this.tileCounts[suit][index + 1] != 0 || this.tileCounts[suit][index + 2] <= 0) {
                break;
            }

            --this.tileCounts[suit][index + 2];
            --this.tileCounts[suit][index];
            this.tileCounts[suit][0] -= 2;
        }

    }

    public final int chooseDiscard() {
        int total = this.tileTotal;
        Tile[] tileArray = this.tiles;
        int[][] counts = new int[4][10];

        for(int i = 0; i < total; ++i) {
            if (tileArray[i].value > 0) {
                int[] suitCounts = counts[tileArray[i].getSuit()];
                suitCounts[0]++;
                counts[tileArray[i].getSuit()][tileArray[i].getRank()]++;
            }
        }

        this.tileCounts = counts;
        PlayerHand player = GameTable.getInstance().players[this.seatIndex];
        int suit;
        int rank;
        // lackSuit -2 is stored when no suit could be chosen; the lowest tile of the highest
        // nonempty suit is then returned without removing any sets.
        if (player != null && player.lackSuit == -2) {
            for(suit = 3; suit >= 0; --suit) {
                for(rank = 1; rank < 10; ++rank) {
                    if (this.tileCounts[suit][rank] > 0) {
                        return rank + suit * 9;
                    }
                }
            }
        }

        // Pick the suit with the fewest tiles that has no meld yet as the lacking suit.
        if (player != null && player.lackSuit == -1) {
            int chosenSuit = -1;
            int[] meldSuits = new int[3];
            if (player.meldCount > 0) {
                // All four meld rows are read; empty rows hold 0 and are skipped, and values up to
                // 9, 10 to 18 and above 18 mark suits 0, 1 and 2.
                for(int m = 0; m < player.melds.length; ++m) {
                    int meldTile = player.melds[m][1];
                    if (meldTile > 0) {
                        if (meldTile <= 9) {
                            meldSuits[0] = 1;
                        } else if (meldTile <= 18) {
                            meldSuits[1] = 1;
                        } else {
                            meldSuits[2] = 1;
                        }
                    }
                }
            }

            int minCount = 10;

            // Strict comparison keeps the lowest suit on ties; e.g. counts 4,2,6 with a meld in
            // suit 1 choose suit 0, and a suit holding 10 or more tiles is never chosen.
            for(int s = 0; s < meldSuits.length; ++s) {
                if (meldSuits[s] == 0 && minCount > this.tileCounts[s][0]) {
                    minCount = this.tileCounts[s][0];
                    chosenSuit = s;
                }
            }

            // minCount still at 10 means every suit was skipped, so -2 is stored and chosenSuit
            // stays -1.
            if (minCount == 10) {
                player.lackSuit = -2;
            }

            if (chosenSuit >= 0) {
                player.lackSuit = chosenSuit;
            }
        }

        if (player != null && player.lackSuit >= 0) {
            for(rank = 1; rank < 10; ++rank) {
                if (this.tileCounts[player.lackSuit][rank] > 0) {
                    return rank + player.lackSuit * 9;
                }
            }
        }

        for(suit = 0; suit < 4; ++suit) {
            this.removeCompleteSets(suit);
        }

        for(suit = 3; suit >= 0; --suit) {
            for(rank = 1; rank < 10; ++rank) {
                if (this.tileCounts[suit][rank] > 0) {
                    return rank + suit * 9;
                }
            }
        }

        // tileTotal must be above zero, as it is the modulo divisor.
        int random = this.tiles[Math.abs((new Random(System.currentTimeMillis())).nextInt() % this.tileTotal)].value;
        return random;
    }
}
