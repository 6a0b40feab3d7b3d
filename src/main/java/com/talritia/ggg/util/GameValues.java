/*
 * Holds game-wide integers: thirteen mutable values named valueA to valueM, and final redraw-stage
 * codes from 1 to 7, each available under several alias names. No computation happens here; other
 * classes read these fields directly.
 */
package com.talritia.ggg.util;

public final class GameValues {
	/**
	 * These fields are not final, so any class may reassign them. The numbers here are only their
	 * starting values, and a reader such as HideTileListener, using valueJ, gets whatever was
	 * stored last.
	 */
	public static int valueA = 1;
	public static int valueB = 3;
	public static int valueC = 0;
	public static int valueD = 0;
	public static int valueE = 7;
	public static int valueF = 5;
	public static int valueG = 6;
	public static int valueH = 3;
	public static int valueI = 8;
	public static int valueJ = 1;
	public static int valueK = 4;
	public static int valueL = 2;
	public static int valueM = 2;

	// Redraw stages passed to PlayerRound.setState and compared in the views' drawFrame;
	// the names in one group stand for one stage (valueJ = 1, valueF = 5 among them).
	/** Own hand (seat 3) redrawn. */
	public static final int REFRESH_SELF = 1;
	/**
	 * Aliases of one stage are equal compile-time constants, so comparisons can use any of them
	 * interchangeably. A switch, however, cannot list two aliases of the same stage as separate
	 * case labels.
	 */
	public static final int REDRAW_SELF = 1;
	public static final int refreshHand = 1;
	public static final int refreshSelf = 1;
	public static final int REFRESH_HAND = 1;
	public static final int STATE_SEAT_3 = 1;
	public static final int STATE_SEAT3 = 1;
	public static final int seat3Area = 1;
	public static final int defaultActions = 1;
	public static final int RELEASE_ACTION = 1;
	/** Whole table rebuilt (start of a round). */
	public static final int REFRESH_ALL = 2;
	public static final int refreshAll = 2;
	public static final int REFRESH_INIT = 2;
	public static final int REDRAW_INIT = 2;
	public static final int STATE_INIT = 2;
	public static final int STATE_START = 2;
	public static final int STATE_DEAL = 2;
	public static final int tableArea = 2;
	/** Selected (raised or dragged) hand tile. */
	public static final int REFRESH_DRAG = 3;
	public static final int REFRESH_TILE_SELECT = 3;
	public static final int REDRAW_SELECTION = 3;
	public static final int dragTile = 3;
	public static final int refreshDragging = 3;
	public static final int draggingTile = 3;
	public static final int STATE_TILE_PRESSED = 3;
	public static final int STATE_TILE_SELECTED = 3;
	public static final int DISCARD_MOVING = 3;
	public static final int handArea = 3;
	/** Seat 0 (left) area. */
	public static final int REFRESH_SEAT_0 = 4;
	public static final int REFRESH_LEFT = 4;
	public static final int REDRAW_SEAT0 = 4;
	public static final int refreshLeft = 4;
	public static final int STATE_SEAT_0 = 4;
	public static final int STATE_SEAT0 = 4;
	public static final int REFRESH_SEAT0 = 4;
	public static final int seat0Area = 4;
	/** Plain redraw that rebuilds no area: clock tick, action bar shown or closed. */
	public static final int REFRESH_ACTIONS = 5;
	public static final int REFRESH_ACTION = 5;
	public static final int CLOSE_ACTIONS = 5;
	public static final int redraw = 5;
	public static final int refreshNormal = 5;
	public static final int refreshTable = 5;
	/** Seat 1 (right; the opponent in the duel) area. */
	public static final int REFRESH_SEAT_1 = 6;
	public static final int REFRESH_RIGHT = 6;
	public static final int REDRAW_SEAT1 = 6;
	public static final int refreshRight = 6;
	public static final int STATE_SEAT_1 = 6;
	public static final int STATE_SEAT1 = 6;
	public static final int REFRESH_SEAT1 = 6;
	public static final int seat1Area = 6;
	public static final int REFRESH_OPPONENT = 6;
	public static final int refreshMelds = 6;
	/** Seat 2 (top) area. */
	public static final int REFRESH_SEAT_2 = 7;
	public static final int REFRESH_TOP = 7;
	public static final int REDRAW_SEAT2 = 7;
	public static final int refreshTop = 7;
	public static final int STATE_SEAT_2 = 7;
	public static final int STATE_SEAT2 = 7;
	public static final int REFRESH_SEAT2 = 7;
	public static final int seat2Area = 7;
}
