/*
 * Decides whether a mahjong hand is a winning hand or one tile from one, and offers chow, pung and
 * four-of-a-kind tests for turn handling. buildCounts turns a hand into a 4×10 table of per-suit
 * totals and per-rank counts. checkSuit, reached through isSuitComplete and isPairComplete, then
 * tests whether those counts split into sets plus one pair. checkWin tries a seven-pairs wait, two
 * Ghakt shapes and then a remove-one, add-one search, and writes turnCount and waitTiles into the
 * PlayerHand. checkWinWithTile adds a discarded tile, tests the special shapes, seven pairs and
 * the standard shape, scores a win and takes the tile back out. The static ruleType and mode
 * fields steer both entry points.
 */
package com.talritia.majiang.core;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * All members are static. Apart from ruleType and mode, every method keeps its working state in
 * locals or in the PlayerHand it receives, so calls on different hands share only those two
 * fields.
 */
@SuppressLint("UseSparseArrays")
public final class WinChecker {
    /**
     * Selects rule variants. With 4 or 5, checkWin reports false at once. With 3 or 6, both win
     * checks add the isListening and mode or bonusCount gates. Other values take the default
     * paths.
     */
    public static int ruleType;
    /**
     * Compared with GameTable.lackSuitWallSize in checkWinWithTile. Under ruleType 3 or 6,
     * equality allows the win, and a self-draw then gets firstTurnType 1.
     */
    public static int mode = 0;

    // Recursively checks whether the suit's tiles split into pungs and, for non-honor suits, chows.
    private static boolean checkSuit(int[] tiles, boolean isHonor) {
        // tiles[0] must equal the sum of tiles[1..9]. Reaching zero means every tile has been
        // placed in a set.
        if (tiles[0] == 0)
            return true;
        // Sets are built from the lowest occupied rank, because that tile can only be part of a
        // pung or the first tile of a chow.
        int firstIdx = 1;
        while (firstIdx < 10 && tiles[firstIdx] == 0)
            firstIdx++;
        // When the lowest rank holds three or more, only the pung is tried and its result is
        // returned. No chow starting at that rank is attempted in this case.
        if (tiles[firstIdx] >= 3) {
            tiles[firstIdx] -= 3;
            tiles[0] -= 3;
            boolean result = checkSuit(tiles, isHonor);
            // Counts are restored after the recursive call, so the caller's array is unchanged on
            // return whichever way the search went.
            tiles[firstIdx] += 3;
            tiles[0] += 3;
            return result;
        }
        // firstIdx < 8 keeps firstIdx + 2 within rank 9, and honor suits never form chows.
        // Example: ranks {1:1, 2:1, 3:4} with total 6 lose 1-2-3 here, leaving {3:3}, which the
        // pung branch clears to total 0 and true.
        if (!isHonor && firstIdx < 8 && tiles[firstIdx + 1] > 0 && tiles[firstIdx + 2] > 0) {
            tiles[firstIdx]--;
            tiles[firstIdx + 1]--;
            tiles[firstIdx + 2]--;
            tiles[0] -= 3;
            boolean result = checkSuit(tiles, isHonor);
            tiles[firstIdx]++;
            tiles[firstIdx + 1]++;
            tiles[firstIdx + 2]++;
            tiles[0] += 3;
            return result;
        }
        // The lowest tile fits neither a pung nor a chow, so no split of this suit exists.
        return false;
    }

    /**
     * Every set check in this class goes through this wrapper. checkSuit leaves the count array as
     * it found it.
     */
    private static boolean isSuitComplete(int[] tiles, boolean isHonor) {
        return checkSuit(tiles, isHonor);
    }

