/*
 * Precomputes rank, suit and terminal-or-honour tables in a static initializer and builds one
 * suit's value list on demand. Both follow the encoding in the class comment, so table index i
 * holds tile value i + 1.
 */
package com.talritia.majiang.core;

/**
 * Tables of the 34 tile kinds, indexed by value - 1. Value = suit * 9 + rank: suits 0..2 are the
 * numbered suits (ranks 1..9, values 1..27) and suit 3 the honours (ranks 1..7, values 28..34).
 */
public final class MahjongTiles {
    public static final int[] tileRanks = new int[34];
    public static final int[] tileSuits = new int[34];
    /** Ranks 1 and 9 of each numbered suit and every honour. */
    public static final boolean[] terminalOrHonorFlags = new boolean[34];

    static {
        for (int i = 0; i < 34; i++) {
            tileSuits[i] = i / 9;
            tileRanks[i] = i % 9 + 1;
            // Example: index 27 (value 28) has suit 3 and is flagged, while index 4 is rank 5 of
            // suit 0 and is not.
            terminalOrHonorFlags[i] = tileSuits[i] == 3 || tileRanks[i] == 1 || tileRanks[i] == 9;
        }
    }

    private MahjongTiles() {
    }

    /** The values of one suit in rank order: nine for a numbered suit, seven for the honours. */
    public static int[] tilesOfSuit(int suit) {
        // Suit 1 gives 10..18 and suit 3 gives 28..34; any suit other than 3 gets nine entries.
        int[] values = new int[suit == 3 ? 7 : 9];
        for (int i = 0; i < values.length; i++) {
            values[i] = suit * 9 + i + 1;
        }
        return values;
    }
}
