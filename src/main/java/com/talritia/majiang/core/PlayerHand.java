/*
 * Keeps one seat's tiles and scoring state: a sorted concealed hand of up to 14 tiles, up to four
 * melds stored as a type plus three tile values, and tiles moved out of the hand into
 * exposedTiles. GameTable drives it: addTile and removeTile keep the hand sorted, addChowMeld,
 * addPongMeld and declareMeld move hand tiles into melds, and tryWin and checkWin ask WinChecker
 * about a tile. calculateScore turns hand and melds into text, passes it to MahjongScorer or Fan
 * by gameMode, and sums the fan values into score.
 */
package com.talritia.majiang.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class PlayerHand {
	public Tile[] hand;
	public int handCount;
	public int drawnTile;
	/**
	 * Each row is one meld: slot 0 its type, slots 1 to 3 its tiles; rows at or past meldCount are
	 * unused.
	 */
	public int[][] melds = new int[4][4];
	public int meldCount;
	public Tile[] sideTiles;
	public Tile[] exposedTiles;
	public int handTileCount;
	
	public int checkResult;
	public boolean isPassed;
	public boolean isFinished;
	public int firstTurnType;
	public int bonusCount;
	
	public int stage;
	public boolean handChanged;
	public int turnCount;
	public int gameMode;
	public Tile[] handBuffer;
	public int[][] checkGroups;
	public int pendingCount;
	public int wallLimit;
	public int lackSuit;
	public int kongCount;
	public ArrayList fanResults;
	public int winType;
	public String specialFanTag;
	public boolean selfDraw;
	public int lastTile;
	public int score;
	public int[] waitTiles;
	public final String className = getClass().getSimpleName();
	
	
	
	public PlayerHand() {
		checkGroups = new int[3][2];
		kongCount = 0;
		handBuffer = new Tile[14];
		fanResults = null;
		handCount = 0;
		hand = new Tile[14];
		checkResult = 0;
		melds = new int[4][4];
		lackSuit = -1;
		handChanged = false;
		score = 0;
		turnCount = 0;
		selfDraw = false;
		specialFanTag = "";
		isFinished = false;
		isPassed = false;
		exposedTiles = new Tile[40];
		stage = 0;
		sideTiles = new Tile[18];
		lastTile = 0;
		bonusCount = 0;
		firstTurnType = 0;
		// Every slot gets its own Tile(0) because addTile and removeHandTile copy values into
		// existing objects; value 0 marks an empty slot.
		for (int i = 0; i < hand.length; i++) {
			hand[i] = new Tile(0);
		}
		for (int i = 0; i < sideTiles.length; i++) {
			sideTiles[i] = new Tile(0);
		}
	}
	public final boolean addTile(Tile addTile) {
		int k;
        // Clamping at 13 means a full 14-tile hand overwrites its last slot and keeps a count of
        // 14; e.g. hand 2,5,9 plus 4 shifts 9 and 5 up, giving 2,4,5,9.
        if(handCount > 13) handCount = 13;
        for (k = handCount; k > 0 && hand[k - 1].value > addTile.value; k--) {
        	 Tile.copyValue(hand[k],hand[k - 1]);
          }
        Tile.copyValue(hand[k],addTile);
        handCount++;
        if(handChanged != true ) handChanged = true;
		return true;
	}
	public static int[] concat(int[] first, int[] second) {
		int[] result = new int[first.length + second.length];

		for (int i = 0; i < result.length; ++i) {
			if (i < first.length) {
				result[i] = first[i];
			} else {
				result[i] = second[i - first.length];
			}
		}

		return result;
	}
	
	
	/**
	 * No bound check: meldCount must be under 4, and meldTiles needs at least three entries, of
	 * which only the first three are stored.
	 */
	private boolean addMeld(int[] meldTiles, int meldType) {
		melds[this.meldCount][0] = meldType;
		melds[this.meldCount][1] = meldTiles[0];
		melds[this.meldCount][2] = meldTiles[1];
		melds[this.meldCount][3] = meldTiles[2];
		++this.meldCount;
		return true;
	}
		public final boolean addChowMeld(int[] handTiles, int claimedTile) {
		if (handTiles != null && handTiles.length == 2) {
			// The claimed tile is merged and sorted with the two hand tiles, so the meld is stored
			// ascending; only positive hand tiles are then removed.
			int[] meldTiles = concatSorted(handTiles, new int[]{claimedTile});
			addMeld(meldTiles,1);//Chow 吃
			for (int i = 0; i < handTiles.length; ++i) {
				if (handTiles[i] > 0) {
					this.removeTile(new Tile(handTiles[i]));
				}
			}
		}

		// Chow candidates are cleared even when handTiles was rejected.
		this.checkGroups = new int[3][2];
		this.pendingCount = 0;
		return true;
	}
		
		
		/**
		 * Only second[0] is used; e.g. {5,3} and {4} give {3,4,5}.
		 */
		private static int[] concatSorted(int[] first, int[] second) {
	 
		int[] result = new int[first.length + 1];

		for (int i = 0; i < result.length; ++i) {
			if (i < first.length) {
				result[i] = first[i];
			} else {
				result[i] = second[i - first.length];
			}
		}
		

		Arrays.sort(result);
		return result;
	}

		
		
		
	// Builds the hand description for the fan analyzer and sums the resulting score.
	public final void calculateScore(int tileCount, Tile[] tiles) {
		this.score = 0;
		// Sections are joined by | and tiles within a section by `; e.g. hand 1,2,3 with a pung of
		// 7 and winning tile 3 gives h-1`2`3|m-7`7`7|w-3.
		String handPart = "h-";
		int meldIndex;
		for (int i = 0; i < tileCount; ++i) {
			if (tiles[i].value > 0) {
				handPart = handPart + tiles[i].value + "`";
			}
		}

		if (handPart.indexOf("`") != -1) {
			handPart = handPart.substring(0, handPart.length() - 1) + "|";
		}

		String pongPart = "";

		for (meldIndex = 0; meldIndex < this.meldCount; ++meldIndex) {
			if (this.melds[meldIndex][0] == 2) {
				pongPart = pongPart + this.melds[meldIndex][1] + "`" + this.melds[meldIndex][2] + "`" + this.melds[meldIndex][3] + "`";
			}
		}

		if (pongPart.indexOf("`") != -1) {
			pongPart = "m-" + pongPart.substring(0, pongPart.length() - 1) + "|";
		}

		String chowPart = "";

		for (meldIndex = 0; meldIndex < this.meldCount; ++meldIndex) {
			if (this.melds[meldIndex][0] == 1) {
				chowPart = chowPart + this.melds[meldIndex][1] + "`" + this.melds[meldIndex][2] + "`" + this.melds[meldIndex][3] + "`";
			}
		}

		if (chowPart.indexOf("`") != -1) {
			chowPart = "s-" + chowPart.substring(0, chowPart.length() - 1) + "|";
		}

		String concealedKongPart = "";

		for (meldIndex = 0; meldIndex < this.meldCount; ++meldIndex) {
			if (this.melds[meldIndex][0] == 4) {
				// Kong types keep one tile value, written four times here.
				concealedKongPart = concealedKongPart + this.melds[meldIndex][1] + "`" + this.melds[meldIndex][1] + "`" + this.melds[meldIndex][1] + "`"
						+ this.melds[meldIndex][1] + "`";
			}
		}

		if (concealedKongPart.indexOf("`") != -1) {
			concealedKongPart = "c-" + concealedKongPart.substring(0, concealedKongPart.length() - 1) + "|";
		}

		String kongPart = "";

		for (meldIndex = 0; meldIndex < this.meldCount; ++meldIndex) {
			if (this.melds[meldIndex][0] == 3) {
				kongPart = kongPart + this.melds[meldIndex][1] + "`" + this.melds[meldIndex][1] + "`"	+ this.melds[meldIndex][1] 
						+ "`" + this.melds[meldIndex][1] + "`";
			}
		}

		if (kongPart.indexOf("`") != -1) {
			kongPart = "k-" + kongPart.substring(0, kongPart.length() - 1) + "|";
		}

		String winTilePart = "w-" + this.lastTile + "|";
		String specialPart = !this.specialFanTag.equals("") ? this.specialFanTag + "|" : "";
		String selfDrawPart = this.selfDraw ? "self_draw|" : "";
		// Added when countTile finds exactly three of the winning tile already visible on the
		// table.
		String lastOfKindPart = countTile(this.lastTile) ? "Never_tile|" : "";
		String lastTilePart = GameTable.getInstance().remainingTiles == 0 ? "last_tile|" : "";
		String heavenlyPart = this.firstTurnType == 1 ? "tianhu|" : "";
		String earthlyPart = this.firstTurnType == 2 ? "dihu|" : "";
		String fanInput = handPart + pongPart + chowPart + concealedKongPart + kongPart + winTilePart + specialPart + selfDrawPart + lastOfKindPart + lastTilePart + heavenlyPart + earthlyPart;
		// Strips the final separator left by whichever section came last.
		if (fanInput.lastIndexOf("|") == fanInput.length() - 1) {
			fanInput = fanInput.substring(0, fanInput.length() - 1);
		}

		Object fanText = "";
		if (this.gameMode == 3 || this.gameMode == 6) {
			this.fanResults = (new MahjongScorer()).calculateFans(fanInput);

			// Each result is an int[] of fan index and count; score adds level times count, so a
			// level of 2 seen 3 times adds 6.
			for(int i = 0; i < this.fanResults.size(); ++i) {
				int fanIndex = ((int[])this.fanResults.get(i))[0];
				int fanCount = ((int[])this.fanResults.get(i))[1];
				this.score += MahjongScorer.fanLevels[fanIndex] * fanCount;
				fanText = (String)fanText + " " + MahjongScorer.fanNames[fanIndex] + "   " + MahjongScorer.fanLevels[fanIndex] + "\u756ax" + fanCount + "   ";
			}
		}
		else {
			this.fanResults = (new Fan()).analyazeFan(fanInput);

			for(int i = 0; i < this.fanResults.size(); ++i) {
				int fanIndex = ((int[])this.fanResults.get(i))[0];
				int fanCount = ((int[])this.fanResults.get(i))[1];
				this.score += Fan.fanShuArray[fanIndex] * fanCount;
				fanText = (String)fanText + " " + Fan.fanNameArray[fanIndex] + "   " + Fan.fanShuArray[fanIndex] + "\u756ax" + fanCount + "   ";
			}
		}

	}
	
	
	
	
	
	
	
	public final void markTileByValue(int tileValue) {
		// Walks exposedTiles from the newest entry back and opens only the first match; no match
		// changes nothing.
		for (int i = this.handTileCount; i > 0; --i) {
			if (this.exposedTiles[i - 1].value == tileValue) {
				this.exposedTiles[i - 1].isOpen = true;
				break;
			}
		}

	}

	public final int checkWin(Tile tile, boolean selfDrawn) {
		this.checkResult = 0;
		// On a self-drawn tile a four-of-a-kind is tried before an existing meld, so 4 wins over
		// 5; the returned value is also kept in winType.
		if (selfDrawn) {
			if (WinChecker.checkFourOfKind(this)) {
				this.winType = 4;
				return 4;
			}

			if (WinChecker.hasPengMeld(this, tile)) {
				this.winType = 5;
				return 5;
			}
		} else if (WinChecker.hasThreeOfKind(this, tile)) {
			this.winType = 3;
			return 3;
		}

		return 0;
	}

	private static boolean countTile(int tileValue) {
		boolean result = false;
		int count = 0;

		// Counts the value in every seated player's meld slots and exposedTiles, skipping null
		// seats; only a total of exactly 3 returns true.
		for (int seat = 0; seat < 4; ++seat) {
			if (GameTable.getInstance().players[seat] != null) {
				for (int meld = 0; meld < GameTable.getInstance().players[seat].meldCount; ++meld) {
					for (int slot = 1; slot < 4; ++slot) {
						if (GameTable.getInstance().players[seat].melds[meld][slot] == tileValue) {
							++count;
						}
					}
				}

				for (int i = 0; i < GameTable.getInstance().players[seat].handTileCount; ++i) {
					if (GameTable.getInstance().players[seat].exposedTiles[i].value == tileValue) {
						++count;
					}
				}
			}
		}

		if (count == 3) {
			result = true;
		}

		return result;
	}
	public final boolean tryWin(Tile tile, boolean selfDrawn) {
		this.selfDraw = selfDrawn;
		this.lastTile = tile.value;
		// WinChecker reads its settings from static fields, so this seat's wallLimit and gameMode
		// overwrite them before each check.
		WinChecker.mode = this.wallLimit;
		WinChecker.ruleType = this.gameMode;
		return WinChecker.checkWinWithTile(this, tile, selfDrawn);
	}
	public final boolean declareMeld(int[] meldTiles, int tileValue, boolean selfDrawn) {
		if (meldTiles != null && meldTiles.length >= 3) {
			// 3 or 4 adds a new meld of that type, while 5 retypes to 3 the existing meld that
			// starts with meldTiles[0].
			int kongType = checkWin(new Tile(tileValue), selfDrawn);
			if (kongType >= 3) {
				if (kongType <= 4) {
					addMeld(meldTiles,kongType);
				}
				
				if (kongType == 5) {
					for (int i = 0; i < this.meldCount; ++i) {
						if (this.melds[i][1] == meldTiles[0]) {
							this.melds[i][0] = 3;
							break;
						}
					}
				}
			}
		}

		// Runs even when meldTiles is rejected, removing up to four copies of tileValue;
		// removeTile returns false once none are left.
		for (int i = 0; i < 4; ++i) {
			if (tileValue > 0) {
				this.removeTile(new Tile(tileValue)); //若val 不为0，    去掉输出牌
			}
		}

		return true;
	}
	public final boolean addPongMeld(int[] handTiles, int claimedTile) {
		if (handTiles != null && handTiles.length == 2) {
			int[] meldTiles = concatSorted(handTiles, new int[]{claimedTile});
			addMeld(meldTiles, 2);//Pong 碰
			for (int i = 0; i < handTiles.length; ++i) {
				if (handTiles[i] > 0) {
					this.removeTile(new Tile(handTiles[i]));
				}
			}
		}

		return true;
	}
	private boolean removeHandTile(int index) {
		// Shifts later tiles down one slot, then zeroes the freed last slot so the hand stays
		// sorted with Tile(0) padding.
		for (int i = index; i < this.handCount - 1; ++i) {
			Tile.copyValue(this.hand[i], this.hand[i + 1]);
		}
		this.handCount--;
		this.hand[this.handCount].value = 0;
		return true;
	}
	
	public final boolean removeTile(Tile tile)	{
		boolean result = false;
		// Removes only the first tile with a matching value; returns false when none matches.
		for (int i = 0; i < this.handCount; ++i) {
			if (tile.value == this.hand[i].value) {
				result = removeHandTile(i);
				break;
			}
		}
		return result;
	}
}