    /**
     * Sets hand.turnCount and hand.waitTiles as side effects. Every tile removed during the
     * search is added back before the method returns.
     */
    public static boolean checkWin(PlayerHand hand) {
        // turnCount is reset first, so any path that returns without setting it reports 0.
        hand.turnCount = 0;
        // ruleType 4 or 5 never report a win or a wait here.
        if (ruleType == 5 || ruleType == 4) {
            return false;
        }
        // Under ruleType 3 or 6 the hand must first pass isListening, which needs at least one
        // numbered suit absent from melds and hand together.
        if ((ruleType == 3 || ruleType == 6) && !isListening(hand)) {
            return false;
        }
        boolean isSevenPairs = false;
        boolean isGhaktPattern1 = false;
        boolean isGhaktPattern2 = false;
        // Seven-pairs wait. A rank count of 2 or 3 adds one pair and a count of 4 adds two.
        // Odd-count ranks are stored as suit * 9 + rank.
        if (hand.handCount >= 13) {
            int[][] counts = buildCounts(hand.handCount, hand.hand);
            int n = 0;
            // Only two slots exist. Further odd counts still raise m but are not stored.
            hand.waitTiles = new int[2];
            int m = 0;
            for (int i = 0; i < 4; i++) {
                for (int j = 1; j < 10; j++) {
                    if (counts[i][j] == 2 || counts[i][j] == 3) {
                        n++;
                    }
                    if (counts[i][j] == 4) {
                        n += 2;
                    }
                    if (counts[i][j] == 1 || counts[i][j] == 3) {
                        if (m < 2) {
                            hand.waitTiles[m] = i * 9 + j;
                        }
                        m++;
                    }
                }
            }
            // Six pairs mark the hand; m is not checked. Example: six pairs plus a single rank-5
            // tile of suit 1 give n = 6 and waitTiles = {14, 0}.
            if (n == 6) {
                isSevenPairs = true;
            }
        }
        if (isSevenPairs) {
            // The reported turnCount is 3 under ruleType 3 or 6 and 24 otherwise.
            if (ruleType == 3 || ruleType == 6) {
                hand.turnCount = 3;
            } else {
                hand.turnCount = 24;
            }
            return true;
        }
        // Counts tiles flagged in MahjongTiles.terminalOrHonorFlags (indexed by value - 1) and
        // adjacent equal values. The last unflagged tile's value is left in waitTiles[0]. The
        // adjacency test relies on equal values sitting next to each other in hand order.
        if (hand.handCount >= 14) {
            int n = 0;
            int k = 0;
            hand.waitTiles = new int[1];
            for (int i = 0; i < hand.handCount; i++) {
                if (MahjongTiles.terminalOrHonorFlags[hand.hand[i].value - 1]) {
                    n++;
                } else {
                    hand.waitTiles[0] = hand.hand[i].value;
                }
                if (i < hand.handCount - 1 && hand.hand[i].value == hand.hand[i + 1].value) {
                    k++;
                }
            }
            // This needs at least 13 flagged tiles and at most one adjacent duplicate. This path
            // returns with turnCount still 0.
            if (n >= 13 && k <= 1) {
                isGhaktPattern1 = true;
            }
        }
        if (isGhaktPattern1) {
            return true;
        }

        // Removes each tile in turn, from the last index back, and tests whether the rest fits the
        // second Ghakt shape. The removed tile is added back on every path through the loop body.
        if (hand.handCount >= 14) {
            hand.waitTiles = new int[1];
            boolean success = false;
            int now = 0;
            for (int i = hand.handCount - 1; i >= 0; i--) {
                now = hand.hand[i].value;
                // The hand changes while the loop walks it by index. Because each pass restores
                // the tile, handCount is the same at the start of every pass.
                hand.removeTile(new Tile(now));
                int[][] counts = buildCounts(hand.handCount, hand.hand);
                boolean fail = false;
                // No numbered rank may be held more than once across the three numbered suits
                // combined. For example, a rank-4 tile in two suits fails.
                for (int n = 1; n < 10; n++) {
                    if ((counts[0][n] + counts[1][n] + counts[2][n]) > 1) {
                        fail = true;
                        break;
                    }
                }
                if (!fail) {
                    boolean checkKnittedStraight = true;
                    // In a numbered suit with two or more tiles, each occupied rank must lie 3 or
                    // 6 above the previous one, as in 1-4-7 or 2-8.
                    for (int n = 0; n < 3; n++) {
                        if (counts[n][0] > 1) {
                            int mimaTmp = 0;
                            for (int m = 1; m < 10; m++) {
                                if (counts[n][m] > 0) {
                                    if (mimaTmp > 0 && m - mimaTmp != 3 && m - mimaTmp != 6) {
                                        checkKnittedStraight = false;
                                        break;
                                    }
                                    mimaTmp = m;
                                }
                            }
                        }
                    }
                    if (!checkKnittedStraight) {
                        hand.addTile(new Tile(now));
                        continue;
                    }

                    // Collects distinct honor ranks, so repeats of one honor count once.
                    HashMap<Integer, Object> tmpHash = new HashMap<Integer, Object>();
                    for (int m = 1; m < 10; m++) {
                        if (counts[3][m] > 0) {
                            tmpHash.put(m, 1);
                        }
                    }

                    // The three branches set identical results, so this passes whenever four or
                    // more distinct honors are held and the honor total is at most 7. The removed
                    // tile becomes waitTiles[0] and turnCount becomes 12.
                    if (tmpHash.size() >= 6 && counts[3][0] <= 7) {
                        success = true;
                        hand.waitTiles[0] = now;
                        hand.turnCount = 12;
                        hand.addTile(new Tile(now));
                        // Stops at the first removal that fits; earlier indexes are not tried.
                        break;
                    } else if (tmpHash.size() >= 5 && counts[3][0] <= 7) {
                        success = true;
                        hand.waitTiles[0] = now;
                        hand.turnCount = 12;
                        hand.addTile(new Tile(now));
                        break;
                    } else if (tmpHash.size() >= 4 && counts[3][0] <= 7) {
                        success = true;
                        hand.waitTiles[0] = now;
                        hand.turnCount = 12;
                        hand.addTile(new Tile(now));
                        break;
                    } else {
                        hand.addTile(new Tile(now));
                    }

                } else {
                    hand.addTile(new Tile(now));
                }
            }
            if (success) {
                isGhaktPattern2 = true;
            }
        }
        if (isGhaktPattern2) {
            return true;
        }

        // The one-tile-away search runs only when checkGhaktPattern finds nothing. When that check
        // succeeds it has already filled waitTiles, and the method returns true below.
        if (!checkGhaktPattern(hand)) {
            // gk collects, comma-separated, each removed tile for which some added tile completes
            // the remaining hand.
            String gk = "";
            // Each pass removes one tile, looks for a tile whose addition completes what is left,
            // and adds the removed tile back at the end of the pass.
            for (int i = hand.handCount - 1; i >= 0; i--) {
                int now = hand.hand[i].value;
                hand.removeTile(new Tile(now));
                int[][] temp = buildCounts(hand.handCount, hand.hand);
                int[] weight = new int[4];
                // Suit totals modulo 3, sorted, give the shape. "0,0,0,1" means three suits are
                // whole sets and one suit is one tile short of sets plus a pair. "0,0,2,2" means
                // two suits each carry a remainder of 2. Example: totals 6, 3, 3, 1 give
                // "0,0,0,1".
                weight[0] = temp[0][0] % 3;
                weight[1] = temp[1][0] % 3;
                weight[2] = temp[2][0] % 3;
                weight[3] = temp[3][0] % 3;
                Arrays.sort(weight);
                String key2 = weight[0] + "," + weight[1] + "," + weight[2] + "," + weight[3];
                if (key2.equals("0,0,0,1")) {
                    // Suits whose total is a multiple of three must split into sets. The one other
                    // suit is recorded in notThreePairsSuit.
                    int notThreePairsSuit = 0;
                    boolean hasNotThreePairs = true;
                    for (int m = 0; m < temp.length; m++) {
                        if (temp[m][0] % 3 == 0) {
                            boolean ok = isSuitComplete(temp[m], m == 3);
                            if (!ok) {
                                hasNotThreePairs = false;
                                break;
                            }
                        } else {
                            notThreePairsSuit = m;
                        }
                    }
                    if (hasNotThreePairs) {
                        // Honors have ranks 1 to 7, numbered suits 1 to 9.
                        int last_j = 9;
                        if (notThreePairsSuit == 3) {
                            last_j = 7;
                        }
                        for (int m = 0; m < last_j; m++) {
                            // Adds a candidate to the count table and tests that suit alone for
                            // sets plus a pair through toTiles and isPairComplete. The candidate
                            // is taken back off after the test.
                            temp[notThreePairsSuit][m + 1]++;
                            temp[notThreePairsSuit][0]++;
                            boolean ok = isPairComplete(temp[notThreePairsSuit][0], toTiles(temp[notThreePairsSuit], temp[notThreePairsSuit][0], notThreePairsSuit));
                            if (ok) {
                                // The logged value is the removed tile, not the candidate. The
                                // candidate is briefly put into the hand so calculateScore sees a
                                // complete hand.
                                gk += now + ",";
                                hand.addTile(new Tile(notThreePairsSuit * 9 + m + 1));
                                // turnCount keeps the highest fan over every winning tile tried
                                // across all removals.
                                hand.calculateScore(hand.handCount, hand.hand);
                                if (hand.score > hand.turnCount) {
                                    hand.turnCount = hand.score;
                                }
                                hand.removeTile(new Tile(notThreePairsSuit * 9 + m + 1));
                            }
                            temp[notThreePairsSuit][m + 1]--;
                            temp[notThreePairsSuit][0]--;
                        }
                    }
                }
                // Two suits carry remainder 2. One must already hold sets plus a pair, and the
                // other must split into sets alone once a candidate is added.
                if (key2.equals("0,0,2,2")) {
                    boolean bR = true;
                    int[] has2Pairs = new int[2];
                    int n = 0;
                    for (int m = 0; m < temp.length; m++) {
                        if (temp[m][0] % 3 == 0) {
                            boolean ok = isSuitComplete(temp[m], m == 3);
                            if (!ok) {
                                bR = false;
                                break;
                            }
                        } else {
                            // has2Pairs fills in suit order, and the "0,0,2,2" key guarantees
                            // exactly two entries.
                            has2Pairs[n] = m;
                            n++;
                        }
                    }
                    if (bR) {
                        boolean isAdded = false;
                        // First tries has2Pairs[1] as the pair suit and has2Pairs[0] as the suit
                        // that receives the candidate.
                        if (isPairComplete(temp[has2Pairs[1]][0], toTiles(temp[has2Pairs[1]], temp[has2Pairs[1]][0], has2Pairs[1]))) {
                            int last_j = 9;
                            if (has2Pairs[0] == 3) {
                                last_j = 7;
                            }
                            for (int m = 0; m < last_j; m++) {
                                temp[has2Pairs[0]][m + 1]++;
                                temp[has2Pairs[0]][0]++;
                                boolean ok = isSuitComplete(temp[has2Pairs[0]], has2Pairs[0] == 3);
                                if (ok) {
                                    // isAdded stops the reverse assignment once this one has
                                    // produced a hit.
                                    isAdded = true;
                                    gk += now + ",";
                                    hand.addTile(new Tile(has2Pairs[0] * 9 + m + 1));
                                    hand.calculateScore(hand.handCount, hand.hand);
                                    if (hand.score > hand.turnCount) {
                                        hand.turnCount = hand.score;
                                    }
                                    hand.removeTile(new Tile(has2Pairs[0] * 9 + m + 1));
                                }
                                temp[has2Pairs[0]][m + 1]--;
                                temp[has2Pairs[0]][0]--;
                            }
                        }

                        // 另外一个
                        if (!isAdded && isPairComplete(temp[has2Pairs[0]][0], toTiles(temp[has2Pairs[0]], temp[has2Pairs[0]][0], has2Pairs[0]))) {
                            // Mirror case: has2Pairs[0] holds the pair and has2Pairs[1] takes the
                            // candidate. It runs only when the first assignment found no hit.
                            int last_j = 9;
                            if (has2Pairs[1] == 3) {
                                last_j = 7;
                            }
                            for (int m = 0; m < last_j; m++) {
                                temp[has2Pairs[1]][m + 1]++;
                                temp[has2Pairs[1]][0]++;
                                boolean ok = isSuitComplete(temp[has2Pairs[1]], has2Pairs[1] == 3);
                                if (ok) {
                                    gk += now + ",";
                                    hand.addTile(new Tile(has2Pairs[1] * 9 + m + 1));
                                    hand.calculateScore(hand.handCount, hand.hand);
                                    if (hand.score > hand.turnCount) {
                                        hand.turnCount = hand.score;
                                    }
                                    hand.removeTile(new Tile(has2Pairs[1] * 9 + m + 1));
                                }
                                temp[has2Pairs[1]][m + 1]--;
                                temp[has2Pairs[1]][0]--;
                            }
                        }
                    }
                }
                // Restores the removed tile before the next index is tried.
                hand.addTile(new Tile(now));
            }
            // gk may list the same removed tile several times, and the map keeps each value once
            // before it becomes the sorted waitTiles. Example: "5,5,12," becomes {5, 12}.
            if (!gk.equals("")) {
                String[] gkTmp = gk.substring(0, gk.length() - 1).split(",");
                HashMap<String, Object> mapTmp = new HashMap<String, Object>();
                for (int m = 0; m < gkTmp.length; m++) {
                    mapTmp.put(gkTmp[m], gkTmp[m]);
                }
                hand.waitTiles = new int[mapTmp.size()];
                Iterator ite = mapTmp.entrySet().iterator();
                int mms = 0;
                while (ite.hasNext()) {
                    Entry<String, Object> entry = (Entry<String, Object>) ite.next();
                    // Values were stored as strings, so each is parsed back to an int. HashMap
                    // order is unspecified, which the sort below settles.
                    hand.waitTiles[mms] = Integer.parseInt("" + entry.getValue());
                    mms++;
                }

                Arrays.sort(hand.waitTiles);
                return true;
            }
        } else {
            return true;
        }
        // Neither shape search yielded a removed tile. waitTiles may still hold the array set by
        // an earlier step.
        return false;
    }

