/*
 * Picks a tile to discard from a hand. chooseDiscard tallies the tiles into per-suit rank counts
 * and has removeCompleteSets strip the groupings from each suit. It then returns the lowest
 * leftover rank in the highest suit as rank + suit * 9, so suit 1 rank 3 gives 12. tileCounts is
 * rebuilt on every call, so tiles and tileTotal must describe the hand first.
 */
package com.talritia.majiang.core;

import java.util.Random;

public final class DiscardChooser {
	/**
	 * One row per suit, row 3 being honors; slot 0 holds the suit total and slots 1-9 per-rank
	 * counts, and removeCompleteSets relies on slot 0 equaling their sum.
	 */
	private int[][] tileCounts = new int[4][10];
	public int tileTotal = 0;
	public Tile tiles[] = null;

	public DiscardChooser(Tile[] tileValues, int tileCount) {
		tiles = tileValues;
		tileTotal = tileCount;
	}

	// Strips pungs, pairs, chows and partial chows from one suit so only loose tiles remain.
	private void removeCompleteSets(int suit) {
		int index = 0;
		boolean honor = suit == 3 ? true : false;
		for (;;) {
			if (!(tileCounts[suit][0] != 0)) {
				break;
			}
			index = 1;
			while (index < 10) {
				if (tileCounts[suit][index] != 0) {
					break;
				} else {
					index++;
				}
			}
			if (tileCounts[suit][index] >= 3) {
				tileCounts[suit][0] -= tileCounts[suit][index];
				tileCounts[suit][index] = 0;
				removeCompleteSets(suit);
				continue;
			}
			if (tileCounts[suit][index] == 2) {
				tileCounts[suit][0] -= tileCounts[suit][index];
				tileCounts[suit][index] = 0;
				removeCompleteSets(suit);
				continue;
			}
			if (!honor && index < 8
					&& (tileCounts[suit][index + 1] > 0 && tileCounts[suit][index + 2] > 0)) {
				tileCounts[suit][index + 2] -= 1;
				tileCounts[suit][index + 1] -= 1;
				tileCounts[suit][index] -= 1;
				tileCounts[suit][0] -= 3;
				removeCompleteSets(suit);
				continue;
			}
			if (!honor && index < 8
					&& tileCounts[suit][index + 1] > 0) {
				tileCounts[suit][index + 1] -= 1;
				tileCounts[suit][index] -= 1;
				tileCounts[suit][0] -= 2;
				removeCompleteSets(suit);
				continue;
			}
			// Stops at the first lowest single that fits no group, leaving higher ranks counted;
			// e.g. ranks 1,5,5 keep all three, and chooseDiscard returns rank 1.
			if (honor || index >= 8
					|| tileCounts[suit][index + 1] != 0 || tileCounts[suit][index + 2] <= 0) {
				break;
			}
			tileCounts[suit][index + 2] -= 1;
			tileCounts[suit][index] -= 1;
			tileCounts[suit][0] -= 2;
		}
	}

	public final int chooseDiscard() {
		int sum = this.tileTotal;
		Tile[] tiles = this.tiles;
		int counts[][] = new int[4][10];
		for (int i = 0; i < sum; i++) {
			if (tiles[i].value > 0) {
				counts[tiles[i].getSuit()][0]++;
				counts[tiles[i].getSuit()][tiles[i].getRank()]++;
			}
		}
		tileCounts = counts;
		for (int s = 0; s < 4; s++) {
			removeCompleteSets(s);
		}
		for (int suit = 3; suit >= 0; suit--) {
			for (int rank = 1; rank < 10; rank++) {
				if (this.tileCounts[suit][rank] > 0) {
					return rank + (suit * 9);
				}
			}
		}

		// Reached only when every suit was fully grouped; tileTotal must be above zero, as it is
		// the modulo divisor.
		int random = this.tiles[Math.abs((new Random(System
				.currentTimeMillis())).nextInt()
				% this.tileTotal)].value;
		return random;
	}

}
