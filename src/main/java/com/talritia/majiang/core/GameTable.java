/*
 * Holds the shared table state: four PlayerHand seats, the game mode, a score threshold and the
 * count of tiles left in the wall, all behind one lazily created instance that PlayerHand also
 * reads while scoring. resetPlayers must run first to fill the seats. The other methods feed tiles
 * into a seat (initHand, drawTile, addTileToHand), report what a seat may do with a tile
 * (getClaimOptions), and apply a claim or pass, marking the discarder's tile open.
 */
package com.talritia.majiang.core;

/**
 * Game table holding the four players, the game mode and the remaining wall count.
 */
public final class GameTable {
    private static GameTable instance;

    /**
     * Creates the table on the first call and returns that same object afterwards.
     */
    public static GameTable getInstance() {
        if (instance == null) {
            instance = new GameTable();
        }

        return instance;
    }

    /**
     * Returns comma-separated option codes for a seat facing tileVal, or an empty string;
     * wallLimit and gameMode are copied into the seat first because tryWin hands them to
     * WinChecker.
     */
    public final String getClaimOptions(int tileVal, int playerIdx, int lastDiscarder) {
        int handTiles = 0;
        Tile testTile = new Tile(tileVal);
        this.players[playerIdx].wallLimit = this.remainingTiles;
        this.players[playerIdx].gameMode = gameMode;
        this.players[playerIdx].turnCount = 0;
        boolean lackSuitMode = gameMode == 3 || gameMode == 6;
        String options = "";
        boolean canChow;
        if ((!lackSuitMode || this.players[playerIdx].isFinished) && this.players[playerIdx].tryWin(testTile, playerIdx == lastDiscarder)) {
            handTiles = this.players[playerIdx].meldCount * 3;
            handTiles += this.players[playerIdx].handCount;
            // Counting each meld as three tiles, the hand must hold 13 or 14 tiles; any other size
            // returns empty at once.
            if (handTiles < 13 || handTiles > 14) {
                return "";
            }

            if (this.players[playerIdx].score >= fanThreshold) {
                options += "5,";
            } else {
                options += "7,";
            }
        }

        if (!this.players[playerIdx].isFinished) {
            if (this.players[playerIdx].checkWin(testTile, playerIdx == lastDiscarder) >= 3) {
                options += "3,";
            }

            if (WinChecker.canPungWith(this.players[playerIdx], testTile) && playerIdx != lastDiscarder) {
                if (gameMode != 3 && gameMode != 6) {
                    options += "2,";
                } else {
                    int lackSuit = this.players[playerIdx].lackSuit;
                    // In modes 3 and 6 a pung is offered only outside the seat's lackSuit range:
                    // lackSuit 1 excludes values 10 to 18, and a negative lackSuit excludes
                    // nothing.
                    if (lackSuit < 0 || testTile.value <= lackSuit * 9 || testTile.value > (lackSuit + 1) * 9) {
                        options += "2,";
                    }
                }
            }

            if (!lackSuitMode) {
                // Fresh candidate groups for canChow to fill; getMelds later returns this same
                // array.
                this.players[playerIdx].checkGroups = new int[3][2];
                this.players[playerIdx].pendingCount = 0;
                canChow = WinChecker.canChow(this.players[playerIdx], testTile, this.players[playerIdx].checkGroups);
                // Chow is offered only on the previous seat's discard, with seat 0 wrapping to
                // seat 3.
                if (canChow && (playerIdx - 1 < 0 ? 3 : playerIdx - 1) == lastDiscarder) {
                    options += "1,";
                }
            }

            if (playerIdx == lastDiscarder && gameMode != 4 && gameMode != 5 && !this.players[playerIdx].isFinished) {
                // turnCount is zeroed before WinChecker.checkWin and read right after it against
                // fanThreshold; below the threshold the seat's wait state is cleared.
                this.players[playerIdx].turnCount = 0;
                boolean canDeclareReady = WinChecker.checkWin(this.players[playerIdx]);
                if (canDeclareReady) {
                    if (this.players[playerIdx].turnCount >= fanThreshold) {
                        options += "4,";
                    } else {
                        this.players[playerIdx].waitTiles = null;
                        this.players[playerIdx].turnCount = 0;
                        this.players[playerIdx].isFinished = false;
                        options += "11,";
                    }
                }
            }

            // Drops the trailing comma; this runs only when isFinished is false, so a win code
            // added for a finished seat keeps its comma.
            if (options.indexOf(",") != -1) {
                options = options.substring(0, options.length() - 1);
            }
        }

        return options;
    }

    /**
     * Returns the seat's own chow candidate array as last filled by getClaimOptions, not a copy.
     */
    public final int[][] getMelds(int playerIdx) {
        return this.players[playerIdx].checkGroups;
    }

