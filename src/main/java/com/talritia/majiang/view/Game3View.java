/*
 * Draws a four-seat mahjong table onto a SurfaceView and turns taps on it into game moves.
 * drawFrame reads the shared singletons GameTable, AppData, TileBitmapCache and ScreenLayout, plus
 * activity.helper. It rebuilds only the per-seat bitmaps that its refresh code asks for, then
 * composes them with avatars, the timer, arrows and any action bar. While drawing it records hit
 * rectangles in handRects, actionRects and chiRects, which handleClick reads later to pick a tile,
 * an action or a chi pair before changing the activity's index state and sending delayed messages.
 * Seat 3 is the local player along the bottom, and relativeSeat maps player ids onto these seat
 * slots.
 */
package com.talritia.majiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talritia.majiang.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The view registers itself as its own SurfaceHolder callback in initView, so surfaceCreated is
 * what first triggers startDrawing. All drawing goes through drawFrame, and all touch handling
 * goes through handleClick.
 */
public class Game3View extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Holds "HH:MM" or "HH MM", depending on blinkSeparator; it is rebuilt on every drawFrame.
	 */
	String clockText;
	int frameCounter;
	private final String tag = this.getClass().getSimpleName();

	/**
	 * The hosting activity: its getIndex/setIndex value selects the click mode, and its helper
	 * holds turn, hint, drag and countdown state that this view reads and writes.
	 */
	final Game3Activity activity;
	private SurfaceHolder holder;
	private Canvas canvas;
	private Paint timerPaint;
	/**
	 * Set once by startDrawing; while it is non-null, later startDrawing calls do nothing.
	 */
	Thread drawThread;

	private GameTable gameTable;

	/**
	 * Score labels for seats 0 to 3; a seat's label is filled only when that seat's avatar is
	 * rebuilt in drawFrame.
	 */
	public String[] scoreTexts;
	/**
	 * One row per hand slot of seat 3: {left x, right x, tile id}. drawFrame rebuilds it with the
	 * hand strip. Rows for empty slots stay all zero, so the strict touchX > left && touchX <
	 * right test can never match them.
	 */
	public float[][] handRects;
	/**
	 * Baseline positions for the score text of each seat, one row below the matching name
	 * position.
	 */
	public float[][] scoreTextPositions;
	/**
	 * Alternates between ":" and " " on each frame, so the clock's separator blinks.
	 */
	String blinkSeparator;

	/**
	 * Shared bitmap sets and screen measurements, obtained once in initView.
	 */
	private TileBitmapCache assets;
	private AppData gameData;
	private ScreenLayout layout;

	/**
	 * Full-table background drawn first on every frame; it is not recycled by recycleBitmaps.
	 */
	private Bitmap background;
	/**
	 * Built and recycled within a single frame whenever the click state is 2 or 5.
	 */
	private Bitmap actionBarBitmap;
	private Bitmap chiBitmap;
	/**
	 * Holds the last-discard tile image for the current frame, rotated for side seats.
	 */
	private Bitmap turnArrowBitmap;

	private Paint nameTextPaint;

	/**
	 * Cached per-seat hand images. They point at the matching *Buffer fields and are rebuilt only
	 * for their seat's refresh code, refreshAll, or when null.
	 */
	private Bitmap topHandBitmap;
	private Bitmap leftHandBitmap;
	private Bitmap rightHandBitmap;

	/**
	 * Cached per-seat discard images, rebuilt together with the same seat's hand image.
	 */
	private Bitmap leftDiscardBitmap;
	private Bitmap topDiscardBitmap;
	private Bitmap rightDiscardBitmap;

	/**
	 * Composed avatar bitmaps for seats 2, 0 and 1. Each is a fresh bitmap from buildAvatar, so
	 * the old one is recycled before it is replaced.
	 */
	private Bitmap topInfoBitmap;
	private Bitmap leftInfoBitmap;
	private Bitmap rightInfoBitmap;

	private Bitmap selfDiscardBitmap;
	private Bitmap handBitmap;

	private Paint leftTextPaint;
	private Paint scoreTextPaint;
	/**
	 * Used to tint open discards and hidden hand tiles; it is set up in initView.
	 */
	private Paint highlightPaint;

	/**
	 * Alias of handBitmap once the strip is drawn; a null value forces the next drawFrame to
	 * rebuild the strip.
	 */
	private Bitmap handStripBitmap;

	private Bitmap selfAvatarBitmap;
	/**
	 * Backing bitmaps allocated on first use and then cleared with eraseColor(0) and redrawn.
	 * Their sizes are fixed at the first build, from TileBitmapCache and ScreenLayout.
	 */
	private Bitmap selfDiscardBuffer;
	private Bitmap leftDiscardBuffer;
	private Bitmap leftHandBuffer;
	private Bitmap rightHandBuffer;
	private Bitmap rightDiscardBuffer;
	private Bitmap topHandBuffer;
	private Bitmap topDiscardBuffer;
	/**
	 * Created once, sized from the clock rotation for whichever seat has the turn on the first
	 * frame; later frames reuse it for every seat.
	 */
	private Bitmap timerBitmap;

	/**
	 * Size of one tileFaceOnBg2 tile, taken from entry 3 in initView.
	 */
	public float tileWidth;
	public float tileHeight;

	/**
	 * Discard tile size from outcardTilesBottom[3]; the width is 2 px less than the image, so
	 * neighbouring discards overlap by 2 px.
	 */
	public float discardTileWidth;
	public float discardTileHeight;

	/**
	 * Vertical band that handleClick treats as the hand row. handTop comes from layout.m1x, and
	 * handBottom is handTop plus tileHeight.
	 */
	public float handTop;
	public float handBottom;

	/**
	 * Per-seat avatar box {left, top, right, bottom}, filled when that seat's avatar is rebuilt.
	 */
	public float[][] avatarRects;
	/**
	 * Per-seat name baselines. For seats 3 and 1 the x is just right of the avatar; for seats 2
	 * and 0 it is the avatar's horizontal center.
	 */
	public float[][] nameTextPositions;

	/**
	 * One row per shown action: {left, right, top, bottom, action id}. Only buildActionBar fills
	 * it, so handleClick in states 2 and 5 depends on a frame having been drawn in that state
	 * first.
	 */
	private float[][] actionRects;
	/**
	 * One row per chi combination: {left x, right x, first tile, second tile}. Rows without a
	 * combination stay zero and cannot be hit.
	 */
	private float[][] chiRects;

	/**
	 * Four seat portraits loaded at 0.75 scale by startDrawing and drawn above or beside each
	 * avatar; recycleBitmaps does not touch them.
	 */
	private Bitmap timerOverlayBitmap;
	private Bitmap portrait0;
	private Bitmap portrait1;
	private Bitmap portrait2;
	private Bitmap portrait3;

	// ACTIONs
	private int[] actionIds;

	/**
	 * Recycles every non-null bitmap that is not already recycled, but leaves the fields pointing
	 * at the recycled objects. Because the build methods reuse a non-null buffer without
	 * reallocating it, this should run only once the view will no longer draw.
	 */
	public final void recycleBitmaps() {
		if (handStripBitmap != null && !handStripBitmap.isRecycled()) {
			handStripBitmap.recycle();
		}
		if (selfAvatarBitmap != null && !selfAvatarBitmap.isRecycled()) {
			selfAvatarBitmap.recycle();
		}
		if (selfDiscardBitmap != null && !selfDiscardBitmap.isRecycled()) {
			selfDiscardBitmap.recycle();
		}
		if (topInfoBitmap != null && !topInfoBitmap.isRecycled()) {
			topInfoBitmap.recycle();
		}
		if (leftInfoBitmap != null && !leftInfoBitmap.isRecycled()) {
			leftInfoBitmap.recycle();
		}
		if (rightInfoBitmap != null && !rightInfoBitmap.isRecycled()) {
			rightInfoBitmap.recycle();
		}
		if (leftHandBitmap != null && !leftHandBitmap.isRecycled()) {
			leftHandBitmap.recycle();
		}
		if (leftDiscardBitmap != null && !leftDiscardBitmap.isRecycled()) {
			leftDiscardBitmap.recycle();
		}
		if (rightHandBitmap != null && !rightHandBitmap.isRecycled()) {
			rightHandBitmap.recycle();
		}
		if (rightDiscardBitmap != null && !rightDiscardBitmap.isRecycled()) {
			rightDiscardBitmap.recycle();
		}
		if (topHandBitmap != null && !topHandBitmap.isRecycled()) {
			topHandBitmap.recycle();
		}
		if (topDiscardBitmap != null && !topDiscardBitmap.isRecycled()) {
			topDiscardBitmap.recycle();
		}
		if (actionBarBitmap != null && !actionBarBitmap.isRecycled()) {
			actionBarBitmap.recycle();
		}
		if (chiBitmap != null && !chiBitmap.isRecycled()) {
			chiBitmap.recycle();
		}
		if (timerOverlayBitmap != null && !timerOverlayBitmap.isRecycled()) {
			timerOverlayBitmap.recycle();
		}
		if (handBitmap != null && !handBitmap.isRecycled()) {
			handBitmap.recycle();
		}
		if (selfDiscardBuffer != null && !selfDiscardBuffer.isRecycled()) {
			selfDiscardBuffer.recycle();
		}
		if (leftDiscardBuffer != null && !leftDiscardBuffer.isRecycled()) {
			leftDiscardBuffer.recycle();
		}
		if (leftHandBuffer != null && !leftHandBuffer.isRecycled()) {
			leftHandBuffer.recycle();
		}
		if (rightHandBuffer != null && !rightHandBuffer.isRecycled()) {
			rightHandBuffer.recycle();
		}
		if (rightDiscardBuffer != null && !rightDiscardBuffer.isRecycled()) {
			rightDiscardBuffer.recycle();
		}
		if (topHandBuffer != null && !topHandBuffer.isRecycled()) {
			topHandBuffer.recycle();
		}
		if (topDiscardBuffer != null && !topDiscardBuffer.isRecycled()) {
			topDiscardBuffer.recycle();
		}
		if (timerBitmap != null && !timerBitmap.isRecycled()) {
			timerBitmap.recycle();
		}
	}

	/**
	 * Both constructors set up scoreTexts and blinkSeparator before initView, because initView
	 * reads blinkSeparator and would fail on null.
	 */
	public Game3View(Context context) {
		super(context);
		scoreTexts = new String[4];
		frameCounter = 0;
		blinkSeparator = " ";
		// The context must be a Game3Activity; any other context makes this cast throw
		// ClassCastException.
		activity = (Game3Activity) context;
		// initView flips blinkSeparator from " " to ":", so the first clockText shows a colon.
		initView();
	}

	public Game3View(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		scoreTexts = new String[4];
		frameCounter = 0;
		blinkSeparator = " ";
		activity = (Game3Activity) context;
		initView();
	}

	/**
	 * Picks a hand tile, an action button or a chi pair from a touch point, using the rectangles
	 * recorded by the last frame. The activity index chooses the mode: 5 is pass-or-discard, 1 is
	 * discard, 2 is the action bar, and 3 is chi choice. The method is synchronized on the view,
	 * so two taps are handled one after the other.
	 */
	public final synchronized void handleClick(int touchX, int touchY) {
		int currentIndex = activity.getIndex();
		// Turn ids are compared with getLocalPid(); relativeSeat maps the same equality to seat
		// index 3, the seat whose hand this view draws along the bottom.
		boolean isCurrentTurn = activity.helper.seatIndex == gameData.getLocalPid();
		// Counts meld tiles at three each plus the tiles in the hand buffer. For example, 2 melds
		// and 8 hand tiles give 14, the size needed before a discard.
		int totalTileCount = gameTable.players[3].meldCount * 3 + gameTable.players[3].kongCount;
		// State 5 shows only the pass button (see drawFrame), but a tap on the hand row is still
		// accepted as a discard.
		if (currentIndex == 5 && totalTileCount == 14) {
			int selectedActionIndex = -1;
			// Walks the bar from left to right and takes the first button whose rectangle strictly
			// contains the touch; without a hit, selectedActionIndex stays -1.
			for (int i = 0; i < this.actionIds.length; i++) {
				Logger.debug(this.tag, "mView~action" + i + "：" + this.actionIds[i]);
				if (touchX > this.actionRects[i][0] && touchX < this.actionRects[i][1]) {
					if (touchY > this.actionRects[i][2] && touchY < this.actionRects[i][3]) {
						selectedActionIndex = (int) this.actionRects[i][4];
						break;
					}
				}
			}
			Logger.error(this.tag, "判断用户点击 Action 的哪个按钮：" + selectedActionIndex);
			// Passing in state 5 returns to plain discard mode (index 1) and clears the hidden
			// flag on all 14 buffer slots before asking for a refreshSelf redraw.
			if (selectedActionIndex == 6) {
				Logger.debug(this.tag, "听牌，弃");
				activity.helper.hint = "";
				activity.setIndex(1);
				Logger.error(this.tag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
				Logger.error(this.tag, " 弃听，清理整个的mask 状态");
				for (int j = 0; j < 14; j++) {
					gameTable.players[3].handBuffer[j].isHidden = false;
				}
				activity.helper.setState(GameValues.refreshSelf);
			} else if (touchY >= this.handTop && touchY < this.handBottom) {
				if (isCurrentTurn) {
					int tileId = -1;
					int handIndex = -1;
					// handRects is scanned from slot 0 upward; the first slot whose x range
					// contains the touch gives both the tile id and its index in the strip.
					for (int j = 0; j < this.handRects.length; j++) {
						if (touchX > this.handRects[j][0] && touchX < this.handRects[j][1]) {
							tileId = (int) this.handRects[j][2];
							handIndex = j;
							break;
						}
					}
					Logger.error(this.tag, "要打掉的牌在hand_coordinate的index is：" + handIndex);
					// A slot whose stored id is 0 cannot match the x test, so a discard goes out
					// only for a real tile.
					if (handIndex != -1 && tileId != -1) {
						Logger.error(this.tag, "mView玩家点击的牌：" + tileId + "~，在 drawHandTiles 数组的 index 是~" + handIndex);
						if (currentIndex == 5) {
							// Tapping a tile that is not hidden hides all 14 slots and sets
							// isFinished for seat 3. Tapping an already-hidden tile skips this
							// step but is still discarded below.
							if (!gameTable.players[3].handBuffer[handIndex].isHidden) {
								Logger.error(this.tag, " 听了，清理整个的mask 状态");
								for (int j = 0; j < 14; j++) {
									gameTable.players[3].handBuffer[j].isHidden = true;
								}
								gameTable.players[3].isFinished = true;
							}
						}
						// Index 0 blocks further discards until something sets a new index; the
						// hint is cleared so the next action bar starts empty.
						activity.setIndex(0);
						Logger.error(this.tag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
						activity.helper.hint = "";
						// Message 1 carries the tile id, the constant 1 and the hand slot index,
						// which is the same call used by the state 1 branch below.
						activity.sendDelayedMessage(1, Integer.valueOf(tileId), 1, handIndex, 0);
					}
				}
			}
		} else if (currentIndex == 1 && totalTileCount == 14) {
			// The same hit test as the state 5 hand branch, but with no hiding step: a plain
			// discard when it is this player's turn and 14 tiles are counted.
			if (touchY >= this.handTop && touchY < this.handBottom && isCurrentTurn) {
				int tileId = -1;
				int handIndex = -1;
				for (int j = 0; j < this.handRects.length; j++) {
					if (touchX > this.handRects[j][0] && touchX < this.handRects[j][1]) {
						tileId = (int) this.handRects[j][2];
						handIndex = j;
						break;
					}
				}
				Logger.error(this.tag, "要打掉的牌在hand_coordinate的index is：" + handIndex);
				// Within this branch currentIndex is always 1, so the discard goes through
				// whenever a slot with a tile id was hit.
				if (handIndex != -1 && tileId != -1 && currentIndex == 1) {
					Logger.error(this.tag, "mView玩家点击的牌：" + tileId + "~，在 drawHandTiles 数组的 index 是~" + handIndex);
					activity.setIndex(0);
					Logger.error(this.tag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
					activity.helper.hint = "";
					activity.sendDelayedMessage(1, Integer.valueOf(tileId), 1, handIndex, 0);
				}
			}
		} else {
			int selectedActionIndex;
			// State 2 shows the action bar built from helper.hint plus a trailing pass button; the
			// id stored in column 4 of the hit row decides which case runs.
			if (activity.getIndex() == 2) {
				selectedActionIndex = -1;
				for (int i = 0; i < this.actionIds.length; i++) {
					Logger.error(this.tag, "mView~action" + i + this.actionIds[i]);
					if (touchX > this.actionRects[i][0] && touchX < this.actionRects[i][1]) {
						if (touchY > this.actionRects[i][2] && touchY < this.actionRects[i][3]) {
							selectedActionIndex = (int) this.actionRects[i][4];
							break;
						}
					}
				}
				// Action ids handled here are 1 (chi), 2 (peng), 3 (kong), 5 (hu) and 6 (pass).
				// Any other value, including -1 when nothing was hit, falls to default and changes
				// nothing.
				switch (selectedActionIndex) {
				case 1:
					Logger.error(this.tag, "mView请求吃牌~~ 吃牌数组长度：" + gameTable.players[3].pendingCount);
					int[][] melds = gameTable.getMelds(3);
					// With only one chi combination, the first row of getMelds(3) whose first
					// entry is positive is sent at once. With more than one, the view switches to
					// state 3 so that buildChiBitmap can show the choices.
					if (gameTable.players[3].pendingCount == 1) {
						int[] meldArray = new int[2];
						for (int j = 0; j < melds.length; j++) {
							if (melds[j][0] > 0) {
								Logger.error(this.tag, "mView上传给服务器的吃牌数组：" + melds[j][0] + "~~~" + melds[j][1]);
								meldArray[0] = melds[j][0];
								meldArray[1] = melds[j][1];
								break;
							}
						}
						int chiOwner = activity.helper.seatIndex;
						Logger.error(this.tag, "mView点击吃按钮：nowtile:" + gameData.getCurrentTile() + "~owner:" + chiOwner);
						activity.setIndex(0);
						// Message 4 carries the two-tile pair, the current turn seat and the
						// constant 3; the state 3 branch sends the same shape once a pair is
						// chosen.
						activity.sendDelayedMessage(4, meldArray, chiOwner, 3, 0);
						return;
					}
					activity.setIndex(3);
					activity.helper.setState(GameValues.refreshNormal);
					return;
				case 2:
					activity.setIndex(0);
					// A peng is sent as two copies of AppData's current tile, with the turn seat
					// as owner.
					int[] pengResult = new int[] { gameData.getCurrentTile(), gameData.getCurrentTile() };
					int pengOwner = activity.helper.seatIndex;
					Logger.error(this.tag, "mView请求碰牌~~~owner:" + pengOwner);
					activity.sendDelayedMessage(5, pengResult, pengOwner, 3, 0);
					return;
				case 3:
					Logger.error(this.tag, "mView请求杠牌~~~kongTileId:" + gameTable.players[3].checkResult);
					activity.setIndex(0);
					int[] kongResult = new int[3];
					int kongTileValue;
					// A non-zero checkResult names the tile for a kong from this seat's own tiles.
					// Otherwise the kong uses getCurrentTile(), which is also what the peng case sends.
					if (gameTable.players[3].checkResult != 0) {
						kongResult[0] = gameTable.players[3].checkResult;
						kongResult[1] = gameTable.players[3].checkResult;
						kongResult[2] = gameTable.players[3].checkResult;
						kongTileValue = gameTable.players[3].checkResult;
					} else {
						kongResult[0] = gameData.getCurrentTile();
						kongResult[1] = gameData.getCurrentTile();
						kongResult[2] = gameData.getCurrentTile();
						kongTileValue = gameData.getCurrentTile();
					}
					int kongOwner = activity.helper.seatIndex;
					// Message 6 carries three copies of the kong tile, the turn seat, and the tile
					// value again as the third argument.
					activity.sendDelayedMessage(6, kongResult, kongOwner, kongTileValue, 0);
					return;
				case 5:
					Logger.error(this.tag, "mView点击胡牌按钮");
					// Index -1 matches none of the branches above, so further taps after a hu
					// request only reach the final else-if.
					activity.setIndex(-1);
					ArrayList<Integer> huTileIds = new ArrayList<Integer>();
					// Each meld adds its tiles 1 to 3. When the meld type in column 0 is 3 or
					// more, the first tile is added twice. For example, a type-3 meld {3, 5, 5, 5}
					// yields 5, 5, 5, 5, and a type-1 meld yields three entries.
					for (int j = 0; j < gameTable.players[3].meldCount; j++) {
						boolean firstInMeld = true;
						for (int k = 1; k <= 3; k++) {
							huTileIds.add(gameTable.players[3].melds[j][k]);
							if (gameTable.players[3].melds[j][0] >= 3 && firstInMeld) {
								huTileIds.add(gameTable.players[3].melds[j][k]);
								firstInMeld = false;
							}
						}
					}
					// After the melds, every tile in the hand array up to handCount is appended,
					// so the list holds the whole hand that goes out with message 7.
					for (int j = 0; j < gameTable.players[3].handCount; j++) {
						huTileIds.add(gameTable.players[3].hand[j].value);
					}
					int[] huIntArray = new int[huTileIds.size()];
					for (int j = 0; j < huTileIds.size(); j++) {
						huIntArray[j] = huTileIds.get(j).intValue();
					}
					int huOwner = activity.helper.seatIndex;
					activity.sendDelayedMessage(7, huIntArray, huOwner, gameData.getCurrentTile(), 0);
					return;
				case 6:
					Logger.error(this.tag, "GameView~~点击弃牌按钮gameActivity.drawItem.getTurn()：" + activity.helper.seatIndex + "~~data.getM_pid():" + gameData.getLocalPid());
					activity.helper.hint = "";
					// Passing clears seat 3's pending choices and checkGroups, so later frames and
					// taps see no chi options.
					gameTable.players[3].pendingCount = 0;
					gameTable.players[3].checkGroups = new int[3][2];
					// On another seat's turn a pass message (2) is sent and input is blocked. On
					// this player's own turn no message is sent and the index returns to 1, so
					// they can discard.
					if (activity.helper.seatIndex != gameData.getLocalPid()) {
						Logger.error(this.tag, "mView放弃按钮发pass~~~");
						activity.setIndex(0);
						activity.sendDelayedMessage(2, null, 0, 0, 0);
					} else {
						activity.setIndex(1);
					}
					activity.helper.setState(GameValues.refreshNormal);
					return;
				default:
					Logger.error(this.tag, "mView吃碰杠胡击穿吃碰杠胡击穿");
					return;
				}
			} else if (activity.getIndex() == 3) {
				// Only x is tested in chi mode: any touch height within a pair's column selects
				// that pair. Zero rows cannot match.
				for (selectedActionIndex = 0; selectedActionIndex < this.chiRects.length; selectedActionIndex++) {
					if (touchX > this.chiRects[selectedActionIndex][0] && touchX < this.chiRects[selectedActionIndex][1]) {
						int chiOwner = activity.helper.seatIndex;
						int[] selectedChiPair = new int[] { (int) this.chiRects[selectedActionIndex][2],
								(int) this.chiRects[selectedActionIndex][3] };
						Logger.error(this.tag, "mView选择吃牌组合：tile:" + selectedChiPair[0] + "~~" + selectedChiPair[1]);
						// The chosen pair is sent with the same message shape as the single-option
						// chi above, and then the hand strip is redrawn.
						activity.sendDelayedMessage(4, selectedChiPair, chiOwner, 3, 0);
						activity.setIndex(0);
						activity.helper.setState(GameValues.refreshSelf);
						return;
					}
				}
			} else if (totalTileCount == 14 && !gameData.seats.get(3).getAutoPlay() && activity.helper.seatIndex == gameData.getLocalPid()
					&& activity.getIndex() != 1) {
				// A fallback for a tap in any other state: if it is this player's turn with 14
				// tiles and auto play off, discard mode is restored.
				activity.setIndex(1);
				Logger.error(this.tag, "GameView~~点击事件击穿+重置click_able");
			}
		}
	}

	/**
	 * Returns the action bar image and rebuilds actionIds and actionRects to match it. Passing
	 * null reads helper.hint as comma-separated ids in reverse order, with 6 appended: hint "2,5"
	 * gives {5, 2, 6}. An empty hint gives null and no bar. A non-null argument is used as the id
	 * list directly.
	 */
	private Bitmap buildActionBar(int[] actions) {
		int i;
		int k;
		if (actions == null) {
			this.actionIds = null;
			// The hint is split only when it is non-empty; otherwise actionIds stays null and the
			// method returns null.
			if (activity.helper.hint.length() > 0 && !activity.helper.hint.equals("")) {
				String[] aStrings = activity.helper.hint.split(",");
				this.actionIds = new int[(aStrings.length + 1)];
				k = 0;
				// The loop reads the parsed strings from last to first while k counts up, which
				// reverses their order in actionIds.
				for (i = aStrings.length - 1; i >= 0; i--) {
					this.actionIds[k] = Integer.parseInt(aStrings[i]);
					k++;
				}
				// the pass button (6) always comes last
				this.actionIds[k] = 6;
			}
		} else {
			this.actionIds = actions;
		}
		if (this.actionIds == null || this.actionIds.length == 0) {
			return null;
		}
		// Every button uses the width and height of tableActions[1], so button k starts at k times
		// that width, whatever image it shows.
		float actionBarWidth = this.assets.tableActions[1].getWidth() * this.actionIds.length;
		float ActionHeight = this.assets.tableActions[1].getHeight();
		Bitmap actionBar = Bitmap.createBitmap((int) actionBarWidth, (int) ActionHeight, Bitmap.Config.ARGB_8888);
		// These offsets are the same ones drawFrame uses to place the bar, which keeps actionRects
		// lined up with the drawn buttons. With selectedIndex 1280, a 3-button bar 300 px wide
		// starts at x = 930.
		float startX = gameData.selectedIndex - actionBar.getWidth() - 50;
		float startY = gameData.pageIndex - actionBar.getHeight() - 120.0f * gameData.screenScale;
		Canvas canvas = new Canvas(actionBar);
		this.actionRects = null;
		// A new array is made every call, so the rectangles always describe the most recent bar.
		this.actionRects = new float[this.actionIds.length][5];
		for (k = 0; k < this.actionIds.length; k++) {
			canvas.drawBitmap(this.assets.tableActions[this.actionIds[k]], (float) (this.assets.tableActions[1].getWidth() * k), 0.0f, null);
			this.actionRects[k][0] = startX + (float) (this.assets.tableActions[1].getWidth() * k);
			this.actionRects[k][1] = this.actionRects[k][0] + ((float) this.assets.tableActions[1].getWidth());
			this.actionRects[k][2] = startY;
			this.actionRects[k][3] = startY + ActionHeight;
			// The id is stored as a float and cast back to int by handleClick.
			this.actionRects[k][4] = (float) this.actionIds[k];
		}
		return actionBar;
	}

	/**
	 * Draws seat 3's chi options as two-tile pairs with a 10 px gap between pairs, and rebuilds
	 * chiRects to match. The width assumes pendingCount pairs: with tiles 40 px wide and 2 pairs
	 * it is 160 + 10 = 170 px.
	 */
	private Bitmap buildChiBitmap() {
		float chiBitmapWidth = (float) (this.assets.tileFaceOnBg1[1].getWidth() * 2 * gameTable.players[3].pendingCount + (gameTable.players[3].pendingCount - 1) * 10);
		float chiBitmapHeight = (float) this.assets.tileFaceOnBg1[1].getHeight();
		Bitmap miniBitmap = Bitmap.createBitmap((int) chiBitmapWidth, (int) chiBitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(miniBitmap);
		int[][] arrays = gameTable.getMelds(3);
		int index = 0;
		// Centered horizontally on selectedIndex, matching the x at which drawFrame draws this
		// bitmap.
		float startX = (gameData.selectedIndex - chiBitmapWidth) / 2.0f;
		this.chiRects = null;
		// Three fixed rows; a row is filled only when its getMelds(3) entry has a positive first
		// tile, and rows after an empty one keep their own index.
		this.chiRects = new float[3][4];
		for (int i = 0; i < 3; i++) {
			if (arrays[i][0] > 0) {
				canvas.drawBitmap(this.assets.tileFaceOnBg1[arrays[i][0]], (float) index, 0.0f, null);
				this.chiRects[i][0] = startX + ((float) index);
				index += this.assets.tileFaceOnBg1[1].getWidth();
				canvas.drawBitmap(this.assets.tileFaceOnBg1[arrays[i][1]], (float) index, 0.0f, null);
				this.chiRects[i][1] = this.chiRects[i][0] + ((float) (this.assets.tileFaceOnBg1[1].getWidth() * 2));
				// After each pair the cursor moves past the second tile plus the 10 px gap, so the
				// next pair's left edge matches the drawing.
				index += this.assets.tileFaceOnBg1[1].getWidth() + 10;
				this.chiRects[i][2] = (float) arrays[i][0];
				this.chiRects[i][3] = (float) arrays[i][1];
				Logger.error(this.tag, "mView画吃牌组合" + arrays[i][0] + "~~" + arrays[i][1]);
			}
		}
		return miniBitmap;
	}

	/**
	 * Draws seat 2's discards as vertical columns of sideTilesRight images into a reused buffer,
	 * tinting open tiles with highlightPaint.
	 */
	private Bitmap buildTopDiscardBitmap() {
		float buildTopDiscardBitmapWidth = this.layout.indicatorGap;
		float buildTopDiscardBitmapHeight = this.layout.frameHeight;
		float buildTopDiscardTileWidth = this.layout.frameWidth;
		float buildTopDiscardBitmapTop = this.layout.frameTop;
		// The buffer is allocated once at layout size and then reused, so it is cleared each call
		// before redrawing.
		if (this.topDiscardBuffer == null) {
			this.topDiscardBuffer = Bitmap.createBitmap((int) buildTopDiscardBitmapWidth, (int) buildTopDiscardBitmapHeight, Bitmap.Config.ARGB_8888);
		}
		this.topDiscardBuffer.eraseColor(0);
		Canvas canvas = new Canvas(this.topDiscardBuffer);
		float left = 0.0f;
		float top = 0.0f;
		if (gameTable.players[2].handTileCount > 0) {
			for (int i = 0; i < gameTable.players[2].handTileCount; i++) {
				// The first 13 discards fill column one; at index 13 the cursor jumps once to
				// column two at frameWidth and back to the top. The left == 0 check makes the jump
				// happen only once. For example, 20 discards give 13 + 7.
				if (i > 12 && left == 0.0f) {
					left = buildTopDiscardTileWidth;
					top = 0.0f;
				}
				if (gameTable.players[2].exposedTiles[i].isOpen) {
					canvas.drawBitmap(this.assets.sideTilesRight[gameTable.players[2].exposedTiles[i].value], left, top, this.highlightPaint);
				} else {
					canvas.drawBitmap(this.assets.sideTilesRight[gameTable.players[2].exposedTiles[i].value], left, top, null);
				}
				// Tiles step downward by frameTop, which is smaller than a tile, so each tile
				// partly overlaps the one before it.
				top += buildTopDiscardBitmapTop;
			}
		}
		return this.topDiscardBuffer;
	}

	/**
	 * Draws seat 2's melds and hand as a vertical strip at x = 10. The melds come first, then a 10
	 * px gap, then either face-up tiles (isPassed) or tile backs.
	 */
	private Bitmap buildTopHandBitmap() {
		float handTileWidth = this.layout.indicatorWidth;
		float handTileHeight = this.layout.indicatorSpacing;
		float leftTop = 0.0f;
		float tilePaddingDouble = 10.0f;
		float TileTable = this.layout.countTop;
		if (this.topHandBuffer == null) {
			this.topHandBuffer = Bitmap.createBitmap((int) handTileWidth, (int) handTileHeight, Bitmap.Config.ARGB_8888);
		}
		this.topHandBuffer.eraseColor(0);
		// The step between tile backs is a third of the handLeft height, or 3/10 of it when the
		// seat has melds. Integer division applies: a height of 60 gives 20 or 18.
		float tileTopSolo = (float) (this.assets.handLeft.getHeight() * 1 / 3);
		if (gameTable.players[2].meldCount > 0) {
			tileTopSolo = (float) (this.assets.handLeft.getHeight() * 3 / 10);
		}
		Canvas canvas = new Canvas(this.topHandBuffer);
		// Each meld takes three steps of countTop. Type 4 draws gangLeft2 in every slot, and types
		// 3 and 4 add a fourth image at the middle slot 10 px higher.
		if (gameTable.players[2].meldCount > 0) {
			for (int i = 0; i < gameTable.players[2].meldCount; i++) {
				for (int k = 1; k < 4; k++) {
					if (gameTable.players[2].melds[i][0] == 4) {
						canvas.drawBitmap(this.assets.gangLeft2, tilePaddingDouble, leftTop, null);
					} else {
						canvas.drawBitmap(this.assets.sideTilesRight[gameTable.players[2].melds[i][k]], tilePaddingDouble, leftTop, null);
					}
					if (gameTable.players[2].melds[i][0] == 4 && k == 2) {
						canvas.drawBitmap(this.assets.gangLeft2, tilePaddingDouble, leftTop - 10.0f, null);
					}
					if (gameTable.players[2].melds[i][0] == 3 && k == 2) {
						canvas.drawBitmap(this.assets.sideTilesRight[gameTable.players[2].melds[i][k]], tilePaddingDouble, leftTop - 10.0f, null);
					}
					leftTop += TileTable;
				}
			}
			// The 10 px gap is added only when melds were drawn, separating them from the hand.
			leftTop += tilePaddingDouble;
		}
		if (gameTable.players[2].kongCount > 0) {
			// isPassed shows the real hand from handBuffer, skipping zero values. Otherwise the
			// hand is shown as gangLeft2 images when isFinished, or handLeft backs.
			if (gameTable.players[2].isPassed) {
				Logger.debug(this.tag, "gameview刷新胡牌玩家index=2~winTileNums:" + gameTable.players[2].stage);
				for (int j = 0; j < gameTable.players[2].kongCount; j++) {
					// When drawnTile is set, the last tile is pushed 20 px further down to set it
					// apart from the rest.
					if (gameTable.players[2].drawnTile > 0 && j == gameTable.players[2].kongCount - 1) {
						leftTop += 20.0f;
					}
					if (gameTable.players[2].handBuffer[j].value > 0) {
						canvas.drawBitmap(this.assets.sideTilesRight[gameTable.players[2].handBuffer[j].value], tilePaddingDouble, leftTop, null);
					}
					Logger.debug(this.tag, "玩家胡牌刷新UI~id:" + gameTable.players[2].handBuffer[j].value);
					leftTop += TileTable;
				}
			} else {
				for (int i = 0; i < gameTable.players[2].kongCount; i++) {
					if (gameTable.players[2].isFinished) {
						canvas.drawBitmap(this.assets.gangLeft2, tilePaddingDouble, leftTop, null);
					} else {
						canvas.drawBitmap(this.assets.handLeft, tilePaddingDouble, leftTop, null);
					}
					leftTop += tileTopSolo;
				}
			}
		}
		return this.topHandBuffer;
	}

	/**
	 * Draws seat 3's discards into a two-row buffer 15 tiles wide, with neighbours overlapping by
	 * 2 px and open tiles tinted.
	 */
	private Bitmap buildSelfDiscardBitmap() {
		float leftPadding = 0.0f;
		// The buffer is 15 tile steps wide and two tiles tall, because each row holds at most 15
		// discards.
		float TileBottomLeftWidth = (float) ((this.assets.outcardTilesBottom[3].getWidth() - 2) * 15);
		float TileBottomLeftHeight = (float) (this.assets.outcardTilesBottom[3].getHeight() * 2);
		float handdiscardTileWidth = (float) (this.assets.outcardTilesBottom[3].getWidth() - 2);
		float handdiscardTileHeight = (float) this.assets.outcardTilesBottom[3].getHeight();
		// Drawing starts in the lower row, at y equal to one tile height.
		float handTolMarginTop = (float) this.assets.outcardTilesBottom[3].getHeight();
		if (this.selfDiscardBuffer == null) {
			this.selfDiscardBuffer = Bitmap.createBitmap((int) TileBottomLeftWidth, (int) TileBottomLeftHeight, Bitmap.Config.ARGB_8888);
		}
		this.selfDiscardBuffer.eraseColor(0);
		Canvas canvas = new Canvas(this.selfDiscardBuffer);
		if (gameTable.players[3].handTileCount > 0) {
			for (int i = 0; i < gameTable.players[3].handTileCount; i++) {
				// From index 15 the cursor moves once to the top-left corner, so 18 discards give
				// 15 tiles in the lower row and 3 in the upper row.
				if (i > 14 && handTolMarginTop == handdiscardTileHeight) {
					leftPadding = 0.0f;
					handTolMarginTop = 0.0f;
				}
				if (gameTable.players[3].exposedTiles[i].isOpen) {
					canvas.drawBitmap(this.assets.outcardTilesBottom[gameTable.players[3].exposedTiles[i].value], leftPadding, handTolMarginTop, this.highlightPaint);
				} else {
					canvas.drawBitmap(this.assets.outcardTilesBottom[gameTable.players[3].exposedTiles[i].value], leftPadding, handTolMarginTop, null);
				}
				leftPadding += handdiscardTileWidth;
			}
		}
		return this.selfDiscardBuffer;
	}

	/**
	 * Draws seat 0's discards into a reused buffer as two columns that grow upward from the bottom
	 * edge, with open tiles tinted.
	 */
	private Bitmap buildLeftDiscardBitmap() {
		float leftDiscardBitmapWidth = this.layout.numberBase;
		float leftDiscardTileDepth = this.layout.numberTop;
		float leftDiscardTileMarginLeft = this.layout.numberGap;
		float leftDiscardBitmapHeight = this.layout.numberTotalHeight;
		if (this.leftDiscardBuffer == null) {
			// The buffer is sized from numberGap and numberTotalHeight on first use and kept
			// afterwards.
			this.leftDiscardBuffer = Bitmap.createBitmap((int) leftDiscardTileMarginLeft, (int) leftDiscardBitmapHeight, Bitmap.Config.ARGB_8888);
		}
		this.leftDiscardBuffer.eraseColor(0);
		Canvas canvas = new Canvas(this.leftDiscardBuffer);
		if (gameTable.players[0].handTileCount > 0) {
			// Drawing runs from the last discard to the first, so lower, earlier tiles are painted
			// over the later ones above them.
			for (int i = gameTable.players[0].handTileCount - 1; i >= 0; i--) {
				float cur_x = leftDiscardBitmapWidth;
				// Tile i sits i steps of numberTop above the bottom, in the column at numberBase.
				float buildLeftDiscardBitmapBottom = leftDiscardBitmapHeight - ((float) this.assets.sideTilesLeft[3].getHeight())
						- ((float) i * leftDiscardTileDepth);
				// Indices 13 and up move to the column at x = 0 and restart from the bottom: index
				// 13 lands where index 0 sits in the first column.
				if (i > 12) {
					cur_x = 0.0f;
					buildLeftDiscardBitmapBottom = (leftDiscardBitmapHeight - ((float) this.assets.sideTilesLeft[3].getHeight()))
							- ((float) (i - 13) * leftDiscardTileDepth);
				}
				if (gameTable.players[0].exposedTiles[i].isOpen) {
					canvas.drawBitmap(this.assets.sideTilesLeft[gameTable.players[0].exposedTiles[i].value], cur_x, buildLeftDiscardBitmapBottom, this.highlightPaint);
				} else {
					canvas.drawBitmap(this.assets.sideTilesLeft[gameTable.players[0].exposedTiles[i].value], cur_x, buildLeftDiscardBitmapBottom, null);
				}
			}
		}
		return this.leftDiscardBuffer;
	}

	/**
	 * Draws seat 0's hand and then its melds down a reused buffer. The hand is face-up when
	 * isPassed, gangLeft when isFinished, otherwise handRight backs; the melds are drawn in
	 * reverse order.
	 */
	private Bitmap buildLeftHandBitmap() {
		float leftHandBitmapWidth = this.layout.numberWidth;
		float leftHandTileDepth = this.layout.numberSpacing;
		float handTileTop = this.layout.numberY;
		float handTileMarginLeft = this.layout.numberOffsetX;
		float handTileHeightWidth = this.layout.numberHeight;
		if (this.leftHandBuffer == null) {
			this.leftHandBuffer = Bitmap.createBitmap((int) leftHandBitmapWidth, (int) leftHandTileDepth, Bitmap.Config.ARGB_8888);
		}
		this.leftHandBuffer.eraseColor(0);
		Canvas canvas = new Canvas(this.leftHandBuffer);
		float width = handTileMarginLeft;
		float leftHandTileHeight = 0.0f;
		// With exactly 13 tiles, meaning no drawn tile, the hand starts one numberY step down.
		if ((gameTable.players[0].kongCount + gameTable.players[0].meldCount * 3) == 13) {
			leftHandTileHeight = 0.0f + handTileTop;
		}
		if (gameTable.players[0].kongCount > 0) {
			if (gameTable.players[0].isPassed) {
				Logger.debug(this.tag, "gameview刷新胡牌玩家index=0~winTileNums:" + gameTable.players[0].stage);
				// Face-up tiles are right-aligned in the buffer, one sideTilesLeft width from its
				// right edge.
				width = leftHandBitmapWidth - ((float) this.assets.sideTilesLeft[1].getWidth());
				for (int i = 0; i < gameTable.players[0].kongCount; i++) {
					// When drawnTile is set, a 20 px gap goes in before the last hand tile.
					if (gameTable.players[0].drawnTile > 0 && i == gameTable.players[0].kongCount - 1) {
						leftHandTileHeight += 20.0f;
					}
					if (gameTable.players[0].handBuffer[i].value > 0) {
						canvas.drawBitmap(this.assets.sideTilesLeft[gameTable.players[0].handBuffer[i].value], width, leftHandTileHeight, null);
					}
					Logger.debug(this.tag, "玩家胡牌刷新UI~id:" + gameTable.players[0].handBuffer[i].value);
					leftHandTileHeight += handTileTop;
				}
			} else {
				for (int i = 0; i < gameTable.players[0].kongCount; i++) {
					if (gameTable.players[0].isFinished) {
						// Only isFinished moves the x to the right-aligned column; handRight backs
						// keep the numberOffsetX start.
						width = leftHandBitmapWidth - ((float) this.assets.sideTilesLeft[1].getWidth());
						canvas.drawBitmap(this.assets.gangLeft, width, leftHandTileHeight, null);
					} else {
						canvas.drawBitmap(this.assets.handRight, width, leftHandTileHeight, null);
					}
					leftHandTileHeight += handTileTop;
				}
			}
		}
		// A gap of one tile height separates the hand from the melds, which are right-aligned.
		if (gameTable.players[0].meldCount > 0) {
			leftHandTileHeight += (float) this.assets.sideTilesLeft[1].getHeight();
			width = leftHandBitmapWidth - ((float) this.assets.sideTilesLeft[1].getWidth());
			// Melds are walked from last to first and their tiles from 3 down to 1, so the newest
			// meld comes right after the hand.
			for (int i = gameTable.players[0].meldCount - 1; i >= 0; i--) {
				for (int j = 3; j > 0; j--) {
					if (gameTable.players[0].melds[i][0] == 4) {
						canvas.drawBitmap(this.assets.gangLeft, width, leftHandTileHeight, null);
					} else {
						canvas.drawBitmap(this.assets.sideTilesLeft[gameTable.players[0].melds[i][j]], width, leftHandTileHeight, null);
					}
					// Types 3 and 4 stack a fourth image 10 px above the middle tile; type 4 uses
					// gangLeft for every image.
					if (gameTable.players[0].melds[i][0] == 4 && j == 2) {
						canvas.drawBitmap(this.assets.gangLeft, width, leftHandTileHeight - 10.0f, null);
					}
					if (gameTable.players[0].melds[i][0] == 3 && j == 2) {
						canvas.drawBitmap(this.assets.sideTilesLeft[gameTable.players[0].melds[i][j]], width, leftHandTileHeight - 10.0f, null);
					}
					leftHandTileHeight += handTileHeightWidth;
				}
			}
		}
		return this.leftHandBuffer;
	}

	/**
	 * Draws seat 1's discards from right to left in rows of 15, using outcardTilesBottom images
	 * and tinting open ones.
	 */
	private Bitmap buildRightDiscardBitmap() {
		float rightDiscardBitmapWidth = this.layout.discardWidth;
		float rightDiscardbitmapHeight = this.layout.discardHeight;
		float rightDiscardTileMarginLeft = this.layout.discardOffset;
		float discardTileMarginTop = this.layout.discardStep;
		if (this.rightDiscardBuffer == null) {
			this.rightDiscardBuffer = Bitmap.createBitmap((int) rightDiscardBitmapWidth, (int) rightDiscardbitmapHeight, Bitmap.Config.ARGB_8888);
		}
		this.rightDiscardBuffer.eraseColor(0);
		Canvas canvas = new Canvas(this.rightDiscardBuffer);
		// The first tile starts 14 steps from the left edge, so 15 tiles end at x = 0.
		float buildRightDiscardGap = rightDiscardTileMarginLeft * 14.0f;
		float left = buildRightDiscardGap;
		float top = 0.0f;
		if (gameTable.players[1].handTileCount > 0) {
			for (int i = 0; i < gameTable.players[1].handTileCount; i++) {
				// From index 15 the cursor goes back to the right end of a second row at
				// discardStep. For example, 17 discards give 15 + 2.
				if (i > 14 && top == 0.0f) {
					left = rightDiscardTileMarginLeft * 14.0f;
					top = discardTileMarginTop;
				}
				if (gameTable.players[1].exposedTiles[i].isOpen) {
					canvas.drawBitmap(this.assets.outcardTilesBottom[gameTable.players[1].exposedTiles[i].value], left, top, this.highlightPaint);
				} else {
					canvas.drawBitmap(this.assets.outcardTilesBottom[gameTable.players[1].exposedTiles[i].value], left, top, null);
				}
				// Each tile steps left by discardOffset, so a row runs from right to left.
				left -= rightDiscardTileMarginLeft;
			}
		}
		return this.rightDiscardBuffer;
	}

	/**
	 * Draws seat 1's hand and then its melds along a horizontal strip. Face-up tiles and melds sit
	 * at y = pointerHeight - pointerStep, and backs and raised meld tiles at y = 0.
	 */
	private Bitmap buildRightHandBitmap() {
		float rightHandBitmapWidth = this.layout.pointerWidth;
		float rightHandTileHeightDepth = this.layout.pointerHeight;
		float rightHandTileLeftDepth = this.layout.pointerOffset;
		// The lower row's y is the buffer height minus pointerStep.
		float handTileTopWidth = rightHandTileHeightDepth - this.layout.pointerStep;
		if (this.rightHandBuffer == null) {
			this.rightHandBuffer = Bitmap.createBitmap((int) rightHandBitmapWidth, (int) rightHandTileHeightDepth, Bitmap.Config.ARGB_8888);
		}
		this.rightHandBuffer.eraseColor(0);
		Canvas canvas = new Canvas(this.rightHandBuffer);
		float width = 0.0f;
		// With exactly 13 tiles, meaning no drawn tile, the hand starts one handTop width (minus
		// 2) in from the left.
		if ((gameTable.players[1].kongCount + gameTable.players[1].meldCount * 3) == 13) {
			width = (float) (this.assets.handTop.getWidth() - 2);
		}
		if (gameTable.players[1].kongCount > 0) {
			if (gameTable.players[1].isPassed) {
				Logger.debug(this.tag, "gameview刷新胡牌玩家index=1~winTileNums:" + gameTable.players[1].stage);
				for (int i = 0; i < gameTable.players[1].kongCount; i++) {
					// When drawnTile is set, a 10 px gap goes in before the last face-up tile.
					if (gameTable.players[1].drawnTile > 0 && i == gameTable.players[1].kongCount - 1) {
						width += 10.0f;
					}
					if (gameTable.players[1].handBuffer[i].value > 0) {
						canvas.drawBitmap(this.assets.outcardTilesTop[gameTable.players[1].handBuffer[i].value], width, handTileTopWidth, null);
					}
					Logger.debug(this.tag, "玩家胡牌刷新UI~id:" + gameTable.players[1].handBuffer[i].value);
					width += rightHandTileLeftDepth;
				}
			} else if (gameTable.players[1].isFinished) {
				// Backs step by their own width minus 2, so neighbours overlap by 2 px.
				for (int i = 0; i < gameTable.players[1].kongCount; i++) {
					canvas.drawBitmap(this.assets.gangTop, width, 0.0f, null);
					width += (float) (this.assets.gangTop.getWidth() - 2);
				}
			} else {
				for (int i = 0; i < gameTable.players[1].kongCount; i++) {
					canvas.drawBitmap(this.assets.handTop, width, 0.0f, null);
					width += (float) (this.assets.handTop.getWidth() - 2);
				}
			}
		}
		// A 10 px gap separates the hand from the melds, which run from the newest meld to the
		// oldest.
		if (gameTable.players[1].meldCount > 0) {
			width += 10.0f;
			for (int i = gameTable.players[1].meldCount - 1; i >= 0; i--) {
				for (int j = 3; j > 0; j--) {
					if (gameTable.players[1].melds[i][0] == 4) {
						canvas.drawBitmap(this.assets.gangTop, width, handTileTopWidth, null);
					} else {
						canvas.drawBitmap(this.assets.outcardTilesTop[gameTable.players[1].melds[i][j]], width, handTileTopWidth, null);
					}
					// Types 3 and 4 add a fourth image in the upper row above the middle tile.
					if (gameTable.players[1].melds[i][0] == 4 && j == 2) {
						canvas.drawBitmap(this.assets.gangTop, width, 0.0f, null);
					}
					if (gameTable.players[1].melds[i][0] == 3 && j == 2) {
						canvas.drawBitmap(this.assets.outcardTilesTop[gameTable.players[1].melds[i][j]], width, 0.0f, null);
					}
					width += rightHandTileLeftDepth;
				}
			}
		}
		return this.rightHandBuffer;
	}

	/**
	 * Turns a player id into a seat slot relative to the local player: 3 for the local id, 0 for
	 * the next id, 1 for two away, and 2 for three away, with wrap-around. For example, local 1
	 * and target 0 give -1, so the result is 2. Any other difference returns 0.
	 */
	private int relativeSeat(int target) {
		switch (target - gameData.getLocalPid()) {
		case -3:
		case 1:
			return 0;
		case -2:
		case 2:
			return 1;
		case -1:
		case 3:
			return 2;
		case 0:
			return 3;
		default:
			return 0;
		}
	}

	/**
	 * Builds a new avatarSize square with photoBg underneath and the chosen face scaled to fill
	 * it. The caller owns the result and must recycle it; drawFrame does this before each rebuild.
	 */
	private Bitmap buildAvatar(int faceId) {
		Logger.error(this.tag, "画" + faceId + "的头像" + faceId + "~");
		float width = this.layout.avatarSize;
		float hight = this.layout.avatarSize;
		// A fresh bitmap is made on every call, so cached avatars are never shared between seats.
		Bitmap avatarBitmap = Bitmap.createBitmap((int) width, (int) hight, Bitmap.Config.ARGB_8888);
		avatarBitmap.eraseColor(0);
		Canvas canvas = new Canvas(avatarBitmap);
		canvas.drawBitmap(this.assets.photoBg, 0.0f, 0.0f, null);
		Bitmap faceBitmap;
		// A faceId outside the array, or a null entry, falls back to faces[0], which is copied
		// and framed normally.
		try {
			faceBitmap = this.assets.faces[faceId];
			if (faceBitmap == null) {
				faceBitmap = this.assets.faces[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			faceBitmap = this.assets.faces[0];
		}
		Bitmap tempBitmap = BitmapUtil.copyBitmap(faceBitmap);
		Bitmap newBitmap = BitmapUtil.scaleBitmap(tempBitmap, (int) width, (int) hight);
		canvas.drawBitmap(newBitmap, 0.0f, 0.0f, null);
		// Only the composed avatarBitmap outlives this call. If scaleBitmap returns its input,
		// the first recycle already covers it, so the same bitmap is never recycled twice.
		if (tempBitmap != null && !tempBitmap.isRecycled()) {
			tempBitmap.recycle();
		}
		if (newBitmap != null && !newBitmap.isRecycled() && tempBitmap != newBitmap) {
			newBitmap.recycle();
		}
		return avatarBitmap;
	}

	/**
	 * Caches the shared singletons, precomputes tile sizes and the hand band, creates the paints,
	 * and sets the first clockText. It runs once from each constructor and also registers this
	 * view's surface callbacks.
	 */
	private void initView() {
		this.holder = getHolder();
		// Without this callback, surfaceCreated would never run and startDrawing would not be
		// called.
		this.holder.addCallback(this);
		this.assets = TileBitmapCache.getInstance();
		this.layout = ScreenLayout.getInstance(activity);
		this.gameTable = GameTable.getInstance();
		this.gameData = AppData.getInstance();
		this.background = this.assets.desktopDj;
		this.handTop = this.layout.m1x;
		GameNetwork.getInstance();
		// 18 hand slots and three chi rows: these give handleClick empty but valid arrays before
		// the first frame.
		this.handRects = new float[18][3];
		this.chiRects = new float[3][4];
		this.avatarRects = new float[4][4];
		this.nameTextPositions = new float[4][2];
		this.scoreTextPositions = new float[4][2];
		this.tileWidth = (float) this.assets.tileFaceOnBg2[3].getWidth();
		this.tileHeight = (float) this.assets.tileFaceOnBg2[3].getHeight();
		// The hand band height equals one tileFaceOnBg2 tile.
		this.handBottom = this.handTop + this.tileHeight;
		this.discardTileWidth = (float) (this.assets.outcardTilesBottom[3].getWidth() - 2);
		this.discardTileHeight = (float) this.assets.outcardTilesBottom[3].getHeight();
		this.highlightPaint = new Paint();
		// Alpha 200 makes the tint partly transparent when it is drawn over tiles.
		this.highlightPaint.setColor(-65536);
		this.highlightPaint.setAlpha(200);
		this.nameTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.nameTextPaint.setTextSize(this.layout.textPaint);
		this.nameTextPaint.setColor(activity.getResources().getColor(R.color.broadcast));
		this.nameTextPaint.setAntiAlias(true);
		this.nameTextPaint.setTextAlign(Paint.Align.CENTER);
		this.leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.leftTextPaint.setTextSize(this.layout.textPaint);
		this.leftTextPaint.setColor(activity.getResources().getColor(R.color.white));
		this.leftTextPaint.setAntiAlias(true);
		this.leftTextPaint.setTextAlign(Paint.Align.LEFT);
		this.scoreTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.scoreTextPaint.setTextSize(this.layout.textPaint);
		this.scoreTextPaint.setColor(activity.getResources().getColor(R.color.broadcast));
		this.scoreTextPaint.setAntiAlias(true);
		this.scoreTextPaint.setTextAlign(Paint.Align.LEFT);
		Calendar rightNow = Calendar.getInstance(TimeZone.getDefault());
		// The hour and minute are each padded with "00" and cut to their last two digits, so 7
		// becomes "07".
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		int minute = rightNow.get(Calendar.MINUTE);
		String hourString = new StringBuilder("00").append(hour).toString();
		hourString = hourString.substring(hourString.length() - 2);
		String minuteString = new StringBuilder("00").append(minute).toString();
		String minuteString2 = minuteString.substring(minuteString.length() - 2);
		// Flips the separator once, so a view built with " " starts with ":".
		if (this.blinkSeparator.equals(":")) {
			this.blinkSeparator = " ";
		} else if (this.blinkSeparator.equals(" ")) {
			this.blinkSeparator = ":";
		}
		this.clockText = new StringBuilder(String.valueOf(hourString)).append(this.blinkSeparator).append(minuteString2).toString();
	}

	/**
	 * Drops the cached hand strip, side hands and avatars without recycling them, so the next
	 * drawFrame rebuilds each one because its null check fails. Discard bitmaps and the reusable
	 * buffers are kept.
	 */
	public final void clearCache() {
		this.handStripBitmap = null;
		this.topHandBitmap = null;
		this.leftHandBitmap = null;
		this.rightHandBitmap = null;
		this.selfAvatarBitmap = null;
		this.topInfoBitmap = null;
		this.leftInfoBitmap = null;
		this.rightInfoBitmap = null;
	}

	/**
	 * Starts the draw thread and loads the four seat portraits, only on the first call;
	 * surfaceCreated calls it each time the surface is created.
	 */
	public final void startDrawing() {
		if (this.drawThread == null) {
			this.drawThread = new GameClockThread(this);
			this.drawThread.start();
			int i = gameData.seats.get(0).titleIcon;
			// Each portrait comes from the seat's titleIcon and is scaled to 0.75.
			portrait0 = BitmapUtil.scaleBitmap(BitmapUtil.loadAvatar(activity, i), 0.75f);

			i = gameData.seats.get(1).titleIcon;
			portrait1 = BitmapUtil.scaleBitmap(BitmapUtil.loadAvatar(activity, i), 0.75f);

			i = gameData.seats.get(2).titleIcon;
			portrait2 = BitmapUtil.scaleBitmap(BitmapUtil.loadAvatar(activity, i), 0.75f);

			i = gameData.seats.get(3).titleIcon;
			portrait3 = BitmapUtil.scaleBitmap(BitmapUtil.loadAvatar(activity, i), 0.75f);
		}
	}

	/**
	 * Composes one frame: the background, seat 3's strip, discards and avatar, then seats 2, 0 and
	 * 1, the clock, timer, arrows, remaining count, action or chi bars, last discard, crown,
	 * zhuang marker and the dragged tile. index is a GameValues refresh code that chooses which
	 * cached bitmaps to rebuild first.
	 */
	public final void drawFrame(int index) {
		try {
			// lockCanvas can return null when the surface is not ready; then nothing is drawn and
			// nothing is posted.
			this.canvas = this.holder.lockCanvas();
			if (this.canvas != null) {
				// Drawing is serialized on the holder, the same lock surfaceCreated takes.
				synchronized (this.holder) {
					Canvas canvas2 = this.canvas;

					canvas2.drawBitmap(this.background, 0.0f, 0.0f, null);

					// Read once at the start, so the action and chi sections further down use the
					// state from when the frame began.
					int currentGameState = activity.getIndex();
					// The hand strip is rebuilt for refreshSelf, refreshAll and refreshDragging,
					// and on the first frame; seat 3's discards are rebuilt along with it.
					if (index == GameValues.refreshSelf || this.handStripBitmap == null || index == GameValues.refreshAll || index == GameValues.refreshDragging) {
						this.handStripBitmap = null;
						// The top margin is one tenth of a tile's height in integer division,
						// leaving room for raised meld tiles drawn at y = 0. For example, 65 px
						// tiles give 6 px.
						float handTop = (float) (this.assets.tileFaceOnBg2[3].getHeight() / 10);
						float handLeftWidth = (float) this.assets.tileFaceOnBg2[3].getWidth();
						float scaleValue = this.layout.rowWidth;
						float h = (float) (this.assets.tileFaceOnBg2[3].getHeight() + ((int) handTop));
						// handBitmap is allocated once at rowWidth and reused; handStripBitmap
						// just points at it.
						if (this.handBitmap == null) {
							this.handBitmap = Bitmap.createBitmap((int) scaleValue, (int) h, Bitmap.Config.ARGB_8888);
						}
						this.handBitmap.eraseColor(0);
						Canvas handCanvas = new Canvas(this.handBitmap);
						float leftTop = 0.0f;
						// Melds are drawn only if the first meld has a tile, and at most 4 rows,
						// stopping at the first row whose type is 0.
						if (gameTable.players[3].melds[0][1] > 0) {
							for (int i = 0; i < 4 && gameTable.players[3].melds[i][0] > 0; i++) {
								for (int stage = 1; stage < 4; stage++) {
									if (gameTable.players[3].melds[i][0] == 4) {
										handCanvas.drawBitmap(this.assets.gangSelf, leftTop, handTop, null);
									} else {
										handCanvas.drawBitmap(this.assets.tileFaceOnBg1[gameTable.players[3].melds[i][stage]], leftTop, handTop, null);
									}
									// Types 3 and 4 draw the middle tile face again at y = 0,
									// above the row; type 4 fills the row itself with gangSelf.
									if ((gameTable.players[3].melds[i][0] == 3 || gameTable.players[3].melds[i][0] == 4) && stage == 2) {
										handCanvas.drawBitmap(this.assets.tileFaceOnBg1[gameTable.players[3].melds[i][stage]], leftTop, 0.0f, null);
									}
									leftTop += handLeftWidth;
								}
							}
							// After the melds, a gap scaled by screenScale separates them from the
							// hand.
							leftTop += 20.0f * gameData.screenScale;
						}
						// A fresh zeroed array, so slots not written below cannot be hit.
						this.handRects = null;
						this.handRects = new float[18][3];
						int cacheTileId = gameTable.players[3].drawnTile;
						int drawHandTileLen = gameTable.players[3].kongCount;
						for (int i = 0; i < drawHandTileLen; i++) {
							int drawTileId = gameTable.players[3].handBuffer[i].value;
							// When drawnTile is set, the last slot is pushed 10 px right to set
							// the drawn tile apart.
							if (cacheTileId > 0 && i == drawHandTileLen - 1) {
								leftTop += 10.0f;
							}
							if (drawTileId > 0) {
								// Once seat 3 isPassed, every tile is drawn face-up from
								// tileFaceOnBg1 with no tint and no drag skip.
								if (!gameTable.players[3].isPassed) {
									// the tile being dragged is drawn separately at the end
									if (index != GameValues.refreshDragging
											|| activity.helper.selectedTile != drawTileId
											|| activity.helper.posX
													- this.layout.startX != leftTop) {
										// Hidden slots are drawn with highlightPaint; handleClick
										// sets them in state 5.
										if (gameTable.players[3].handBuffer[i].isHidden) {
											handCanvas.drawBitmap(
													this.assets.tileFaceOnBg2[drawTileId],
													leftTop, handTop,
													this.highlightPaint);
										} else {
											handCanvas.drawBitmap(
													this.assets.tileFaceOnBg2[drawTileId],
													leftTop, handTop, null);
										}
									}
								} else {
									handCanvas.drawBitmap(
											this.assets.tileFaceOnBg1[drawTileId],
											leftTop, handTop, null);
								}
							} else {
								// An empty buffer slot still gets a hit rectangle if drawnTile is
								// set, and that rectangle carries drawnTile's id.
								drawTileId = cacheTileId;
							}
							// With startX 100, leftTop 250 and tiles 50 px wide, the slot is
							// stored as [350, 400, id].
							if (drawTileId > 0) {
								this.handRects[i][0] = this.layout.startX + leftTop;
								this.handRects[i][1] = this.handRects[i][0]
										+ ((float) this.assets.tileFaceOnBg2[3].getWidth());
								this.handRects[i][2] = (float) drawTileId;
							}
							leftTop += handLeftWidth;
						}
						// Assigned only after the strip is finished, so a null handStripBitmap
						// always means the strip needs rebuilding.
						this.handStripBitmap = this.handBitmap;
						this.selfDiscardBitmap = null;
						this.selfDiscardBitmap = buildSelfDiscardBitmap();
					}
					Bitmap drawFrameBitmap = this.handStripBitmap;
					float drawFrameLeft = this.layout.startX;
					// The strip is drawn at startX, the same origin that handRects adds to
					// leftTop.
					canvas2.drawBitmap(drawFrameBitmap,
							drawFrameLeft + 0.0f,
							this.layout.panelWidth + 0.0f, null);
					canvas2.drawBitmap(this.selfDiscardBitmap,
							this.layout.buttonWidth, this.layout.bannerWidth,
							null);
					// isPassed takes priority over isFinished; the label sits just left of the
					// hand strip.
					if (GameTable.getInstance().players[3].isPassed) {
						canvas2.drawBitmap(this.assets.ziHu,
								this.layout.startX - this.assets.ziHu.getWidth()
										- 5.0f,
								24.0f * gameData.screenScale
										+ this.layout.panelWidth, null);
					} else if (GameTable.getInstance().players[3].isFinished) {
						canvas2.drawBitmap(this.assets.ziTing,
								this.layout.startX
										- this.assets.ziTing.getWidth() - 5.0f,
								24.0f * gameData.screenScale
										+ this.layout.panelWidth, null);
					}
					// Seat 3's avatar, rectangles and score text are rebuilt only when missing or
					// on refreshAll, and the old avatar is recycled first.
					if (this.selfAvatarBitmap == null || index == GameValues.refreshAll) {
						if (this.selfAvatarBitmap != null && !this.selfAvatarBitmap.isRecycled()) {
							this.selfAvatarBitmap.recycle();
						}
						// buildAvatar returns a new bitmap, which this view now owns until the
						// next rebuild or recycleBitmaps.
						this.selfAvatarBitmap = buildAvatar(gameData.seats.get(3).getImage());
						this.avatarRects[3][0] = this.layout.box3Width;
						// When getDealer() is false, seat 3's avatar is lowered by half the zhuang
						// height; this is the only seat shifted this way.
						if (gameData.seats.get(3).getDealer()) {
							this.avatarRects[3][1] = this.layout.box3Height;
						} else {
							this.avatarRects[3][1] = this.layout.box3Height
									+ ((float) (this.assets.zhuang.getHeight() / 2));
						}
						this.avatarRects[3][2] = this.avatarRects[3][0]
								+ ((float) this.selfAvatarBitmap.getWidth());
						this.avatarRects[3][3] = this.avatarRects[3][1]
								+ ((float) this.selfAvatarBitmap.getHeight());
						// Name and score are placed 2 px right of seat 3's avatar, one text-size
						// line apart.
						this.nameTextPositions[3][0] = this.avatarRects[3][2] + 2.0f;
						this.nameTextPositions[3][1] = (this.avatarRects[3][1]
								+ this.layout.textPaint) + 2.0f;
						this.scoreTextPositions[3][0] = this.nameTextPositions[3][0];
						this.scoreTextPositions[3][1] = (this.nameTextPositions[3][1]
								+ this.layout.textPaint) + 2.0f;
						long numberStr = gameData.seats.get(3).getCoin();
						String scoreString = String.valueOf(numberStr);
						// Coins of 10000 or more are shown in units of 10000 using integer
						// division: 123456 becomes "12万", while 9999 stays "9999".
						if (numberStr >= 10000) {
							scoreString = new StringBuilder(String.valueOf(numberStr / 10000))
									.append("万").toString();
						}
						this.scoreTexts[3] = scoreString;
					}
					// The avatar is drawn at box3Height even when avatarRects[3] was shifted down
					// by half the zhuang height, because the shift applies only to the stored
					// rectangle and text positions.
					canvas2.drawBitmap(this.selfAvatarBitmap, this.layout.box3Width, this.layout.box3Height, null);
					canvas2.drawBitmap(this.portrait3, this.layout.box3Width, this.layout.box3Height - this.portrait3.getHeight() - 2.0f, null);
					// leftTextPaint and scoreTextPaint are shared by all seats, so each seat sets
					// its alignment before drawing its text.
					this.leftTextPaint.setTextAlign(Paint.Align.LEFT);
					this.scoreTextPaint.setTextAlign(Paint.Align.LEFT);
					canvas2.drawText(GameUtils.truncateToWidth(gameData.seats.get(3).getName(), this.leftTextPaint),
							this.nameTextPositions[3][0],
							this.nameTextPositions[3][1], this.leftTextPaint);
					canvas2.drawText(this.scoreTexts[3], this.scoreTextPositions[3][0], this.scoreTextPositions[3][1], this.scoreTextPaint);
					// Seat 2's avatar and its text positions are rebuilt on the same rule as seat
					// 3's, with the text centered under the avatar.
					if (this.topInfoBitmap == null || index == GameValues.refreshAll) {
						if (this.topInfoBitmap != null
								&& !this.topInfoBitmap.isRecycled()) {
							this.topInfoBitmap.recycle();
						}
						this.topInfoBitmap = buildAvatar(gameData.seats.get(2).getImage());
						this.avatarRects[2][0] = this.layout.box2Width;
						this.avatarRects[2][1] = this.layout.box2Height;
						this.avatarRects[2][2] = this.avatarRects[2][0]
								+ ((float) this.topInfoBitmap.getWidth());
						this.avatarRects[2][3] = this.avatarRects[2][1]
								+ ((float) this.topInfoBitmap.getHeight());
						// The x is the avatar's center, which matches the CENTER alignment set
						// before seat 2's text is drawn.
						this.nameTextPositions[2][0] = this.avatarRects[2][0]
								+ (this.topInfoBitmap.getWidth() / 2);
						this.nameTextPositions[2][1] = this.avatarRects[2][3]
								+ this.layout.textPaint + 2.0f;
						this.scoreTextPositions[2][0] = this.nameTextPositions[2][0];
						this.scoreTextPositions[2][1] = (this.nameTextPositions[2][1]
								+ this.layout.textPaint) + 2.0f;
						long numberStr = gameData.seats.get(2).getCoin();
						String scoreString = String.valueOf(numberStr);
						if (numberStr >= 10000) {
							scoreString = new StringBuilder(String.valueOf(numberStr / 10000))
									.append("万").toString();
						}
						this.scoreTexts[2] = scoreString;
					}
					int player = GameValues.refreshTop;
					// Seat 2's hand and discards are rebuilt for refreshTop, refreshAll, or when
					// the hand image is missing.
					if (index == player || this.topHandBitmap == null || index == GameValues.refreshAll) {
						this.topHandBitmap = null;
						this.topHandBitmap = buildTopHandBitmap();
						this.topDiscardBitmap = null;
						this.topDiscardBitmap = buildTopDiscardBitmap();
					}
					Bitmap drawTopFrameBitmap = this.topInfoBitmap;
					float drawTopFrameLeft = this.layout.box2Width;
					float drawTopFrameTop = this.layout.box2Height;
					canvas2.drawBitmap(drawTopFrameBitmap, drawTopFrameLeft, drawTopFrameTop, null);
					// Seat 2's name and score are drawn centered under its avatar.
					this.leftTextPaint.setTextAlign(Paint.Align.CENTER);
					this.scoreTextPaint.setTextAlign(Paint.Align.CENTER);
					canvas2.drawText(GameUtils.truncateToWidth(gameData.seats.get(2).getName(), this.leftTextPaint),
							this.nameTextPositions[2][0],
							this.nameTextPositions[2][1], this.leftTextPaint);
					canvas2.drawText(this.scoreTexts[2], this.scoreTextPositions[2][0], this.scoreTextPositions[2][1], this.scoreTextPaint);
					// The portrait is centered above the avatar: a 90 px portrait over a 60 px
					// avatar starts at box2Width - 15.
					canvas2.drawBitmap(this.portrait2, this.layout.box2Width - ((this.portrait2
							.getWidth() - this.topInfoBitmap.getWidth()) / 2),
							this.layout.box2Height
									- this.portrait2.getHeight() - 2.0f, null);
					canvas2.drawBitmap(this.topHandBitmap, this.layout.smallWidth, this.layout.smallHeight, null);
					canvas2.drawBitmap(this.topDiscardBitmap, this.layout.mediumWidth, this.layout.mediumHeight, null);
					if (GameTable.getInstance().players[2].isPassed) {
						// For seat 2, both labels go 95 px (scaled) above the avatar box.
						canvas2.drawBitmap(this.assets.ziHu, this.layout.box2Width, this.layout.box2Height - (95.0f * gameData.screenScale), null);
					} else if (GameTable.getInstance().players[2].isFinished) {
						canvas2.drawBitmap(this.assets.ziTing, this.layout.box2Width, this.layout.box2Height - (95.0f * gameData.screenScale), null);
					}
					if (this.leftInfoBitmap == null || index == GameValues.refreshAll) {
						if (this.leftInfoBitmap != null && !this.leftInfoBitmap.isRecycled()) {
							this.leftInfoBitmap.recycle();
						}
						this.leftInfoBitmap = buildAvatar(gameData.seats.get(0).getImage());
						this.avatarRects[0][0] = this.layout.box0Width;
						this.avatarRects[0][1] = this.layout.box0Height;
						this.avatarRects[0][2] = this.avatarRects[0][0]
								+ ((float) this.leftInfoBitmap.getWidth());
						this.avatarRects[0][3] = this.avatarRects[0][1]
								+ ((float) this.leftInfoBitmap.getHeight());
						this.nameTextPositions[0][0] = this.avatarRects[0][0]
								+ (this.leftInfoBitmap.getWidth() / 2);
						this.nameTextPositions[0][1] = this.avatarRects[0][3]
								+ this.layout.textPaint + 2.0f;
						this.scoreTextPositions[0][0] = this.nameTextPositions[0][0];
						this.scoreTextPositions[0][1] = (this.nameTextPositions[0][1]
								+ this.layout.textPaint) + 2.0f;
						long numberStr = gameData.seats.get(0).getCoin();
						String scoreString = String.valueOf(numberStr);
						if (numberStr >= 10000) {
							scoreString = new StringBuilder(String.valueOf(numberStr / 10000))
									.append("万").toString();
						}
						this.scoreTexts[0] = scoreString;
					}
					// Seat 0's hand and discards are rebuilt for refreshLeft, refreshAll, or when
					// the hand image is missing.
					if (index == GameValues.refreshLeft || this.leftHandBitmap == null
							|| index == GameValues.refreshAll) {
						this.leftHandBitmap = null;
						this.leftHandBitmap = buildLeftHandBitmap();
						this.leftDiscardBitmap = null;
						this.leftDiscardBitmap = buildLeftDiscardBitmap();
					}
					Bitmap drawLeftFrameBitmap = this.leftInfoBitmap;
					float drawLeftFrameLeft = this.layout.box0Width;
					float drawLeftFrameTop = this.layout.box0Height;
					canvas2.drawBitmap(drawLeftFrameBitmap, drawLeftFrameLeft, drawLeftFrameTop, null);
					this.leftTextPaint.setTextAlign(Paint.Align.CENTER);
					this.scoreTextPaint.setTextAlign(Paint.Align.CENTER);
					canvas2.drawText(GameUtils.truncateToWidth(gameData.seats.get(0).getName(), this.leftTextPaint),
							this.nameTextPositions[0][0],
							this.nameTextPositions[0][1], this.leftTextPaint);
					canvas2.drawText(this.scoreTexts[0], this.scoreTextPositions[0][0], this.scoreTextPositions[0][1], this.scoreTextPaint);
					canvas2.drawBitmap(this.portrait0, this.layout.box0Width
							- ((this.portrait0.getWidth() - this.leftInfoBitmap
									.getWidth()) / 2), this.layout.box0Height
							- this.portrait0.getHeight() - 2.0f, null);
					canvas2.drawBitmap(this.leftHandBitmap, this.layout.bottomY,
							this.layout.bottomHeight, null);
					canvas2.drawBitmap(this.leftDiscardBitmap,
							this.layout.bottomSpan, this.layout.bottomGap, null);
					if (GameTable.getInstance().players[0].isPassed) {
						// For seat 0, ziHu is placed 5 px (scaled) below box0Height because of the
						// negative offset, while ziTing goes 95 px above.
						canvas2.drawBitmap(this.assets.ziHu,
								this.layout.box0Width,
								this.layout.box0Height - (-5.0f * gameData.screenScale), null);
					} else if (GameTable.getInstance().players[0].isFinished) {
						canvas2.drawBitmap(this.assets.ziTing,
								this.layout.box0Width,
								this.layout.box0Height - (95.0f * gameData.screenScale), null);
					}
					if (this.rightInfoBitmap == null || index == GameValues.refreshAll) {
						if (this.rightInfoBitmap != null
								&& !this.rightInfoBitmap.isRecycled()) {
							this.rightInfoBitmap.recycle();
						}
						rightInfoBitmap = buildAvatar(gameData.seats.get(1).getImage());
						this.avatarRects[1][0] = this.layout.box1Width;
						this.avatarRects[1][1] = this.layout.box1Height;
						this.avatarRects[1][2] = this.avatarRects[1][0]
								+ ((float) this.rightInfoBitmap.getWidth());
						this.avatarRects[1][3] = this.avatarRects[1][1]
								+ ((float) this.rightInfoBitmap.getHeight());
						this.nameTextPositions[1][0] = this.avatarRects[1][2] + 2.0f;
						this.nameTextPositions[1][1] = (this.avatarRects[1][1]
								+ this.layout.textPaint) + 2.0f;
						this.scoreTextPositions[1][0] = this.nameTextPositions[1][0];
						this.scoreTextPositions[1][1] = (this.nameTextPositions[1][1]
								+ this.layout.textPaint) + 2.0f;
						long numberStr = gameData.seats.get(1).getCoin();
						String scoreString = String.valueOf(numberStr);
						if (numberStr >= 10000) {
							scoreString = new StringBuilder(String.valueOf(numberStr / 10000))
									.append("万").toString();
						}
						this.scoreTexts[1] = scoreString;
					}
					player = GameValues.refreshRight;
					if (index == player || rightHandBitmap == null
							|| index == GameValues.refreshAll) {
						rightHandBitmap = null;
						rightHandBitmap = buildRightHandBitmap();
						rightDiscardBitmap = null;
						rightDiscardBitmap = buildRightDiscardBitmap();
					}
					// The separator flips on every frame, so the clock's colon blinks at the frame
					// rate.
					this.blinkSeparator = this.blinkSeparator.equals(":") ? " " : ":";
					this.clockText = GameUtils.formatClock(this.blinkSeparator);
					// leftTextPaint is still CENTER-aligned from seat 0 at this point, so this x
					// is the center of the clock text.
					canvas2.drawText(this.clockText, this.layout.box0Width + (20.0f * gameData.screenScale), this.layout.box1Height + this.layout.textPaint - 5.0f, this.leftTextPaint);
					// Seat 1's portrait sits 2 px to the left of its avatar, not above it as for
					// the other seats.
					Bitmap drawRightFrameBitmap = portrait1;
					float drawRightFrameLeft = this.layout.box1Width
							- this.portrait1.getWidth() - 2.0f;
					canvas2.drawBitmap(drawRightFrameBitmap, drawRightFrameLeft, this.layout.box1Height + 2.0f, null);
					canvas2.drawBitmap(this.rightInfoBitmap, this.layout.box1Width, this.layout.box1Height, null);
					this.leftTextPaint.setTextAlign(Paint.Align.LEFT);
					this.scoreTextPaint.setTextAlign(Paint.Align.LEFT);
					canvas2.drawText(GameUtils.truncateToWidth(gameData.seats.get(1).getName(), this.leftTextPaint),
							this.nameTextPositions[1][0],
							this.nameTextPositions[1][1], this.leftTextPaint);
					canvas2.drawText(this.scoreTexts[1], this.scoreTextPositions[1][0], this.scoreTextPositions[1][1], this.scoreTextPaint);
					canvas2.drawBitmap(this.rightHandBitmap,
							this.layout.dialogWidth, this.layout.dialogGap, null);
					canvas2.drawBitmap(this.rightDiscardBitmap,
							this.layout.dialogHeight, this.layout.dialogMargin, null);
					if (GameTable.getInstance().players[1].isPassed) {
						canvas2.drawBitmap(this.assets.ziHu,
								(this.layout.dialogWidth + (15.0f * this.layout.pointerOffset))
										+ (10.0f * gameData.screenScale),
								this.layout.dialogGap + (15.0f * gameData.screenScale), null);
					} else if (GameTable.getInstance().players[1].isFinished) {
						canvas2.drawBitmap(this.assets.ziTing,
								(this.layout.dialogWidth + (15.0f * this.layout.pointerOffset))
										+ (10.0f * gameData.screenScale),
								this.layout.dialogGap + (15.0f * gameData.screenScale), null);
					}
					// The turn seat decides which clock rotation image is drawn and where the turn
					// arrow goes.
					this.timerOverlayBitmap = null;
					int turnSeat = relativeSeat(activity.helper.seatIndex);
					// Only the first frame's rotation size is used; later frames draw every
					// rotation into this buffer.
					if (this.timerBitmap == null) {
						this.timerBitmap = Bitmap.createBitmap(this.assets.clockRotations[turnSeat].getWidth(), this.assets.clockRotations[turnSeat].getHeight(), Bitmap.Config.ARGB_8888);
					}
					// The countdown is padded and cut to two digits: 5 becomes "05", and 123
					// becomes "23".
					String timerString = new StringBuilder("00")
							.append(activity.helper.countdownSeconds).toString();
					String overlayString = timerString.substring(timerString.length() - 2);
					float targetSize = 30.0f * gameData.screenScale;
					// The timer paint is made once, with its text size fixed by the screenScale at
					// that moment.
					if (this.timerPaint == null) {
						this.timerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
						this.timerPaint.setAntiAlias(true);
						this.timerPaint.setColor(-16777216);
						this.timerPaint.setTextSize(targetSize);
						this.timerPaint.setColor(activity.getResources().getColor(R.color.broadcast));
					}
					this.timerBitmap.eraseColor(0);
					Canvas overlayCanvas = new Canvas(this.timerBitmap);
					Rect shadowRect = new Rect();
					this.timerPaint.getTextBounds(overlayString.toCharArray(), 0, overlayString.length(), shadowRect);
					int textWidth = shadowRect.width();
					// The text is centered by its measured bounds, using integer division on the
					// width difference.
					float textX = (float) ((this.timerBitmap.getWidth() - textWidth) / 2);
					float offsetX = textX;
					Paint.FontMetrics fontMetrics = this.timerPaint.getFontMetrics();
					float textHeight = fontMetrics.bottom - fontMetrics.top;
					// The baseline centers the font's top-to-bottom height vertically. With a
					// height of 80, a text height of 40 and bottom 8, the result is 80 - 20 - 8 =
					// 52.
					float y = (float) this.timerBitmap.getHeight() - ((((float) this.timerBitmap.getHeight()) - textHeight) / 2.0f) - fontMetrics.bottom;
					overlayCanvas.drawBitmap(this.assets.clockRotations[turnSeat], 0.0f, 0.0f, null);
					overlayCanvas.drawText(overlayString, offsetX, y, this.timerPaint);
					this.timerOverlayBitmap = this.timerBitmap;
					canvas2.drawBitmap(this.timerOverlayBitmap, this.layout.centerX, this.layout.maxLength, null);
					turnSeat = relativeSeat(activity.helper.seatIndex);
					// The arrow goes right of the clock for seat 0, above it for 1, left of it for
					// 2, and below it for 3.
					switch (turnSeat) {
					case 0:
						offsetX = this.layout.centerX
								+ ((float) this.assets.clock.getWidth());
						y = this.layout.maxLength
								+ ((float) (this.assets.clock.getHeight() / 2))
								- ((float) (this.assets.arrows[0].getHeight() / 2));
						canvas2.drawBitmap(this.assets.arrows[turnSeat],
								offsetX, y, null);
						break;
					case 1:
						offsetX = (this.layout.centerX + ((float) (this.assets.clock.getWidth() / 2)))
								- ((float) (this.assets.arrows[1].getWidth() / 2));
						y = this.layout.maxLength
								- ((float) this.assets.arrows[1].getHeight());
						canvas2.drawBitmap(this.assets.arrows[turnSeat],
								offsetX, y, null);
						break;
					case 2:
						offsetX = this.layout.centerX
								- ((float) this.assets.arrows[2].getWidth());
						y = this.layout.maxLength
								+ ((float) (this.assets.clock.getHeight() / 2))
								- ((float) (this.assets.arrows[2].getHeight() / 2));
						canvas2.drawBitmap(this.assets.arrows[turnSeat],
								offsetX, y, null);
						break;
					case 3:
						offsetX = (this.layout.centerX + ((float) (this.assets.clock.getWidth() / 2)))
								- ((float) (this.assets.arrows[3].getWidth() / 2));
						y = this.layout.maxLength
								+ ((float) this.assets.clockRotations[3].getHeight());
						canvas2.drawBitmap(this.assets.arrows[turnSeat],
								offsetX, y, null);
						break;
					}
					// Draws AppData's pool size with leftTextPaint, which is LEFT-aligned again
					// after seat 1's text.
					canvas2.drawText(new StringBuilder("剩余:")
							.append(gameData.getPoolSize()).append("张")
							.toString(), this.layout.box0Width
							- (20.0f * gameData.screenScale), (this.layout.box1Height + (this.layout.textPaint * 2.0f))
							- 5.0f, this.leftTextPaint);
					// The action bar exists only in states 2 and 5; state 5 offers just the pass
					// button.
					if (currentGameState == 2 || currentGameState == 5) {
						Logger.debug(this.tag, "into click_able==2||click_able==5 , creating action");
						if (currentGameState == 2) {
							actionBarBitmap = buildActionBar(null);
						} else if (currentGameState == 5) {
							actionBarBitmap = buildActionBar(new int[] { 6 });
						}
						if (actionBarBitmap != null) {
							// These offsets match the ones buildActionBar used for actionRects, so
							// the taps line up with the drawn buttons.
							float startX = gameData.selectedIndex
									- actionBarBitmap.getWidth() - 50;
							float startY = gameData.pageIndex
									- actionBarBitmap.getHeight()
									- (120.0f * gameData.screenScale);
							canvas2.drawBitmap(actionBarBitmap, startX, startY, null);
							// The bar is recycled right after drawing and rebuilt on the next
							// frame, while actionRects keeps the rectangles for handleClick.
							if (actionBarBitmap != null && !actionBarBitmap.isRecycled()) {
								actionBarBitmap.recycle();
							}
							actionBarBitmap = null;
						}
					}
					// The chi choices are rebuilt and recycled every frame while in state 3. They
					// are drawn at the center of selectedIndex × pageIndex, and chiRects covers
					// only the x range.
					if (activity.getIndex() == 3) {
						chiBitmap = buildChiBitmap();
						float startX = (gameData.selectedIndex - chiBitmap
								.getWidth()) / 2;
						float startY = (gameData.pageIndex - chiBitmap
								.getHeight()) / 2;
						canvas2.drawBitmap(chiBitmap, startX, startY, null);
						if (chiBitmap != null && !chiBitmap.isRecycled()) {
							chiBitmap.recycle();
						}
						chiBitmap = null;
					}
					if (activity.helper.lastDiscardTile > 0
							&& !gameData.seats.get(3).getAutoPlay()) {
						turnArrowBitmap = null;
						// This draws the tile in lastDiscardTile from the tile face set. It is rotated
						// according to the seat of lastDiscardSeat, and is skipped when seat 3's
						// getAutoPlay() is true.
						turnArrowBitmap = this.assets.tileFaceOnBg2[activity.helper.lastDiscardTile];
						int fromSeat = relativeSeat(activity.helper.lastDiscardSeat);
						// Seat 0's tile is rotated 270 degrees and seat 2's 90 degrees. Each seat
						// uses a fixed position scaled by screenScale.
						switch (fromSeat) {
						case 0:
							turnArrowBitmap = BitmapUtil.rotateBitmap(turnArrowBitmap, 270);
							canvas2.drawBitmap(turnArrowBitmap, 788.0f * gameData.screenScale, 216.0f * gameData.screenScale, null);
							break;
						case 1:
							canvas2.drawBitmap(turnArrowBitmap, 520.0f * gameData.screenScale, 125.0f * gameData.screenScale, null);
							break;
						case 2:
							turnArrowBitmap = BitmapUtil.rotateBitmap(turnArrowBitmap, 90);
							canvas2.drawBitmap(turnArrowBitmap, 170.0f * gameData.screenScale, 200.0f * gameData.screenScale, null);
							break;
						case 3:
							canvas2.drawBitmap(turnArrowBitmap, 465.0f * gameData.screenScale, 365.0f * gameData.screenScale, null);
							break;
						}
					}
					// The crown is drawn at arrowPositions for crownSeat.
					if (activity.helper.crownSeat >= 0 || index == GameValues.refreshAll) {
						canvas2.drawBitmap(this.assets.crown,
								this.layout.arrowPositions[activity.helper.crownSeat][0],
								this.layout.arrowPositions[activity.helper.crownSeat][1], null);
					}
					// The zhuang marker is drawn only for the first seat whose getDealer() is
					// true.
					for (int i = 0; i < 4; i++) {
						if (gameData.seats.get(i) != null
								&& gameData.seats.get(i).getDealer()) {
							canvas2.drawBitmap(this.assets.zhuang,
									this.layout.labelPositions[i][0],
									this.layout.labelPositions[i][1], null);
							break;
						}
					}
					// The dragged tile is drawn last, at the helper's raw posX/posY, so it sits
					// above everything; the strip builder skipped its slot.
					if (activity.helper.selectedTile > 0) {
						canvas2.drawBitmap(this.assets.tileFaceOnBg2[activity.helper.selectedTile], activity.helper.posX, activity.helper.posY, null);
					}
					// Returning inside the lock still runs the finally block, so the frame is
					// posted.
					return;
				}
			}
		} catch (Exception e) {
			// Any exception ends the frame early; because the canvas was locked, finally still
			// posts whatever was drawn.
			e.printStackTrace();
		} finally {
			// Unlocks only a canvas that this call actually locked.
			if (this.canvas != null) {
				this.holder.unlockCanvasAndPost(this.canvas);
			}
		}
	}

	/**
	 * Size changes trigger no rebuild here; the cached buffers keep the sizes they were first
	 * created with.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg2, int arg3,
			int arg4) {
	}

	/**
	 * Locks and posts the canvas once, marks the activity as running under the holder lock, starts
	 * drawing, and asks the helper for a refreshSelf redraw.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.canvas = null;
		try {
			this.canvas = this.holder.lockCanvas(null);
			synchronized (this.holder) {
				// Set under the same holder lock that drawFrame uses.
				activity.running = true;
				boolean running = activity.running;
			}
		} finally {
			if (this.canvas != null) {
				this.holder.unlockCanvasAndPost(this.canvas);
			}
		}
		// A repeat surfaceCreated reuses the existing drawThread and portraits, because
		// startDrawing checks drawThread for null.
		startDrawing();
		activity.helper.setState(GameValues.refreshSelf);
	}

	/**
	 * No work is done on destroy: neither drawThread nor activity.running is changed here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
