/*
 * Keeps a shared pool of tile values and deals 13-tile hands from it, removing each dealt tile so
 * that later hands and draws cannot repeat it. One of the fill methods must run first to load the
 * pool with four copies of each value in its range. dealHand then picks one of three ways at
 * random: a stored hand from the card_module table with a few tiles swapped, a hand seeded with
 * three melds, or a plain random hand. drawFromPool takes single tiles from whatever is left.
 */
package com.talritia.ggg.util;

import android.database.Cursor;

import com.talritia.ggg.database.DatabaseManager;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.LinkedList;
import java.util.Random;

public final class CardDealer {
	/**
	 * Raw list of boxed Integer values; it is static, so every caller sees and depletes the same
	 * pool.
	 */
	public static final LinkedList pool = new LinkedList();
	
	public static int drawFromPool() {
		// The pool must not be empty, because a size of 0 makes % throw ArithmeticException.
		int cardIndex = Math.abs(random.nextInt() % CardDealer.pool.size());
		int c = (int)pool.get(cardIndex);
		CardDealer.pool.remove(cardIndex);
		
		return c;
	}
	
	/**
	 * Seeded from the clock, so deals differ between runs.
	 */
	private static Random random = new Random(System.currentTimeMillis());
	
	/**
	 * Reads one random row of card_module: columns 0 to 13 become card1 to card14, and column 14
	 * becomes the comment string.
	 */
	private static SFSObject loadRandomCardModule() {
		Cursor c = null;
		SFSObject cardModule = null;
		try {
			c = DatabaseManager.getInstance().queryAndLog(
					"select * from card_module order by random() limit 1");
			c.moveToFirst();

			cardModule = new SFSObject();
			cardModule.putInt("card1", c.getInt(0));
			cardModule.putInt("card2", c.getInt(1));
			cardModule.putInt("card3", c.getInt(2));
			cardModule.putInt("card4", c.getInt(3));
			cardModule.putInt("card5", c.getInt(4));
			cardModule.putInt("card6", c.getInt(5));
			cardModule.putInt("card7", c.getInt(6));
			cardModule.putInt("card8", c.getInt(7));
			cardModule.putInt("card9", c.getInt(8));
			cardModule.putInt("card10", c.getInt(9));
			cardModule.putInt("card11", c.getInt(10));
			cardModule.putInt("card12", c.getInt(11));
			cardModule.putInt("card13", c.getInt(12));
			cardModule.putInt("card14", c.getInt(13));
			cardModule.putUtfString("comment", c.getString(14));
		} catch (Exception ex) {
			Logger.info("StandAloneMethod", "执行查询语句遇到未知异常：" + "select * from card_module order by random() limit 1");
		} finally {
			c.close();
		}
		
		//may be partially filled if reading the row failed
		return cardModule;
	}
	
	/**
	 * Number of slots in a stored hand that dealHand blanks and then refills from the pool.
	 */
	private static int swapCount = 3;
	
	/**
	 * Linear search for the first matching copy; it returns -1 when the value is absent.
	 */
	private static int indexOfValue(LinkedList list, int value) {
		for (int i = 0; i < list.size(); ++i) {
			if (value == (int)list.get(i))
				return i;
		}
		
		return -1;		//not found
	}
	
	/**
	 * Loads values 1 to 34, four copies each, for 136 tiles.
	 */
	public static void fillAllTiles() {
		CardDealer.pool.clear();
		for (int k = 0; k < 4; ++k) {
			for (int j = 1; j < 35; ++j)
				CardDealer.pool.add(j);
		}
	}
	
	/**
	 * Loads values 1 to 9 and 28 to 34, four copies each: 16 values, 64 tiles.
	 */
	public static void fillHonorTiles() {
		CardDealer.pool.clear();
		for (int k = 0; k < 4; ++k) {
			for (int j = 1; j < 10; ++j)
				CardDealer.pool.add(j);				
		}
		for (int k = 0; k < 4; ++k) {
			for (int j = 28; j < 35; ++j)
				CardDealer.pool.add(j);
		}
	}
	
	/**
	 * Loads values 1 to 27, four copies each, for 108 tiles.
	 */
	public static void fillSuitTiles() {
		CardDealer.pool.clear();
		for (int k = 0; k < 4; ++k) {
			for (int j = 1; j <= 0x1B; ++j)
				CardDealer.pool.add(j);
		}
	}
	
	/**
	 * Takes 13 tiles at random from cc, removing each one so the same copy is never dealt twice.
	 */
	private static void dealRandom(int[] pc, LinkedList cc) {
		for (int i = 0; i < 13; ++i) {
			int j = Math.abs(random.nextInt() % cc.size());
			pc[i] = (int)cc.get(j);
			cc.remove(j);
		}
	}
	