    public final boolean applyChow(int playerIdx, int[] chowTiles, int lastDiscardTile, int lastDiscarder) {
        this.players[playerIdx].addChowMeld(chowTiles, lastDiscardTile);
        // Opens the latest matching tile in the discarder's exposedTiles.
        this.players[lastDiscarder].markTileByValue(lastDiscardTile);
        return true;
    }

    public final boolean initHand(int[] handTileValues, int playerIdx) {
        for(int i = 0; i < handTileValues.length; ++i) {
            int handTileValue = handTileValues[i];
            if (handTileValue >= 0) {
                Tile handTile = new Tile(handTileValue);
                this.players[playerIdx].addTile(handTile);
            }
        }

        // Modes 3 and 6 pick a lackSuit from the dealt suits; e.g. counts 5,4,4 pick suit 2, while
        // strictly rising counts such as 3,4,5 leave chosenSuit at 0.
        if (gameMode == 3 || gameMode == 6) {
            int[][] counts = WinChecker.buildCounts(this.players[playerIdx].handCount, this.players[playerIdx].hand);
            int previousCount = -1;
            int suit = 0;
            int chosenSuit = 0;

            // Use the first empty suit, otherwise the last suit not larger than the one before it.
            while (true) {
                if (suit >= 3) {
                    suit = chosenSuit;
                    break;
                }
                if (counts[suit][0] == 0) {
                    break;
                }
                if (previousCount >= counts[suit][0]) {
                    chosenSuit = suit;
                }
                previousCount = counts[suit][0];
                suit++;
            }

            this.players[playerIdx].lackSuit = suit;
            return false;
        }

        return false;
    }

    /**
     * Takes one tile of this value out of the hand and appends a fresh Tile to exposedTiles; 0 is
     * accepted, negative values are ignored, and the result is always false.
     */
    public final boolean addTileToHand(int tileValue, int playerIdx) {
        if (tileValue >= 0) {
            this.players[playerIdx].drawnTile = 0;
            Tile tile = new Tile(tileValue);
            this.players[playerIdx].removeTile(tile);
            tile = new Tile(tileValue);
            this.players[playerIdx].exposedTiles[this.players[playerIdx].handTileCount] = tile;
            ++this.players[playerIdx].handTileCount;
        }

        return false;
    }

    public final boolean drawTile(int tileValue, int playerIdx) {
        // A positive value raises bonusCount, becomes drawnTile and is inserted into the sorted
        // hand; zero and below are ignored.
        if (tileValue > 0) {
            this.players[playerIdx].bonusCount++;
            this.players[playerIdx].drawnTile = tileValue;
            this.players[playerIdx].addTile(new Tile(this.players[playerIdx].drawnTile));
        }

        return false;
    }

    /**
     * Modes 3 and 6 start with 55 tiles and modes 2 and 5 with 37. Other modes start with the full
     * wall. This must run before any per-seat call, because players starts out null.
     */
    public final void resetPlayers() {
        this.players[0] = new PlayerHand();
        this.players[1] = new PlayerHand();
        this.players[2] = new PlayerHand();
        this.players[3] = new PlayerHand();
        if (gameMode == 3 || gameMode == 6) {
            this.remainingTiles = lackSuitWallSize;
        } else if (gameMode == 5 || gameMode == 2) {
            this.remainingTiles = shortWallSize;
        } else {
            this.remainingTiles = fullWallSize;
        }

    }

    public final boolean applyPong(int playerIdx, int[] meldTiles, int tileValue, int lastDiscarder) {
        // Goes through declareMeld, whose checkWin decides the meld type; selfDrawn is true when
        // the claimer is also the discarder, who then marks its own tile.
        this.players[playerIdx].declareMeld(meldTiles, tileValue, playerIdx == lastDiscarder);
        this.players[lastDiscarder].markTileByValue(tileValue);
        return true;
    }

    public final boolean applyMeld(int playerIdx, int[] meldTiles, int tileValue, int lastDiscarder) {
        this.players[playerIdx].addPongMeld(meldTiles, tileValue);
        this.players[lastDiscarder].markTileByValue(tileValue);
        return true;
    }

    public final boolean passTurn(int playerIdx) {
        this.players[playerIdx].isPassed = true;
        return true;
    }

    public final boolean passClaim(int playerIdx, int tileValue, int lastDiscarder) {
        this.players[playerIdx].isPassed = true;
        // A seat passing on its own tile leaves its exposed tiles unmarked.
        if (playerIdx != lastDiscarder) {
            this.players[lastDiscarder].markTileByValue(tileValue);
        }

        return true;
    }

    public static int fullWallSize = 84;
    public static int lackSuitWallSize = 55;
    public static int shortWallSize = 37;
    public int fanThreshold;
    public int gameMode = 1;
    public PlayerHand[] players = new PlayerHand[4];
    /**
     * Starts from fullWallSize when the table is built; resetPlayers replaces it by mode.
     */
    public int remainingTiles = fullWallSize;
}
