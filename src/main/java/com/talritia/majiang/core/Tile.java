/*
 * A tile's value, where 0 marks an empty slot, plus hidden and open flags; getRank and getSuit
 * index MahjongTiles tables at value - 1, so they need value of at least 1.
 */
package com.talritia.majiang.core;

public final class Tile {
    public int value;
    public boolean isHidden;
    public boolean isOpen;

    public Tile() {
    }

    public Tile(int value) {
        this.value = value;
    }

    public final int getRank() {
        return MahjongTiles.tileRanks[this.value - 1];
    }

    public final int getSuit() {
        return MahjongTiles.tileSuits[this.value - 1];
    }

    /**
     * Copies only value, leaving the flags untouched.
     */
    public static void copyValue(Tile target, Tile source) {
        try {
            target.value = source.value;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