    /**
     * count must equal the sum of temp[1..9] so the array fills exactly. The third argument is the
     * suit index passed to MahjongTiles.tilesOfSuit.
     */
    private static Tile[] toTiles(int[] temp, int count, int notThreePairsSuit) {
        Tile[] ret = new Tile[count];
        int n = 0;
        for (int m = 0; m < 9; m++) {
            if (temp[m + 1] > 0) {
                for (int k = 0; k < temp[m + 1]; k++) {
                    // Tiles are taken from MahjongTiles.tilesOfSuit for this suit, indexed by rank
                    // - 1, once per held copy.
                    ret[n] = new Tile(MahjongTiles.tilesOfSuit(notThreePairsSuit)[m]);
                    n++;
                }
            }
        }
        return ret;
    }

    // ret[suit][0] holds the suit's tile total, ret[suit][rank] the count per rank.
    public static int[][] buildCounts(int N, Tile[] hand) {
        // Index 3 is the suit treated as honors elsewhere in this class.
        int[][] ret = new int[4][10];
        for (int j = 0; j < N; j++) {
            // Null entries and values of 0 or below are skipped. This lets callers blank a slot
            // with new Tile(0) to drop it from the count, as checkGhaktPattern does and as
            // isListening relies on for its leading 0.
            if (hand[j] == null || hand[j].value <= 0)
                continue;
            ++ret[hand[j].getSuit()][0];
            ++ret[hand[j].getSuit()][hand[j].getRank()];
        }
        return ret;
    }

