/*
 * Draws a two-seat mahjong table on a SurfaceView and turns touches on it into discards and
 * reactions sent through GameNetwork. The local player sits at seat 3 and the opponent at seat 1.
 * renderFrame paints one frame from GameTable, AppData and the activity's helper state. It keeps
 * offscreen bitmaps and rebuilds each one only when the refresh code it receives asks for it or
 * the bitmap is null. handleClick branches on the activity's index and hit-tests against the
 * rectangles (handCoordinates, discardRects, chowRects) that the most recent frame wrote, so a
 * frame must be drawn before those rectangles mean anything. surfaceCreated starts the
 * GameClockThread once and asks for a hand refresh.
 */
package com.talritia.majiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.PropDialog;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.R;
import com.talritia.majiang.activity.Game2Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers itself as its own SurfaceHolder callback in initView, so surface creation drives
 * thread start and the first asset loads.
 */
public class Game2View extends SurfaceView implements SurfaceHolder.Callback {
	private final String tag = getClass().getSimpleName();

	private ScreenLayout layoutConfig;
	private GameTable tableState;
	private TileBitmapCache imageCache;
	private AppData gameData;
	private GameNetwork actionSender;
	private SurfaceHolder surfaceHolder;
	private Thread renderThread;
	/**
	 * Shared by renderFrame and surfaceCreated; whichever locked it must post it back in its
	 * finally block.
	 */
	private Canvas canvas;
	private Paint centerTextPaint;
	private Paint nameTextPaint;
	private Paint scorePaint;
	private Paint remainPaint;
	private Paint redPaint;
	private Paint countPaint;
	/**
	 * clockText is rebuilt every frame from clockSeparator, which flips between ":" and " " so the
	 * colon blinks.
	 */
	String clockText;
	String clockSeparator = " ";
	/**
	 * Top-left corner of the settings drawer, placed against the right screen edge and centred
	 * vertically; clicks inside its band open PropDialog.
	 */
	private float panelX;
	private float panelY;
	private Bitmap backgroundBitmap;
	private Bitmap handBitmap;
	/**
	 * handCanvasBitmap is the reusable buffer, and handBitmap points at the same object once the
	 * hand has been built.
	 */
	private Bitmap handCanvasBitmap;
	private Bitmap meldsBitmap;
	private Bitmap meldsCanvasBitmap;
	private Bitmap discardBitmap;
	private Bitmap discardCanvasBitmap;
	private Bitmap discardsBitmap;
	private Bitmap discardsCanvasBitmap;
	private Bitmap actionBitmap;
	private Bitmap chowBitmap;
	private Bitmap windBitmap;
	private Bitmap sideTileBitmap;
	private Bitmap timerBitmap;
	// 自己的图片资源
	private Bitmap avatarBitmap3;
	private Bitmap avatarFrame3;
	// 1号座位玩家的图片资源
	private Bitmap avatarBitmap1;
	private Bitmap avatarFrame1;
	private Bitmap bitmapK;
	private Bitmap bitmapL;
	private Bitmap bitmapO;
	private Bitmap bitmapP;
	/**
	 * handTop and handBottom bound the vertical band in which a click can pick a hand tile; the
	 * hand hit-test itself checks only x.
	 */
	public float handTop;
	public float handBottom;
	public float tileWidth;
	public float tileHeight;
	public float discardTileWidth;
	public float discardTileHeight;
	int selectedSeat = 0;
	/**
	 * One row per hand slot: [left x, right x, tile id] in screen pixels. Rows for slots with no
	 * tile stay all zero, so no click can fall inside them.
	 */
	public float[][] handCoordinates;
	/**
	 * Rows are [left, top, right, bottom] per seat; only seats 1 and 3 are filled.
	 */
	public float[][] avatarRects;
	/**
	 * Rows are [x, baseline y] for the name text; scoreRects sits one text line lower.
	 */
	public float[][] nameRects;
	public String[] scoreTexts = new String[4];
	public float[][] scoreRects;

	/**
	 * Rows are [left, right, top, bottom, action id] for each button in the current action bar, in
	 * the same order as actionIds.
	 */
	private float[][] discardRects;
	private int[] actionIds;

	/**
	 * Set from the Context in both constructors, so this view only works inside a Game2Activity;
	 * otherwise the cast throws.
	 */
	final Game2Activity activity;

	// -----------------------------------------------------------------------------------
	public Game2View(Context context) {
		super(context);
		// Assigned before initView because initView reads layout and resources through the
		// activity.
		activity = (Game2Activity) context;
		initView();
	}

