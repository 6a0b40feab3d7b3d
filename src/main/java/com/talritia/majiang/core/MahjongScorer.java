/*
 * Scores a winning mahjong hand from a text spec. calculateFans sets the heaven, earth and
 * seven-pairs flags, then parseSpec gathers every tile into handTiles and handCounts; for ordinary
 * hands it picks pair candidates (findPairs or an explicit g- part) and splits the remaining
 * concealed tiles into melds (applyFixedSetSpec, parseMeldSets, splitSuit), storing each reading
 * as a 5x5 table in decompositions. calculateFans then tests each reading with the pattern
 * predicates and emits one main fan per reading, plus 根 for four-of-a-kind tiles. The steps share
 * instance fields, so parseSpec must run before any predicate that reads handCounts or handTiles.
 * Nothing resets these fields, so a second call on one instance sees the flags and decompositions
 * left by the first.
 */
package com.talritia.majiang.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class MahjongScorer {
	/**
	 * Indexed by the meld type code kept in column 0 of each decomposition row: 0 pair, 1/2
	 * exposed/concealed chow, 3/4 exposed/concealed pung, 5/6 exposed/concealed kong.
	 */
	public static final String[] meldTypeNames = { "将牌", "明顺", "暗顺", "明刻", "暗刻", "明杠", "暗杠" }; //麻将牌型名称
	/**
	 * fanNames, fanCodes and fanLevels are parallel arrays indexed by the fanId that calculateFans
	 * returns; index 0 is an empty placeholder.
	 */
	public static final String[] fanNames = { "", "根", "平胡", "对对胡", "清一色", "带幺九", "七对", "清对", //番种名称
	"将对", "龙七对", "清七对", "清幺九", "天胡", "地胡", "清龙七对" };
	public static final String[] fanCodes = { "", "gen", "pinghu", "duiduihu", "qingyise", "daiyaojiu", "qidui", "qingdui", "jiangdui", "longqidui", "qingqidui", "qingyaojiu", "tianhu", "dihu", "qinglongqidui" }; //番种短名称
	/**
	 * Fan value per fanId, e.g. fanId 7 (清对) is worth 4.
	 */
	public static final int[] fanLevels =new int[] {0, 1, 1, 2, 3, 3, 3, 4, 4, 5, 5, 5, 6, 6, 6};   //番种对应番数
	/**
	 * Meld type codes 3 to 6, matching meldTypeNames.
	 */
	public static final int[] pongKongTypes = new int[] { 3, 4, 5, 6 }; // 刻子和杠子的牌型
	/**
	 * Meld type codes for chows, 1 exposed and 2 concealed.
	 */
	public static final int sideIds[] = new int[] { 1, 2 }; // 顺子的牌型
	/**
	 * Indexed by tile code 1 to 34; index 0 is empty so a tile code can index it directly.
	 */
	public static final String[] tileNames = new String[] { "", "一万", "二万", "三万", "四万", "五万", "六万", "七万", "八万", "九万", "一筒", "二筒", "三筒",
		"四筒", "五筒", "六筒", "七筒", "八筒", "九筒", "一条", "二条", "三条", "四条", "五条", "六条", "七条", "八条", "九条", "东风", "南风", "西风", "北风",
	"红中", "发财", "白板" };

	// Member variables
	int[][] handCounts = null; // handCounts[suitId][rankValue] 手上每类牌数, [suitId][0] 为该花色总数
	/**
	 * Sorted codes of every tile, fixed melds and kongs included, plus the winning tile;
	 * isSingleSuit compares suit totals with its length.
	 */
	int[] handTiles = null; // handTiles[] 胡牌时的全部手牌
	/**
	 * Each entry is an int[5][5] reading: row 0 holds the pair as {0, tile, tile, 0, 0}, rows 1 to
	 * 4 hold melds as {type, tile, tile, tile, fourth tile or 0}; a row whose type is still 0 is
	 * free.
	 */
	ArrayList decompositions = new ArrayList(); // decompositions[] 手牌组合的各种可能拆分有关的信息
	/**
	 * fixedKongs counts concealed kongs from the c- part, addedKongs exposed kongs from the k-
	 * part; each kong raises the expected tile count by one.
	 */
	int fixedKongs = 0, kongTypeCount = 0, addedKongs = 0, pongTypeCount = 0;
	/**
	 * Flags set from the spec; noFixedMelds turns false once any k-, m- or s- part is seen.
	 */
	boolean sevenPairs = false, earthHu = false, noFixedMelds = true, heavenHu = false;
	/**
	 * Winning tile from the w- part; stays -1 when the spec has none.
	 */
	int wildTile = -1;

	/**
	 * Calculates the fans of a winning hand.
	 *
	 * Tiles are numbered 1-9 万, 10-18 筒, 19-27 条, 28-34 东,南,西,北,中,发,白.
	 * The spec consists of '|'-separated parts: the flags "tianhu", "dihu" and "7dui",
	 * and parts "x-<tiles>" with tiles separated by '`', where x is one of
	 * h (tiles in hand), w (winning tile), g (pair), c (concealed kongs),
	 * k (exposed kongs), m and s (exposed melds).
	 *
	 * @return ArrayList of int[] {fanId, count}, fanId being an index into fanNames
	 */
	public final ArrayList calculateFans(String handTileSpec) {
		ArrayList result = new ArrayList();
		boolean ok = true;

		// Flags are found by plain substring search over the whole spec before parsing; parseSpec
		// sets them again from exact parts.
		if (handTileSpec.indexOf("7dui") >= 0)
			sevenPairs = true;
		if (handTileSpec.indexOf("tianhu") >= 0)
			heavenHu = true;
		if (handTileSpec.indexOf("dihu") >= 0)
			earthHu = true;
		// Heaven and earth hands return at once with that single fan and the tiles are never
		// parsed; heaven wins when both appear.
		if (heavenHu || earthHu) {
			if (heavenHu)
				result.add(new int[] { 12, 1 }); // 天胡
			else if (earthHu)
				result.add(new int[] { 13, 1 }); // 地胡
			return result;
		} else if (!parseSpec(handTileSpec))
			ok = false;

		// Seven pairs skips meld splitting: parseSpec returns right after building handCounts, so
		// only the suit and four-of-a-kind checks apply here.
		if (ok && sevenPairs) {
			if (isSingleSuit() && hasSevenPairKong())
				result.add(new int[] { 14, 1 }); // 清龙七对
			else if (isSingleSuit() && sevenPairs) {
				result.add(new int[] { 10, 1 }); // 清七对
				int kongCount = countAvailableKongs(null);
				if (kongCount > 0)
					result.add(new int[] { 1, kongCount }); // 根
			} else if (hasSevenPairKong())
				result.add(new int[] { 9, 1 }); // 龙七对
			else {
				result.add(new int[] { 6, 1 }); // 七对
				int kongCount = countAvailableKongs(null);
				if (kongCount > 0)
					result.add(new int[] { 1, kongCount }); // 根
			}
		} else if (ok && decompositions.size() != 0) {
			// Each decomposition adds its own entries, so a hand with two readings returns one fan
			// list per reading, concatenated.
			for (int j = 0; j < decompositions.size(); j++) {
				int[][] handDecomps = (int[][]) decompositions.get(j);
				kongTypeCount = 0;
				pongTypeCount = 0;
				for (int i = 0; i < handDecomps.length; i++) {
					if (handDecomps[i][0] == 3) // 明刻
						pongTypeCount++;
					if (handDecomps[i][0] == 4) // 暗刻
						kongTypeCount++;
				}

				// The 根 count is always taken from the first decomposition, so every reading adds
				// the same 根 entry.
				int kongCount = countAvailableKongs((int[][]) decompositions.get(0));
				if (kongCount > 0)
					result.add(new int[] { 1, kongCount }); // 根

				// Checks run from the most specific pattern down and stop at the first match; e.g.
				// a single-suit hand of pungs fails 清幺九 (which needs chows) and, unless all 2/5/8,
				// becomes 清对 rather than 清一色 or 对对胡.
				if (isSingleSuit() && isAllTerminalPairs(handDecomps)) // 清幺九
					result.add(new int[] { 11, 1 });
				else if (isAllTwoFiveEight(handDecomps))	// 将对
					result.add(new int[] { 8, 1 });
				else if (isSingleSuit() && isAllFixedKinds(handDecomps))  // 清对
					result.add(new int[] { 7, 1 });				
				else if (isAllTerminalPairs(handDecomps)) // 带幺九
					result.add(new int[] { 5, 1 });
				else if (isSingleSuit()) // 清一色
					result.add(new int[] { 4, 1 });
				else if (isAllFixedKinds(handDecomps)) // 对对胡
					result.add(new int[] { 3, 1 });
				else // 平胡
					result.add(new int[] { 2, 1 });
			}
		}
		return result;
	}

	/**
	 * Tells whether one suit's count row, [0] total and [1..9] per rank, splits wholly into pungs
	 * and, unless prohibitChow, chows. It is greedy: at the lowest rank present it takes a pung
	 * whenever three or more remain and never tries a chow there instead, then recurses. Counts
	 * are restored after each recursive call, so the caller's row is unchanged on return; an empty
	 * row gives true.
	 */
	private boolean canCompleteSets(int[] handTilesOfSuit, boolean prohibitChow) {
		boolean ok = true;
		if (handTilesOfSuit[0] != 0) {
			int r;
			for (r = 1; r < 10; r++)
				if (handTilesOfSuit[r] != 0)
					break;
			// E.g. ranks 2, 3, 4 once each: rank 2 has one tile, so the chow 2-3-4 is taken and
			// the emptied row returns true.
			if (handTilesOfSuit[r] >= 3) {
				handTilesOfSuit[r] -= 3;
				handTilesOfSuit[0] -= 3;
				ok = canCompleteSets(handTilesOfSuit, prohibitChow);
				handTilesOfSuit[r] += 3;
				handTilesOfSuit[0] += 3;
			} else if (!prohibitChow && r < 8 && handTilesOfSuit[r + 1] > 0
					&& handTilesOfSuit[r + 2] > 0) {
				// The r < 8 test keeps r + 2 within rank 9; honors are passed with prohibitChow,
				// so they only form pungs.
				handTilesOfSuit[r]--;
				handTilesOfSuit[r + 1]--;
				handTilesOfSuit[r + 2]--;
				handTilesOfSuit[0] -= 3;
				ok = canCompleteSets(handTilesOfSuit, prohibitChow);
				handTilesOfSuit[r]++;
				handTilesOfSuit[r + 1]++;
				handTilesOfSuit[r + 2]++;
				handTilesOfSuit[0] += 3;
			} else
				ok = false;
		}
		return ok;
	}

	/**
	 * Groups tile codes into four rows: codes 1-9, 10-18 and 19-27 map to rows 0-2 by subtracting
	 * 0, 9 or 18, honors 28-34 to row 3 as ranks 1-7; column 0 holds the row total. E.g. code 23
	 * lands in counts[2][5]. Returns null as soon as any tile appears a fifth time, which callers
	 * treat as an invalid hand.
	 */
	private static int[][] buildCountTable(int[] handArray) {
		int[][] counts = new int[4][10]; // counts[][]
		for (int t = 0; t < handArray.length; t++) {
			int tileCode = handArray[t];
			if (tileCode <= 9) {
				counts[0][0]++;
				counts[0][tileCode]++;
				if (counts[0][tileCode] > 4)
					return null;
			}
			if (tileCode > 9 && tileCode <= 18) {
				counts[1][0]++;
				counts[1][tileCode - 9]++;
				if (counts[1][tileCode - 9] > 4)
					return null;
			}
			if (tileCode > 18 && tileCode <= 27) {
				counts[2][0]++;
				counts[2][tileCode - 18]++;
				if (counts[2][tileCode - 18] > 4)
					return null;

			}
			if (tileCode > 27 && tileCode <= 34) {
				counts[3][0]++;
				counts[3][tileCode - 27]++;
				if (counts[3][tileCode - 27] > 4)
					return null;

			}
		}
		return counts;
	}

	/**
	 * Parses a '`'-separated tile list into meld tables four columns wide: size 2 gives one row
	 * holding the first sorted tile twice, size 4 cuts the sorted tiles into consecutive kong
	 * rows, size 3 splits each suit with splitSuit. An empty spec gives an empty list; null means
	 * a fifth copy of a tile or a suit whose tile count is not a multiple of three.
	 */
	private static ArrayList parseMeldSets(String meldSpec, int size, int meldByType) {
		ArrayList result = new ArrayList();
		if (meldSpec.length() > 0) {
			String[] strArray = meldSpec.split("`");
			int[] handArray = new int[strArray.length];
			for (int t = 0; t < strArray.length; t++)
				handArray[t] = Integer.parseInt(strArray[t]);
			Arrays.sort(handArray);

			if (size == 2) {
				int[][] meldArray = new int[1][4];
				meldArray[0][0] = meldArray[0][1] = handArray[0];
				result.add(meldArray);
			}
			if (size == 3) {
				int[][] counts = buildCountTable(handArray); // counts[][]
				if (counts == null)
					return null;

				ArrayList tempResult = new ArrayList();
				ArrayList tempResult2 = new ArrayList();
				// splitSuit fills both lists at once; they differ only where a run of three pungs
				// on consecutive ranks can also be read as chows.
				for (int s = 0; s < 4; s++) {
					if (counts[s][0] % 3 != 0)
						return null;
					else
						splitSuit(counts[s], s == 3, tempResult, tempResult2, s, meldByType);
				}
				// ArrayList.equals compares the int[] elements by identity, so the lists match
				// only when splitSuit put the very same meld objects in both; otherwise both
				// readings are returned, the first list first.
				if (tempResult.equals(tempResult2)) {
					int[][] meldArray = new int[tempResult.size()][4];
					for (int m = 0; m < tempResult.size(); m++) {
						int[] meld = (int[]) tempResult.get(m);
						// Only three tile columns are copied; the fourth stays 0 for pungs and
						// chows.
						for (int k = 0; k < 3; k++)
							meldArray[m][k] = meld[k];
					}
					result.add(meldArray);
				} else {
					int[][] meldArray = new int[tempResult.size()][4];
					for (int m = 0; m < tempResult.size(); m++) {
						int[] meld = (int[]) tempResult.get(m);
						for (int k = 0; k < 3; k++)
							meldArray[m][k] = meld[k];
					}
					result.add(meldArray);

					int[][] meldArray2 = new int[tempResult2.size()][4];
					for (int m = 0; m < tempResult2.size(); m++) {
						int[] meld = (int[]) tempResult2.get(m);
						for (int k = 0; k < 3; k++)
							meldArray2[m][k] = meld[k];
					}
					result.add(meldArray2);
				}
				tempResult.clear();
				tempResult2.clear();
			}
			if (size == 4) {
				// Sorting makes the grouping work: e.g. 12`5`5`12`5`12`5`12 becomes rows {5,5,5,5}
				// and {12,12,12,12}.
				int[][] meldArray = new int[handArray.length / size][4];
				for (int t = 0; t < handArray.length; t++)
					meldArray[t / size][t % size] = handArray[t];

				result.add(meldArray);
			}
		}
		return result;
	}

	/**
	 * Lists every pair whose removal lets the whole concealed hand split into melds, each as
	 * {tile, tile, 0, 0}. Returns null when a tile appears more than four times.
	 */
	private ArrayList findPairs(String pairSpec) {
		ArrayList result = new ArrayList();
		String[] strArray = pairSpec.split("`");
		int[] handArray = new int[strArray.length];
		for (int t = 0; t < strArray.length; t++)
			handArray[t] = Integer.parseInt(strArray[t]);
		Arrays.sort(handArray);
		int[][] counts = buildCountTable(handArray);
		boolean ok;
		if (counts == null)
			return null;
		int suit;
		// The suit holding the pair is the one whose count leaves a remainder of 2 mod 3. The
		// other suits must also complete into sets.
		for (suit = 0; suit < 4; suit++) {
			if (counts[suit][0] % 3 == 2)
				break;
		}
		// With no suit at 2 mod 3, suit 0 is searched anyway; removing two tiles leaves it at 1 or
		// 2 mod 3, which cannot complete, so the list comes back empty.
		if (suit >= 4)
			suit = 0;
		// Example: 1`1`2`3`4 has suit 0 total 5; removing the two 1s leaves 2-3-4, a chow, so pair
		// 1 is kept.
		for (int r = 1; r < 10; r++) {
			if (counts[suit][r] >= 2) {
				counts[suit][r] -= 2;
				counts[suit][0] -= 2;
				ok = canCompleteSets(counts[suit], suit == 3);
				for (int s = 0; s < 4 && ok; s++)
					if (s != suit)
						ok = canCompleteSets(counts[s], s == 3);
				// The pair is put back before the next rank is tried, so each candidate is tested
				// against the full hand.
				counts[suit][r] += 2;
				counts[suit][0] += 2;
				if (ok) {
					int pair[] = new int[4];
					// suit * 9 + r turns row and rank back into a tile code, e.g. row 1 rank 5 is
					// 14.
					pair[0] = pair[1] = suit * 9 + r;
					result.add(pair);
				}
			}
		}
		return result;
	}

	/**
	 * Writes meld rows into a decomposition from the first free row after the pair row, one row
	 * per meld. The type comes from the width and the concealed flag: width 4 gives kongs, width 3
	 * gives a pung when the first two tiles match and a chow otherwise. Later calls append after
	 * earlier ones, so the spec's fixed melds come before melds split from the concealed hand.
	 */
	private static void markMeldTypes(int[][] handDecompose, int[][] meldArray,	int nColumn, boolean isConcealed) {
		for (int s = 1; s < handDecompose.length; s++) {
			if (handDecompose[s][0] != 0)
				continue;
			int meldType = -1;
			for (int t = 0; t < meldArray.length; t++) {
				if (nColumn == 4)
					meldType = isConcealed ? 6 : 5; // 暗杠 : 明杠
				if (nColumn == 3) // 暗刻/暗顺 : 明刻/明顺
					meldType = isConcealed ? (meldArray[t][0] == meldArray[t][1] ? 4 : 2) : (meldArray[t][0] == meldArray[t][1] ? 3 : 1);

				handDecompose[s + t][0] = meldType;
				handDecompose[s + t][1] = meldArray[t][0];
				handDecompose[s + t][2] = meldArray[t][1];
				handDecompose[s + t][3] = meldArray[t][2];
				handDecompose[s + t][4] = meldArray[t][3];
			}
			// Only the first free row is used as the start; the melds fill the rows that follow
			// it.
			break;
		}
	}

	/**
	 * Greedily cuts one suit's count row into melds, appending them to two lists that hold
	 * alternative readings; tile codes are rebuilt as suitId * 9 + rank and the count row is
	 * consumed in place. At the lowest remaining rank it takes a pung when exactly three are left,
	 * otherwise a chow if allowed, and stops with tiles left when neither fits, e.g. two or four
	 * of the lowest rank.
	 */
	private static void splitSuit(int[] handTileCounts, boolean prohibitChow, ArrayList separateResult,	ArrayList jointResult, int suitId, int meldByType) {
		while (handTileCounts[0] > 0) {
			int rankValue;
			for (rankValue = 1; rankValue < 10; rankValue++)
				if (handTileCounts[rankValue] != 0)
					break;
			if (handTileCounts[rankValue] == 3) {
				// three consecutive triplets can be read as pongs or as chows
				if (rankValue < 8 && !prohibitChow &&
						handTileCounts[rankValue + 1] >= 3 && handTileCounts[rankValue + 2] >= 3) {
					// The first list gets the three pungs.
					int[] meld1 = new int[4];
					meld1[0] = meld1[1] = meld1[2] = suitId * 9 + rankValue;
					separateResult.add(meld1);

					int[] meld2 = new int[4];
					meld2[0] = meld2[1] = meld2[2] = suitId * 9 + rankValue + 1;
					separateResult.add(meld2);

					int[] meld3 = new int[4];
					meld3[0] = meld3[1] = meld3[2] = suitId * 9 + rankValue + 2;
					separateResult.add(meld3);

					// With meldByType -1, used for the concealed hand, the second list gets three
					// equal chows: counts 3,3,3 at ranks 4-6 give pungs 4, 5, 6 in one list and
					// chow 4-5-6 three times in the other.
					if (meldByType == 0)
						jointResult.add(meld3);
					else {
						int[] meld21 = new int[4];
						meld21[0] = suitId * 9 + rankValue;
						meld21[1] = suitId * 9 + rankValue + 1;
						meld21[2] = suitId * 9 + rankValue + 2;
						jointResult.add(meld21);
						int[] meld22 = new int[4];
						meld22[0] = suitId * 9 + rankValue + 0;
						meld22[1] = suitId * 9 + rankValue + 1;
						meld22[2] = suitId * 9 + rankValue + 2;
						jointResult.add(meld22);
						int[] meld23 = new int[4];
						meld23[0] = suitId * 9 + rankValue;
						meld23[1] = suitId * 9 + rankValue + 1;
						meld23[2] = suitId * 9 + rankValue + 2;
						jointResult.add(meld23);

						if (meldByType == 1) {
							separateResult.clear();
							separateResult.add(meld23);
						}
					}
					// All nine tiles are consumed at once; the loop then moves to the next lowest
					// rank.
					handTileCounts[rankValue] -= 3;
					handTileCounts[rankValue + 1] -= 3;
					handTileCounts[rankValue + 2] -= 3;
					handTileCounts[0] -= 9;
				} else {
					int[] meld1 = new int[4];
					meld1[0] = meld1[1] = meld1[2] = suitId * 9 + rankValue;
					separateResult.add(meld1);
					// The same object goes into both lists, which keeps parseMeldSets' identity
					// comparison true for this meld.
					jointResult.add(meld1);
					handTileCounts[rankValue] -= 3;
					handTileCounts[0] -= 3;
				}
			} else if (!prohibitChow && rankValue < 8
					&& handTileCounts[rankValue + 1] > 0
					&& handTileCounts[rankValue + 2] > 0) {
				handTileCounts[rankValue]--;
				handTileCounts[rankValue + 1]--;
				handTileCounts[rankValue + 2]--;
				handTileCounts[0] -= 3;
				int[] meld1 = new int[4];
				meld1[0] = suitId * 9 + rankValue;
				meld1[1] = suitId * 9 + rankValue + 1;
				meld1[2] = rankValue + suitId * 9 + 2;
				separateResult.add(meld1);
				jointResult.add(meld1);
			} else
				break;
		}
	}

	/**
	 * Counts 根: suited tile kinds (rows 0-2, so honors never count) with all four copies in
	 * handCounts. Declared kong tiles are in handCounts too, so each type 5 or 6 row with that
	 * tile in the given decomposition takes one back; a concealed kong of code 5 gives +1 then -1.
	 * The array is read only when kongs were declared and seven pairs is off, so the seven-pairs
	 * path passes null.
	 */
	private int countAvailableKongs(int[][] handDecompString) {
		int availableKongs = 0;
		for (int s = 0; s < 3; s++) {
			for (int r = 1; r < 10; r++) {
				if (handCounts[s][r] == 4) {
					availableKongs++;
					// declared kongs do not count
					if (fixedKongs + addedKongs > 0 && !sevenPairs) {
						for (int i = 1; i < handDecompString.length; i++) {
							if ((handDecompString[i][0] == 6 || handDecompString[i][0] == 5)
									&& handDecompString[i][1] == s * 9 + r)
								availableKongs--;
						}
					}
				}
			}
		}
		return availableKongs;
	}

	/**
	 * True only for a seven-pairs hand holding four copies of one suited tile.
	 */
	private boolean hasSevenPairKong() {
		boolean ok = false;
		if (sevenPairs) {
			int availKongs = countAvailableKongs(null);
			if (availKongs > 0)
				ok = true;
		}
		return ok;
	}

	/**
	 * True when no honor tile is present and one suit row's total equals the full tile count, e.g.
	 * every tile between 10 and 18.
	 */
	private boolean isSingleSuit() {
		boolean ok = true;
		if (handCounts[3][0] > 0)
			ok = false;
		else
			ok = handCounts[0][0] == handTiles.length
			|| handCounts[1][0] == handTiles.length
			|| handCounts[2][0] == handTiles.length;
		return ok;
	}

	/**
	 * Requires the pair tile's code mod 9 to be 1 or 0 (e.g. 1, 9, 10, 18) and every meld row to
	 * be a concealed chow that starts on such a code or ends on a code divisible by 9. Pungs,
	 * exposed melds and free rows all fail it, and a table with no meld rows gives false.
	 */
	private static boolean isAllTerminalPairs(int[][] handDecompose) {
		boolean ok = false;
		if (handDecompose[0][1] % 9 == 1 || handDecompose[0][1] % 9 == 0)
			for (int i = 1; i < handDecompose.length; i++) {
				if (handDecompose[i][0] == 2	  // 暗顺
						&& (handDecompose[i][1] % 9 == 1 || (handDecompose[i][3] % 9 == 0 && handDecompose[i][3] > 0))) {
					ok = true;
				} else {
					ok = false;
					break;
				}
			}
		return ok;
	}

	/**
	 * 所有牌组都是刻子或杠子
	 */
	private static boolean isAllFixedKinds(int[][] handDecompose) {
		// Only rows 1 onward are checked, so the pair row is skipped, and a free row with type 0
		// makes the result false.
		boolean ok = true;
		for (int i = 1; i < handDecompose.length; i++) {
			if (handDecompose[i][0] != 3 		  // 明刻
					&& handDecompose[i][0] != 5	  // 明杠
					&& handDecompose[i][0] != 4	  // 暗刻
					&& handDecompose[i][0] != 6) {	  // 暗杠
				ok = false;
				break;
			}
		}
		return ok;
	}

	/**
	 * On top of all pungs or kongs, every row including the pair must start on a rank 2, 5 or 8
	 * suited tile; binarySearch works because the list is sorted.
	 */
	private static boolean isAllTwoFiveEight(int[][] handDecompose) {
		boolean ok = false;
		if (isAllFixedKinds(handDecompose)) {
			int[] designatedTiles = new int[] { 2, 5, 8, 11, 14, 17, 20, 23, 26 };
			for (int i = 0; i < handDecompose.length; i++)
				if (Arrays.binarySearch(designatedTiles, handDecompose[i][1]) >= 0)
					ok = true;
				else {
					ok = false;
					break;
				}
		}
		return ok;
	}

	/**
	 * Given the sorted concealed-hand string and a pair string, removes the pair, splits the rest
	 * into concealed melds and appends the outcome to decompositions. When parseMeldSets returns
	 * two readings, the second is marked into a copy of the table and added first, then the first
	 * is marked into the passed table itself. E.g. 1`2`3`5`5 with pair 5`5 leaves 1`2`3`, trimmed
	 * to 1`2`3.
	 */
	private void applyFixedSetSpec(String handSpec, int[][] handDecompStrings, String fixedSetSpec) {
		// remove the pair from the hand and split the rest into melds
		String temp = handSpec.replaceFirst(fixedSetSpec, "").replace("``", "`");
		if (temp.startsWith("`"))
			temp = temp.substring(1);
		ArrayList temp2 = parseMeldSets(temp.endsWith("`") ? temp.substring(0,temp.length() - 1) : temp, 3, -1);
		if (temp2 != null && temp2.size() > 0) {
			if (temp2.size() == 2) {
				int[][] tempHand = (int[][]) temp2.get(1);
				if (tempHand != null) {
					// The copy must be taken before the first reading is marked, since
					// markMeldTypes writes into the table in place.
					int[][] resultHand = new int[5][5];
					for (int i = 0; i < 5; i++) {
						for (int j = 0; j < 5; j++) {
							resultHand[i][j] = handDecompStrings[i][j];
						}
					}
					markMeldTypes(resultHand, tempHand, 3, true);
					decompositions.add(resultHand);
				}
			}
			int[][] tempHand = (int[][]) temp2.get(0);
			if (tempHand != null) {
				markMeldTypes(handDecompStrings, tempHand, 3, true);
				temp2.clear();
				decompositions.add(handDecompStrings);
			}
		}
	}

	/**
	 * Reads every '|' part, records fixed melds into a 5x5 decomposition and gathers all tiles
	 * into one list to build handTiles and handCounts. It then checks the tile count and, unless
	 * seven pairs is set, splits the concealed tiles using an explicit g- pair or the candidates
	 * from findPairs. Returns false on a wrong count, a fifth copy of a tile, or any parse
	 * exception.
	 */
	private boolean parseSpec(String handTileSpec) {
		try {
			String[] alphabeticSpecs = handTileSpec.split("\\|");
			int[][] handDecompStrings = new int[5][5]; // 手牌各基本组合字段[牌型]-[牌点0,1,2,3]
			String newSpec = "";
			// Collects the tiles of every c-, k-, m-, s- and h- part, giving the whole hand; it is
			// reused later for the sorted concealed hand.
			String kongSpec = "";
			for (String alphabeticSpec : alphabeticSpecs) {
				int[][] tempHand = null;

				String spec = alphabeticSpec.trim();
				if (spec.equalsIgnoreCase("tianhu")) {
					heavenHu = true;
				} else if (spec.equalsIgnoreCase("dihu")) {
					earthHu = true;
				} else if (spec.equalsIgnoreCase("7dui")) {
					sevenPairs = true;
				} else if (spec.indexOf("-") <= 0) {
				} else {
					// Parts whose dash is missing or first are skipped above; a kept part must
					// split into exactly a letter and a tile list.
					String[] token = spec.split("-");
					if (token.length != 2)
						return false;

					String subSpec = token[1];
					if (token[0].equalsIgnoreCase("w")) { // winning tile
						wildTile = Integer.parseInt(subSpec);
					} else if (token[0].equalsIgnoreCase("g")) { // pair (将牌)
						ArrayList result = parseMeldSets(subSpec, 2, -1);
						if (result != null && result.size() > 0)
							tempHand = (int[][]) result.get(0);
						if (tempHand != null) {
							handDecompStrings[0][0] = 0;
							handDecompStrings[0][1] = handDecompStrings[0][2] = tempHand[0][0];
							result.clear();
						}
					} else if (token[0].equalsIgnoreCase("c")) { // concealed kongs (暗杠)
						// Kong tiles join the full tile list, so handCounts sees all four copies.
						kongSpec += "`" + subSpec;
						ArrayList result = parseMeldSets(subSpec, 4, 0);
						if (result != null && result.size() > 0)
							tempHand = (int[][]) result.get(0);
						if (tempHand != null) {
							fixedKongs = tempHand.length;
							markMeldTypes(handDecompStrings, tempHand, 4, true);
							result.clear();
						}
					} else if (token[0].equalsIgnoreCase("k")) { // exposed kongs (明杠)
						noFixedMelds = false;
						kongSpec += "`" + subSpec;
						ArrayList result = parseMeldSets(subSpec, 4, 0);
						if (result != null && result.size() > 0)
							tempHand = (int[][]) result.get(0);
						if (tempHand != null) {
							addedKongs = tempHand.length;
							markMeldTypes(handDecompStrings, tempHand, 4, false);
							result.clear();
						}
					} else if (token[0].equalsIgnoreCase("m")) { // exposed melds (明刻/明顺)
						noFixedMelds = false;
						kongSpec += "`" + subSpec;
						ArrayList result = parseMeldSets(subSpec, 3, 0);
						if (result != null && result.size() > 0)
							tempHand = (int[][]) result.get(0);
						if (tempHand != null) {
							markMeldTypes(handDecompStrings, tempHand, 3, false);
							result.clear();
						}
					} else if (token[0].equalsIgnoreCase("s")) { // exposed melds (明刻/明顺)
						noFixedMelds = false;
						kongSpec += "`" + subSpec;
						// The s- part differs from m- only in the meldByType passed to the
						// splitter.
						ArrayList result = parseMeldSets(subSpec, 3, 1);
						if (result != null && result.size() > 0)
							tempHand = (int[][]) result.get(0);
						if (tempHand != null) {
							markMeldTypes(handDecompStrings, tempHand, 3, false);
							result.clear();
						}
					} else if (token[0].equalsIgnoreCase("h")) { // tiles in hand
						kongSpec += "`" + subSpec;
						// Only the h- tiles, plus the winning tile below, are split into melds;
						// fixed melds are already in the table.
						newSpec = subSpec;
					}
				}
			}

			if (kongSpec.startsWith("`"))
				kongSpec = kongSpec.substring(1);
			String[] kongSpecArray = kongSpec.split("`");

			// Each kong holds one tile more than a meld, so the expected count is 13 plus one per
			// kong; one concealed and one exposed kong give 15 tiles without the winning tile, 16
			// with it.
			int handSize = 13 + fixedKongs;
			int pairSetSize = addedKongs + handSize;
			if (kongSpecArray.length >= pairSetSize
					&& kongSpecArray.length <= pairSetSize + 1) {
				int[] handArray = new int[pairSetSize + 1];
				for (int t = 0; t < kongSpecArray.length; t++)
					handArray[t] = Integer.parseInt(kongSpecArray[t]);
				// When the list lacks the winning tile, it is appended to both the full hand and
				// the concealed hand.
				if (kongSpecArray.length == pairSetSize) {
					handArray[pairSetSize] = wildTile;
					newSpec += "`" + wildTile;
				}
				Arrays.sort(handArray);
				handTiles = handArray;
				handCounts = buildCountTable(handTiles);
				if (handCounts == null)
					return false; // 某张牌超过4张

				// Seven pairs needs only the counts, so no decomposition is built.
				if (sevenPairs)
					return true;

				// 排序手牌
				String[] newSpecArray = newSpec.split("`");
				int[] newHandArray = new int[newSpecArray.length];
				for (int t = 0; t < newSpecArray.length; t++)
					newHandArray[t] = Integer.parseInt(newSpecArray[t]);
				Arrays.sort(newHandArray);
				kongSpec = "";
				for (int t = 0; t < newHandArray.length; t++) {
					kongSpec += ((t > 0) ? "`" : "") + newHandArray[t];
				}
				// With fewer than three concealed tiles every meld is fixed and what remains is
				// the pair, e.g. 7`7 gives pair tile 7.
				if (kongSpec.length() == 0 || kongSpec.split("`").length < 3) { 
					if(kongSpec.split("`").length > 0)
					{
						int h=Integer.parseInt(kongSpec.split("`")[0]);
						handDecompStrings[0][1] = handDecompStrings[0][2] =h;//生成将子列表
					}
					decompositions.add(handDecompStrings); //生成总的胡牌组合有关的信息
					return true;
				}

				// 生成牌组列表
				ArrayList fixedSets = null;
				// An explicit g- part fixes the pair; its text up to the next '|' is removed from
				// the concealed hand.
				if (handTileSpec.contains("g-")) {
					int dashIndex = handTileSpec.indexOf("g-");
					if (dashIndex >= 0) {
						int pipeIndex = handTileSpec.indexOf("|", dashIndex);
						if (pipeIndex == -1)
							pipeIndex = handTileSpec.length();
						String temp2 = handTileSpec.substring(dashIndex + 2, pipeIndex);
						applyFixedSetSpec(kongSpec, handDecompStrings, temp2);
					}
				} else {
					// null means a tile appeared more than four times.
					fixedSets = findPairs(kongSpec);
					if(fixedSets==null){
						return false;
					}else{
						if (fixedSets.size() > 0) {
							// A second pair candidate is tried only when exactly two are found, on
							// a copy made before the first candidate fills the shared table; its
							// readings are therefore added to decompositions ahead of the first
							// candidate's.
							if (fixedSets.size() == 2) {
								int[][] resultHand = new int[5][5];
								for (int i = 0; i < 5; i++)
									for (int j = 0; j < 5; j++)
										resultHand[i][j] = handDecompStrings[i][j];
								int[] tempHand = (int[]) fixedSets.get(1);
								if (tempHand != null) {
									String subSpec = tempHand[0] + "`" + tempHand[1];
									resultHand[0][0] = 0;
									resultHand[0][1] = resultHand[0][2] = tempHand[0];
									applyFixedSetSpec(kongSpec, resultHand, subSpec);
								}
							}
							int[] tempHand = (int[]) fixedSets.get(0);
							if (tempHand != null) {
								String subSpec = tempHand[0] + "`" + tempHand[1];
								handDecompStrings[0][0] = 0;
								handDecompStrings[0][1] = handDecompStrings[0][2] = tempHand[0];
								applyFixedSetSpec(kongSpec, handDecompStrings, subSpec);
							}
						}	
					}					
				}
			} else
				return false; // 牌数不符
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
