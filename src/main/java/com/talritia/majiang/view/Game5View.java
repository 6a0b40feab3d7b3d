/*
 * Renders a two-seat mahjong table on a SurfaceView and turns taps into game messages.
 * drawFrame(update) paints one frame from the shared GameTable, AppData, TileBitmapCache and
 * ScreenLayout singletons and the activity's helper. The update code picks which cached bitmaps
 * are rebuilt, and while drawing the frame records hit rectangles (tileRects, actionRects,
 * chowRects). onTouch later reads those rectangles to map a tap to a hand tile, an action button
 * or a chow choice. It then sends a message through activity.sendDelayedMessage and moves the
 * activity's click state (getIndex/setIndex). surfaceCreated marks the activity running, starts
 * the render thread and requests a REFRESH_HAND so the first full frame fills the hit rectangles.
 */
package com.talritia.majiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.R;
import com.talritia.majiang.activity.Game5Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Registers itself as its own SurfaceHolder callback in initView, so surface creation drives
 * thread start-up.
 */
public class Game5View extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Cast from the constructor's Context, so this view can only be inflated or built inside a
	 * Game5Activity; any other context throws ClassCastException.
	 */
	final Game5Activity activity;
	private final String logTag = getClass().getSimpleName();
	/**
	 * Each row is [left x, right x, tile id] in screen coordinates, rebuilt on full hand redraws.
	 * Unused rows stay all zero, so the test x > 0 && x < 0 can never match them.
	 */
	public float[][] tileRects; // 手牌矩形范围
	/**
	 * tileTop and tileBottom bound the vertical band where onTouch accepts hand taps; bottom is
	 * top plus one tileFaceOnBg2 height.
	 */
	public float tileTop;
	public float tileBottom;
	public int tileWidth;
	public int tileHeight;
	/**
	 * Exposed-tile width minus 2, matching the 2px overlap used when laying out exposed tiles.
	 */
	public int handTileWidth;
	public int handTileHeight;
	/**
	 * Rows are [left, top, right, bottom] per seat; drawFrame fills only seats 1 and 3.
	 */
	public float[][] avatarRects;
	public float[][] namePositions;
	public float[][] scorePositions;
	/**
	 * Rows are [left, right, top, bottom, action id]; filled by buildActionBitmap at the same
	 * coordinates drawFrame draws the bar, so taps line up with icons.
	 */
	private float[][] actionRects;
	/**
	 * Rows are [left x, right x, first tile, second tile]; rows for empty chow options stay zero
	 * and never match.
	 */
	private float[][] chowRects;

	private Canvas canvas;
	private GameTable gameState;
	private AppData dataManager;
	private TileBitmapCache resources;
	private SurfaceHolder surfaceHolder;
	private ScreenLayout layout;

	/**
	 * Stays null until startRenderThread runs, which is what keeps that method from starting a
	 * second thread.
	 */
	Thread renderThread;

	String clockText;
	int drawCount = 0;
	/**
	 * Flipped between ":" and " " each frame, so the clock's colon blinks at the frame rate.
	 */
	String clockSeparator = " ";

	private Bitmap tableBackground;
	private Bitmap idBitmap;
	private Bitmap flagBitmap;
	private Bitmap actionBitmap;
	private Bitmap chowBitmap;
	private Bitmap seatBitmap;
	private Paint redPaint;
	private Paint namePaint;
	private Paint leftTextPaint;
	private Paint rightTextPaint;
	// for reuse
	private Bitmap discardBitmap;
	/**
	 * Setting this to null forces drawFrame to rebuild the bottom hand strip and tileRects on the
	 * next frame.
	 */
	private Bitmap discardCache;
	private Bitmap selfAvatarCache;
	private Bitmap rightMeldBitmap;
	private Bitmap leftMeldBitmap;
	private Bitmap rightAvatarCache;
	private Bitmap selfMeldBitmap;
	private Bitmap selfMeldCache;

	/**
	 * Coin text per seat, filled when an avatar is rebuilt and drawn on every frame.
	 */
	public String[] scoreTexts = new String[4];
	private Bitmap avatarLeft;
	private Bitmap avatarBottom;
	private Paint idPaint;
	private Paint scorePaint;
	private int[] actionIds;
	private Bitmap leftHandBitmap;
	private Bitmap rightHandBitmap;
	private Bitmap topHandBitmap;
	private Bitmap topMeldBitmap;
	private Bitmap windBitmap;
	private Bitmap flowerBitmap;

	/**
	 * Both constructors require the context to be a Game5Activity and finish setup through
	 * initView.
	 */
	public Game5View(Context context) {
		super(context);
		this.activity = (Game5Activity) context;
		initView();
	}

	public Game5View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Game5Activity) context;
		initView();
	}

	/**
	 * Each check skips null and already-recycled bitmaps, so calling this twice recycles nothing
	 * twice; the fields keep their references.
	 */
	public final void recycleBitmaps() {
		if (discardCache != null && !discardCache.isRecycled()) {
			discardCache.recycle();
		}
		if (selfAvatarCache != null && !selfAvatarCache.isRecycled()) {
			selfAvatarCache.recycle();
		}
		if ((selfMeldCache != null) && !selfMeldCache.isRecycled()) {
			selfMeldCache.recycle();
		}
		if ((rightAvatarCache != null) && !rightAvatarCache.isRecycled()) {
			rightAvatarCache.recycle();
		}

		if ((rightMeldBitmap != null) && !rightMeldBitmap.isRecycled()) {
			rightMeldBitmap.recycle();
		}
		if ((leftMeldBitmap != null) && !leftMeldBitmap.isRecycled()) {
			leftMeldBitmap.recycle();
		}

		if ((actionBitmap != null) && !actionBitmap.isRecycled()) {
			actionBitmap.recycle();
		}

		if ((chowBitmap != null) && !chowBitmap.isRecycled()) {
			chowBitmap.recycle();
		}

		if ((idBitmap != null) && !idBitmap.isRecycled()) {
			idBitmap.recycle();
		}

		if ((discardBitmap != null) && !discardBitmap.isRecycled()) {
			discardBitmap.recycle();
		}
		if ((selfMeldBitmap != null) && !selfMeldBitmap.isRecycled()) {
			selfMeldBitmap.recycle();
		}
		if ((topMeldBitmap != null) && !topMeldBitmap.isRecycled()) {
			topMeldBitmap.recycle();
		}
		if ((topHandBitmap != null) && !topHandBitmap.isRecycled()) {
			topHandBitmap.recycle();
		}
		if ((leftHandBitmap != null) && !leftHandBitmap.isRecycled()) {
			leftHandBitmap.recycle();
		}
		if ((rightHandBitmap != null) && !rightHandBitmap.isRecycled()) {
			rightHandBitmap.recycle();
		}
		if ((windBitmap != null) && !windBitmap.isRecycled()) {
			windBitmap.recycle();
		}
		if ((flowerBitmap != null) && !flowerBitmap.isRecycled()) {
			flowerBitmap.recycle();
		}
		if ((seatBitmap != null) && !seatBitmap.isRecycled()) {
			seatBitmap.recycle();
		}
	}

	/**
	 * With null, reads helper.hint as comma-separated ids, reverses them and appends the
	 * skip id 6, so "1,2" gives [2,1,6]. Returns null when there are no actions. It sets actionIds
	 * and actionRects, which onTouch reads.
	 */
	private Bitmap buildActionBitmap(int[] ids) {
		// drawFrame passes null in click state 2 (build from the hint) and {6} in state 5 (skip
		// button only).
		if (ids == null) {
			actionIds = null;
			if (activity.helper.hint.length() > 0
					&& !activity.helper.hint.equals("")) {
				String allow[] = activity.helper.hint.split(",");
				// 多一个跳过的操作
				actionIds = new int[allow.length + 1];
				// i walks the split ids from last to first while j fills from 0, which gives the
				// reversed display order.
				for (int i = allow.length - 1, j = 0; i >= 0; i--, j++) {
					// 操作选项反序显示，从左到右依次为胡牌；杠，碰，吃； 跳过
					actionIds[j] = Integer.parseInt(allow[i]);
				}
				actionIds[actionIds.length - 1] = 6;// 插入一个跳过操作
			}
		} else {
			actionIds = ids;
		}
		// With an empty hint actionIds stays null, so no bar is built and the caller draws
		// nothing.
		if (actionIds == null || actionIds.length == 0) {
			return null;
		}
		// All icons take the width of tableActions[1]; three ids with 80px icons give a 240px bar.
		float actionWidth = resources.tableActions[1].getWidth()
				* actionIds.length;
		float actionHeight = resources.tableActions[1].getHeight();
		Bitmap iconBitmap = Bitmap.createBitmap((int) actionWidth,
				(int) actionHeight, Bitmap.Config.ARGB_8888);
		// Right-aligned 50px in from dataManager.selectedIndex and raised 120*screenScale above
		// pageIndex. With selectedIndex 1280 and a 240px bar, actionX is 990; drawFrame repeats
		// this formula when drawing.
		float actionX = dataManager.selectedIndex - iconBitmap.getWidth() - 50;
		float actionY = dataManager.pageIndex - iconBitmap.getHeight() - 120
				* dataManager.screenScale;

		Canvas iconCanvas = new Canvas(iconBitmap);

		actionRects = null;
		// Recreated each call, so its rows always match the current actionIds length.
		actionRects = new float[actionIds.length][5];
		for (int i = 0; i < actionIds.length; i++) {
			iconCanvas.drawBitmap(resources.tableActions[actionIds[i]],
					resources.tableActions[1].getWidth() * i, 0f, null);
			actionRects[i][0] = resources.tableActions[1].getWidth() * i
					+ actionX;
			actionRects[i][1] = actionRects[i][0]
					+ resources.tableActions[1].getWidth();
			actionRects[i][2] = actionY;
			actionRects[i][3] = actionRects[i][2] + actionHeight;

			// The action id is stored as a float in column 4; onTouch casts it back to int.
			actionRects[i][4] = actionIds[i];
		}
		return iconBitmap;
	}

	/**
	 * Two tiles per pending option plus a 10px gap between options: two options with 60px tiles
	 * give 2*60*2 + 10 = 250px.
	 */
	private Bitmap buildChowBitmap() {
		float chowWidth = resources.tileFaceOnBg1[1].getWidth() * 2
				* gameState.players[3].pendingCount
				+ (gameState.players[3].pendingCount - 1) * 10;
		Bitmap iconBitmap = Bitmap.createBitmap((int) chowWidth,
				resources.tileFaceOnBg1[1].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas iconCanvas = new Canvas(iconBitmap);

		int[][] chowOptions = gameState.getMelds(3);
		// Centred against selectedIndex with the same formula drawFrame uses to place the bitmap,
		// so the stored x ranges match the drawn tiles.
		float chowX = (dataManager.selectedIndex - chowWidth) / 2;

		chowRects = null;
		chowRects = new float[3][4];
		float startingX = 0;
		for (int i = 0; i < 3; i++) {
			// Only options whose first tile is positive are drawn; startingX advances past both
			// tiles plus 10px, so skipped options leave no gap.
			if (chowOptions[i][0] > 0) {
				iconCanvas.drawBitmap(resources.tileFaceOnBg1[chowOptions[i][0]],
						startingX, 0f, null);
				chowRects[i][0] = chowX + startingX;
				startingX = startingX + resources.tileFaceOnBg1[1].getWidth();
				iconCanvas.drawBitmap(
						resources.tileFaceOnBg1[chowOptions[i][1]], startingX,
						0f, null);
				// The right edge spans both tiles of the pair, so a tap on either tile picks the
				// pair.
				chowRects[i][1] = chowRects[i][0]
						+ resources.tileFaceOnBg1[1].getWidth() * 2;
				startingX = startingX
						+ (resources.tileFaceOnBg1[1].getWidth() + 10);
				chowRects[i][2] = chowOptions[i][0];
				chowRects[i][3] = chowOptions[i][1];
				Logger.error(logTag, "mView画吃牌组合" + chowOptions[i][0] + "~~"
						+ chowOptions[i][1]);
			}
		}
		return iconBitmap;
	}

	/**
	 * Two rows of up to 15 exposed tiles with 2px overlap, reusing one bitmap across calls; the
	 * lower row (y = one tile height) fills first.
	 */
	private Bitmap buildSelfMeldBitmap() {
		float bitmapWidth = (resources.outcardTilesBottom[3].getWidth() - 2) * 15;
		float bitmapHeight = resources.outcardTilesBottom[3].getHeight() * 2;
		float offsetX = resources.outcardTilesBottom[3].getWidth() - 2;
		float offsetY = resources.outcardTilesBottom[3].getHeight();
		float startingX = 0;
		float startingY = offsetY;
		if (selfMeldBitmap == null) {
			selfMeldBitmap = Bitmap.createBitmap((int) bitmapWidth,
					(int) bitmapHeight, Bitmap.Config.ARGB_8888);
		}
		selfMeldBitmap.eraseColor(Color.TRANSPARENT);
		Canvas iconCanvas = new Canvas(selfMeldBitmap);

		if (gameState.players[3].handTileCount > 0) {
			for (int j = 0; j < gameState.players[3].handTileCount; j++) {
				// From the 16th tile (j = 15) drawing jumps to the upper row at x = 0, and only
				// once, because startingY is then 0.
				if (j > 14) {
					if (startingY == offsetY) {
						startingX = 0;
						startingY = 0;
					}
				}
				// Open tiles go through redPaint, whose alpha of 200 draws them slightly
				// translucent.
				if (gameState.players[3].exposedTiles[j].isOpen) {
					iconCanvas.drawBitmap(
							resources.outcardTilesBottom[gameState.players[3].exposedTiles[j].value],
							startingX, startingY, redPaint);
				} else {
					iconCanvas.drawBitmap(
							resources.outcardTilesBottom[gameState.players[3].exposedTiles[j].value],
							startingX, startingY, null);
				}
				startingX = startingX + offsetX;
			}
		}

		return selfMeldBitmap;
	}

	/**
	 * Lays out seat 1's exposed tiles right to left into the reused rightHandBitmap buffer. Tile 0
	 * sits at 14 offsets, tile 14 at x = 0, and tile 15 starts a second row back at 14 offsets and
	 * y = discardStep.
	 */
	private Bitmap buildLeftMeldBitmap() {
		float bitmapWidth = layout.discardWidth;
		float bitmapHeight = layout.discardHeight;
		float offsetX = layout.discardOffset;
		float offsetY = layout.discardStep;
		float startingX = 0;
		float startingY = 0;
		if (rightHandBitmap == null) {
			rightHandBitmap = Bitmap.createBitmap((int) bitmapWidth,
					(int) bitmapHeight, Bitmap.Config.ARGB_8888);
		}
		rightHandBitmap.eraseColor(Color.TRANSPARENT);
		Canvas iconCanvas = new Canvas(rightHandBitmap);

		startingX = offsetX * 14;
		if (gameState.players[1].handTileCount > 0) {
			int i = 0;
			while (i < gameState.players[1].handTileCount) {

				if (i > 14) {
					if (startingY == 0) {
						startingX = offsetX * 14;
						startingY = offsetY;
					}
				}
				if (gameState.players[1].exposedTiles[i].isOpen) {
					iconCanvas
							.drawBitmap(
									resources.outcardTilesBottom[gameState.players[1].exposedTiles[i].value],
									startingX, startingY, redPaint);
				} else {
					iconCanvas
							.drawBitmap(
									resources.outcardTilesBottom[gameState.players[1].exposedTiles[i].value],
									startingX, startingY, null);
				}
				i++;
				startingX = startingX - offsetX;
			}

		}

		return rightHandBitmap;
	}

	/**
	 * Draws seat 1's concealed hand and melds into the reused leftHandBitmap buffer. offsetY is
	 * the lower row for face-up tiles; y = 0 holds tile backs and the raised middle tile of a pung
	 * or kong.
	 */
	private Bitmap buildRightMeldBitmap() {
		float bitmapWidth = layout.pointerWidth;
		float bitmapHeight = layout.pointerHeight;
		float offsetY = bitmapHeight - layout.pointerStep;
		float offsetX = layout.pointerOffset;
		float startingX = 0;
		float startingY = 0;
		if (leftHandBitmap == null) {
			leftHandBitmap = Bitmap.createBitmap((int) bitmapWidth,
					(int) bitmapHeight, Bitmap.Config.ARGB_8888);
		}
		leftHandBitmap.eraseColor(Color.TRANSPARENT);
		Canvas iconCanvas = new Canvas(leftHandBitmap);

		// A count of exactly 13 (kongCount plus three per meld) starts the row one back-width
		// minus 2 further right.
		if (gameState.players[1].kongCount
				+ 3 * gameState.players[1].meldCount == 13) {
			startingX = startingX + resources.handTop.getWidth() - 2;
		}

		// isPassed shows the hand face up on the lower row, isFinished shows gangTop backs, and
		// otherwise handTop backs are shown, all for kongCount entries.
		if (gameState.players[1].kongCount > 0) {
			if (gameState.players[1].isPassed) {
				Logger.debug(logTag, "gameview刷新胡牌玩家index=1~winTileNums:"
						+ gameState.players[1].stage);
				for (int i = 0; i < gameState.players[1].kongCount; i++) {
					// When a drawn tile exists, the last entry is set 10px apart so it reads as
					// the new tile.
					if (gameState.players[1].drawnTile > 0) {
						if (i == gameState.players[1].kongCount - 1) {
							startingX = startingX + 10;
						}
					}

					if (gameState.players[1].handBuffer[i].value > 0) {
						iconCanvas.drawBitmap(resources.outcardTilesTop[gameState.players[1].handBuffer[i].value],
								startingX, offsetY, null);
					}
					Logger
							.debug(logTag, "玩家胡牌刷新UI~id:"
									+ gameState.players[1].handBuffer[i].value);
					startingX = startingX + offsetX;
				}
			} else if (gameState.players[1].isFinished) {
				for (int i = 0; i < gameState.players[1].kongCount; i++) {
					iconCanvas
							.drawBitmap(resources.gangTop, startingX, 0, null);
					startingX = startingX
							+ (float) (resources.gangTop.getWidth() - 2);
				}
			} else {
				for (int i = 0; i < gameState.players[1].kongCount; i++) {
					iconCanvas.drawBitmap(resources.handTop, startingX, 0, null);
					startingX = startingX
							+ (float) (resources.handTop.getWidth() - 2);
				}
			}
		}
		// Melds follow after a 10px gap in reverse order, three positions each. Kind 4
		// (melds[i][0]) draws gangTop backs plus an extra back above the middle position; kind 3
		// adds its middle face above.
		if (gameState.players[1].meldCount > 0) {
			startingX = startingX + 10;
			for (int i = gameState.players[1].meldCount - 1; i >= 0; i--) {

				for (int j = 3; j > 0; j--) {
					if (gameState.players[1].melds[i][0] == 4) {
						iconCanvas.drawBitmap(resources.gangTop, startingX,
								offsetY, null);
					} else {
						iconCanvas.drawBitmap(
								resources.outcardTilesTop[gameState.players[1].melds[i][j]],
								startingX, offsetY, null);
					}
					if (gameState.players[1].melds[i][0] == 4) {
						if (j == 2) {
							iconCanvas.drawBitmap(resources.gangTop, startingX,
									0, null);
						}
					}
					if (gameState.players[1].melds[i][0] == 3) {
						if (j == 2) {
							iconCanvas.drawBitmap(
									resources.outcardTilesTop[gameState.players[1].melds[i][j]],
									startingX, 0, null);
						}
					}
					startingX = startingX + offsetX;
				}

			}
		}
		return leftHandBitmap;
	}

	/**
	 * The seat's getImage() value indexes faces. A null entry falls back to faces[0]. An index that
	 * throws returns a copy of faces[0], without photoBg, rounding or scaling.
	 */
	private Bitmap buildAvatarBitmap(int image) {
		// The avatar is a square of layout.avatarSize with photoBg as its frame; the face is
		// rounded, scaled to that size and drawn over it.
		float bitmapWidth = layout.avatarSize;
		float bitmapHeight = layout.avatarSize;
		Bitmap iconBitmap = Bitmap.createBitmap((int) bitmapWidth,
				(int) bitmapHeight, Bitmap.Config.ARGB_8888);
		iconBitmap.eraseColor(Color.TRANSPARENT);
		Canvas iconCanvas = new Canvas(iconBitmap);

		iconCanvas.drawBitmap(resources.photoBg, 0, 0, null);

		Bitmap avatarRaw = null;
		try {
			avatarRaw = resources.faces[image];
			if (avatarRaw == null) {
				avatarRaw = resources.faces[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 头像资源异常时，加载默认头像
			avatarRaw = resources.faces[0];
			return avatarRaw.copy(Bitmap.Config.ARGB_8888, false);
		}
		Bitmap avatarRound = BitmapUtil.toRoundBitmap(avatarRaw);
		Bitmap avatarScaled = BitmapUtil.scaleBitmap(avatarRound,
				(int) bitmapWidth, (int) bitmapHeight);
		iconCanvas.drawBitmap(avatarScaled, 0, 0, null);
		// The intermediate bitmaps are freed once drawn. avatarScaled is skipped if scaleBitmap
		// returned the same object.
		if (avatarRound != null && !avatarRound.isRecycled()) {
			avatarRound.recycle();
		}
		if (avatarScaled != null && !avatarScaled.isRecycled()
				&& avatarRound != avatarScaled) {
			avatarScaled.recycle();
		}
		return iconBitmap;
	}

	/**
	 * Must run before any drawing: it caches the singletons, sizes the hit arrays and builds the
	 * paints and the first clock text.
	 */
	private void initView() {
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		resources = TileBitmapCache.getInstance();
		layout = ScreenLayout.getInstance(activity);
		gameState = GameTable.getInstance();
		dataManager = AppData.getInstance();

		tableBackground = resources.desktopDuel;
		// 手牌矩形范围
		tileTop = layout.m1x;
		// 18 slots cover the largest hand the strip loop can fill; only indices below kongCount
		// are written.
		tileRects = new float[18][3];
		chowRects = new float[3][4];
		avatarRects = new float[4][4];
		namePositions = new float[4][2];
		scorePositions = new float[4][2];
		// Hand metrics come from tileFaceOnBg2[3], assuming every face in that set shares its
		// size.
		tileWidth = resources.tileFaceOnBg2[3].getWidth();
		tileHeight = resources.tileFaceOnBg2[3].getHeight();
		tileBottom = tileTop + tileHeight;
		handTileWidth = resources.outcardTilesBottom[3].getWidth() - 2;
		handTileHeight = resources.outcardTilesBottom[3].getHeight();
		// Red with alpha 200; drawn bitmaps pick up only the alpha, which marks open or locked
		// tiles.
		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setAlpha(200);

		namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		namePaint.setTextSize(layout.textPaint);
		namePaint.setColor(activity.getResources().getColor(R.color.blue));
		namePaint.setAntiAlias(true);
		namePaint.setTextAlign(Align.CENTER);

		leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		leftTextPaint.setTextSize(layout.textPaint);
		leftTextPaint.setColor(activity.getResources().getColor(R.color.brown));
		leftTextPaint.setAntiAlias(true);
		leftTextPaint.setTextAlign(Align.LEFT);
		// Copied from leftTextPaint when it is complete, so later align changes to leftTextPaint
		// do not affect the status text.
		scorePaint = new Paint(leftTextPaint);

		rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rightTextPaint.setTextSize(layout.textPaint);
		rightTextPaint.setColor(activity.getResources().getColor(R.color.blue));
		rightTextPaint.setAntiAlias(true);
		rightTextPaint.setTextAlign(Align.LEFT);
		// 取得系统当前时间
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int mm = c.get(Calendar.MINUTE);
		// Pads by prefixing "00" and keeping the last two chars: hour 7 gives "007", then "07".
		String hours = ("00" + hh);
		hours = hours.substring(hours.length() - 2);
		String minutes = ("00" + mm);
		minutes = minutes.substring(minutes.length() - 2);
		// The separator starts as " " and flips to ":", so the first clock reads like "07:05".
		if (clockSeparator.equals(":")) {
			clockSeparator = " ";
		} else if (clockSeparator.equals(" ")) {
			clockSeparator = ":";
		}
		clockText = hours + clockSeparator + minutes;
	}

	// 重置桌面牌面的Bitmap
	public final void resetBitmaps() {
		discardCache = null;
		rightMeldBitmap = null;
		selfAvatarCache = null;
		rightAvatarCache = null;
	}

	/**
	 * Starts the thread once, then loads seat 1's and seat 3's title icons at 0.75 scale.
	 * drawFrame draws these as avatarLeft and avatarBottom on every frame.
	 */
	public final void startRenderThread() {
		if (renderThread == null) {
			renderThread = new GameClockThread(Game5View.this);
			renderThread.start();
			int leftUserId = dataManager.seats.get(1).titleIcon;
			Bitmap avatarBitmap = BitmapUtil.loadAvatar(activity, leftUserId);
			avatarLeft = BitmapUtil.scaleBitmap(avatarBitmap, 0.75f);
			int bottomUserId = dataManager.seats.get(3).titleIcon;
			avatarBitmap = BitmapUtil.loadAvatar(activity, bottomUserId);
			avatarBottom = BitmapUtil.scaleBitmap(avatarBitmap, 0.75f);
		}
	}

	/**
	 * Runs under this view's monitor, while drawFrame locks surfaceHolder, so the two do not
	 * exclude each other. The click state from activity.getIndex() selects which hit targets are
	 * live, and a tile counts only when kongCount + 3*meldCount equals 14.
	 */
	public final void onTouch(final int currentX, final int currentY) {
		synchronized (this) {
			int id = -1, i;
			int clickAble = activity.getIndex();
			boolean onTurn = activity.helper.seatIndex == dataManager.getLocalPid();

			// 自己动作响应 ① 自己摸牌 ② 自己吃碰杠
			if (clickAble == 5
					&& (gameState.players[3].kongCount
							+ gameState.players[3].meldCount * 3) == 14) {// 自己摸牌
				// 判断是否是听牌

				for (i = 0; i < actionIds.length; i++) {
					Logger.debug(logTag, "mView~action" + i + "："
							+ actionIds[i]);
					// Strict inequalities, so a tap exactly on a button edge matches nothing and
					// id stays -1.
					if (currentX > actionRects[i][0]
							&& currentX < actionRects[i][1]
							&& currentY > actionRects[i][2]
							&& currentY < actionRects[i][3]) {
						id = (int) actionRects[i][4];

						break;
					}
				}
				Logger.error(logTag, "判断用户点击 Action 的哪个按钮：" + id);

				// Skip in state 5: clears the hint, returns to state 1, unlocks hand slots 0 to 13
				// and asks for a hand redraw.
				if (id == 6) {
					Logger.debug(logTag, "听牌，弃");
					activity.helper.hint = "";

					activity.setIndex(1);
					Logger.error(logTag, "这里设置了 click_able 为1，"
							+ GameUtils.getCallerInfo());
					Logger.error(logTag, " 弃听，清理整个的mask 状态");
					for (int k = 0; k < 14; k++) {
						gameState.players[3].handBuffer[k].isHidden = false;
					}
					// 发消息刷新自己的牌
					activity.helper.setState(GameValues.REFRESH_HAND);

				} else if (currentY >= tileTop && currentY < tileBottom
						&& onTurn) {
					int tid = -1, currentIndex = -1;
					// The first rect whose x range holds the tap wins; zero rows can never match.
					for (i = 0; i < tileRects.length; i++) {
						if (currentX > tileRects[i][0]
								&& currentX < tileRects[i][1]) {
							tid = (int) tileRects[i][2];
							currentIndex = i;
							break;
						}
					}
					Logger.error(logTag, "mView" + currentIndex);

					if (currentIndex != -1 && tid != -1) {
						// 听牌后需要lock住自己的牌
						if (clickAble == 5
								&& gameState.players[3].handBuffer[currentIndex].isHidden == false) {
							Logger.error(logTag, " 听了，清理整个的mask 状态");
							for (int k = 0; k < 14; k++) {
								gameState.players[3].handBuffer[k].isHidden = true;
							}
							gameState.players[3].isFinished = true;
						}
						// 打牌操作
						activity.setIndex(0);
						Logger.error(logTag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());
						activity.helper.hint = "";
						// Message code 1 carries the tile id and the slot index found in
						// tileRects.
						activity.sendDelayedMessage(
								1,
								Integer.valueOf(tid),
								1,
								currentIndex,
								0);
					}

				}

			} else if (clickAble == 1 && (gameState.players[3].kongCount
					+ gameState.players[3].meldCount * 3) == 14) {// 自己出牌
				// 手牌矩形范围

				if (currentY >= tileTop && currentY < tileBottom && onTurn) {

					int tid = -1, currentIndex = -1;
					for (i = 0; i < tileRects.length; i++) {
						if (currentX > tileRects[i][0]
								&& currentX < tileRects[i][1]) {
							tid = (int) tileRects[i][2];
							currentIndex = i;
							break;
						}
					}

					Logger.error(logTag, "mView" + currentIndex);

					if (currentIndex != -1 && tid != -1) {
						activity.setIndex(0);
						Logger.error(logTag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());
						activity.helper.hint = "";
						activity.sendDelayedMessage(
								1,
								Integer.valueOf(tid),
								1,
								currentIndex,
								0);
					}
				}
			} else if (clickAble == 2) { // 自己吃碰杠胡
				for (i = 0; i < actionIds.length; i++) {
					Logger.error(logTag, "mView~action" + i
							+ actionIds[i]);
					if (currentX > actionRects[i][0]
							&& currentX < actionRects[i][1]
							&& currentY > actionRects[i][2]
							&& currentY < actionRects[i][3]) {
						id = (int) actionRects[i][4];
						break;
					}
				}
				// The ids switched on here are the ones buildActionBitmap stored in column 4 of
				// actionRects.
				switch (id) {

				case 1: {
					// 可能的组合
					Logger.error(logTag, "mView请求吃牌~~ 吃牌数组长度："
							+ gameState.players[3].pendingCount);

					int[][] chowOptions = gameState.getMelds(3);
					int[] tiles = new int[2];
					// One pending option is sent at once as code 4 with its first non-zero pair;
					// several move to state 3 and REFRESH_ACTION so drawFrame shows the chow
					// picker.
					if (gameState.players[3].pendingCount == 1) {
						for (i = 0; i < chowOptions.length; i++) {
							if (chowOptions[i][0] > 0) {
								Logger.error(logTag, "mView上传给服务器的吃牌数组："
										+ chowOptions[i][0] + "~~~"
										+ chowOptions[i][1]);
								tiles[0] = chowOptions[i][0];
								tiles[1] = chowOptions[i][1];
								break;
							}
						}
						int owner = activity.helper.seatIndex;
						Logger.error(logTag, "mView点击吃按钮：nowtile:"
								+ dataManager.getCurrentTile() + "~owner:" + owner);
						activity.setIndex(0);
						Logger.error(logTag, "这里更改了 click_able 数据为："
								+ 0);
						activity.sendDelayedMessage(
								4,
								tiles,
								owner,
								3,
								0);
						break;
					} else {
						activity.setIndex(3);
						Logger.error(logTag, "这里更改了 click_able 数据为："
								+ 3);
						activity.helper.setState(GameValues.REFRESH_ACTION);
					}
				}
					break;
				case 2: {
					activity.setIndex(0);
					Logger.error(logTag, "这里更改了 click_able 数据为："
							+ 0);
					// A pung sends two copies of the current tile with code 5.
					int[] tiles = new int[2];
					tiles[0] = dataManager.getCurrentTile();
					tiles[1] = dataManager.getCurrentTile();
					int owner = activity.helper.seatIndex;
					Logger.error(logTag, "mView请求碰牌~~~owner:"
							+ owner);
					// 发碰牌需要子类上传碰的数组给服务器
					activity.sendDelayedMessage(
							5,
							tiles,
							owner,
							3,
							0);
					break;

				}
				case 3:

				{
					Logger.error(logTag, "mView请求杠牌~~~kongTileId:"
							+ gameState.players[3].checkResult);
					activity.setIndex(0);
					Logger.error(logTag, "这里更改了 click_able 数据为："
							+ 0);
					int[] tiles = new int[3];
					int kongTileId = 0;
					// Uses checkResult when it is non-zero, otherwise getCurrentTile.
					if (gameState.players[3].checkResult != 0) {
						tiles[0] = gameState.players[3].checkResult;
						tiles[1] = gameState.players[3].checkResult;
						tiles[2] = gameState.players[3].checkResult;
						kongTileId = gameState.players[3].checkResult;
					} else {
						tiles[0] = dataManager.getCurrentTile();
						tiles[1] = dataManager.getCurrentTile();
						tiles[2] = dataManager.getCurrentTile();
						kongTileId = dataManager.getCurrentTile();
					}
					int owner = activity.helper.seatIndex;
					activity.sendDelayedMessage(
							6,
							tiles,
							owner,
							kongTileId,
							0);
					break;
				}
				case 5: {
					Logger.error(logTag, "mView点击胡牌按钮");
					activity.setIndex(-1);

					// A meld of kind 3 or more contributes its first tile twice. Meld [3,7,7,7]
					// adds 7,7,7,7, while a lower kind [1,2,3,4] adds 2,3,4. The hand values
					// follow, and code 7 sends the list with the current tile.
					ArrayList<Integer> chowSet = new ArrayList<Integer>();
					for (int i1 = 0; i1 < gameState.players[3].meldCount; i1++) {
						boolean hasChow = true;
						for (int j = 1; j <= 3; j++) {
							chowSet.add(gameState.players[3].melds[i1][j]);
							if (gameState.players[3].melds[i1][0] >= 3
									&& hasChow) {
								chowSet.add(gameState.players[3].melds[i1][j]);
								hasChow = false;
							}
						}
					}

					// 添加自己手上的牌
					for (i = 0; i < gameState.players[3].handCount; i++) {
						chowSet.add(gameState.players[3].hand[i].value);
					}

					int[] keyWords = new int[chowSet.size()];
					for (int j = 0; j < chowSet.size(); j++) {
						keyWords[j] = chowSet.get(j);
					}
					int owner = activity.helper.seatIndex;
					activity.sendDelayedMessage(
							7,
							keyWords,
							owner,
							dataManager.getCurrentTile(),
							0);
					break;

				}
				case 6: {
					Logger.error(
							logTag,
							"GameView~~点击弃牌按钮gameActivity.drawItem.getTurn()："
									+ activity.helper.seatIndex
									+ "~~data.getM_pid():"
									+ dataManager.getLocalPid());
					activity.helper.hint = "";

					// Skip clears the pending chow options. Off-turn it sends pass code 2 and
					// waits in state 0; on-turn it returns to state 1 so the player can still
					// discard.
					gameState.players[3].pendingCount = 0;
					gameState.players[3].checkGroups = new int[3][2];
					if (activity.helper.seatIndex != dataManager.getLocalPid()) {
						Logger.error(logTag, "mView放弃按钮发pass~~~");
						activity.setIndex(0);
						Logger.error(logTag, "这里更改了 click_able 数据为："
								+ 0);
						activity.sendDelayedMessage(2, null,
								0, 0, 0);
					} else {
						activity.setIndex(1);
						Logger.error(logTag, "这里更改了 click_able 数据为："
								+ 1);
					}
					activity.helper.setState(GameValues.REFRESH_ACTION);
					break;
				}
				default:
					Logger.error(logTag, "mView吃碰杠胡击穿吃碰杠胡击穿");
					break;
				}

			} else if (clickAble == 3) {// kChowOptions
				// Only x is compared, so a tap at any height within a pair's column selects that
				// pair.
				for (i = 0; i < chowRects.length; i++) {
					if (currentX > chowRects[i][0]
							&& currentX < chowRects[i][1]) {
						int tmp = (int) chowRects[i][2];
						int tmp2 = (int) chowRects[i][3];
						int owner = activity.helper.seatIndex;
						int[] tiles = new int[2];
						tiles[0] = tmp;
						tiles[1] = tmp2;
						Logger.error(logTag, "mView选择吃牌组合：" + "tile:"
								+ tiles[0] + "~~" + tiles[1]);
						activity.sendDelayedMessage(
								4,
								tiles,
								owner,
								3,
								0);
						activity.setIndex(0);
						Logger.error(logTag, "这里更改了 click_able 数据为："
								+ 0);
						activity.helper.setState(GameValues.REFRESH_HAND);
						return; // 跳出执行，防止click_able被更改
					}
				}
			} else if ((gameState.players[3].kongCount
					+ gameState.players[3].meldCount * 3) == 14
					&& !dataManager.seats.get(3).getAutoPlay()
					&& activity.helper.seatIndex == dataManager.getLocalPid()
					&& clickAble != 1) {
				activity.setIndex(1);
				Logger.error(logTag, "这里更改了 click_able 数据为："
						+ 1);
				Logger.error(logTag, "GameView~~点击事件击穿+重置click_able");
			}
		}
	}

	/**
	 * update is a GameValues refresh code deciding which caches are rebuilt. A null canvas returns
	 * at once, and finally posts the canvas only when one was locked.
	 */
	public final void drawFrame(int update) {

		try {
			canvas = surfaceHolder.lockCanvas();
			if (canvas == null) {
				return;
			}

			synchronized (surfaceHolder) {

				Canvas can = canvas;
				int clickAble = activity.getIndex();
				float currentWidth = 0;
				float currentHeight = 0;
				int currentIndex = update;

				can.drawBitmap(tableBackground, 0, 0, null);

				// Room type 1 also shows dataManager.statusText at the menu position.
				if (AppData.getInstance().getCurrentPlayer().getRoomType() == 1) {
					can.drawText(
							dataManager.statusText,
							layout.menuWidth,
							layout.menuHeight,
							scorePaint);
				}

				// The bottom strip is rebuilt on REFRESH_HAND, REFRESH_ALL or REFRESH_DRAG, or
				// whenever discardCache was cleared.
				Boolean drawAll = (currentIndex == GameValues.REFRESH_HAND)
						|| (discardCache == null)
						|| (currentIndex == GameValues.REFRESH_ALL)
						|| (currentIndex == GameValues.REFRESH_DRAG);

				// 画下边玩家明牌
				if (drawAll) {
					discardCache = null;
					// A top margin of one tenth of a tile height (90px tiles give 9) leaves room
					// for the raised tile at y = 0.
					currentHeight = resources.tileFaceOnBg2[3].getHeight() / 10;// 这里设置了明牌向上间距
					currentWidth = 0;
					float currentWidth2 = 0;
					float curWidth = resources.tileFaceOnBg2[3].getWidth();
					if (discardBitmap == null) {
						discardBitmap = Bitmap.createBitmap(
								(int) layout.rowWidth,
								resources.tileFaceOnBg2[3].getHeight()
										+ (int) currentHeight,
								Bitmap.Config.ARGB_8888);
					}
					discardBitmap.eraseColor(Color.TRANSPARENT);
					Canvas discardCanvas = new Canvas(discardBitmap);
					// Melds are drawn only if the first has a tile; up to 4 follow, stopping at
					// the first of kind 0, then a 20*screenScale gap before the hand.
					if (gameState.players[3].melds[0][1] > 0) {
						for (int i1 = 0; i1 < 4
								&& gameState.players[3].melds[i1][0] > 0; i1++) {
							for (int j = 1; j < 4; j++) {
								if (gameState.players[3].melds[i1][0] == 4) {
									discardCanvas.drawBitmap(
											resources.gangSelf,
											currentWidth,
											currentHeight,
											null);
								} else {
									discardCanvas.drawBitmap(
											resources.tileFaceOnBg1[gameState.players[3].melds[i1][j]],
											currentWidth, currentHeight, null);
								}

								if (gameState.players[3].melds[i1][0] == 3
										|| gameState.players[3].melds[i1][0] == 4) {
									if (j == 2) {
										// 碰/杠的最上面一张牌
										discardCanvas
												.drawBitmap(
														resources.tileFaceOnBg1[gameState.players[3].melds[i1][j]],
														currentWidth,
														0,
														null);
									}
								}

								currentWidth = currentWidth + curWidth;
							}
						}

						currentWidth = currentWidth + 20f
								* dataManager.screenScale;
					}
					currentWidth2 = currentWidth;

					tileRects = null;
					tileRects = new float[18][3];
					int drawnTileId = gameState.players[3].drawnTile;

					// Hand tiles follow the melds; with a drawn tile the last slot is pushed 10px
					// right, and its tileRects entry moves with it.
					for (int i1 = 0; i1 < gameState.players[3].kongCount; i1++) {
						int tileId = gameState.players[3].handBuffer[i1].value;
						if (drawnTileId > 0) {
							if (i1 == gameState.players[3].kongCount - 1) {
								currentWidth2 = currentWidth2 + 10;
							}
						}
						if (tileId > 0) {
							if (!gameState.players[3].isPassed) {
								// 选中刷新
								if (currentIndex == GameValues.REFRESH_DRAG
										&& activity.helper.selectedTile == tileId
										&& activity.helper.posX
												- layout.startX == currentWidth2) {
								} else {
									if (gameState.players[3].handBuffer[i1].isHidden) {
										discardCanvas.drawBitmap(
												resources.tileFaceOnBg2[tileId],
												currentWidth2, currentHeight,
												redPaint);
									} else {
										discardCanvas.drawBitmap(
												resources.tileFaceOnBg2[tileId],
												currentWidth2, currentHeight,
												null);
									}
								}
							} else {
								discardCanvas.drawBitmap(
										resources.tileFaceOnBg1[tileId],
										currentWidth2, currentHeight, null);
							}

						} else {
							tileId = drawnTileId;
						}

						if (tileId > 0) {
							// Screen x adds layout.startX because the strip is drawn at that x
							// below.
							tileRects[i1][0] = layout.startX
									+ currentWidth2;
							tileRects[i1][1] = tileRects[i1][0]
									+ resources.tileFaceOnBg2[3].getWidth();
							tileRects[i1][2] = tileId;
						}
						currentWidth2 = currentWidth2 + curWidth;
					}
					// The cache points at the reused discardBitmap, so no new strip is allocated
					// per rebuild.
					discardCache = discardBitmap;

					selfMeldCache = null;
					selfMeldCache = buildSelfMeldBitmap();// 自己明牌图

				}

				can.drawBitmap(
						discardCache,
						layout.startX,
						layout.panelWidth,
						null);

				can.drawBitmap(
						selfMeldCache,
						layout.buttonWidth,
						layout.bannerWidth,
						null);

				// isPassed takes precedence, so a seat that is both passed and finished shows only
				// ziHu.
				if (GameTable.getInstance().players[3].isPassed) {
					can.drawBitmap(
							resources.ziHu,
							layout.startX - resources.ziHu.getWidth() - 5,
							layout.panelWidth
									+ 24 * dataManager.screenScale,
							null);
				} else if (GameTable.getInstance().players[3].isFinished) {
					can.drawBitmap(
							resources.ziTing,
							layout.startX
									- resources.ziTing.getWidth() - 5,
							layout.panelWidth
									+ 24 * dataManager.screenScale,
							null);
				}

				// The seat 3 avatar is rebuilt when missing or on REFRESH_ALL, recycling the old
				// one first.
				if (selfAvatarCache == null || update == GameValues.REFRESH_ALL) {

					if ((selfAvatarCache != null)
							&& !selfAvatarCache.isRecycled()) {
						selfAvatarCache.recycle();
					}
					selfAvatarCache = buildAvatarBitmap(dataManager.seats.get(3)
							.getImage());
					avatarRects[3][0] = layout.box3Width;
					// A non-dealer's rect starts half a zhuang badge lower.
					if (dataManager.seats.get(3).getDealer()) {
						avatarRects[3][1] = layout.box3Height;
					} else {
						avatarRects[3][1] = layout.box3Height
								+ resources.zhuang.getHeight() / 2;
					}
					avatarRects[3][2] = avatarRects[3][0]
							+ selfAvatarCache.getWidth();
					avatarRects[3][3] = avatarRects[3][1]
							+ selfAvatarCache.getHeight();

					// The name baseline sits one text size plus 2px below the avatar top, just
					// right of it; the score goes one more line down.
					namePositions[3][0] = avatarRects[3][2] + 2;
					namePositions[3][1] = avatarRects[3][1]
							+ layout.textPaint + 2;
					scorePositions[3][0] = namePositions[3][0];
					scorePositions[3][1] = namePositions[3][1]
							+ layout.textPaint + 2;
					long lastLogin = dataManager.seats.get(3).getCoin();
					String coin = String.valueOf(lastLogin);
					// Integer division by 10000: 125000 shows "12万", while 9999 stays "9999".
					if (lastLogin >= 10000) {
						coin = lastLogin / 10000 + "万";
					}
					this.scoreTexts[3] = coin;
				}

				can.drawBitmap(
						selfAvatarCache,
						layout.box3Width,
						layout.box3Height,
						null);

				can.drawBitmap(
						avatarBottom,
						layout.box3Width,
						layout.box3Height - avatarBottom.getHeight() - 2,
						null);

				// Alignment is reset before each use of the shared paints.
				leftTextPaint.setTextAlign(Align.LEFT);
				rightTextPaint.setTextAlign(Align.LEFT);
				can.drawText(
						GameUtils.truncateToWidth(dataManager.seats.get(3)
								.getName(), leftTextPaint),
						namePositions[3][0],
						namePositions[3][1],
						leftTextPaint);
				can.drawText(
						scoreTexts[3],
						scorePositions[3][0],
						scorePositions[3][1],
						rightTextPaint);

				// 画右边玩家
				if (rightAvatarCache == null || update == GameValues.REFRESH_ALL) {

					if ((rightAvatarCache != null)
							&& !rightAvatarCache.isRecycled()) {
						rightAvatarCache.recycle();
					}
					rightAvatarCache = buildAvatarBitmap(dataManager.seats.get(1)
							.getImage());

					avatarRects[1][0] = layout.box1Width;
					avatarRects[1][1] = layout.box1Height;
					avatarRects[1][2] = avatarRects[1][0]
							+ rightAvatarCache.getWidth();
					avatarRects[1][3] = avatarRects[1][1]
							+ rightAvatarCache.getHeight();

					namePositions[1][0] = avatarRects[1][2] + 2;
					namePositions[1][1] = avatarRects[1][1]
							+ layout.textPaint + 2;
					scorePositions[1][0] = namePositions[1][0];
					scorePositions[1][1] = namePositions[1][1]
							+ layout.textPaint + 2;
					long lastLogin = dataManager.seats.get(1).getCoin();
					String coin = String.valueOf(lastLogin);
					if (lastLogin >= 10000) {
						coin = lastLogin / 10000 + "万";
					}
					this.scoreTexts[1] = coin;
				}

				// buildRightMeldBitmap returns the leftHandBitmap buffer and buildLeftMeldBitmap
				// returns rightHandBitmap, so these fields share the builders' reused bitmaps.
				if (update == GameValues.REFRESH_OPPONENT
						|| (rightMeldBitmap == null)
						|| update == GameValues.REFRESH_ALL) {
					rightMeldBitmap = null;
					rightMeldBitmap = buildRightMeldBitmap();
					leftMeldBitmap = null;
					leftMeldBitmap = buildLeftMeldBitmap();
				}

				clockSeparator = clockSeparator.equals(":") ? " " : ":";
				clockText = GameUtils.formatClock(clockSeparator);
				can.drawText(
						clockText,
						layout.box0Width + 20
								* dataManager.screenScale,
						layout.box1Height + layout.textPaint - 5,
						leftTextPaint);
				can.drawBitmap(
						avatarLeft,
						layout.box1Width - avatarLeft.getWidth() - 2,
						layout.box1Height + 2,
						null);
				can.drawBitmap(
						rightAvatarCache,
						layout.box1Width,
						layout.box1Height,
						null);

				leftTextPaint.setTextAlign(Align.LEFT);
				rightTextPaint.setTextAlign(Align.LEFT);
				can.drawText(
						GameUtils.truncateToWidth(dataManager.seats.get(1)
								.getName(), leftTextPaint),
						namePositions[1][0],
						namePositions[1][1],
						leftTextPaint);
				can.drawText(
						scoreTexts[1],
						scorePositions[1][0],
						scorePositions[1][1],
						rightTextPaint);

				can.drawBitmap(
						rightMeldBitmap,
						layout.dialogWidth,
						layout.dialogGap,
						null);

				can.drawBitmap(
						leftMeldBitmap,
						layout.dialogHeight,
						layout.dialogMargin,
						null);

				// Seat 1's label sits past 15 pointer offsets plus 10*screenScale.
				if (GameTable.getInstance().players[1].isPassed) {
					can.drawBitmap(
							resources.ziHu,
							layout.dialogWidth
									+ (layout.pointerOffset * 15)
									+ (10 * dataManager.screenScale),
							layout.dialogGap + 15
									* dataManager.screenScale,
							null);
				} else if (GameTable.getInstance().players[1].isFinished) {
					can.drawBitmap(
							resources.ziTing,
							layout.dialogWidth
									+ (layout.pointerOffset * 15)
									+ (10 * dataManager.screenScale),
							layout.dialogGap + 15
									* dataManager.screenScale,
							null);
				}

				idBitmap = null;
				// 时钟，放这里，按步骤先画id，再画风向图标
				int dialRotation = GameUtils.getSeatDistance(
						activity.helper.seatIndex,
						dataManager.getLocalPid());

				if (seatBitmap == null) {
					seatBitmap = Bitmap.createBitmap(
							resources.clockRotations[dialRotation].getWidth(),
							resources.clockRotations[dialRotation].getHeight(),
							Bitmap.Config.ARGB_8888);

				}
				// Two-digit countdown: 5 gives "05" and 123 gives "23".
				String id = ("00" + activity.helper.countdownSeconds);
				id = id.substring(id.length() - 2);
				float textSize = 30 * dataManager.screenScale;
				// Created on the first frame, so its text size uses that frame's screenScale.
				if (idPaint == null) {
					idPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					idPaint.setAntiAlias(true);
					idPaint.setColor(Color.BLACK);
					idPaint.setTextSize(textSize);
					idPaint.setColor(activity.getResources().getColor(R.color.blue));
				}
				seatBitmap.eraseColor(Color.TRANSPARENT);
				Canvas seatCanvas = new Canvas(seatBitmap);
				Rect bounds = new Rect();
				idPaint.getTextBounds(id.toCharArray(), 0, id.length(), bounds);
				int tx = (seatBitmap.getWidth() - bounds.width()) / 2;
				android.graphics.Paint.FontMetrics fm = idPaint.getFontMetrics();
				float fontHeightX = (fm.bottom - fm.top);
				// Centres the text vertically: with height 100, font height 40 and bottom 8, the
				// baseline is 100 - 30 - 8 = 62.
				float ty = seatBitmap.getHeight()
						- (seatBitmap.getHeight() - fontHeightX) / 2 - fm.bottom;
				seatCanvas.drawBitmap(
						resources.clockRotations[dialRotation],
						0,
						0,
						null);
				seatCanvas.drawText(id, tx, ty, idPaint);

				idBitmap = seatBitmap;
				can.drawBitmap(idBitmap, layout.centerX,
						layout.maxLength, null);

				// 风向UI效果
				int arrowRotation = GameUtils.getSeatDistance(
						activity.helper.seatIndex,
						dataManager.getLocalPid());

				// The arrow points at the turn: distance 0 right of the clock, 1 above, 2 left, 3
				// below; side arrows are centred on the clock's height.
				switch (arrowRotation) {
				case 0:
				case 1:
				case 2:
				case 3:
					float arrowX = 0;
					float arrowY = 0;
					if (arrowRotation == 0) {
						arrowX = layout.centerX + resources.clock.getWidth();
						arrowY = layout.maxLength
								+ resources.clock.getHeight() / 2
								- resources.arrows[arrowRotation].getHeight()
								/ 2;
						can.drawBitmap(
								resources.arrows[arrowRotation],
								arrowX,
								arrowY,
								null);
					} else if (arrowRotation == 1) {
						arrowX = layout.centerX
								+ resources.clock.getWidth() / 2
								- resources.arrows[arrowRotation].getWidth()
								/ 2;
						arrowY = layout.maxLength
								- resources.arrows[arrowRotation].getHeight();
						can.drawBitmap(
								resources.arrows[arrowRotation],
								arrowX,
								arrowY,
								null);
					} else if (arrowRotation == 2) {
						arrowX = layout.centerX
								- resources.arrows[arrowRotation].getWidth();
						arrowY = layout.maxLength
								+ resources.clock.getHeight() / 2
								- resources.arrows[arrowRotation].getHeight()
								/ 2;
						can.drawBitmap(
								resources.arrows[arrowRotation],
								arrowX,
								arrowY,
								null);
					} else if (arrowRotation == 3) {
						arrowX = layout.centerX
								+ resources.clock.getWidth() / 2
								- resources.arrows[arrowRotation].getWidth()
								/ 2;
						arrowY = layout.maxLength
								+ resources.clockRotations[3].getHeight();
						can.drawBitmap(
								resources.arrows[arrowRotation],
								arrowX,
								arrowY,
								null);
					}

					break;
				default:
					break;
				}

				can.drawText(
						"剩余:" + dataManager.getPoolSize()
								+ "张",
						layout.box0Width - 20
								* dataManager.screenScale,
						layout.box1Height + layout.textPaint * 2 - 5,
						leftTextPaint);

				// ActionBar
				if (clickAble == 2 || clickAble == 5) {
					Logger.debug(logTag,
							"into click_able==2||click_able==5 , creating action");
					if (clickAble == 2) {
						actionBitmap = buildActionBitmap(null);
					} else if (clickAble == 5) {
						int[] actions = { 6 };
						actionBitmap = buildActionBitmap(actions);
					}
					if (actionBitmap != null) {
						float actionX = dataManager.selectedIndex
								- actionBitmap.getWidth() - 50;
						can.drawBitmap(
								actionBitmap,
								actionX,
								dataManager.pageIndex
										- actionBitmap.getHeight() - 120
										* dataManager.screenScale,
								null);
						if ((actionBitmap != null)
								&& !actionBitmap.isRecycled()) {
							actionBitmap.recycle();
						}
						actionBitmap = null;
					}

				}
				// chowBitmap
				if (clickAble == 3) {
					chowBitmap = buildChowBitmap();
					can.drawBitmap(
							chowBitmap,
							(dataManager.selectedIndex - chowBitmap.getWidth()) / 2,
							(dataManager.pageIndex - chowBitmap.getHeight()) / 2,
							null);
					if ((chowBitmap != null) && !chowBitmap.isRecycled()) {
						chowBitmap.recycle();
					}
					chowBitmap = null;
				}

				// Fixed base coordinates per seat distance, multiplied by screenScale: distance 3
				// at scale 1.5 lands at (697.5, 547.5); side seats get rotated faces.
				if (activity.helper.lastDiscardTile > 0
						&& !dataManager.seats.get(3)
								.getAutoPlay()) {
					flagBitmap = null;
					flagBitmap = resources.tileFaceOnBg2[activity.helper.lastDiscardTile];
					float ftx = 0;
					float fty = 0;

					switch (GameUtils.getSeatDistance(
							activity.helper.lastDiscardSeat,
							dataManager.getLocalPid())) {
					case 0:
						flagBitmap = BitmapUtil.rotateBitmap(flagBitmap, 270);
						ftx = 788 * dataManager.screenScale;
						fty = 216 * dataManager.screenScale;
						can.drawBitmap(flagBitmap, ftx, fty, null);
						break;
					case 1:
						ftx = 520 * dataManager.screenScale;
						fty = 125 * dataManager.screenScale;
						can.drawBitmap(flagBitmap, ftx, fty, null);
						break;
					case 2:
						flagBitmap = BitmapUtil.rotateBitmap(flagBitmap, 90);
						ftx = 170 * dataManager.screenScale;
						fty = 200 * dataManager.screenScale;
						can.drawBitmap(flagBitmap, ftx, fty, null);
						break;
					case 3:
						ftx = 465 * dataManager.screenScale;
						fty = 365 * dataManager.screenScale;
						can.drawBitmap(flagBitmap, ftx, fty, null);
						break;
					default:
						break;
					}
				}

				// The crown is drawn at layout.arrowPositions indexed by helper.crownSeat.
				if ((activity.helper.crownSeat >= 0)
						|| (update == GameValues.REFRESH_ALL)) {
					can.drawBitmap(
							resources.crown,
							layout.arrowPositions[activity.helper.crownSeat][0],
							layout.arrowPositions[activity.helper.crownSeat][1],
							null);
				}

				// The break leaves a single zhuang badge, on the first dealer found; null seats
				// are skipped.
				for (int i1 = 0; i1 < 4; i1++) {
					if ((dataManager.seats.get(i1) != null)
							&& dataManager.seats.get(i1).getDealer()) {
						can.drawBitmap(
								resources.zhuang,
								layout.labelPositions[i1][0],
								layout.labelPositions[i1][1],
								null);
						break;
					}
				}
				// Drawn last, so the dragged tile at (posX, posY) covers everything else.
				if (activity.helper.selectedTile > 0) {
					can.drawBitmap(
							resources.tileFaceOnBg2[activity.helper.selectedTile],
							activity.helper.posX,
							activity.helper.posY,
							null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Sets activity.running under the surfaceHolder lock that drawFrame also takes, then starts
	 * the render thread and requests a hand refresh.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		canvas = null;

		try {
			canvas = surfaceHolder.lockCanvas(null);
			synchronized (surfaceHolder) {
				activity.running = true;
			}
		} finally {

			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
		startRenderThread();
		// 这里需要发一个数据，画自己的手牌等信息
		activity.helper.setState(GameValues.REFRESH_HAND);
	}

	/**
	 * The surface going away triggers nothing here; this class stops no thread.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}
}