	public Game2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Game2Activity) context;
		initView();
	}

	/**
	 * Each bitmap is checked before recycling. Because handBitmap and handCanvasBitmap can be the
	 * same object, the second check then finds it already recycled and skips it. Fields stay
	 * non-null afterwards, and renderFrame rebuilds most of them only when they are null, so
	 * clearBitmapRefs nulls four of them.
	 */
	public final void recycleBitmaps() {
		// 对背景的一张View 的Bitmap 进行回收
		if (handBitmap != null && !handBitmap.isRecycled()) {
			handBitmap.recycle();
		}

		if (avatarBitmap3 != null && !avatarBitmap3.isRecycled()) {
			avatarBitmap3.recycle();
		}

		if (discardBitmap != null && !discardBitmap.isRecycled()) {
			discardBitmap.recycle();
		}

		if (avatarBitmap1 != null && !avatarBitmap1.isRecycled()) {
			avatarBitmap1.recycle();
		}

		if (meldsBitmap != null && !meldsBitmap.isRecycled()) {
			meldsBitmap.recycle();
		}

		if (discardsBitmap != null && !discardsBitmap.isRecycled()) {
			discardsBitmap.recycle();
		}

		if (actionBitmap != null && !actionBitmap.isRecycled()) {
			actionBitmap.recycle();
		}

		if (chowBitmap != null && !chowBitmap.isRecycled()) {
			chowBitmap.recycle();
		}

		if (windBitmap != null && !windBitmap.isRecycled()) {
			windBitmap.recycle();
		}

		if (handCanvasBitmap != null && !handCanvasBitmap.isRecycled()) {
			handCanvasBitmap.recycle();
		}

		if (discardCanvasBitmap != null && !discardCanvasBitmap.isRecycled()) {
			discardCanvasBitmap.recycle();
		}

		if (bitmapK != null && !bitmapK.isRecycled()) {
			bitmapK.recycle();
		}

		if (bitmapL != null && !bitmapL.isRecycled()) {
			bitmapL.recycle();
		}

		if (meldsCanvasBitmap != null && !meldsCanvasBitmap.isRecycled()) {
			meldsCanvasBitmap.recycle();
		}

		if (discardsCanvasBitmap != null && !discardsCanvasBitmap.isRecycled()) {
			discardsCanvasBitmap.recycle();
		}

		if (bitmapO != null && !bitmapO.isRecycled()) {
			bitmapO.recycle();
		}

		if (bitmapP != null && !bitmapP.isRecycled()) {
			bitmapP.recycle();
		}

		if (timerBitmap != null && !timerBitmap.isRecycled()) {
			timerBitmap.recycle();
		}
	}

	// --------------麻将牌按钮点击事件------------------
	public final synchronized void handleClick(int x, int y) {

		// synchronized so that two clicks can never interleave their state changes and network
		// sends.
		int dest = 0;
		boolean isNowTile = false;

		// The activity index selects the click mode: 1 is a discard turn, 2 is the
		// eat/pung/kong/ready/win choice bar, 3 is choosing a chow pair, and 5 is the ready
		// (listening) state.
		int runState = activity.getIndex();

		// isNowTile gates every discard: a tile is played only when the helper's turn seat equals
		// the local pid.
		if (activity.helper.seatIndex == gameData.getLocalPid()) {
			isNowTile = true;
		}

		// Counts hand tiles plus three per meld. It reaches 14 only while a drawn tile is held,
		// for example 2 melds (6) plus 8 hand tiles.
		int discard_nums = tableState.players[3].meldCount * 3
				+ tableState.players[3].kongCount; // 摸了的牌数目

		// Normal clicks apply unless seat 3 both in auto-play and hosted. In that case only the
		// cancel button in the bottom-right corner responds.
		if ((!gameData.seats.get(3).getAutoPlay())
				|| !activity.hosted) {

			// While hosted, the drawer region is not excluded, so taps there are still treated as
			// game clicks.
			if (activity.hosted || !(x > panelX && y > panelY && y < panelY + imageCache.drawer.getHeight())) {

				Logger.error(tag, "mView~data.click_able~~~~" + runState
						+ "~~pid:" + gameData.getLocalPid() + "~~user_pid:"
						+ gameData.userInfo.getUid());

				// 自己摸东西的时候，点击打牌
				if ((runState == 5) && (discard_nums == 14)) {

					int actionId = -1;

					// actionIds and discardRects come from the same createActionBitmap call, so
					// both have the same length and index i refers to the same button in each.
					for (int i = 0; i < actionIds.length; i++) {

						Logger.debug(tag,
								"mView~action" + i + "：" + actionIds[i]);

						if ((x > discardRects[i][0] && x < discardRects[i][1])
								&& (y > discardRects[i][2] && y < discardRects[i][3])) {
							// 判断XY 的坐标 是几，来判断action
							actionId = (int) discardRects[i][4];
							break;
						}
					}

					Logger.error(tag, "判断用户点击 Action 的哪个按钮：" + actionId);

					// Giving up the ready state clears every mask and returns to state 1, leaving
					// the turn open for a normal discard.
					if (actionId == 6) { // 弃牌
						Logger.debug(tag, "听牌，弃");
						activity.helper.hint = "";

						activity.setIndex(1);

						Logger.error(tag, "这里设置了 click_able 为1，"
								+ GameUtils.getCallerInfo());

						Logger.error(tag, " 弃听，清理整个的mask 状态");
						for (int i = 0; i < 14; i++) { // 清除屏蔽
							tableState.players[3].handBuffer[i].isHidden = false;
						}

						activity.helper.setState(GameValues.refreshHand);

						return;
					}

					// A click above or below the hand band is ignored in the ready state.
					if (y < handTop || y >= handBottom) {
						return;
					}

					// Discarding is allowed only when helper.seatIndex equals this player's
					// getLocalPid().
					if (!isNowTile) {

						return;
					}

					int index = -1;
					dest = -1;
					// The first slot whose x range contains the click wins. Empty slots are
					// [0,0,0] and can never contain x.
					for (int i = 0; i < handCoordinates.length; i++) {
						if (x > handCoordinates[i][0]
								&& x < handCoordinates[i][1]) {
							index = i;
							dest = (int) handCoordinates[i][2];
							break;
						}
					}
					Logger.error(tag, "要打掉的牌在hand_coordinate的index is："
							+ index);
					// Tiles masked by the ready choice cannot be played.
					if (index == -1 || dest == -1
							|| tableState.players[3].handBuffer[index].isHidden) {
						return;
					}

					Logger.error(tag, "mView玩家点击的牌：" + dest
							+ "~，在 drawHandTiles 数组的 index 是~" + index);
					// Playing an unmasked tile while ready masks the whole hand, sends reaction 4
					// with that tile and sets isFinished, which renderFrame shows as the ready
					// label.
					if (runState == 5
							&& !tableState.players[3].handBuffer[index].isHidden) { // 听牌状态下打牌
						Logger.error(tag, " 听了，清理整个的mask 状态");
						for (int i = 0; i < 14; i++) { // 听牌
							tableState.players[3].handBuffer[i].isHidden = true;
						}

						// 发送听牌
						actionSender.sendReaction(4, dest, null,
								activity.helper.seatIndex);
						tableState.players[3].isFinished = true;
					}

					// 判断是否打牌操作

					activity.setIndex(0);

					Logger.error(tag, "这里设置了 click_able 为0，"
							+ GameUtils.getCallerInfo());

					activity.awaitingOwnAction = false;
					activity.helper.hint = "";

					// The discard is shown locally through the activity's messages before
					// actionSender sends it to the server.
					activity.sendDelayedMessage(24,
							tableState.players[3], dest, 3, 0);

					activity.sendTileMessage(gameData.getLocalPid(), dest, 9);

					actionSender.sendDiscard(dest);

				} else if (runState == 1 && (discard_nums == 14)) { // 轮到自己出牌

					if (y < handTop || y >= handBottom) {
						return;
					}

					if (!isNowTile) {

						return;
					}

					// 判断点击的是手牌哪一张
					int index = -1;
					dest = -1;
					for (int i = 0; i < handCoordinates.length; i++) {
						if (x > handCoordinates[i][0]
								&& x < handCoordinates[i][1]) {
							index = i;
							dest = (int) handCoordinates[i][2];
							break;
						}
					}
					Logger.error(tag, "要打掉的牌在hand_coordinate的index is："
							+ index);
					if (index == -1 || dest == -1) {
						return;
					}

					if (runState != 1) {
						return;
					}

					Logger.error(tag, "mView玩家点击的牌：" + dest
							+ "~，在 drawHandTiles 数组的 index 是~" + index);

					// 判断是否打牌操作
					activity.setIndex(0);

					Logger.error(tag, "这里设置了 click_able 为0，"
							+ GameUtils.getCallerInfo());

					activity.helper.hint = "";

					activity.sendDelayedMessage(24,
							tableState.players[3], dest, 3, 0);

					activity.sendTileMessage(gameData.getLocalPid(), dest, 9);

					actionSender.sendDiscard(dest);

				} else if (runState == 2) { // 吃碰杠听胡的选择

					// The button ids follow the inline labels: 1 eat, 2 pung, 3 kong, 4 ready, 5
					// win, 6 pass.
					int actionId = -1;

					for (int i = 0; i < actionIds.length; i++) {

						Logger.error(tag,
								"mView~action" + i + "：" + actionIds[i]);

						if ((x > discardRects[i][0] && x < discardRects[i][1])
								&& (y > discardRects[i][2] && y < discardRects[i][3])) {
							// 判断XY 的坐标 是几，来判断action
							actionId = (int) discardRects[i][4];
							break;
						}
					}

					switch (actionId) {
					case 1: // 吃牌

						Logger.error(tag, "mView请求吃牌~~ 吃牌数组长度："
								+ tableState.players[3].pendingCount);

						int[][] chowChoices = tableState.getMelds(3);
						// With exactly one candidate, the first row of getMelds(3) with a positive
						// first tile is sent straight away. If no row qualifies, the pair stays
						// {0,0}.
						if (tableState.players[3].pendingCount == 1) {
							int[] tiles = new int[2];
							for (int c = 0; c < chowChoices.length; c++) {
								if (chowChoices[c][0] > 0) {
									Logger.error(tag, "mView上传给服务器的吃牌数组："
											+ chowChoices[c][0] + "~~~"
											+ chowChoices[c][1]);
									tiles[0] = chowChoices[c][0];
									tiles[1] = chowChoices[c][1];
									break;
								}
							}

							// 吃：点击事件
							int actionId1 = activity.helper.seatIndex;
							Logger.error(tag, "mView点击吃按钮：nowtile:"
									+ gameData.getCurrentTile() + "~owner:"
									+ actionId1);

							activity.setIndex(0);

							Logger.error(tag, "这里设置了 click_able 为0，"
									+ GameUtils.getCallerInfo());

							actionSender.sendReaction(1,
									gameData.getCurrentTile(), tiles, actionId1);

						} else {

							// With several candidates, state 3 plus a redraw makes renderFrame
							// draw the choices with createChowBitmap.
							activity.setIndex(3);

							Logger.error(tag, "这里设置了 click_able 为3，"
									+ GameUtils.getCallerInfo());

							activity.helper.setState(GameValues.redraw);
						}

						break;

					case 2: // 碰

						activity.setIndex(0);

						Logger.error(tag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());

						// 碰牌：点击事件
						int actionId2 = activity.helper.seatIndex;
						Logger.error(tag, "mView请求碰牌~~~owner:" + actionId2);

						// A pung sends two copies of the current tile as the tiles taken from the
						// hand.
						int pengTiles[] = { gameData.getCurrentTile(),
								gameData.getCurrentTile() };
						actionSender.sendReaction(2, gameData.getCurrentTile(),
								pengTiles, actionId2);

						break;
					case 3: // 杠

						Logger.error(tag, "mView请求杠牌~~~kongTileId:"
								+ tableState.players[3].lastTile);

						activity.setIndex(0);

						Logger.error(tag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());

						int gangStartFlag = 0;

						int[] gangTiles = new int[3];
						int gangStartFlag1 = 0;

						// A nonzero lastTile names the tile to kong. Otherwise the kong uses the
						// getCurrentTile tile, and both cases send three copies.
						if (tableState.players[3].lastTile != 0) {
							gangStartFlag = tableState.players[3].lastTile;
							gangTiles[0] = gangStartFlag;

							gangTiles[1] = gangStartFlag;

							gangTiles[2] = gangStartFlag;
							gangStartFlag1 = tableState.players[3].lastTile;
						} else {
							gangStartFlag = gameData.getCurrentTile();
							gangTiles[0] = gangStartFlag;

							gangTiles[1] = gangStartFlag;

							gangTiles[2] = gangStartFlag;
							gangStartFlag1 = gameData.getCurrentTile();
						}

						int owner = activity.helper.seatIndex;

						// 杠牌：点击事件
						actionSender.sendReaction(3, gangStartFlag1,
								gangTiles, owner);

						break;

					case 4: // 听

						Logger.error(tag, "mView听牌~~听牌数组长度："
								+ tableState.players[3].waitTiles.length);

						// Arrays.binarySearch needs waitTiles sorted in ascending order. A
						// negative result means the hand tile is absent, so it is masked; for
						// example, waitTiles {3,7} with hand tile 5 masks that tile.
						for (int i = 0; i < tableState.players[3].handBuffer.length; i++) {

							int fff = Arrays
									.binarySearch(
											tableState.players[3].waitTiles,
											tableState.players[3].handBuffer[i].value);

							Logger.error(tag, "轮询显示数组，牌的 ID 为："
									+ tableState.players[3].handBuffer[i].value
									+ "，查询结果为：" + fff);

							if (fff < 0) {
								tableState.players[3].handBuffer[i].isHidden = true;
							}

						}

						// State 5 makes the next hand tap a ready discard, and refreshHand redraws
						// the masked tiles with the red tint.
						activity.setIndex(5);

						activity.clickAble = 15;

						Logger.error(tag, "这里设置了 click_able 为5，"
								+ GameUtils.getCallerInfo());

						activity.helper.setState(GameValues.refreshHand);
						break;
					case 5: // 胡

						Logger.error(tag, "mView点击胡牌按钮");

						activity.setIndex(-1); // 回合状态

						List<Integer> huarr = new ArrayList<Integer>(); // 胡牌数组

						// Each meld adds entries 1..3. For a meld whose type (entry 0) is at least
						// 3, its first tile is added once more. A meld {4,9,9,9} therefore adds
						// 9,9,9,9, and a meld {1,2,3,4} adds 2,3,4.
						for (int i = 0; i < tableState.players[3].meldCount; i++) {

							boolean huTag = true;

							for (int j = 1; j <= 3; j++) {

								huarr.add(tableState.players[3].melds[i][j]);

								if (tableState.players[3].melds[i][0] >= 3) {

									if (huTag) {
										huarr.add(tableState.players[3].melds[i][j]);
										huTag = false;
									}
								}

							}
						}

						// The concealed tiles are then appended from hand[], the first kongCount
						// values, not from handBuffer.
						for (int i = 0; i < tableState.players[3].kongCount; i++) {

							huarr.add(tableState.players[3].hand[i].value);

						}

						// 将 ArrayList 转换为Array
						int[] hu_array = new int[huarr.size()];
						for (int i = 0; i < huarr.size(); i++) {
							hu_array[i] = huarr.get(i);
						}

						int owner1 = activity.helper.seatIndex;

						// 胡牌点击事件
						actionSender.sendReaction(5, gameData.getCurrentTile(),
								hu_array, owner1);

						break;
					case 6:
						// 弃牌选项点击

						Logger.error(tag, "Game2View~~点击弃牌按钮，Turn 是："
								+ activity.helper.seatIndex + "~~data.getM_pid():"
								+ gameData.getLocalPid());

						activity.helper.hint = "";

						// Passing drops any pending chow candidates, so a stale pendingCount
						// cannot resurface in a later state 2.
						tableState.players[3].pendingCount = 0;
						tableState.players[3].checkGroups = new int[3][2];

						// On another player's turn a pass is sent as reaction 8 and clicks are
						// locked. On one's own turn the player returns to state 1 to discard.
						if (activity.helper.seatIndex != gameData.getLocalPid()) {

							Logger.error(tag, "mView放弃按钮发pass~~~");

							activity.setIndex(0);

							Logger.error(tag, "这里设置了 click_able 为0，"
									+ GameUtils.getCallerInfo());

							int abc = activity.helper.seatIndex;
							actionSender.sendReaction(8,
									gameData.getCurrentTile(), null, abc);

						} else {
							activity.setIndex(1);

							Logger.error(tag, "这里设置了 click_able 为1，"
									+ GameUtils.getCallerInfo());
						}

						activity.helper.setState(GameValues.redraw);
						break;
					default:
						Logger.error(tag, "mView吃碰杠胡击穿吃碰杠胡击穿");
						break;
					}

				} else if (runState == 3) { // 吃牌组合的选择

					// chowRects rows were written by the last createChowBitmap. Unused rows stay
					// zero, and only x is tested.
					for (int i = 0; i < chowRects.length; i++) {

						if (x > chowRects[i][0] && x < chowRects[i][1]) {

							int owner = activity.helper.seatIndex;
							int[] chowTiles = { (int) chowRects[i][2],
									(int) chowRects[i][3] };

							Logger.error(tag, "mView选择吃牌组合：tile:"
									+ chowTiles[0] + "~~" + chowTiles[1]);

							actionSender.sendReaction(1, gameData.getCurrentTile(),
									chowTiles, owner);

							activity.setIndex(0);

							Logger.error(tag, "这里设置了 click_able 为0，"
									+ GameUtils.getCallerInfo());

							activity.helper.setState(GameValues.refreshHand);
							break;
						}
					}

				} else if ((discard_nums == 14)
						&& (!gameData.seats.get(3).getAutoPlay())
						&& activity.helper.seatIndex == gameData.getLocalPid()
						&& runState != 1) {
					activity.setIndex(1);

					Logger.error(tag, "这里设置了 click_able 为1，"
							+ GameUtils.getCallerInfo());

					Logger.error(tag, "Game2View~~点击事件击穿,重置click_able");
				}

			} else {
				// A tap inside the drawer band on the right opens the props dialog instead of
				// acting on the table.
				new PropDialog(activity).show();
			}

		} else {

			// While auto-play and hosting are both on, only a tuoguanWithCancel-sized rectangle in
			// the bottom-right corner of desktopSc responds. A tap there ends hosting and redraws
			// everything.
			int left_rec_width = imageCache.desktopSc.getWidth()
					- imageCache.tuoguanWithCancel.getWidth();
			int up_rec_height = imageCache.desktopSc.getHeight()
					- imageCache.tuoguanWithCancel.getHeight();

			if (x > left_rec_width && y > up_rec_height) {

				activity.sendHostedTick();
				activity.hosted = false;
				gameData.seats.get(3).setAutoPlay(false);

				activity.helper.setState(GameValues.refreshAll);
			}

		}

	}

	// 吃碰杠胡按钮
	private Bitmap createActionBitmap(int[] action_id) {

		// With a null argument, the button ids come from helper.hint, a comma list read in reverse
		// with pass (6) appended last; for example, "2,5" gives {5,2,6}. A non-numeric entry makes
		// parseInt throw.
		if (action_id == null) {

			actionIds = null;

			// 解析可用的操作
			if (activity.helper.hint.length() > 0 && !activity.helper.hint.equals("")) {
				String[] action_ids = activity.helper.hint.split(",");

				actionIds = new int[action_ids.length + 1];

				int b = 0;
				for (int a = action_ids.length - 1; a >= 0; a--) {
					actionIds[b] = Integer.parseInt(action_ids[a]);
					b++;
				}

				actionIds[b] = 6;
			}
		} else {
			actionIds = action_id;
		}

		if (actionIds == null || actionIds.length == 0) {
			return null;
		} else {
			// Every slot is as wide as tableActions[1], so all button images are laid out on that
			// one width.
			float wwww = imageCache.tableActions[1].getWidth()
					* actionIds.length;
			float hhhhh = imageCache.tableActions[1].getHeight();

			Bitmap action_info = Bitmap.createBitmap((int) wwww, (int) hhhhh,
					Bitmap.Config.ARGB_8888);

			// Uses the same screen position renderFrame draws the bar at: 50 px left of the right
			// edge and 120*screenScale above the bottom. That is what lets the stored rectangles
			// match the pixels on screen.
			float aaa = gameData.selectedIndex - action_info.getWidth()
					- 50;
			float bbb = gameData.pageIndex - action_info.getHeight()
					- 120.0F * gameData.screenScale;
			Canvas canvas1 = new Canvas(action_info);

			discardRects = null;

			discardRects = new float[actionIds.length][5];

			for (int i = 0; i < actionIds.length; i++) {

				canvas1.drawBitmap(imageCache.tableActions[actionIds[i]],
						imageCache.tableActions[1].getWidth() * i, 0f, null);

				discardRects[i][0] = aaa
						+ (imageCache.tableActions[1].getWidth()) * i;

				discardRects[i][1] = discardRects[i][0]
						+ imageCache.tableActions[1].getWidth();

				discardRects[i][2] = bbb;

				discardRects[i][3] = discardRects[i][2] + hhhhh;

				discardRects[i][4] = actionIds[i];
			}

			return action_info;
		}
	}

	// -------------------吃牌时的提示图片---------------------
	private float[][] chowRects;

	/**
	 * Lays out one two-tile pair per chow candidate with a 10 px gap between pairs; for example,
	 * two candidates and a 40 px tile give 2*40*2+10 = 170 px. Rows are stored as [left, right,
	 * tile A, tile B] in screen x, centred like renderFrame's drawing. x advances only for rows
	 * whose first tile is positive, so the width fits only when pendingCount equals the number of
	 * such rows.
	 */
	private Bitmap createChowBitmap() { // 吃牌组合的提示

		float www = imageCache.tileFaceOnBg1[1].getWidth() * 2
				* (tableState.players[3].pendingCount)
				+ (tableState.players[3].pendingCount - 1) * 10;
		float hhh = imageCache.tileFaceOnBg1[1].getHeight() * 1;

		Bitmap eatTipBitmap_out = Bitmap.createBitmap((int) www, (int) hhh,
				Bitmap.Config.ARGB_8888);

		Canvas canvas1 = new Canvas(eatTipBitmap_out);

		int[][] choices = tableState.getMelds(3);

		float startX = (gameData.selectedIndex - www) / 2;

		chowRects = null;

		chowRects = new float[3][4];

		float aaa = 0;

		for (int i = 0; i < 3; i++) {

			if (choices[i][0] > 0) {

				int tmp_tile = choices[i][0];

				canvas1.drawBitmap(imageCache.tileFaceOnBg1[tmp_tile], aaa, 0f,
						null);

				chowRects[i][0] = startX + aaa;

				aaa = aaa + (imageCache.tileFaceOnBg1[1].getWidth());

				tmp_tile = choices[i][1];

				canvas1.drawBitmap(imageCache.tileFaceOnBg1[tmp_tile], aaa, 0f,
						null);

				chowRects[i][1] = chowRects[i][0]
						+ (imageCache.tileFaceOnBg1[1].getWidth()) * 2;

				aaa = aaa + (imageCache.tileFaceOnBg1[1].getWidth() + 10);

				chowRects[i][2] = choices[i][0];

				chowRects[i][3] = choices[i][1];

				Logger.error(tag, "mView画吃牌组合" + choices[i][0] + "~~"
						+ choices[i][1]);

			}
		}

		return eatTipBitmap_out;
	}

	/**
	 * Seat 3's discards fill a 15-tile by 2-row buffer. The first 15 go on the lower row (y = tile
	 * height); from the 16th (i = 15) x restarts at 0 on the upper row. Discards flagged isOpen
	 * are drawn with the red paint. The buffer is created once and erased on every call.
	 */
	private Bitmap createDiscardBitmap() { // 打出去的牌，底部

		float w = 15 * discardTileWidth;

		float h = 2 * discardTileHeight;

		float ow = discardTileWidth;

		float oh = discardTileHeight;

		if (discardCanvasBitmap == null) {
			discardCanvasBitmap = Bitmap.createBitmap((int) w, (int) h,
					Bitmap.Config.ARGB_8888);
		}

		discardCanvasBitmap.eraseColor(Color.TRANSPARENT);

		Canvas canvas1 = new Canvas(discardCanvasBitmap);

		float ppp = 0;

		float qqq = oh;

		if (tableState.players[3].handTileCount > 0) {

			for (int i = 0; i < tableState.players[3].handTileCount; i++) {

				if (i > 14 && qqq == oh) { // 超过15张弃牌，就换行画 打出去的牌了

					ppp = 0;
					qqq = 0;
				}

				if (tableState.players[3].exposedTiles[i].isOpen) { // 高亮

					canvas1.drawBitmap(
							imageCache.outcardTilesBottom[tableState.players[3].exposedTiles[i].value],
							ppp, qqq, redPaint);

				} else {

					canvas1.drawBitmap(
							imageCache.outcardTilesBottom[tableState.players[3].exposedTiles[i].value],
							ppp, qqq, null);
				}

				ppp = ppp + ow;
			}
		}

		return discardCanvasBitmap;
	}

	/**
	 * Seat 1's discards are drawn right to left starting at x = 14*offset, on the top row first,
	 * then on the second row from the 16th discard. This mirrors the local layout.
	 */
	private Bitmap createDiscardsBitmapRight() { // 打出去的牌，右边那个

		float w = layoutConfig.discardWidth;
		float h = layoutConfig.discardHeight;
		float ow = layoutConfig.discardOffset;
		float oh = layoutConfig.discardStep;

		if (discardsCanvasBitmap == null) {
			discardsCanvasBitmap = Bitmap.createBitmap((int) w, (int) h,
					Bitmap.Config.ARGB_8888);
		}

		discardsCanvasBitmap.eraseColor(Color.TRANSPARENT);

		Canvas canvas1 = new Canvas(discardsCanvasBitmap);

		float ppp = 14 * ow; // 从右往左画

		float qqq = 0;

		if (tableState.players[1].handTileCount > 0) {

			for (int i = 0; i < tableState.players[1].handTileCount; i++) {

				if (i > 14 && qqq == 0) {

					ppp = 14 * ow;

					qqq = oh;
				}

				if (tableState.players[1].exposedTiles[i].isOpen) {

					canvas1.drawBitmap(
							imageCache.outcardTilesBottom[tableState.players[1].exposedTiles[i].value],
							ppp, qqq, redPaint);

				} else {

					canvas1.drawBitmap(
							imageCache.outcardTilesBottom[tableState.players[1].exposedTiles[i].value],
							ppp, qqq, null);
				}

				ppp = ppp - ow;
			}
		}

		return discardsCanvasBitmap;
	}

	/**
	 * Draws the photo backdrop, then the face for this rank scaled to the square avatar size. The
	 * intermediate bitmaps are recycled, and the scaled one is skipped when scaleBitmap returned
	 * its input.
	 */
	private Bitmap createAvatarBitmap(int rank) {

		float lll = layoutConfig.avatarSize;
		float hhh = layoutConfig.avatarSize;

		Bitmap avatarBitmap_out = Bitmap.createBitmap((int) lll, (int) hhh,
				Bitmap.Config.ARGB_8888);

		avatarBitmap_out.eraseColor(Color.TRANSPARENT);

		Canvas canvas1 = new Canvas(avatarBitmap_out);

		canvas1.drawBitmap(imageCache.photoBg, 0f, 0f, null);

		// 绘制头像
		Bitmap op;
		// A null face, or an exception such as an out-of-range rank, falls back to faces[0],
		// which is framed and scaled like any face.
		try {
			op = imageCache.faces[rank];
			if (op == null) {
				op = imageCache.faces[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			op = imageCache.faces[0];
		}
		Bitmap op_o = BitmapUtil.processAvatar(op);
		Bitmap scaledBitmap = BitmapUtil.scaleBitmap(op_o, (int) lll, (int) hhh);
		canvas1.drawBitmap(scaledBitmap, 0f, 0f, null);
		if (op_o != null && !op_o.isRecycled()) {
			op_o.recycle();
		}
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			if (op_o != scaledBitmap) {
				scaledBitmap.recycle();
			}
		}

		return avatarBitmap_out;
	}

	/**
	 * ofcollnwn is the lower row for face-up tiles, and y = 0 is the layer that stacks a tile
	 * above it. The seat 1 row starts one back width in when hand plus three per meld is 13, and
	 * at 0 otherwise.
	 */
	private Bitmap createMeldsBitmap() {

		float w = layoutConfig.pointerWidth;
		float h = layoutConfig.pointerHeight;
		float ofrotraish = layoutConfig.pointerOffset;
		float ofcollnwn = h - layoutConfig.pointerStep;

		if (meldsCanvasBitmap == null) {
			meldsCanvasBitmap = Bitmap.createBitmap((int) w, (int) h,
					Bitmap.Config.ARGB_8888);
		}

		meldsCanvasBitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas1 = new Canvas(meldsCanvasBitmap);

		float ppp = 0f;
		if (((tableState.players[1].kongCount + (tableState.players[1].meldCount * 3)) == 13)) {
			ppp = imageCache.handTop.getWidth() - 2 + ppp;
		} else {
			ppp = 0f;
		}

		if (tableState.players[1].kongCount > 0) {
			// 手牌
			if (tableState.players[1].isPassed) {
				Logger.error(tag, "mViewGame2View刷新胡牌玩家index=1~winTileNums:"
						+ tableState.players[1].stage);
				for (int i = 0; i < tableState.players[1].kongCount; i++) {
					if (tableState.players[1].hand[i].value > 0) {
						canvas1.drawBitmap(
								imageCache.outcardTilesTop[tableState.players[1].hand[i].value],
								ppp, ofcollnwn, null);

					}
					Logger.error(tag, "mView玩家胡牌刷新UI~id:"
							+ tableState.players[1].hand[i].value);
					ppp = ppp + ofrotraish;
				}
			} else if (tableState.players[1].isFinished) {
				for (int i = 0; i < tableState.players[1].kongCount; i++) {
					canvas1.drawBitmap(imageCache.gangTop, ppp, 0f, null);
					ppp = ppp + (imageCache.gangTop.getWidth() - 2); // 杠牌
				}
			} else {
				for (int i = 0; i < tableState.players[1].kongCount; i++) {
					canvas1.drawBitmap(imageCache.handTop, ppp, 0f, null);
					ppp = ppp + (imageCache.handTop.getWidth() - 2); // 背面朝上的手牌

				}
			}
		}

		// 吃，杠，碰
		if (tableState.players[1].meldCount > 0) {

			// A 10 px gap separates the hand from the melds, which are drawn last meld first and
			// tile 3 down to tile 1.
			ppp = ppp + 10.0F;

			for (int y = tableState.players[1].meldCount - 1; y >= 0; y--) {

				for (int z = 3; z > 0; z--) {
					// A type-4 meld uses backs on the lower row and adds a back on top of its
					// middle tile until the player has won. A type-3 meld, or a type-4 meld after
					// a win, stacks the middle face on top instead.
					if (tableState.players[1].melds[y][0] == 4) {
						canvas1.drawBitmap(imageCache.gangTop, ppp, ofcollnwn,
								null);
					} else {
						canvas1.drawBitmap(
								imageCache.outcardTilesTop[tableState.players[1].melds[y][z]],
								ppp, ofcollnwn, null);
					}
					if (tableState.players[1].melds[y][0] == 4 && z == 2
							&& !tableState.players[1].isPassed) {
						canvas1.drawBitmap(imageCache.gangTop, ppp, 0f, null);
					}
					// 当是碰或只是杠的时候
					if (tableState.players[1].melds[y][0] == 3 && z == 2
							|| (tableState.players[1].melds[y][0] == 4 && z == 2 && tableState.players[1].isPassed)) {
						canvas1.drawBitmap(
								imageCache.outcardTilesTop[tableState.players[1].melds[y][z]],
								ppp, 0f, null);
					}

					ppp = ppp + ofrotraish;
				}

			}
		}

		return meldsCanvasBitmap;
	}

	/**
	 * Collects the shared singletons and measures tile sizes from sample index 3, so every face
	 * image is assumed to share those dimensions. Discards overlap by 2 px.
	 */
	private void initView() {

		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);

		imageCache = TileBitmapCache.getInstance();
		layoutConfig = ScreenLayout.getInstance(activity);
		tableState = GameTable.getInstance();
		gameData = AppData.getInstance();

		backgroundBitmap = imageCache.desktopDuel;
		handTop = layoutConfig.m1x;
		actionSender = GameNetwork.getInstance();
		handCoordinates = new float[18][3];

		chowRects = new float[3][4];
		avatarRects = new float[4][4];
		nameRects = new float[4][2];
		scoreRects = new float[4][2];

		tileWidth = imageCache.tileFaceOnBg2[3].getWidth();
		tileHeight = imageCache.tileFaceOnBg2[3].getHeight();
		handBottom = handTop + tileHeight;
		discardTileWidth = imageCache.outcardTilesBottom[3].getWidth() - 2;
		discardTileHeight = imageCache.outcardTilesBottom[3].getHeight();

		panelX = gameData.selectedIndex - imageCache.drawer.getWidth();
		panelY = (gameData.pageIndex - imageCache.drawer.getHeight()) / 2;

		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setAlpha(200);

		centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerTextPaint.setTextSize(layoutConfig.textPaint);
		centerTextPaint.setColor(activity.getResources().getColor(
				R.color.red));

		centerTextPaint.setAntiAlias(true);
		centerTextPaint.setTextAlign(Align.CENTER);

		nameTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		nameTextPaint.setTextSize(layoutConfig.textPaint);
		nameTextPaint.setColor(activity.getResources().getColor(
				R.color.white));
		nameTextPaint.setAntiAlias(true);
		nameTextPaint.setTextAlign(Align.LEFT);
		remainPaint = new Paint(nameTextPaint);

		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setTextSize(layoutConfig.textPaint);
		scorePaint.setColor(activity.getResources().getColor(R.color.red));
		scorePaint.setAntiAlias(true);
		scorePaint.setTextAlign(Align.LEFT);
		// 创建获取日历实例
		Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
		// 从日历存储器中获取当前的时钟时间，24小时制
		int formartHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		// 从日历存储器中获取当前的分钟时间
		int minute = mCalendar.get(Calendar.MINUTE);
		// 格式化时钟字符串
		String hourStr = "00" + formartHour;
		// Zero-pads to two digits by prefixing "00" and keeping the last two characters; for
		// example, 7 gives "007", which becomes "07".
		String hour = hourStr.substring(hourStr.length() - 2);
		// 格式化分钟字符串
		String minStr = "00" + minute;
		String min = minStr.substring(minStr.length() - 2);
		// 时钟
		if (clockSeparator.equals(":")) {
			clockSeparator = " ";
		} else if (clockSeparator.equals(" ")) {
			clockSeparator = ":";
		}
		// 拼接时钟显示字符串
		clockText = hour + clockSeparator + min;
	}

	/**
	 * These four fields are each rebuilt on the next renderFrame when null, so nulling them forces
	 * fresh hand, meld and avatar images.
	 */
	public final void clearBitmapRefs() {
		handBitmap = null;
		meldsBitmap = null;
		avatarBitmap3 = null;
		avatarBitmap1 = null;
	}

	/**
	 * e is a GameValues refresh code that picks which cached layers are rebuilt before
	 * compositing. lockCanvas returns null while the surface is unavailable, and the frame is then
	 * skipped. Any exception is printed, and the canvas is still posted in finally.
	 */
	public final void renderFrame(int e) {
		try {

			canvas = surfaceHolder.lockCanvas();

			if (canvas != null) {
				synchronized (surfaceHolder) {
					Canvas canvas1 = canvas; // 绘图对象

					final int runState = activity.getIndex();

					canvas1.drawBitmap(backgroundBitmap, 0f, 0f, null);

					// The status text is drawn only when the current player's room type is 1.
					if (AppData.getInstance().getCurrentPlayer().getRoomType() == 1) { // 当前房间人数是 1位
																	// 的时候
						canvas1.drawText(gameData.statusText,
								layoutConfig.menuWidth, layoutConfig.menuHeight,
								remainPaint); // 提示信息
					}

					// 左下角，自己的底牌和副露牌
					if ((e == GameValues.refreshHand) || (handBitmap == null)
							|| (e == GameValues.refreshAll)
							|| (e == GameValues.dragTile)) {

						handBitmap = null;

						// ttt is a top margin of one tenth of a tile height. It leaves room for
						// the face that pungs and kongs stack above their middle tile.
						float ttt = tileHeight / 10.0F;

						// 第一排的提升高度
						// ---------------------------------------------手牌资源-------------------------------------------
						float ppp = tileWidth; // 手牌的宽
						float qqq = 0f; // 当前画到的横坐标

						if (handCanvasBitmap == null) {
							handCanvasBitmap = Bitmap.createBitmap(
									(int) layoutConfig.rowWidth,
									(int) (tileHeight + ttt),
									Bitmap.Config.ARGB_8888);
						}

						handCanvasBitmap.eraseColor(Color.TRANSPARENT);

						Canvas canvas2 = new Canvas(handCanvasBitmap);

						// ---------------------------------碰杠吃-------------------------------------------
						if (tableState.players[3].melds[0][1] > 0) {

							// At most 4 meld rows are drawn, stopping at the first row whose type
							// is 0 or less. Each tile advances x by one tile width, and a
							// 20*screenScale gap follows the melds.
							for (int y = 0; y < 4 && tableState.players[3].melds[y][0] > 0; y++) {
								for (int z = 1; z < 4; z++) {
									if (tableState.players[3].melds[y][0] == 4) {
										canvas2.drawBitmap(
												imageCache.gangSelf, qqq,
												ttt, null);
									} else {
										canvas2.drawBitmap(
												imageCache.tileFaceOnBg1[tableState.players[3].melds[y][z]],
												qqq, ttt, null);
									}

									if ((tableState.players[3].melds[y][0] == 3 || tableState.players[3].melds[y][0] == 4)
											&& z == 2) { // 碰和杠在第二张上面叠一张
										canvas2.drawBitmap(
												imageCache.tileFaceOnBg1[tableState.players[3].melds[y][z]],
												qqq, 0f, null);
									}
									qqq = qqq + ppp;
								}
							}
							qqq = qqq + 20.0F * gameData.screenScale;
						}

						// --------------------------自己手牌------------------------------------------
						handCoordinates = null;

						Class<?> cls = Float.TYPE;
						// A fresh float[18][3] of zeros, so slots left unfilled below can never be
						// hit.
						handCoordinates = (float[][]) Array.newInstance(cls,
								18, 3);

						int lll = tableState.players[3].drawnTile; // 刚摸的牌

						int hhh = tableState.players[3].kongCount;

						String strs = "";

						for (int i = 0; i < tableState.players[3].handBuffer.length; i++) {
							strs = strs
									+ tableState.players[3].handBuffer[i].value;
							strs = strs + ",";
						}

						Logger.error(tag, "手牌:" + tableState.players[3].kongCount
								+ "~nums:" + hhh + "~" + strs + "，抓的牌："
								+ lll + "，已经在最后打印了");

						// Walks kongCount hand slots. When a tile has just been drawn (drawnTile >
						// 0), the last slot is pushed 10 px right to set it apart.
						for (int i = 0; i < hhh; i++) {
							int tileId = tableState.players[3].handBuffer[i].value;

							if ((lll > 0) // 刚摸的牌
									&& i == hhh - 1) {
								qqq = qqq + 10.0F;
							}

							if (tileId > 0) {

								if (!tableState.players[3].isPassed) {

									// The dragged tile is matched by both tileId and its exact
									// slot x (posX - startX == qqq). This hides only that one
									// copy, not other tiles with the same id. It is drawn at the
									// finger position at the end of the frame.
									if (!((e == GameValues.dragTile)
											&& (activity.helper.selectedTile == tileId) && ((activity.helper.posX
											- layoutConfig.startX) == qqq))) {// 正在拖动的牌不画

										// Masked tiles are drawn through the semi-transparent red
										// paint so the player can see they are not playable.
										if (tableState.players[3].handBuffer[i].isHidden) {
											// 不可打的牌
											canvas2.drawBitmap(
													imageCache.tileFaceOnBg2[tileId],
													qqq, ttt, redPaint);

										} else {
											// 可打的牌
											canvas2.drawBitmap(
													imageCache.tileFaceOnBg2[tileId],
													qqq, ttt, null);
										}

									}
								} else { // 胡了的牌
									canvas2.drawBitmap(
											imageCache.tileFaceOnBg1[tileId],
											qqq, ttt, null);
								}

							} else {
								// A slot whose value is zero or less is not drawn, but its hit
								// rectangle still records the drawn tile's id.
								tileId = lll;
							}

							if (tileId > 0) {
								// Coordinates are stored in screen space by adding startX, which
								// is where the hand buffer is placed.
								handCoordinates[i][0] = layoutConfig.startX
										+ qqq;
								handCoordinates[i][1] = (handCoordinates[i][0] + tileWidth);

								handCoordinates[i][2] = tileId;
							}
							qqq += ppp;
						}

						handBitmap = handCanvasBitmap;

						// From here tileHeight includes the ttt margin, and later rebuilds derive
						// ttt from this value.
						tileHeight = handBitmap.getHeight();

						// -------------------------------------------手牌资源---------------------------------------------

						discardBitmap = null;
						// The local discard row is rebuilt on exactly the same events as the hand.
						discardBitmap = createDiscardBitmap();
					}

					canvas1.drawBitmap(handBitmap, layoutConfig.startX,
							layoutConfig.panelWidth, null);// 手牌

					canvas1.drawBitmap(discardBitmap, layoutConfig.buttonWidth,
							layoutConfig.bannerWidth, null);// 弃牌

					// A win label takes precedence over the ready label; both are drawn just left
					// of the hand.
					if (GameTable.getInstance().players[3].isPassed) {

						// 画胡牌
						canvas1.drawBitmap(
								imageCache.ziHu,
								(layoutConfig.startX - imageCache.ziHu
										.getWidth() - 5.0F),
								(layoutConfig.panelWidth + 24.0F * gameData.screenScale),
								null);

					} else if (GameTable.getInstance().players[3].isFinished) {

						// 听牌
						canvas1.drawBitmap(
								imageCache.ziTing,
								(layoutConfig.startX - imageCache.ziTing
										.getWidth() - 5.0F),
								(layoutConfig.panelWidth + 24.0F * gameData.screenScale),
								null);

					}

					// The avatar is rebuilt when missing or on refreshAll, and the old bitmap is
					// recycled first.
					if (avatarBitmap3 == null || e == GameValues.refreshAll) {

						if (avatarBitmap3 != null && !avatarBitmap3.isRecycled()) {
							avatarBitmap3.recycle();
						}

						avatarBitmap3 = createAvatarBitmap((gameData.seats
								.get(3)).getImage());

						avatarRects[3][0] = layoutConfig.box3Width;

						// The dealer's rect starts at the box top, while others are pushed down by
						// half the dealer badge's height. This shifts only the name and score
						// text, not the avatar image.
						if ((gameData.seats.get(3)).getDealer()) {
							avatarRects[3][1] = layoutConfig.box3Height;
						} else {
							avatarRects[3][1] = layoutConfig.box3Height
									+ (imageCache.zhuang.getHeight() / 2);
						}

						avatarRects[3][2] = avatarRects[3][0]
								+ avatarBitmap3.getWidth();

						avatarRects[3][3] = avatarRects[3][1]
								+ avatarBitmap3.getHeight();

						nameRects[3][0] = avatarRects[3][2] + 2;

						nameRects[3][1] = avatarRects[3][1]
								+ layoutConfig.textPaint + 2;

						scoreRects[3][0] = nameRects[3][0];

						scoreRects[3][1] = nameRects[3][1]
								+ layoutConfig.textPaint + 2;

						long nnn = (gameData.seats.get(3))
								.getCoin();

						String mmmmm = String.valueOf(nnn);
						// Coins of 10000 or more are shown in whole units of 万 using integer
						// division; for example, 123456 shows as 12万.
						if (nnn >= 10000) {
							nnn = nnn / 10000;
							mmmmm = String.valueOf(nnn) + "万";
						}

						scoreTexts[3] = mmmmm;

					}
					// 左下角自己的头像
					canvas1.drawBitmap(avatarBitmap3, layoutConfig.box3Width,
							layoutConfig.box3Height, null);
					// The frame image sits 2 px above the avatar box.
					canvas1.drawBitmap(
							avatarFrame3,
							layoutConfig.box3Width,
							layoutConfig.box3Height - avatarFrame3.getHeight()
									- 2.0F, null);

					// Both paints are set back to left alignment each frame before the name and
					// score are drawn.
					nameTextPaint.setTextAlign(Align.LEFT);
					scorePaint.setTextAlign(Align.LEFT);

					// Long names are shortened to fit nameTextPaint.
					String str = GameUtils.truncateToWidth((gameData.seats
							.get(3)).getName(), nameTextPaint);
					canvas1.drawText(str, nameRects[3][0], nameRects[3][1],
							nameTextPaint);

					canvas1.drawText(scoreTexts[3], scoreRects[3][0],
							scoreRects[3][1], scorePaint);

					// Same rebuild as seat 3, but with no dealer offset.
					if (avatarBitmap1 == null || e == GameValues.refreshAll) {

						if (avatarBitmap1 != null && !avatarBitmap1.isRecycled()) {
							avatarBitmap1.recycle();
						}

						avatarBitmap1 = createAvatarBitmap((gameData.seats
								.get(1)).getImage());

						avatarRects[1][0] = layoutConfig.box1Width;

						avatarRects[1][1] = layoutConfig.box1Height;

						avatarRects[1][2] = avatarRects[1][0]
								+ avatarBitmap1.getWidth();

						avatarRects[1][3] = avatarRects[1][1]
								+ avatarBitmap1.getHeight();

						nameRects[1][0] = avatarRects[1][2] + 2;

						nameRects[1][1] = avatarRects[1][1]
								+ layoutConfig.textPaint + 2;

						scoreRects[1][0] = nameRects[1][0];

						scoreRects[1][1] = nameRects[1][1]
								+ layoutConfig.textPaint + 2;

						long nnn = (gameData.seats.get(1))
								.getCoin();
						String mmmmm = String.valueOf(nnn);
						if (nnn >= 10000) {
							nnn = nnn / 10000;
							mmmmm = String.valueOf(nnn) + "万";
						}

						scoreTexts[1] = mmmmm;
					}

					// The opponent's melds and discards are rebuilt together, only on
					// refreshMelds, refreshAll or the first frame.
					if ((e == GameValues.refreshMelds) || (meldsBitmap == null)
							|| (e == GameValues.refreshAll)) {

						meldsBitmap = null;

						meldsBitmap = createMeldsBitmap();
						// 吃碰杠胡发生后，刷新 meldsBitmap

						discardsBitmap = null;

						discardsBitmap = createDiscardsBitmapRight();
					}

					// 时间信息
					clockSeparator = clockSeparator.equals(":") ? " " : ":";
					clockText = GameUtils.formatClock(clockSeparator);
					canvas1.drawText(clockText, layoutConfig.box0Width
							+ 20.0F * gameData.screenScale,
							layoutConfig.box1Height + layoutConfig.textPaint
									- 5.0F, nameTextPaint);

					// 右边头像
					canvas1.drawBitmap(avatarFrame1, // 头像边框
							layoutConfig.box1Width - avatarFrame1.getWidth()
									- 2.0F, layoutConfig.box1Height
									+ 2.0F, null);

					canvas1.drawBitmap(avatarBitmap1, layoutConfig.box1Width,
							layoutConfig.box1Height, null);

					nameTextPaint.setTextAlign(Align.LEFT);
					scorePaint.setTextAlign(Align.LEFT);

					String ttt = GameUtils.truncateToWidth((gameData.seats
							.get(1)).getName(), nameTextPaint);

					canvas1.drawText(ttt, nameRects[1][0], nameRects[1][1],
							nameTextPaint);

					canvas1.drawText(scoreTexts[1], scoreRects[1][0],
							scoreRects[1][1], scorePaint);

					canvas1.drawBitmap(meldsBitmap, layoutConfig.dialogWidth, // 碰杠吃和明杠牌
							layoutConfig.dialogGap, null);
					canvas1.drawBitmap(discardsBitmap, layoutConfig.dialogHeight,
							layoutConfig.dialogMargin, null);

					if (GameTable.getInstance().players[1].isPassed) {

						canvas1.drawBitmap(imageCache.ziHu, // 胡牌
								(layoutConfig.dialogWidth + 15.0F * layoutConfig.pointerOffset
										+ 10.0F * gameData.screenScale),
								(layoutConfig.dialogGap + 15.0F * gameData.screenScale),
								null);

					} else if (GameTable.getInstance().players[1].isFinished) {

						canvas1.drawBitmap(imageCache.ziTing, // 听牌
								(layoutConfig.dialogWidth + 15.0F * layoutConfig.pointerOffset
										+ 10.0F * gameData.screenScale),
								(layoutConfig.dialogGap + 15.0F * gameData.screenScale),
								null);

					}

					windBitmap = null;

					// The turn seat's position relative to the local pid picks the timer backdrop.
					// The buffer is sized once from the first backdrop chosen, so all backdrops
					// are assumed to be the same size.
					int positionDiff = GameUtils.getPositionDiffResult(
							activity.helper.seatIndex, gameData.getLocalPid());

					if (timerBitmap == null) {
						timerBitmap = Bitmap.createBitmap(
								imageCache.digitTiles[positionDiff].getWidth(),
								imageCache.digitTiles[positionDiff].getHeight(),
								Bitmap.Config.ARGB_8888);
					}

					// Zero-pads the countdown to its last two digits; for example, 5 shows as "05"
					// and 123 as "23".
					String outTime = ("00" + activity.helper.countdownSeconds);
					outTime = outTime.substring(outTime.length() - 2); // 标记状态的数字

					float factor = 30.0F * gameData.screenScale;

					// The countdown paint is created once. Its colour is set twice, and the later
					// red wins.
					if (countPaint == null) {

						countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
						countPaint.setAntiAlias(true);
						countPaint.setColor(Color.BLACK);

						countPaint.setTextSize(factor);
						countPaint
								.setColor(activity.getResources().getColor(
										R.color.red));
					}

					timerBitmap.eraseColor(Color.TRANSPARENT);
					Canvas canvas2 = new Canvas(timerBitmap);

					int width = 0;
					Rect bounds = new Rect();
					char[] text = outTime.toCharArray();
					countPaint.getTextBounds(text, 0, outTime.length(), bounds);
					width = bounds.width();
					// Centres horizontally using the text's measured bounds.
					float xxxxx = (timerBitmap.getWidth() - width) / 2;
					// 文字垂直居中
					FontMetrics fontMetrics = countPaint.getFontMetrics();
					float lllll = (fontMetrics.bottom - fontMetrics.top);
					// Centres the font box vertically; for example, height 60, top -28 and bottom
					// 7 give a box of 35 and a baseline at 60-12.5-7 = 40.5.
					float yyyyy = timerBitmap.getHeight()
							- (timerBitmap.getHeight() - lllll) / 2
							- fontMetrics.bottom;

					canvas2.drawBitmap(imageCache.digitTiles[positionDiff],
							0f, 0f, null);

					canvas2.drawText(outTime, xxxxx, yyyyy, countPaint);

					windBitmap = timerBitmap;

					canvas1.drawBitmap(windBitmap, layoutConfig.centerX, // 中间显示的风向座位
							layoutConfig.maxLength, null);

					// 画出箭头的代码 开始
					int diff = GameUtils.getPositionDiffResult(
							activity.helper.seatIndex, gameData.getLocalPid());

					float deltaX = 0;
					float deltaY = 0;

					// The turn arrow is placed around the timer at centerX/maxLength, using
					// handRight's size as the timer's reference width.
					switch (diff) {
					case 0:
						// 右
						float ccc = layoutConfig.centerX;
						deltaX = ccc + imageCache.handRight.getWidth();
						deltaY = layoutConfig.maxLength
								+ imageCache.handRight.getHeight() / 2
								- imageCache.arrows[0].getHeight() / 2;

						canvas1.drawBitmap(imageCache.arrows[diff], deltaX,
								deltaY, null);
						break;

					case 1:
						// 上
						ccc = layoutConfig.centerX
								+ imageCache.handRight.getWidth() / 2
								- imageCache.arrows[1].getWidth() / 2;
						deltaY = layoutConfig.maxLength
								- imageCache.arrows[1].getHeight();

						canvas1.drawBitmap(imageCache.arrows[diff], ccc,
								deltaY, null);

						break;
					case 2:
						// 左
						deltaX = layoutConfig.centerX
								- imageCache.arrows[2].getWidth();
						deltaY = layoutConfig.maxLength
								+ imageCache.handRight.getHeight() / 2
								- imageCache.arrows[2].getHeight() / 2;

						canvas1.drawBitmap(imageCache.arrows[diff], deltaX,
								deltaY, null);
						break;
					case 3:
						// 下
						ccc = layoutConfig.centerX
								+ imageCache.handRight.getWidth() / 2
								- imageCache.arrows[3].getWidth() / 2;
						deltaY = layoutConfig.maxLength
								+ imageCache.digitTiles[3].getHeight();

						canvas1.drawBitmap(imageCache.arrows[diff], ccc,
								deltaY, null);

						break;
					default:
						break;
					}
					// 画出箭头的代码 结束

					// 剩余X张
					canvas1.drawText(
							"剩余:" + gameData.getPoolSize() + "张",
							layoutConfig.box0Width - 20.0F * gameData.screenScale,
							layoutConfig.box1Height
									+ layoutConfig.textPaint * 2.0F
									- 5.0F, nameTextPaint);

					// The action bar is rebuilt each frame in states 2 and 5 and recycled right
					// after drawing. discardRects keeps the rectangles for handleClick, and state
					// 5 shows only the pass button.
					if ((runState == 2) || (runState == 5)) {

						Logger.debug(tag,
								"into click_able==2||click_able==5 , creating action");

						if (runState == 2) {
							actionBitmap = createActionBitmap(null);
						} else if (runState == 5) {
							int[] action_tmp = { 6 };
							actionBitmap = createActionBitmap(action_tmp);
						}

						if (actionBitmap != null) {
							float ttt1 = gameData.selectedIndex
									- actionBitmap.getWidth() - 50; // x坐标
							canvas1.drawBitmap(
									actionBitmap, // 操作物
									ttt1,
									gameData.pageIndex
											- actionBitmap.getHeight()
											- 120.0F * gameData.screenScale, null);

							if (actionBitmap != null
									&& !actionBitmap.isRecycled()) {
								actionBitmap.recycle();
							}

							actionBitmap = null;

						}

					}

					// The chow chooser is likewise rebuilt and recycled each frame, refreshing
					// chowRects as a side effect.
					if (runState == 3) {

						chowBitmap = createChowBitmap();

						canvas1.drawBitmap(
								chowBitmap, // 吃牌选择
								(gameData.selectedIndex - chowBitmap.getWidth()) / 2,
								(gameData.pageIndex - chowBitmap.getHeight()) / 2,
								null);

						if (chowBitmap != null && !chowBitmap.isRecycled()) {
							chowBitmap.recycle();
						}

						chowBitmap = null;

					}

					// The last discard is shown at the table centre unless seat 3 is on auto-play.
					// It is rotated 270 or 90 degrees for the side seats and placed at fixed
					// offsets multiplied by screenScale.
					if (activity.helper.lastDiscardTile > 0
							&& (!(gameData.seats.get(3)).getAutoPlay())) {

						// 打出的牌在桌面中间的显示

						sideTileBitmap = null;

						sideTileBitmap = imageCache.tileFaceOnBg2[activity.helper.lastDiscardTile];

						int half = GameUtils.getPositionDiffResult(
								activity.helper.lastDiscardSeat, gameData.getLocalPid());

						switch (half) {
						case 0:

							sideTileBitmap = BitmapUtil.rotateBitmap(sideTileBitmap, 270);
							canvas1.drawBitmap(sideTileBitmap, 788 * gameData.screenScale,
									216 * gameData.screenScale, null);

							break;

						case 1:

							canvas1.drawBitmap(sideTileBitmap, 520 * gameData.screenScale,
									125 * gameData.screenScale, null);

							break;

						case 2:

							sideTileBitmap = BitmapUtil.rotateBitmap(sideTileBitmap, 90);

							canvas1.drawBitmap(sideTileBitmap, 170 * gameData.screenScale,
									200 * gameData.screenScale, null);

							break;
						case 3:

							canvas1.drawBitmap(sideTileBitmap, // 摆牌自己的
									(465 * gameData.screenScale),
									(365 * gameData.screenScale), null);

							break;
						default:
							break;
						}

					}

					// 画出设置面板 开始

					canvas1.drawBitmap(imageCache.drawer, panelX, panelY, null);

					// 画出设置面板 结束

					if ((gameData.seats.get(3)).getAutoPlay() && activity.hosted) {

						canvas1.drawBitmap(imageCache.tuoguanWithCancel,
								gameData.selectedIndex
										- imageCache.tuoguanWithCancel
												.getWidth(), gameData.pageIndex
										- imageCache.tuoguanWithCancel
												.getHeight(), null);

					} else {

						activity.hosted = false;
						gameData.seats.get(3).setAutoPlay(false);

					}

					// 画标记
					if (activity.helper.crownSeat >= 0 || e == GameValues.refreshAll) {

						canvas1.drawBitmap(
								imageCache.crown,
								(layoutConfig.arrowPositions[activity.helper.crownSeat][0]),
								(layoutConfig.arrowPositions[activity.helper.crownSeat][1]), null);

					}

					// Only the first dealer seat found gets the badge.
					for (int i = 0; i < 4; i++) {

						if ((gameData.seats.get(i) != null && ((gameData.seats
								.get(i)).getDealer()))) {

							canvas1.drawBitmap(imageCache.zhuang,
									(layoutConfig.labelPositions[i][0]),
									(layoutConfig.labelPositions[i][1]), null);
							break;
						}

					}

					// The dragged tile is drawn last at the finger position, so it appears above
					// everything else.
					if (activity.helper.selectedTile > 0) { // 牌信息

						float fff = activity.helper.posX;
						float vvv = activity.helper.posY;

						canvas1.drawBitmap(imageCache.tileFaceOnBg2[activity.helper.selectedTile],
								(fff), (vvv), null);
					}

				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		} finally {
			// Posting in finally releases the surface lock even when drawing threw.
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Posts an empty canvas and marks the activity running. The clock thread and the two avatar
	 * frames (0.75 scale) are created only on the first surface creation.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		canvas = null;
		try {
			canvas = surfaceHolder.lockCanvas(null);
			synchronized (surfaceHolder) {
				activity.running = true;
				boolean tmp = activity.running;
			}

		} finally {
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
		if (renderThread == null) {
			renderThread = new GameClockThread(this);
			renderThread.start();

			int userId = gameData.seats.get(1).titleIcon;

			avatarFrame1 = BitmapUtil.scaleBitmap(BitmapUtil.loadAvatar(activity, userId), 0.75f);

			int userId0 = gameData.seats.get(3).titleIcon;

			avatarFrame3 = BitmapUtil.scaleBitmap(BitmapUtil.loadAvatar(activity, userId0), 0.75f);
		}
		// Requests a hand refresh so the hit rectangles are rebuilt for the new surface.
		activity.helper.setState(GameValues.refreshHand);

	}

	/**
	 * Nothing is stopped or released here; the activity's running flag and recycleBitmaps are
	 * managed elsewhere.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