	/**
	 * Fills slots 0 to 8 with three melds, each either three equal values or three neighbouring
	 * values, then fills slots 9 to 12 at random. Each pick is retried until the pool can supply
	 * the whole meld.
	 */
	private static void dealWithMelds(int[] pc, LinkedList cc) {
		int index = 0;
		for (int t = 0; t < 3; ++t) {
			int[] tc;
			
			if (random.nextBoolean()) {	//刻子
				boolean matched = false;
				int mc, tmci;
				// Keeps sampling until the pool holds at least three copies of the drawn value.
				do {
					mc = (int)cc.get(Math.abs(random.nextInt() % cc.size()));
					int matches = 0;
					for (tmci = 0; tmci < cc.size(); ++tmci) {
						int tmc = (int)cc.get(tmci);
						if (tmc == mc) {
							++matches;
							if (matches >= 3) {
								matched = true;
								break;
							}
						}
					}
				} while (!matched);

				tc = new int[] {mc, mc, mc};				
				for (int ti = 0; ti < tc.length; ++ti) {
					cc.remove(CardDealer.indexOfValue(cc, mc));
				}
			}
			else {	//顺子
				int mc;
				do {
					mc = (int)cc.get(Math.abs(random.nextInt() % cc.size()));
					
					// Values of 28 and above are never used as part of a run, so a new value is
					// sampled.
					if (mc >= 28) {
						tc = null;
						continue;
					}
					
					int bm, tm;
					// Runs stay inside one block of nine values: 9 gives 9,8,7; 10 gives 10,11,12;
					// 5 gives 5,4,6.
					if (mc % 9 == 0) {
						bm = mc - 1;
						tm = mc - 2;
					}
					else if (mc % 9 == 1) {
						bm = mc + 1;
						tm = mc + 2;
					}
					else {
						bm = mc - 1;
						tm = mc + 1;
					}

					// If either neighbour is missing, this pick is dropped and the loop samples
					// again.
					if (CardDealer.indexOfValue(cc, bm) < 0) {
						tc = null;
						continue;
					}

					if (CardDealer.indexOfValue(cc, tm) < 0) {
						tc = null;
						continue;
					}
					
					tc = new int[] {mc, bm, tm};
				} while (tc == null);
				
				for (int ti = 0; ti < tc.length; ++ti) {
					cc.remove(CardDealer.indexOfValue(cc, tc[ti]));
				}
			}
			
			for (int ti = 0; ti < tc.length; ++ti) {
				pc[index++] = tc[ti];
			}
		}

		//fill the remaining slots randomly
		for (int t = 0; t < 13; ++t) {
			// Array slots start at 0 and tile values start at 1, so 0 marks a slot not yet dealt;
			// here only slots 9 to 12 are still empty.
			if (pc[t] <= 0) {
				int ri = Math.abs(random.nextInt() % cc.size());
				pc[t] = (int)cc.get(ri);
				cc.remove(ri);
			}
		}
	}
	
	public static int[] dealHand() {
		int[] pc = new int[13];
		
		LinkedList cc = CardDealer.pool;
		
		// Half the time a stored hand is used; otherwise a melded hand or a plain random hand, a
		// quarter of the time each.
		if (random.nextBoolean()) {
			SFSObject cardModule = CardDealer.loadRandomCardModule();
			for (int sc = 0; sc < swapCount; ++sc) {
				// The index ranges over 1 to 14; an already blanked slot does not count, so
				// swapCount distinct slots end up as 0.
				int cardIndex = Math.abs(random.nextInt() % 14) + 1;
				if (cardModule.getInt("card" + cardIndex) == 0) {
					--sc;
					continue;
				}
				
				cardModule.putInt("card" + cardIndex, 0);
			}
			
			// Fills slots that are 0 with values sampled from the pool but not removed from it.
			// Slots that were already 0 in the row also count, and filling stops after swapCount
			// of them.
			int nonZeroCount = 0;
			for (int cardIndex = 1; cardIndex <= 14; ++cardIndex) {
				if (cardModule.getInt("card" + cardIndex) <= 0) {
					int value = (int)cc.get(Math.abs(random.nextInt() % cc.size()));
					cardModule.putInt("card" + cardIndex, value);
					
					++nonZeroCount;
					if (nonZeroCount >= swapCount)
						break;
				}
			}
			
			// Copies at most 13 of the 14 values into the hand, taking each only while the pool
			// still holds a copy. Values already gone are skipped, which leaves slots at the end
			// still 0.
			int pci = 0;
			for (int cardIndex = 1; cardIndex <= 14; ++cardIndex) {
				Integer cardValue = cardModule.getInt("card" + cardIndex);

				if (pci <= 12 && cardValue != null && cardValue != 0) {
					int ti = CardDealer.indexOfValue(cc, cardValue);
					
					if (ti >= 0) {
						pc[pci++] = (int)cc.get(ti);
						cc.remove(ti);
					}
				}
			}
			
			// Any slot still 0 is filled at random from the pool, so the hand always ends with 13
			// tiles.
			for (int t = 0; t < 13; ++t) {
				if (pc[t] <= 0) {
					int ti = Math.abs(random.nextInt() % cc.size());
					pc[t] = (int)cc.get(ti);
					cc.remove(ti);
				}
			}
		}
		else {
			if (random.nextBoolean()) {
				CardDealer.dealWithMelds(pc, cc);
			}
			else {
				CardDealer.dealRandom(pc, cc);
			}
		}

		return pc;
	}
}