    /**
     * Requires 14 or more tiles, each rank with an even count. Sets specialFanTag to "7dui", or to
     * "lian7dui" when one suit holds seven consecutive pairs.
     */
    private static boolean checkSevenPairs(PlayerHand hand) {
        if (hand.handCount < 7 * 2) {
            return false;
        }
        int[][] counts = buildCounts(hand.handCount, hand.hand);

        // wanFA is the numbered-suit total and wanPlusZiFA the hand total including honors.
        int wanFA = counts[0][0] + counts[1][0] + counts[2][0];
        int wanPlusZiFA = wanFA + counts[3][0];

        int hasGuoShiCount = 0;
        // With no honors, finds the first suit holding every tile. If that suit has exactly two
        // each of ranks 1, 2, 3, 5, 7, 8 and 9, the hand is rejected and no seven-pairs tag is
        // set.
        if (counts[3][0] <= 0) {
            for (int i = 0; i < 3; i++) {
                if (counts[i][0] == wanPlusZiFA) {
                    if (counts[i][5] == 2) {
                        if (counts[i][1] == 2
                                && counts[i][2] == 2
                                && counts[i][3] == 2
                                && counts[i][7] == 2
                                && counts[i][8] == 2
                                && counts[i][9] == 2) {
                            hasGuoShiCount = 1;
                        }
                    }
                    // This break fires on the first suit holding all tiles, whether or not the
                    // pair test passed.
                    break;
                }
            }
        }
        if (hasGuoShiCount > 0) {
            return false;
        }

        // Each suit total and each rank count must be even, so a rank with four tiles counts as
        // two pairs.
        for (int i = 0; i < 4; i++) {
            if (counts[i][0] % 2 > 0)
                return false;
            for (int j = 1; j < 10; j++) {
                if (counts[i][j] > 0 && counts[i][j] % 2 > 0)
                    return false;
            }
        }
        hand.specialFanTag = "7dui";

        for (int i = 0; i < 3; i++) {
            if (counts[i][0] == 7 * 2) {
                // counts[i][1] % 9 < 4 holds for rank-1 counts from 0 to 3. j runs 1 to 3 so that
                // j + 6 stays within rank 9; for example j = 2 needs pairs at ranks 2 through 8.
                if (counts[i][1] % 9 < 4) {
                    for (int j = 1; j < 4; j++) {
                        if (counts[i][j] == 2
                                && counts[i][j + 1] == 2
                                && counts[i][j + 2] == 2
                                && counts[i][j + 3] == 2
                                && counts[i][j + 4] == 2
                                && counts[i][j + 5] == 2
                                && counts[i][j + 6] == 2) {
                            hand.specialFanTag = "lian7dui";
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Tests the three ways t1 can join two hand tiles in a chow: t1+1 and t1+2 go into chii[0],
     * t1-1 and t1+1 into chii[1], t1-2 and t1-1 into chii[2]. chii needs three rows of two. Rows
     * without a match keep their old values, and pendingCount rises once per match.
     */
    public static boolean canChow(PlayerHand hand, Tile t1, int[][] chii) {
        boolean isChii = true;
        boolean chiiFound = false;
        // Values up to 27 cover the three numbered suits under suit * 9 + rank. The same-suit
        // tests stop runs from crossing suits; value 9 (suit 0, rank 9) and value 10 (suit 1, rank
        // 1) fall in different suits.
        if (t1.value <= 27) {
            int v1 = t1.value + 1;
            int v2 = t1.value + 2;
            for (int i = 0; i < hand.handCount; i++) {
                // Only the first hand tile with the lower value is used, and its partner must
                // appear after it, which fits a hand ordered by value.
                if (hand.hand[i].value == v1 && hand.hand[i].getSuit() == t1.getSuit()) {
                    for (int j = i + 1; j < hand.handCount; j++) {
                        if (hand.hand[j].value == v2 && hand.hand[j].getSuit() == t1.getSuit()) {
                            chiiFound = true;
                            chii[0][0] = v1;
                            chii[0][1] = v2;
                            hand.pendingCount++;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // isChii here equals the first pattern's result. The later lines OR in the other two, so
        // any one match returns true.
        isChii = isChii && chiiFound;
        chiiFound = false;
        if (t1.value <= 27) {
            int v0 = t1.value - 1;
            int v2 = t1.value + 1;
            for (int i = 0; i < hand.handCount; i++) {
                if (hand.hand[i].value == v0 && hand.hand[i].getSuit() == t1.getSuit()) {
                    for (int j = i + 1; j < hand.handCount; j++) {
                        if (hand.hand[j].value == v2 && hand.hand[j].getSuit() == t1.getSuit()) {
                            chiiFound = true;
                            chii[1][0] = v0;
                            chii[1][1] = v2;
                            hand.pendingCount++;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        isChii = isChii || chiiFound;
        chiiFound = false;
        if (t1.value <= 27) {
            int v0 = t1.value - 2;
            int v1 = t1.value - 1;
            for (int i = 0; i < hand.handCount; i++) {
                if (hand.hand[i].value == v0 && hand.hand[i].getSuit() == t1.getSuit()) {
                    for (int j = i + 1; j < hand.handCount; j++) {
                        if (hand.hand[j].value == v1 && hand.hand[j].getSuit() == t1.getSuit()) {
                            chiiFound = true;
                            chii[2][0] = v0;
                            chii[2][1] = v1;
                            hand.pendingCount++;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return isChii || chiiFound;
    }

    /**
     * Reads tiles[0], so the hand must not be empty. It finds four equal values in a row, as in a
     * hand ordered by value, and stores that value in checkResult.
     */
    public static boolean checkFourOfKind(PlayerHand hand) {
        int n = hand.hand[0].value;
        int sameValueCount = 0;
        for (int i = 1; i < hand.handCount; i++) {
            // sameValueCount counts repeats after the first tile of a run, so reaching 3 means
            // four equal tiles.
            if (n == hand.hand[i].value) {
                sameValueCount++;
                if (sameValueCount == 3) {
                    hand.checkResult = n;
                    return true;
                }
            } else {
                n = hand.hand[i].value;
                sameValueCount = 0;
            }
        }
        return false;
    }

    /**
     * Looks for three adjacent hand tiles equal to t. Any different value resets the run, so a
     * hand in value order is expected. t itself is not counted.
     */
    public static boolean hasThreeOfKind(PlayerHand hand, Tile t) {
        int sameValue = t.value;
        int sameValueCount = 0;
        for (int i = 0; i < hand.handCount; i++) {
            if (sameValue == hand.hand[i].value) {
                sameValueCount++;
                if (sameValueCount >= 3)
                    return true;
            } else {
                sameValueCount = 0;
            }
        }
        return false;
    }

    /**
     * True when a meld whose kind code in melds[i][0] is 2 carries t.value in melds[i][1]. Only
     * the first meldCount rows are read.
     */
    public static boolean hasPengMeld(PlayerHand hand, Tile t) {
        boolean canGang1 = false;
        int sameValue = t.value;
        for (int i = 0; i < hand.meldCount; i++) {
            if (hand.melds[i][0] == 2) {
                if (sameValue == hand.melds[i][1]) {
                    canGang1 = true;
                    break;
                }
            }
        }
        return canGang1;
    }

    /**
     * Tests whether N tiles form sets in every suit plus exactly one pair. Example: suit totals 5,
     * 3, 6, 0 give remainders 2, 0, 0, 0, so suit 0 must hold the pair and suits 1 and 2 must
     * split into sets.
     */
    private static boolean isPairComplete(int N, Tile[] hand) {
        int[][] counts = buildCounts(N, hand);
        boolean pairFound = false;
        int pairSuit = 0;
        for (int i = 0; i < 4; i++) {
            int remainder = counts[i][0] % 3;
            // A remainder of 1 never splits into sets plus at most one pair, and two suits with
            // remainder 2 would need two pairs.
            if (remainder == 1) {
                return false;
            }
            if (remainder == 2) {
                if (pairFound) {
                    return false;
                } else {
                    pairFound = true;
                    pairSuit = i;
                }
            }
        }

        // When no suit has remainder 2, pairSuit stays 0. Taking a pair from a multiple of three
        // cannot leave whole sets, so such a hand ends false.
        for (int i = 0; i < 4; i++) {
            if (i != pairSuit) {
                boolean ok = isSuitComplete(counts[i], i == 3);
                if (!ok) {
                    return false;
                }
            }
        }

        boolean retValue = false;

        // Tries each rank holding two or more as the pair, putting the counts back after each try.
        for (int i = 1; i < 10; i++) {
            if (counts[pairSuit][i] >= 2) {
                counts[pairSuit][i] -= 2;
                counts[pairSuit][0] -= 2;
                boolean ok = isSuitComplete(counts[pairSuit], pairSuit == 3);
                if (ok) {
                    retValue = true;
                }
                counts[pairSuit][i] += 2;
                counts[pairSuit][0] += 2;
                if (retValue == true) {
                    return true;
                }
            }
        }
        return retValue;
    }

    /**
     * The count starts at 1 to include t, so two matching hand tiles anywhere in the hand are
     * enough.
     */
    public static boolean canPungWith(PlayerHand hand, Tile t) {
        int sameValue = t.value;
        int sameValueCount = 1;
        for (int i = 0; i < hand.handCount; i++) {
            if (sameValue == hand.hand[i].value) {
                sameValueCount++;
                if (sameValueCount >= 3)
                    return true;
            }
        }
        return false;
    }

    /**
     * Gathers meld tiles (four per meld of kind 3, three for any other kind) and hand tiles. It
     * reports true when at least one of the three numbered suits is absent from all of them.
     */
    public static boolean isListening(PlayerHand hand) {
        boolean retValue = false;
        // Starts with a single 0 entry, which becomes Tile(0) and is skipped by buildCounts.
        int[] tmp_allfa_t = new int[1];
        for (int i = 0; i < hand.meldCount; i++) {
            if (hand.melds[i][0] == 3) {
                int[] tmp1 = {hand.melds[i][1], hand.melds[i][1], hand.melds[i][1], hand.melds[i][1]};
                tmp_allfa_t = PlayerHand.concat(tmp_allfa_t, tmp1);
            } else {
                int[] tmp1 = {hand.melds[i][1], hand.melds[i][1], hand.melds[i][1]};
                tmp_allfa_t = PlayerHand.concat(tmp_allfa_t, tmp1);
            }
        }

        int[] tmp2_t = new int[hand.handCount];
        for (int i = 0; i < hand.handCount; i++) {
            tmp2_t[i] = hand.hand[i].value;
        }
        int[] tmp_all_fa_t = PlayerHand.concat(tmp_allfa_t, tmp2_t);

        Tile[] tmp_all_fa_tt = new Tile[tmp_all_fa_t.length];
        for (int i = 0; i < tmp_all_fa_t.length; i++) {
            tmp_all_fa_tt[i] = new Tile(tmp_all_fa_t[i]);
        }
        int tmp_a[][] = buildCounts(tmp_all_fa_t.length, tmp_all_fa_tt);
        for (int i = 0; i < 3; i++) {
            if (tmp_a[i][0] == 0) {
                retValue = true;
                break;
            }
        }
        return retValue;
    }

    /**
     * A discarded tile is added for the test and removed again on every return path, while a
     * self-drawn tile must already be in the hand. On a win, specialFanTag, firstTurnType and the fan
     * through calculateScore are set.
     */
    public static boolean checkWinWithTile(PlayerHand hand, Tile t, boolean selfDraw) {
        boolean canWin = false;
        if (selfDraw == false) {
            hand.addTile(t);
        }

        // Under ruleType 3 or 6, a win needs mode equal to GameTable.lackSuitWallSize, a self-draw
        // with bonusCount 1, or isFinished.
        if ((ruleType == 3 || ruleType == 6)
                && !(mode == GameTable.lackSuitWallSize || (hand.bonusCount == 1 && selfDraw) || hand.isFinished)) {
            if (selfDraw == false) {
                hand.removeTile(t);
            }
            return false;
        }

        boolean isGhaktPattern1 = false;
        boolean isGhaktPattern2 = false;

        // Outside ruleType 3 or 6, special shapes are tested first, in order: the first Ghakt
        // shape, the second, then the knitted straight. The first hit sets specialFanTag.
        if (ruleType != 3 && ruleType != 6) {
            if (hand.handCount >= 14) {
                int n = 0;
                int k = 0;
                // Stops at the first unflagged tile or at a second adjacent duplicate; n holds the
                // last index that passed. If the first tile fails, n stays 0, which is below
                // handCount - 1 for any 14-tile hand.
                for (int i = 0; i < hand.handCount; i++) {
                    if (!MahjongTiles.terminalOrHonorFlags[hand.hand[i].value - 1]) {
                        break;
                    }
                    if (i < hand.handCount - 1
                            && hand.hand[i].value == hand.hand[i + 1].value) {
                        k++;
                    }
                    if (k > 1) {
                        break;
                    }
                    n = i;
                }
                // Every tile must pass, so the last checked index has to be the final one.
                if (n >= hand.handCount - 1) {
                    isGhaktPattern1 = true;
                    hand.specialFanTag = "THO";
                }
            }
            if (isGhaktPattern1) {
                canWin = true;
            }

            if (!canWin && hand.handCount >= 14) {
                int[][] counts = buildCounts(hand.handCount, hand.hand);
                boolean fail = false;

                // Each numbered suit needs one to three tiles, spaced 3 or 6 ranks apart.
                for (int n = 0; n < 3; n++) {
                    if (counts[n][0] == 0 || counts[n][0] > 3) {
                        fail = true;
                        break;
                    }
                    if (counts[n][0] > 1) {
                        int mima_m = 0;
                        for (int m = 1; m < 10; m++) {
                            if (counts[n][m] > 0) {
                                if (mima_m > 0 && m - mima_m != 3 && m - mima_m != 6) {
                                    fail = true;
                                    break;
                                }
                                mima_m = m;
                            }
                        }
                    }
                    if (fail) {
                        break;
                    }
                }
                if (!fail) {
                    HashMap<Integer, Object> tmpHash = new HashMap<Integer, Object>();
                    int fa_noZifaCount = 0;
                    for (int n = 0; n < 3; n++) {
                        fa_noZifaCount += counts[n][0];

                        for (int m = 1; m < 10; m++) {
                            if (counts[n][m] > 0) {
                                tmpHash.put(m, 1);
                            }
                        }
                    }
                    // Distinct numbered ranks must equal the numbered total, so no rank repeats
                    // across suits. After that, each honor must be held exactly once.
                    if (tmpHash.size() == fa_noZifaCount) {
                        HashMap<Integer, Object> tmpHash_fa = new HashMap<Integer, Object>();
                        for (int m = 1; m < 10; m++) {
                            if (counts[3][m] > 0) {
                                tmpHash_fa.put(m, 1);
                            }
                        }
                        if (tmpHash_fa.size() == counts[3][0]) {
                            // Five to seven distinct honors pass. With exactly 14 tiles, at most
                            // nine numbered tiles leaves at least five honors.
                            if (tmpHash_fa.size() >= 5 && counts[3][0] <= 7) {
                                if (tmpHash_fa.size() == 7) {
                                    hand.specialFanTag = "GHAKT";
                                }
                                if (tmpHash_fa.size() == 6) {
                                    hand.specialFanTag = "SHISAN";
                                }
                                if (tmpHash_fa.size() == 5) {
                                    hand.specialFanTag = "GHAKT-Knitted-Straight";
                                }
                                isGhaktPattern2 = true;
                            }
                        }
                    }
                }
            }
            if (isGhaktPattern2) {
                canWin = true;
            }

            if (!canWin && checkKnittedStraight(hand)) {
                hand.specialFanTag = "Knitted-Straight";
                canWin = true;
            }
        } else {
            // Under ruleType 3 or 6, only isListening and isFinished are checked before the
            // general tests.
            if (!isListening(hand)
                    || !hand.isFinished) {
                if (selfDraw == false) {
                    hand.removeTile(t);
                }
                return false;
            }
        }

        // Seven pairs is tried before the standard sets-plus-pair shape. checkSevenPairs sets
        // specialFanTag itself when it succeeds.
        if (!canWin) {
            if (checkSevenPairs(hand)) {
                canWin = true;
            } else if (isPairComplete(hand.handCount, hand.hand)) {
                canWin = true;
            }
        }

        if (canWin == true) {
            if (ruleType == 3 || ruleType == 6) {
                // firstTurnType is set only for self-draws under ruleType 3 or 6, and the mode test
                // takes precedence over bonusCount.
                if (mode == GameTable.lackSuitWallSize && selfDraw == true) {
                    hand.firstTurnType = 1;
                } else if (hand.bonusCount == 1 && selfDraw == true) {
                    hand.firstTurnType = 2;
                }
            }
            // calculateScore sees the hand with the tested tile still present; the tile is removed
            // only below.
            hand.calculateScore(hand.handCount, hand.hand);
        }

        // Takes the discarded tile back so the hand matches its state before the call.
        if (selfDraw == false) {
            hand.removeTile(t);
        }
        return canWin;
    }

    /**
     * Needs 14 or more tiles. It strips pungs and chows from suits with more than three tiles
     * while keeping one trio spaced three ranks apart, then strips pairs. It returns true only
     * when each numbered suit is left with exactly three tiles spaced three ranks apart, all nine
     * ranks are covered and no honor remains. Example: 1-4-7, 2-5-8 and 3-6-9 in different suits,
     * plus one set and one pair.
     */
    private static boolean checkKnittedStraight(PlayerHand hand) {
        if (hand.handCount >= 14) {
            int[][] counts = buildCounts(hand.handCount, hand.hand);

            for (int n = 0; n < 4; n++) {
                if (counts[n][0] > 3) {
                    int knittedStraight_M = 0;
                    for (int m = 1; m < 10; m++) {
                        // A trio m, m+3, m+6 is taken out without lowering counts[n][0]. The trio
                        // at the last m recorded is put back after the scan, so it survives into
                        // the checks below.
                        if (n < 3 && m < 4) {
                            if (counts[n][m] > 0 && counts[n][m + 3] > 0 && counts[n][m + 6] > 0) {
                                knittedStraight_M = m;
                                counts[n][m]--;
                                counts[n][m + 3]--;
                                counts[n][m + 6]--;
                            }
                        }
                        // Pungs and chows lower the suit total and stay removed.
                        if (counts[n][m] >= 3) {
                            counts[n][m] -= 3;
                            counts[n][0] -= 3;
                        }
                        if (n < 3 && m < 8) {
                            if (counts[n][m] > 0 && counts[n][m + 1] > 0 && counts[n][m + 2] > 0) {
                                counts[n][m]--;
                                counts[n][m + 1]--;
                                counts[n][m + 2]--;
                                counts[n][0] = counts[n][0] - 3;
                            }
                        }
                    }

                    if (knittedStraight_M > 0) {
                        counts[n][knittedStraight_M]++;
                        counts[n][knittedStraight_M + 3]++;
                        counts[n][knittedStraight_M + 6]++;
                    }
                }
            }

            for (int n = 0; n < 4; n++) {
                // In a suit whose total leaves remainder 2, every rank with two or more loses two
                // tiles.
                if (counts[n][0] % 3 == 2) {
                    for (int m = 1; m < 10; m++) {
                        if (counts[n][m] >= 2) {
                            counts[n][m] -= 2;
                            counts[n][0] -= 2;
                        }
                    }
                }
            }

            // After stripping, each numbered suit must hold exactly three tiles.
            for (int n = 0; n < 3; n++) {
                if (counts[n][0] != 3) {
                    return false;
                }
            }

            for (int n = 0; n < 3; n++) {
                if (counts[n][0] > 1) {
                    int mima_m = 0;
                    for (int m = 1; m < 10; m++) {
                        if (counts[n][m] > 0) {
                            if (mima_m > 0 && m - mima_m != 3) {
                                return false;
                            }
                            mima_m = m;
                        }
                    }
                }
            }

            Map<Integer, Object> tmpHash = new HashMap<Integer, Object>();
            for (int n = 0; n < 3; n++) {
                for (int m = 1; m < 10; m++) {
                    if (counts[n][m] > 0) {
                        tmpHash.put(m, 1);
                    }
                }
            }
            // Nine distinct ranks across the numbered suits with no honors left gives true.
            return tmpHash.size() >= 9 ? counts[3][0] > 0 ? false : true : false;
        }
        return false;
    }

    /**
     * Returns true only from case 8 or 9, after filling waitTiles. It requires 14 or more
     * tiles, eight or more distinct numbered ranks and all three numbered suits present.
     */
    private static boolean checkGhaktPattern(PlayerHand hand) {
        boolean result = false;
        if (hand.handCount >= 14) {
            int[][] counts = buildCounts(hand.handCount, hand.hand);
            hand.waitTiles = new int[1];
            Map<Integer, Object> tmpHash = new HashMap<Integer, Object>();
            // nonZ counts numbered suits present, and tmpHash collects distinct numbered ranks
            // across them.
            int nonZ = 0;
            for (int n = 0; n < 3; n++) {
                if (counts[n][0] > 0) {
                    nonZ++;
                }
                for (int m = 1; m < 10; m++) {
                    if (counts[n][m] > 0) {
                        tmpHash.put(m, 1);
                    }
                }
            }
            if (tmpHash.size() >= 8 && nonZ >= 3) {
                // retsuo holds up to six leftover tiles; unused slots stay null.
                Tile[] retsuo = new Tile[6];
                int[] suitFlags = new int[3];
                int chiiCnt13, chiiCnt25, chiiCnt36;
                switch (tmpHash.size()) {
                    // With eight distinct ranks one is missing. So for each group 1-4-7, 2-5-8 and
                    // 3-6-9, each suit may give a full trio or any two of its members.
                    case 8: {
                        chiiCnt13 = 0;
                        for (int i = 0; i < 3; i++) {
                            if (counts[i][1] > 0 && counts[i][4] > 0 && counts[i][7] > 0) {
                                counts[i][1]--;
                                counts[i][4]--;
                                counts[i][7]--;
                                counts[i][0] -= 3;
                                // chiiCnt13 is not reset per suit and stays nonzero once any suit
                                // matched. A group found in no suit ends the check with false.
                                chiiCnt13 = 1;
                            } else if (counts[i][1] > 0 && counts[i][4] > 0) {
                                counts[i][1]--;
                                counts[i][4]--;
                                counts[i][0] -= 2;
                                chiiCnt13 = 1;
                            } else if (counts[i][1] > 0 && counts[i][7] > 0) {
                                counts[i][1]--;
                                counts[i][7]--;
                                counts[i][0] -= 2;
                                chiiCnt13 = 1;
                            } else if (counts[i][4] > 0 && counts[i][7] > 0) {
                                counts[i][4]--;
                                counts[i][7]--;
                                counts[i][0] -= 2;
                                chiiCnt13 = 1;
                            }
                            suitFlags[i] = chiiCnt13;
                        }
                        if (chiiCnt13 == 0) {
                            break;
                        }

                        chiiCnt25 = 0;
                        for (int i = 0; i < 3; i++) {
                            if (counts[i][2] > 0 && counts[i][5] > 0 && counts[i][8] > 0) {
                                counts[i][2]--;
                                counts[i][5]--;
                                counts[i][8]--;
                                counts[i][0] -= 3;
                                chiiCnt25 = 2;
                            } else if (counts[i][2] > 0 && counts[i][5] > 0) {
                                counts[i][2]--;
                                counts[i][5]--;
                                counts[i][0] -= 2;
                                chiiCnt25 = 2;
                            } else if (counts[i][2] > 0 && counts[i][8] > 0) {
                                counts[i][2]--;
                                counts[i][8]--;
                                counts[i][0] -= 2;
                                chiiCnt25 = 2;
                            } else if (counts[i][5] > 0 && counts[i][8] > 0) {
                                counts[i][5]--;
                                counts[i][8]--;
                                counts[i][0] -= 2;
                                chiiCnt25 = 2;
                            }
                            suitFlags[i] = chiiCnt25;
                        }
                        if (chiiCnt25 == 0) {
                            break;
                        }

                        chiiCnt36 = 0;
                        for (int i = 0; i < 3; i++) {
                            if (counts[i][3] > 0 && counts[i][6] > 0 && counts[i][9] > 0) {
                                counts[i][3]--;
                                counts[i][6]--;
                                counts[i][9]--;
                                counts[i][0] -= 3;
                                chiiCnt36 = 3;
                            } else if (counts[i][3] > 0 && counts[i][6] > 0) {
                                counts[i][3]--;
                                counts[i][6]--;
                                counts[i][0] -= 2;
                                chiiCnt36 = 3;
                            } else if (counts[i][3] > 0 && counts[i][9] > 0) {
                                counts[i][3]--;
                                counts[i][9]--;
                                counts[i][0] -= 2;
                                chiiCnt36 = 3;
                            } else if (counts[i][6] > 0 && counts[i][9] > 0) {
                                counts[i][6]--;
                                counts[i][9]--;
                                counts[i][0] -= 2;
                                chiiCnt36 = 3;
                            }
                            suitFlags[i] = chiiCnt36;
                        }
                        if (chiiCnt36 == 0) {
                            break;
                        }

                        // More than six leftover tiles cannot form the remaining sets.
                        int cnt = 0;
                        for (int i = 0; i < 4; i++) {
                            for (int j = 1; j < 10; j++) {
                                int r = counts[i][j];
                                if (r > 0) {
                                    int ss = i * 9 + j;
                                    for (int m = 0; m < r; m++) {
                                        if (cnt > 5) {
                                            return result;
                                        }
                                        // Tile values are rebuilt as suit * 9 + rank.
                                        retsuo[cnt] = new Tile(ss);
                                        cnt++;
                                    }
                                }
                            }
                        }
                        String gk = "";
                        // Each leftover in turn is blanked with Tile(0), which buildCounts skips,
                        // and the other five must form one pair plus one set. Example: leftovers
                        // 28, 28, 3, 3, 3, 9; blanking 9 leaves the pair 28-28 and the pung 3-3-3,
                        // so 9 is logged.
                        for (int ms = 0; ms < 6; ms++) {
                            if (retsuo[ms] != null) {
                                int number = retsuo[ms].value;
                                retsuo[ms] = new Tile(0);
                                if (isPairComplete(6, retsuo)) {
                                    gk += number + ",";
                                }
                                retsuo[ms] = new Tile(number);
                            }
                        }

                        // Same de-duplication as in checkWin: distinct values, parsed back to int
                        // and sorted.
                        if (!gk.equals("")) {
                            String[] gkTmp = gk.substring(0, gk.length() - 1).split(",");
                            HashMap<String, Object> mapTmp = new HashMap<String, Object>();
                            for (int m = 0; m < gkTmp.length; m++) {
                                mapTmp.put(gkTmp[m], gkTmp[m]);
                            }
                            hand.waitTiles = new int[mapTmp.size()];
                            Iterator ite = mapTmp.entrySet().iterator();
                            int mms = 0;
                            while (ite.hasNext()) {
                                Entry<String, Object> entry = (Entry<String, Object>) ite.next();
                                hand.waitTiles[mms] = Integer.parseInt("" + entry.getValue());
                                mms++;
                            }
                            Arrays.sort(hand.waitTiles);
                            return true;
                        }
                        // No blanked leftover worked, so case 8 ends with false.
                        break;
                    }
                    // With all nine ranks present, only full trios are removed for each group.
                    case 9: {
                        chiiCnt13 = 0;
                        for (int i = 0; i < 3; i++) {
                            if (counts[i][1] > 0 && counts[i][4] > 0 && counts[i][7] > 0) {
                                counts[i][1]--;
                                counts[i][4]--;
                                counts[i][7]--;
                                counts[i][0] -= 3;
                                chiiCnt13 = 1;
                            }
                            suitFlags[i] = chiiCnt13;
                        }
                        if (chiiCnt13 == 0) {
                            break;
                        }

                        chiiCnt25 = 0;
                        for (int i = 0; i < 3; i++) {
                            if (counts[i][2] > 0 && counts[i][5] > 0 && counts[i][8] > 0) {
                                counts[i][2]--;
                                counts[i][5]--;
                                counts[i][8]--;
                                counts[i][0] -= 3;
                                chiiCnt25 = 2;
                            }
                        }
                        if (chiiCnt25 == 0) {
                            break;
                        }

                        chiiCnt36 = 0;
                        for (int i = 0; i < 3; i++) {
                            if (counts[i][3] > 0 && counts[i][6] > 0 && counts[i][9] > 0) {
                                counts[i][3]--;
                                counts[i][6]--;
                                counts[i][9]--;
                                counts[i][0] -= 3;
                                chiiCnt36 = 3;
                            }
                        }
                        if (chiiCnt36 == 0) {
                            break;
                        }

                        int cnt = 0;
                        for (int i = 0; i < 4; i++) {
                            for (int j = 1; j < 10; j++) {
                                int r = counts[i][j];
                                if (r > 0) {
                                    int ss = i * 9 + j;
                                    for (int m = 0; m < r; m++) {
                                        retsuo[cnt] = new Tile(ss);
                                        cnt++;
                                    }
                                }
                            }
                        }
                        String gk = "";
                        // Each slot in turn is blanked. Every rank of each suit seen among the
                        // first five slots is tried in the last slot, which is then reset to
                        // Tile(0). A pair-plus-set result logs the blanked value.
                        for (int ms = 0; ms < 6; ms++) {
                            if (retsuo[ms] != null) {
                                int number = retsuo[ms].value;
                                retsuo[ms] = new Tile(0);
                                // Counting five entries reads only slots 0 to 4, so the last slot
                                // does not decide which suits are tried.
                                int[][] counts2 = buildCounts(5, retsuo);
                                for (int ii = 0; ii < 4; ii++) {
                                    if (counts2[ii][0] > 0) {
                                        int last_j = 9;
                                        if (ii == 3) {
                                            last_j = 7;
                                        }
                                        for (int jj = 1; jj <= last_j; jj++) {
                                            retsuo[(6 - 1)] = new Tile(ii * 9 + jj);
                                            if (isPairComplete(6, retsuo)) {
                                                gk += number + ",";
                                            }
                                            retsuo[(6 - 1)] = new Tile(0);
                                        }
                                    }
                                }
                                retsuo[ms] = new Tile(number);
                            }
                        }

                        if (!gk.equals("")) {
                            String[] gkTmp = gk.substring(0, gk.length() - 1).split(",");
                            HashMap<String, Object> mapTmp = new HashMap<String, Object>();
                            for (int m = 0; m < gkTmp.length; m++) {
                                mapTmp.put(gkTmp[m], gkTmp[m]);
                            }
                            hand.waitTiles = new int[mapTmp.size()];
                            Iterator ite = mapTmp.entrySet().iterator();
                            int mms = 0;
                            while (ite.hasNext()) {
                                Entry<String, Object> entry = (Entry<String, Object>) ite.next();
                                hand.waitTiles[mms] = Integer.parseInt("" + entry.getValue());
                                mms++;
                            }
                            Arrays.sort(hand.waitTiles);
                            return true;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Reached when no case filled waitTiles, and result is still false.
        return result;
    }
}
