/*
 * Renders a four-seat mahjong table on a SurfaceView and turns taps into game moves. drawFrame
 * locks the surface and rebuilds a seat's hand, discard and avatar bitmaps only when the stage
 * argument or a null cache asks for it, and reuses them otherwise. It also fills handHitBoxes,
 * actionHitBoxes and chowHitBoxes, which handleClick reads, so a tap is matched against the last
 * drawn frame. handleClick branches on activity.getIndex(), sends moves through GameNetwork and
 * advances that index. Seat 3 is the local player, and seats 2, 0 and 1 are drawn at the top, left
 * and right.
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
import com.talritia.app.dialog.PropDialog;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.activity.Game1Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class Game1View extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Tag passed to every Logger call in this class; it is the runtime simple class name, so a
     * subclass logs under its own name.
     */
    private final String logTag;
    int tickCounter;
    /**
     * Flipped between ":" and " " once per drawFrame, so the clock's colon blinks at the frame
     * rate. It starts as " " and initView flips it to ":" for the first clockText.
     */
    String clockSeparator;
    String clockText;
    /**
     * Cached coin strings indexed by seat number, filled only when that seat's avatar is rebuilt,
     * so a coin change shows after the next REFRESH_ALL or avatar rebuild.
     */
    public String[] scoreTexts;
    /**
     * Both constructors cast the Context, so this view can only be inflated inside a
     * Game1Activity; any other context throws ClassCastException before initView runs.
     */
    final Game1Activity activity;
    /**
     * Created and started in surfaceCreated only while still null, so a later surfaceCreated call
     * does not start a second GameClockThread.
     */
    private Thread drawThread;
    /**
     * Paint used for hidden hand tiles and open discards. initView sets its alpha to 200 after the
     * color, and Canvas.drawBitmap applies that alpha, so those tiles draw fainter than the rest.
     */
    private Paint highlightPaint;
    private Bitmap tableBackground;
    /**
     * Points at handBuffer after a rebuild; drawFrame treats null as a request to rebuild the
     * local hand and the local discard row.
     */
    private Bitmap handBitmap;
    /**
     * Reusable backing bitmap for the hand. It is created once at layout.rowWidth by hand height
     * plus margin and erased before each redraw instead of being reallocated.
     */
    private Bitmap handBuffer;
    private Bitmap selfDiscardBitmap;
    private Bitmap selfDiscardBuffer;
    private Bitmap lastDiscardBitmap;
    private Bitmap topHandBitmap;
    private Bitmap topHandBuffer;
    private Bitmap topDiscardBitmap;
    private Bitmap topDiscardBuffer;
    private Bitmap leftHandBitmap;
    private Bitmap leftHandBuffer;
    private Bitmap leftDiscardBitmap;
    private Bitmap leftDiscardBuffer;
    private Bitmap rightHandBitmap;
    private Bitmap rightHandBuffer;
    private Bitmap rightDiscardBitmap;
    private Bitmap rightDiscardBuffer;
    private Bitmap selfAvatar;
    private Bitmap topAvatar;
    private Bitmap leftAvatar;
    private Bitmap rightAvatar;
    private Paint namePaint;
    private Paint scorePaint;
    /**
     * Built, drawn and recycled within a single drawFrame; only the actionHitBoxes it produced
     * outlive the frame.
     */
    private Bitmap actionBitmap;
    private Bitmap chowBitmap;
    /**
     * One less than two pixels of the bottom discard tile image width, so neighbouring discards in
     * the local row overlap by two pixels.
     */
    public float discardTileWidth;
    public float discardTileHeight;
    private ScreenLayout layout;
    /**
     * Top of the band in which handleClick accepts hand taps, taken from layout.m1x in initView.
     */
    public float handTop;
    public float tileWidth;
    public float handHeight;
    /**
     * Set once in initView as handTop plus the tile image height; drawFrame later changes
     * handHeight but not this bound.
     */
    public float handBottom;
    /**
     * Left edge of the drawer button: the drawer image sits flush against the right edge given by
     * gameData.selectedIndex.
     */
    private float dialogButtonX;
    /**
     * Top of the drawer button, chosen so the image is centred vertically within
     * gameData.pageIndex.
     */
    private float dialogButtonY;
    /**
     * One row per hand slot, as [screen left, screen right, tile id]. Only x is stored;
     * handleClick checks y against handTop and handBottom. Rows for empty slots stay zero and can
     * never match, because x must be both above 0 and below 0.
     */
    public float[][] handHitBoxes;
    /**
     * Up to three chow choices, as [screen left, screen right, first tile, second tile], rebuilt
     * by buildChowBitmap each time state 3 is drawn.
     */
    private float[][] chowHitBoxes;
    /**
     * Per seat [left, top, right, bottom] of the avatar in screen coordinates, written when that
     * seat's avatar is rebuilt.
     */
    public float[][] avatarBounds;
    /**
     * Per seat [x, baseline y] for the player name. The x is a left edge for seats 3 and 1 and a
     * centre for seats 2 and 0, matching the alignment drawFrame sets on namePaint.
     */
    public float[][] nameTextPos;
    /**
     * Per seat [x, baseline y] for the coin text, placed one text height plus two pixels below the
     * name.
     */
    public float[][] scoreTextPos;
    /**
     * Shared bitmap cache; this view draws from it but does not recycle its images, apart from the
     * badges and avatars it builds itself.
     */
    private TileBitmapCache images;
    private Bitmap countdownBitmap;
    /**
     * Reused backing bitmap for the countdown dial; countdownBitmap only points at it for the
     * frame being drawn.
     */
    private Bitmap countdownBuffer;
    private Paint centerPaint;
    private Paint timerPaint;
    private Paint infoPaint;
    /**
     * Seat title icons loaded in initView and scaled to 75%; recycleBitmaps frees them.
     */
    private Bitmap leftBadge;
    private Bitmap topBadge;
    private Bitmap rightBadge;
    private Bitmap selfBadge;
    /**
     * One row per visible action button, as [left, right, top, bottom, action id], kept after the
     * bar bitmap is recycled so handleClick can still test taps.
     */
    private float[][] actionHitBoxes;
    /**
     * Action ids in the order drawn, either parsed from activity.helper.hint with 6 appended or
     * the array passed to buildActionBitmap.
     */
    private int[] actionIds;
    private SurfaceHolder surfaceHolder;
    private AppData gameData;
    private GameTable gameState;
    /**
     * Canvas returned by lockCanvas in drawFrame or surfaceCreated, posted back in their finally
     * blocks when not null.
     */
    private Canvas lockedCanvas;
    /**
     * GameNetwork singleton used for sendReaction; discards go through the static
     * GameNetwork.sendDiscard instead.
     */
    private GameNetwork sender;

    public Game1View(Context context) {
        super(context);
        logTag = this.getClass().getSimpleName();
        tickCounter = 0;
        clockSeparator = " ";
        scoreTexts = new String[4];
        // activity must be set before initView, which reads it for the screen layout, resources
        // and badge loading.
        activity = (Game1Activity) context;
        // Registers the surface callbacks and computes every cached size; the surface is not ready
        // yet, so nothing is drawn here.
        initView();
    }

    public Game1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        logTag = this.getClass().getSimpleName();
        tickCounter = 0;
        clockSeparator = " ";
        scoreTexts = new String[4];
        // Same setup as the single-argument constructor, used when the view is inflated from XML.
        activity = (Game1Activity) context;
        initView();
    }

    /**
     * Frees every bitmap this view built or allocated: hand, discard and countdown buffers,
     * avatars, badges and the per-frame action and chow bitmaps. Each is skipped when null or
     * already recycled. The fields keep their references afterwards, and tableBackground and
     * lastDiscardBitmap are left alone because they come from the shared cache.
     */
    public final void recycleBitmaps() {
        if (handBitmap != null && !handBitmap.isRecycled()) {
            handBitmap.recycle();
        }
        if (selfAvatar != null && !selfAvatar.isRecycled()) {
            selfAvatar.recycle();
        }
        if (selfDiscardBitmap != null && !selfDiscardBitmap.isRecycled()) {
            selfDiscardBitmap.recycle();
        }
        if (topAvatar != null && !topAvatar.isRecycled()) {
            topAvatar.recycle();
        }
        if (leftAvatar != null && !leftAvatar.isRecycled()) {
            leftAvatar.recycle();
        }
        if (rightAvatar != null && !rightAvatar.isRecycled()) {
            rightAvatar.recycle();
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
        if (actionBitmap != null && !actionBitmap.isRecycled()) {
            actionBitmap.recycle();
        }
        if (chowBitmap != null && !chowBitmap.isRecycled()) {
            chowBitmap.recycle();
        }
        if (countdownBitmap != null && !countdownBitmap.isRecycled()) {
            countdownBitmap.recycle();
        }
        if (handBuffer != null && !handBuffer.isRecycled()) {
            handBuffer.recycle();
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
        if (countdownBuffer != null && !countdownBuffer.isRecycled()) {
            countdownBuffer.recycle();
        }
        if (rightBadge != null && !rightBadge.isRecycled()) {
            rightBadge.recycle();
        }
        if (topBadge != null && !topBadge.isRecycled()) {
            topBadge.recycle();
        }
        if (leftBadge != null && !leftBadge.isRecycled()) {
            leftBadge.recycle();
        }
        if (selfBadge != null && !selfBadge.isRecycled()) {
            selfBadge.recycle();
        }
    }

    /**
     * Synchronized so that two taps cannot interleave their state changes. The click state decides
     * the branch: 5 is the ready mode with only the withdraw button, 1 is a plain discard, 2 is
     * the action bar, 3 is the chow chooser, and anything else falls through to the reset at the
     * end.
     */
    public final synchronized void handleClick(int x, int y) {
        int clickState = activity.getIndex();
        // True when the turn owner equals gameData.getLocalPid(), the value this class also passes
        // to getSeatDistance as the local player's reference. Tile discards are taken only on that
        // turn.
        boolean flagE = activity.helper.seatIndex == gameData.getLocalPid();
        // tiles in hand plus tiles in melds
        int winFlag = (gameState.players[3].meldCount * 3) + gameState.players[3].kongCount;

        // While auto-play is on, a tap in the bottom-right corner, sized by the tuoguanWithCancel
        // image over desktopSc, cancels it and forces a full redraw. Every other tap is swallowed
        // by the return.
        if (gameData.seats.get(3).getAutoPlay() && activity.trusted) {
            int trustX = images.desktopSc.getWidth() - images.tuoguanWithCancel.getWidth();
            int trustY = images.desktopSc.getHeight() - images.tuoguanWithCancel.getHeight();
            if (x > trustX && y > trustY) {
                activity.requestAutoEnd();
                activity.trusted = false;
                gameData.seats.get(3).setAutoPlay(false);
                activity.helper.setState(GameValues.REFRESH_ALL);
            }
            return;
        }

        // No right bound is needed because the drawer button reaches the right screen edge. The
        // vertical bound spans one drawer image height from dialogButtonY.
        if (!activity.trusted && x > dialogButtonX && y > dialogButtonY && y < dialogButtonY + images.drawer.getHeight()) {
            PropDialog dialog = new PropDialog(activity);
            dialog.show();
            return;
        }

        Logger.error(logTag, "mView~data.click_able~~~~" + clickState + "~~pid:" + gameData.getLocalPid() + "~~user_pid:" + gameData.userInfo.getPid());

        // State 5 only accepts taps while 14 tiles are held. The action bar here holds just button
        // 6, because drawFrame builds it from {6} in this state.
        if (clickState == 5 && winFlag == 14) {
            int actionId = -1;
            // The first box containing the tap wins. Left and right bounds are strict, so a tap
            // exactly on a shared edge between two buttons matches neither.
            for (int i = 0; i < actionIds.length; i++) {
                Logger.debug(logTag, "mView~action" + i + "：" + actionIds[i]);
                if (x > actionHitBoxes[i][0] && x < actionHitBoxes[i][1] && y > actionHitBoxes[i][2] && y < actionHitBoxes[i][3]) {
                    actionId = (int) actionHitBoxes[i][4];
                    break;
                }
            }

            Logger.error(logTag, "判断用户点击 Action 的哪个按钮：" + actionId);

            // Withdrawing from ready mode returns to plain discard state 1 and unmasks the first
            // 14 hand slots, which needs handBuffer to hold at least 14 entries.
            if (actionId == 6) {
                Logger.debug(logTag, "听牌，弃");
                activity.helper.hint = "";
                activity.setIndex(1);
                Logger.error(logTag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
                Logger.error(logTag, " 弃听，清理整个的mask 状态");
                for (int i = 0; i < 14; i++) {
                    gameState.players[3].handBuffer[i].isHidden = false;
                }
                activity.helper.setState(GameValues.REFRESH_SELF);
                return;
            }

            // The hand test uses x only inside the y band, and flagE restricts discards to the
            // local player's turn.
            if (y >= handTop && y < handBottom && flagE) {
                int tileId = -1;
                int index = -1;
                for (int i = 0; i < handHitBoxes.length; i++) {
                    if (x > handHitBoxes[i][0] && x < handHitBoxes[i][1]) {
                        index = i;
                        tileId = (int) handHitBoxes[i][2];
                        break;
                    }
                }
                Logger.error(logTag, "要打掉的牌在hand_coordinate的index is：" + index);
                // Only unmasked tiles can be thrown here. Case 4 of state 2 masked every tile
                // whose value was not found in waitTiles.
                if (index != -1 && tileId != -1 && !gameState.players[3].handBuffer[index].isHidden) {
                    Logger.error(logTag, "mView玩家点击的牌：" + tileId + "~，在 drawHandTiles 数组的 index 是~" + index);
                    // A ready discard masks the whole hand, reports reaction 4 with the tile and
                    // sets isFinished, which makes drawFrame show the ziTing label for seat 3.
                    if (clickState == 5 && !gameState.players[3].handBuffer[index].isHidden) {
                        Logger.error(logTag, " 听了，清理整个的mask 状态");
                        for (int i = 0; i < 14; i++) {
                            gameState.players[3].handBuffer[i].isHidden = true;
                        }
                        sender.sendReaction(4, tileId, null, activity.helper.seatIndex);
                        gameState.players[3].isFinished = true;
                    }
                    // These steps are shared with state 1: close input with state 0, end the turn,
                    // clear the hint, queue message 24 for seat 3, post tile message 9 and send
                    // the discard to the server.
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    activity.myturn = false;
                    activity.helper.hint = "";
                    activity.sendDelayedMessage(24, gameState.players[3], tileId, 3, 0);
                    activity.sendTileMessage(gameData.getLocalPid(), tileId, 9);
                    GameNetwork.sendDiscard(tileId);
                    return;
                }
            }
            return;
        }

        // Plain discard: the same x-only hand test as in state 5, but without the isHidden check,
        // so any slot with a tile id can be thrown.
        if (clickState == 1 && winFlag == 14) {
            if (y >= handTop && y < handBottom && flagE) {
                int tileId = -1;
                int index = -1;
                for (int i = 0; i < handHitBoxes.length; i++) {
                    if (x > handHitBoxes[i][0] && x < handHitBoxes[i][1]) {
                        index = i;
                        tileId = (int) handHitBoxes[i][2];
                        break;
                    }
                }
                Logger.error(logTag, "要打掉的牌在hand_coordinate的index is：" + index);
                // The clickState == 1 test always holds here; only the index and tileId checks can
                // reject the tap.
                if (index != -1 && tileId != -1 && clickState == 1) {
                    Logger.error(logTag, "mView玩家点击的牌：" + tileId + "~，在 drawHandTiles 数组的 index 是~" + index);
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    activity.helper.hint = "";
                    activity.sendDelayedMessage(24, gameState.players[3], tileId, 3, 0);
                    activity.sendTileMessage(gameData.getLocalPid(), tileId, 9);
                    GameNetwork.sendDiscard(tileId);
                }
            }
            return;
        }

        // Action bar taps. Button ids come from actionHitBoxes column 4: 1 chow, 2 pung, 3 kong, 4
        // ready, 5 win, 6 pass. A miss leaves the state at 2.
        if (clickState == 2) {
            int actionId = -1;
            for (int i = 0; i < actionIds.length; i++) {
                Logger.error(logTag, "mView~action" + i + "：" + actionIds[i]);
                if (x > actionHitBoxes[i][0] && x < actionHitBoxes[i][1] && y > actionHitBoxes[i][2] && y < actionHitBoxes[i][3]) {
                    actionId = (int) actionHitBoxes[i][4];
                    break;
                }
            }

            switch (actionId) {
                case 1:
                    // With one chow candidate it is sent at once; with more, state 3 redraws to
                    // let the player pick from the chooser.
                    Logger.error(logTag, "mView请求吃牌~~ 吃牌数组长度：" + gameState.players[3].pendingCount);
                    int[][] melds = gameState.getMelds(3);
                    if (gameState.players[3].pendingCount == 1) {
                        int[] chowIds = new int[2];
                        // Takes the first getMelds row whose first tile is positive. If none is,
                        // chowIds stays {0, 0} and is sent that way.
                        for (int i = 0; i < melds.length; i++) {
                            if (melds[i][0] > 0) {
                                Logger.error(logTag, "mView上传给服务器的吃牌数组：" + melds[i][0] + "~~~" + melds[i][1]);
                                chowIds[0] = melds[i][0];
                                chowIds[1] = melds[i][1];
                                break;
                            }
                        }
                        int fromSeat = activity.helper.seatIndex;
                        Logger.error(logTag, "mView点击吃按钮：nowtile:" + gameData.getCurrentTile() + "~owner:" + fromSeat);
                        activity.setIndex(0);
                        Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                        sender.sendReaction(1, gameData.getCurrentTile(), chowIds, fromSeat);
                    } else {
                        // State 3 makes drawFrame build the chow chooser and makes handleClick
                        // read chowHitBoxes on the next tap.
                        activity.setIndex(3);
                        Logger.error(logTag, "这里设置了 click_able 为3，" + GameUtils.getCallerInfo());
                        activity.helper.setState(GameValues.REFRESH_ACTIONS);
                    }
                    break;

                case 2:
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    // Pung sends two copies of the tile on offer, gameData.getCurrentTile(), which the
                    // chow log labels as the current tile.
                    int[] pengTiles = new int[]{gameData.getCurrentTile(), gameData.getCurrentTile()};
                    int owner = activity.helper.seatIndex;
                    Logger.error(logTag, "mView请求碰牌~~~owner:" + owner);
                    sender.sendReaction(2, gameData.getCurrentTile(), pengTiles, owner);
                    break;

                case 3:
                    Logger.error(logTag, "mView请求杠牌~~~kongTileId:" + gameState.players[3].checkResult);
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    int[] kongTiles = new int[3];
                    int kongMainTile;
                    // A nonzero checkResult takes precedence over the tile on offer. Either way
                    // one id fills all three slots and is also sent as the main tile.
                    if (gameState.players[3].checkResult != 0) {
                        kongTiles[0] = gameState.players[3].checkResult;
                        kongTiles[1] = gameState.players[3].checkResult;
                        kongTiles[2] = gameState.players[3].checkResult;
                        kongMainTile = gameState.players[3].checkResult;
                    } else {
                        kongTiles[0] = gameData.getCurrentTile();
                        kongTiles[1] = gameData.getCurrentTile();
                        kongTiles[2] = gameData.getCurrentTile();
                        kongMainTile = gameData.getCurrentTile();
                    }
                    int kongOwner = activity.helper.seatIndex;
                    sender.sendReaction(3, kongMainTile, kongTiles, kongOwner);
                    break;

                case 4:
                    // Marks every tile not in waitTiles as hidden, leaving visible only tiles that
                    // may be thrown in ready mode.
                    Logger.error(logTag, "mView听牌~~听牌数组长度：" + gameState.players[3].waitTiles.length);
                    for (int i = 0; i < gameState.players[3].handBuffer.length; i++) {
                        // binarySearch needs waitTiles sorted ascending; any negative result means
                        // the value is absent, so that tile is masked.
                        int searchResult = Arrays.binarySearch(gameState.players[3].waitTiles, gameState.players[3].handBuffer[i].value);
                        Logger.error(logTag, "轮询显示数组，牌的 ID 为：" + gameState.players[3].handBuffer[i].value + "，查询结果为：" + searchResult);
                        if (searchResult < 0) {
                            gameState.players[3].handBuffer[i].isHidden = true;
                        }
                    }
                    // State 5 shows only the withdraw button and routes the next hand tap through
                    // the ready-discard branch above.
                    activity.setIndex(5);
                    activity.click_able = 15;
                    Logger.error(logTag, "这里设置了 click_able 为5，" + GameUtils.getCallerInfo());
                    activity.helper.setState(GameValues.REFRESH_SELF);
                    break;

                case 5:
                    Logger.error(logTag, "mView点击胡牌按钮");
                    // State -1 matches no branch in handleClick, so further taps change nothing
                    // until another part of the activity sets the index again.
                    activity.setIndex(-1);
                    ArrayList<Integer> huTiles = new ArrayList<>();

                    // Each meld contributes tiles 1 to 3. Types 3 and 4, drawn elsewhere with a
                    // fourth tile stacked on the middle one, repeat their first tile once: {3, 7,
                    // 7, 7} gives 7, 7, 7, 7, while {1, 4, 5, 6} gives 4, 5, 6.
                    for (int i = 0; i < gameState.players[3].meldCount; i++) {
                        boolean flag = true;
                        for (int j = 1; j <= 3; j++) {
                            huTiles.add(gameState.players[3].melds[i][j]);
                            if (gameState.players[3].melds[i][0] >= 3 && flag) {
                                huTiles.add(gameState.players[3].melds[i][j]);
                                flag = false;
                            }
                        }
                    }

                    // Then the tiles still held, read from hand rather than handBuffer, count
                    // kongCount.
                    for (int i = 0; i < gameState.players[3].kongCount; i++) {
                        huTiles.add(gameState.players[3].hand[i].value);
                    }

                    int[] huResult = new int[huTiles.size()];
                    for (int i = 0; i < huTiles.size(); i++) {
                        huResult[i] = huTiles.get(i);
                    }

                    int hu_owner = activity.helper.seatIndex;
                    sender.sendReaction(5, gameData.getCurrentTile(), huResult, hu_owner);
                    break;

                case 6:
                    Logger.error(logTag, "GameView~~点击弃牌按钮gameActivity.drawItem.getTurn()：" + activity.helper.seatIndex + "~~data.getM_pid():" + gameData.getLocalPid());
                    activity.helper.hint = "";
                    // Passing discards the pending chow candidates so a later draw of state 3
                    // starts empty.
                    gameState.players[3].pendingCount = 0;
                    gameState.players[3].checkGroups = new int[3][2];
                    // On another player's turn, passing answers the offered tile with reaction 8
                    // and closes input. On the local player's own turn, no message is sent and the
                    // state returns to a plain discard.
                    if (activity.helper.seatIndex != gameData.getLocalPid()) {
                        Logger.error(logTag, "mView放弃按钮发pass~~~");
                        activity.setIndex(0);
                        Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                        sender.sendReaction(8, gameData.getCurrentTile(), null, activity.helper.seatIndex);
                    } else {
                        activity.setIndex(1);
                        Logger.error(logTag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
                    }
                    activity.helper.setState(GameValues.REFRESH_ACTIONS);
                    break;

                default:
                    // Reached when the tap hit no action button; the state stays 2 and the bar is
                    // drawn again on the next frame.
                    Logger.error(logTag, "mView吃碰杠胡击穿吃碰杠胡击穿");
            }
            return;
        }

        if (clickState == 3) {
            // Matches on x only; rows for missing candidates remain zero and cannot match. The
            // chosen pair is sent as a chow of the tile on offer.
            for (int i = 0; i < chowHitBoxes.length; i++) {
                if (x > chowHitBoxes[i][0] && x < chowHitBoxes[i][1]) {
                    int owner = activity.helper.seatIndex;
                    int[] chowIds = new int[]{(int) chowHitBoxes[i][2], (int) chowHitBoxes[i][3]};
                    Logger.error(logTag, "mView选择吃牌组合：tile：" + chowIds[0] + "~~" + chowIds[1]);
                    sender.sendReaction(1, gameData.getCurrentTile(), chowIds, owner);
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    activity.helper.setState(GameValues.REFRESH_SELF);
                    break;
                }
            }
            return;
        }

        // Reached only from states other than 1, 2, 3 and 5, because those states return earlier
        // whenever 14 tiles are held. The local player then holds 14 tiles on their own turn, so
        // the index is reset to 1 to let the next tap discard.
        if (winFlag == 14 && !gameData.seats.get(3).getAutoPlay() &&
                activity.helper.seatIndex == gameData.getLocalPid() && clickState != 1) {
            activity.setIndex(1);
            Logger.error(logTag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
            Logger.error(logTag, "GameView~~点击事件击穿,重置click_able");
        }
    }

    /**
     * Builds the action bar and fills actionIds and actionHitBoxes. A null argument reads
     * activity.helper.hint, reverses it and appends 6, so "1,2" gives {2, 1, 6}. An empty
     * string leaves actionIds null and returns null. A non-numeric entry throws
     * NumberFormatException.
     */
    private Bitmap buildActionBitmap(int[] actions) {
        if (actions == null) {
            actionIds = null;
            // An empty hint skips parsing, so actionIds stays null and no bar is drawn.
            if (activity.helper.hint.length() > 0 && !activity.helper.hint.equals("")) {
                String[] actionStrArr = activity.helper.hint.split(",");
                actionIds = new int[actionStrArr.length + 1];
                int index = 0;
                // Reads the hint from its last entry to its first, then appends 6, so the pass
                // button is always last.
                for (int i = actionStrArr.length - 1; i >= 0; i--) {
                    actionIds[index] = Integer.parseInt(actionStrArr[i]);
                    index++;
                }
                actionIds[index] = 6;
            }
        } else {
            actionIds = actions;
        }

        if (actionIds == null || actionIds.length == 0) {
            return null;
        }

        // Every slot is as wide as action image 1, so images for other ids are expected to share
        // that size.
        int totalWidth = images.tableActions[1].getWidth() * actionIds.length;
        int h = images.tableActions[1].getHeight();
        Bitmap actionCanvas = Bitmap.createBitmap(totalWidth, h, Bitmap.Config.ARGB_8888);
        // Must match posX0 and posY0 in drawFrame, or the hit boxes drift from the drawn bar: the
        // right edge sits 50 pixels inside gameData.selectedIndex and the bottom 120 * screenScale
        // above gameData.pageIndex.
        float posX = gameData.selectedIndex - actionCanvas.getWidth() - 50;
        float posY = gameData.pageIndex - actionCanvas.getHeight() - 120.0F * gameData.screenScale;
        Canvas c = new Canvas(actionCanvas);
        actionHitBoxes = null;
        actionHitBoxes = new float[actionIds.length][5];

        for (int i = 0; i < actionIds.length; i++) {
            c.drawBitmap(images.tableActions[actionIds[i]], images.tableActions[1].getWidth() * i, 0.0F, null);
            // Worked number: with 100-pixel buttons, three actions and a right edge of 1280, posX
            // = 1280 - 300 - 50 = 930, giving boxes 930-1030, 1030-1130 and 1130-1230.
            actionHitBoxes[i][0] = (float) (images.tableActions[1].getWidth() * i) + posX;
            actionHitBoxes[i][1] = actionHitBoxes[i][0] + (float) images.tableActions[1].getWidth();
            actionHitBoxes[i][2] = posY;
            actionHitBoxes[i][3] = (float) h + posY;
            actionHitBoxes[i][4] = (float) actionIds[i];
        }

        return actionCanvas;
    }

    /**
     * Lays the chow candidates side by side, two tiles each with ten pixels between pairs. It
     * needs pendingCount of at least 1, since the width formula goes negative at 0 and
     * createBitmap rejects that.
     */
    private Bitmap buildChowBitmap() {
        // Worked number: two candidates with 60-pixel tiles give 60 * 2 * 2 + 1 * 10 = 250 pixels.
        int chowCanvasWidth = images.tileFaceOnBg1[1].getWidth() * 2 *
                gameState.players[3].pendingCount + (gameState.players[3].pendingCount - 1) * 10;
        Bitmap chowCanvas = Bitmap.createBitmap(chowCanvasWidth, images.tileFaceOnBg1[1].getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(chowCanvas);
        int[][] melds = gameState.getMelds(3);
        // Horizontally centred the same way drawFrame centres the bitmap, so the stored screen x
        // values line up with what is drawn.
        int startX0 = (gameData.selectedIndex - chowCanvasWidth) / 2;

        chowHitBoxes = null;
        chowHitBoxes = new float[3][4];
        float offsetX = 0.0F;

        // Only rows with a positive first tile are drawn. The hit box keeps row index i while
        // offsetX advances only for drawn rows, so the boxes follow the drawn order.
        for (int i = 0; i < 3; i++) {
            if (melds[i][0] > 0) {
                c.drawBitmap(images.tileFaceOnBg1[melds[i][0]], offsetX, 0.0F, null);
                chowHitBoxes[i][0] = (float) startX0 + offsetX;
                offsetX += (float) images.tileFaceOnBg1[1].getWidth();
                c.drawBitmap(images.tileFaceOnBg1[melds[i][1]], offsetX, 0.0F, null);
                chowHitBoxes[i][1] = chowHitBoxes[i][0] + (float) (images.tileFaceOnBg1[1].getWidth() * 2);
                offsetX += (float) (images.tileFaceOnBg1[1].getWidth() + 10);
                chowHitBoxes[i][2] = (float) melds[i][0];
                chowHitBoxes[i][3] = (float) melds[i][1];
                Logger.error(logTag, "mView画吃牌组合" + melds[i][0] + "~~" + melds[i][1]);
            }
        }

        return chowCanvas;
    }

    /**
     * Discards of seat 2 in two columns of side-view tiles. The first 13 stack downward at x = 0
     * with step frameTop, and the 14th (i = 13) starts a second column at x = frameWidth from y =
     * 0.
     */
    private Bitmap buildTopDiscardBitmap() {
        float dx = layout.indicatorGap;
        float dstW = layout.frameHeight;
        float dstH = layout.frameWidth;
        float dy = layout.frameTop;

        if (topDiscardBuffer == null) {
            topDiscardBuffer = Bitmap.createBitmap((int) dx, (int) dstW, Bitmap.Config.ARGB_8888);
        }

        topDiscardBuffer.eraseColor(0);
        Canvas c = new Canvas(topDiscardBuffer);

        if (gameState.players[2].handTileCount > 0) {
            float curY = 0.0F;
            float curX = 0.0F;

            for (int i = 0; i < gameState.players[2].handTileCount; i++) {
                // The curX == 0 test makes the switch happen only once, at the first index past
                // 12.
                if (i > 12 && curX == 0.0F) {
                    curX = dstH;
                    curY = 0.0F;
                }

                // Open discards are drawn through highlightPaint and so appear fainter.
                if (gameState.players[2].exposedTiles[i].isOpen) {
                    c.drawBitmap(images.sideTilesRight[gameState.players[2].exposedTiles[i].value], curX, curY, highlightPaint);
                } else {
                    c.drawBitmap(images.sideTilesRight[gameState.players[2].exposedTiles[i].value], curX, curY, null);
                }

                curY += dy;
            }
        }

        return topDiscardBuffer;
    }

    /**
     * Vertical strip for seat 2: melds first, a 10 * screenScale gap, then the held tiles.
     */
    private Bitmap buildTopHandBitmap() {
        float bmpW = layout.indicatorWidth;
        float bmpH = layout.indicatorSpacing;
        float dy = 0.0F;
        // Integer arithmetic on the back image height: 60 gives a step of 20 without melds and 18
        // with melds, so the backs overlap more when melds are shown.
        float gap = (float) (images.handLeft.getHeight() * 1 / 3);
        if (gameState.players[2].meldCount > 0) {
            gap = (float) (images.handLeft.getHeight() * 3 / 10);
        }
        float dstH = layout.countTop;

        if (topHandBuffer == null) {
            topHandBuffer = Bitmap.createBitmap((int) bmpW, (int) bmpH, Bitmap.Config.ARGB_8888);
        }

        topHandBuffer.eraseColor(0);
        Canvas c = new Canvas(topHandBuffer);
        int i;

        if (gameState.players[2].meldCount > 0) {
            for (i = 0; i < gameState.players[2].meldCount; ++i) {
                for (int j = 1; j < 4; ++j) {
                    // Type 4 melds draw face-down gangLeft2 tiles. A face-down fourth tile is
                    // stacked 10 * screenScale above the middle one unless the seat is in the
                    // isPassed state.
                    if (gameState.players[2].melds[i][0] == 4) {
                        c.drawBitmap(images.gangLeft2, gameData.screenScale * 10.0F, dy, null);
                    } else {
                        c.drawBitmap(images.sideTilesRight[gameState.players[2].melds[i][j]], gameData.screenScale * 10.0F, dy, null);
                    }

                    if (gameState.players[2].melds[i][0] == 4 && j == 2 && !gameState.players[2].isPassed) {
                        c.drawBitmap(images.gangLeft2, gameData.screenScale * 10.0F,
                                dy - gameData.screenScale * 10.0F, null);
                    }

                    // Type 3 melds, and type 4 once isPassed is set, show a face-up fourth tile
                    // over the middle one.
                    if ((gameState.players[2].melds[i][0] == 3 && j == 2) ||
                            (gameState.players[2].melds[i][0] == 4 && j == 2 && gameState.players[2].isPassed)) {
                        c.drawBitmap(images.sideTilesRight[gameState.players[2].melds[i][j]],
                                gameData.screenScale * 10.0F, dy - gameData.screenScale * 10.0F, null);
                    }

                    dy += dstH;
                }
            }

            dy += gameData.screenScale * 10.0F;
        }

        if (gameState.players[2].kongCount > 0) {
            // In the isPassed state, the state that draws the ziHu label, held tiles are shown
            // face up, skipping zero values but still advancing a full step.
            if (gameState.players[2].isPassed) {
                Logger.error(logTag, "mViewgameview刷新胡牌玩家index=2~winTileNums:" + gameState.players[2].stage);

                for (i = 0; i < gameState.players[2].kongCount; ++i) {
                    if (gameState.players[2].hand[i].value > 0) {
                        c.drawBitmap(images.sideTilesRight[gameState.players[2].hand[i].value],
                                gameData.screenScale * 10.0F, dy, null);
                    }

                    Logger.error(logTag, "mView玩家胡牌刷新UI~id:" + gameState.players[2].hand[i].value);
                    dy += dstH;
                }
            } else {
                for (i = 0; i < gameState.players[2].kongCount; ++i) {
                    // With isFinished, the ziTing state, held tiles are face-down gangLeft2 images
                    // spaced 8 * screenScale further apart; otherwise plain backs overlap by the
                    // gap step.
                    if (gameState.players[2].isFinished) {
                        c.drawBitmap(images.gangLeft2, gameData.screenScale * 10.0F, dy, null);
                        dy += 8.0F * gameData.screenScale;
                    } else {
                        c.drawBitmap(images.handLeft, gameData.screenScale * 10.0F, dy, null);
                    }

                    dy += gap;
                }
            }
        }

        return topHandBuffer;
    }

    /**
     * Local discards: two rows, each 15 tiles wide. The first 15 fill the lower row from the left,
     * and the 16th (i = 15) wraps to the upper row at y = 0. Anything past 30 falls outside the
     * bitmap and is clipped.
     */
    private Bitmap buildSelfDiscardBitmap() {
        float bmpW = discardTileWidth * 15.0F;
        float bmpH = 2.0F * discardTileHeight;
        float dx = discardTileWidth;
        float dy = discardTileHeight;

        if (selfDiscardBuffer == null) {
            selfDiscardBuffer = Bitmap.createBitmap((int) bmpW, (int) bmpH, Bitmap.Config.ARGB_8888);
        }

        selfDiscardBuffer.eraseColor(0);
        Canvas c = new Canvas(selfDiscardBuffer);

        if (gameState.players[3].handTileCount > 0) {
            float curX = 0.0F;
            float curY = dy;

            for (int i = 0; i < gameState.players[3].handTileCount; i++) {
                // The curY == dy test makes the wrap happen once, on the first index past 14.
                if (i > 14 && curY == dy) {
                    curY = 0.0F;
                    curX = 0.0F;
                }

                if (gameState.players[3].exposedTiles[i].isOpen) {
                    c.drawBitmap(images.outcardTilesBottom[gameState.players[3].exposedTiles[i].value], curX,
                            curY, highlightPaint);
                } else {
                    c.drawBitmap(images.outcardTilesBottom[gameState.players[3].exposedTiles[i].value],
                            curX, curY, null);
                }

                curX += dx;
            }
        }

        return selfDiscardBuffer;
    }

    /**
     * Discards of seat 0 stacked upward from the bitmap bottom in two columns. Indices 0-12 sit at
     * x = numberBase and 13 onward at x = 0, each row numberTop higher.
     */
    private Bitmap buildLeftDiscardBitmap() {
        float dx = layout.numberBase;
        float dy = layout.numberTop;
        float dstW = layout.numberGap;
        float dstH = layout.numberTotalHeight;

        if (leftDiscardBuffer == null) {
            leftDiscardBuffer = Bitmap.createBitmap((int) dstW, (int) dstH, Bitmap.Config.ARGB_8888);
        }

        leftDiscardBuffer.eraseColor(0);
        Canvas c = new Canvas(leftDiscardBuffer);

        if (gameState.players[0].handTileCount > 0) {
            float curX = 0.0F;

            // Runs from the last index down, so lower indices are drawn later and overlap the
            // tiles above them.
            for (int i = gameState.players[0].handTileCount - 1; i >= 0; i--) {
                float curY;

                if (i > 12) {
                    curX = 0.0F;
                    curY = (float) (i - 13);
                } else {
                    curX = dx;
                    curY = (float) i;
                }

                // Worked number: with a 400-pixel bitmap, 40-pixel tiles and numberTop 30, index 2
                // lands at y = 400 - 40 - 60 = 300.
                float y = dstH - (float) images.sideTilesLeft[3].getHeight() - curY * dy;
                if (gameState.players[0].exposedTiles[i].isOpen) {
                    c.drawBitmap(images.sideTilesLeft[gameState.players[0].exposedTiles[i].value], curX, y, highlightPaint);
                } else {
                    c.drawBitmap(images.sideTilesLeft[gameState.players[0].exposedTiles[i].value], curX, y, null);
                }
            }
        }

        return leftDiscardBuffer;
    }

    /**
     * Vertical strip for seat 0: held tiles first, then melds after a gap, listed in reverse order
     * and flush to the right edge.
     */
    private Bitmap buildLeftHandBitmap() {
        float bmpW = layout.numberWidth;
        float bmpH = layout.numberSpacing;
        float dy = 0.0F;
        float dx = layout.numberY;
        float offsetX = layout.numberOffsetX;
        float step = layout.numberHeight;

        if (leftHandBuffer == null) {
            leftHandBuffer = Bitmap.createBitmap((int) bmpW, (int) bmpH, Bitmap.Config.ARGB_8888);
        }

        leftHandBuffer.eraseColor(0);
        Canvas c = new Canvas(leftHandBuffer);

        // With 13 tiles counted, the seat holds no drawn tile, so the strip starts one step lower;
        // isFinished adds 5 * screenScale more.
        if (gameState.players[0].kongCount + gameState.players[0].meldCount * 3 == 13) {
            dy += dx;
            if (gameState.players[0].isFinished) {
                dy += 5.0F * gameData.screenScale;
            }
        }

        int i;

        if (gameState.players[0].kongCount > 0) {
            // In the isPassed state, held tiles are shown face up against the right edge; zero
            // values are skipped but still take a step.
            if (gameState.players[0].isPassed) {
                Logger.error(logTag, "mViewgameview刷新胡牌玩家index=0~winTileNums:" + gameState.players[0].stage);
                offsetX = bmpW - (float) images.sideTilesLeft[1].getWidth();

                for (i = 0; i < gameState.players[0].kongCount; ++i) {
                    if (gameState.players[0].hand[i].value > 0) {
                        c.drawBitmap(images.sideTilesLeft[gameState.players[0].hand[i].value],
                                offsetX, dy, null);
                    }

                    Logger.error(logTag, "mView玩家胡牌刷新UI~id:" + gameState.players[0].hand[i].value);
                    dy += dx;
                }
            } else {
                for (i = 0; i < gameState.players[0].kongCount; ++i) {
                    if (gameState.players[0].isFinished) {
                        offsetX = bmpW - (float) images.sideTilesLeft[1].getWidth();
                        c.drawBitmap(images.gangLeft, offsetX, dy, null);
                        dy += 5.0F * gameData.screenScale;
                    } else {
                        c.drawBitmap(images.handRight, offsetX, dy, null);
                    }

                    dy += dx;
                }
            }
        }

        if (gameState.players[0].meldCount > 0) {
            // The gap before melds is 10 * screenScale when isFinished, otherwise one tile step
            // plus 20 * screenScale.
            if (gameState.players[0].isFinished) {
                dy += 10.0F * gameData.screenScale;
            } else {
                dy += dx + 20.0F * gameData.screenScale;
            }

            offsetX = bmpW - (float) images.sideTilesLeft[1].getWidth();

            for (i = gameState.players[0].meldCount - 1; i >= 0; i--) {
                for (int j = 3; j > 0; --j) {
                    if (gameState.players[0].melds[i][0] == 4) {
                        c.drawBitmap(images.gangLeft, offsetX, dy, null);
                    } else {
                        c.drawBitmap(images.sideTilesLeft[gameState.players[0].melds[i][j]],
                                offsetX, dy, null);
                    }

                    if (gameState.players[0].melds[i][0] == 4 && j == 2 && !gameState.players[0].isPassed) {
                        // The stacked fourth tile is raised a fixed 10 pixels here, not scaled by
                        // screenScale as in the seat 2 strip.
                        c.drawBitmap(images.gangLeft, offsetX, dy - 10.0F, null);
                    }

                    if ((gameState.players[0].melds[i][0] == 3 && j == 2) ||
                            (gameState.players[0].melds[i][0] == 4 && j == 2 && gameState.players[0].isPassed)) {
                        c.drawBitmap(images.sideTilesLeft[gameState.players[0].melds[i][j]],
                                offsetX, dy - 10.0F, null);
                    }

                    dy += step;
                }
            }
        }

        return leftHandBuffer;
    }

    /**
     * Discards of seat 1 laid right to left, starting at x = discardOffset * 14. The first 15 fill
     * the row at y = 0, and from the 16th the row at y = discardStep, again from the right.
     */
    private Bitmap buildRightDiscardBitmap() {
        float dx = layout.discardWidth;
        float bmpH = layout.discardHeight;
        float dy = layout.discardOffset;
        float offsetX = layout.discardStep;

        if (rightDiscardBuffer == null) {
            rightDiscardBuffer = Bitmap.createBitmap((int) dx, (int) bmpH, Bitmap.Config.ARGB_8888);
        }

        rightDiscardBuffer.eraseColor(0);
        Canvas c = new Canvas(rightDiscardBuffer);
        // Worked number: with a step of 40, index 0 sits at 560, index 14 at 0, and index 15
        // returns to 560 on the second row.
        float curX = dy * 14.0F;

        if (gameState.players[1].handTileCount > 0) {
            float curY = 0.0F;

            for (int i = 0; i < gameState.players[1].handTileCount; i++) {
                // The curY == 0 test makes the wrap happen once, at the first index past 14.
                if (i > 14 && curY == 0.0F) {
                    curX = dy * 14.0F;
                    curY = offsetX;
                }

                if (gameState.players[1].exposedTiles[i].isOpen) {
                    c.drawBitmap(images.outcardTilesBottom[gameState.players[1].exposedTiles[i].value], curX,
                            curY, highlightPaint);
                } else {
                    c.drawBitmap(images.outcardTilesBottom[gameState.players[1].exposedTiles[i].value],
                            curX, curY, null);
                }

                curX -= dy;
            }
        }

        return rightDiscardBuffer;
    }

    /**
     * Horizontal strip for seat 1: held tiles from the left, then melds after ten pixels. Face-up
     * tiles sit on a baseline pointerStep above the bottom, and backs sit at y = 0.
     */
    private Bitmap buildRightHandBitmap() {
        float dx = layout.pointerWidth;
        float bmpH = layout.pointerHeight;
        float dy = layout.pointerOffset;
        float offsetX = layout.pointerStep;
        float curY = bmpH - offsetX;

        if (rightHandBuffer == null) {
            rightHandBuffer = Bitmap.createBitmap((int) dx, (int) bmpH, Bitmap.Config.ARGB_8888);
        }

        rightHandBuffer.eraseColor(0);
        Canvas c = new Canvas(rightHandBuffer);
        float startX = 0.0F;

        // With 13 tiles counted the strip starts one tile width minus two pixels further right,
        // leaving the slot where a drawn tile would go.
        if (gameState.players[1].kongCount + gameState.players[1].meldCount * 3 == 13) {
            if (gameState.players[1].isFinished) {
                startX = (float) (images.gangTop.getWidth() - 2) + startX;
            } else {
                startX = (float) (images.handTop.getWidth() - 2) + startX;
            }
        }

        int i;

        if (gameState.players[1].kongCount > 0) {
            if (gameState.players[1].isPassed) {
                Logger.error(logTag, "mViewgameview刷新胡牌玩家index=1~winTileNums:" + gameState.players[1].stage);

                for (i = 0; i < gameState.players[1].kongCount; ++i) {
                    if (gameState.players[1].hand[i].value > 0) {
                        c.drawBitmap(images.outcardTilesTop[gameState.players[1].hand[i].value],
                                startX, curY, null);
                    }

                    Logger.error(logTag, "mView玩家胡牌刷新UI~id:" + gameState.players[1].hand[i].value);
                    startX += dy;
                }
            } else if (gameState.players[1].isFinished) {
                for (i = 0; i < gameState.players[1].kongCount; ++i) {
                    // With isFinished, face-down gangTop images are lifted three pixels and
                    // overlap by two pixels.
                    c.drawBitmap(images.gangTop, startX, curY - 3.0F, null);
                    startX += (float) (images.gangTop.getWidth() - 2);
                }
            } else {
                for (i = 0; i < gameState.players[1].kongCount; ++i) {
                    c.drawBitmap(images.handTop, startX, 0.0F, null);
                    startX += (float) (images.handTop.getWidth() - 2);
                }
            }
        }

        if (gameState.players[1].meldCount > 0) {
            startX += 10.0F;

            for (i = gameState.players[1].meldCount - 1; i >= 0; i--) {
                for (int j = 3; j > 0; --j) {
                    if (gameState.players[1].melds[i][0] == 4) {
                        c.drawBitmap(images.gangTop, startX, curY, null);
                    } else {
                        c.drawBitmap(images.outcardTilesTop[gameState.players[1].melds[i][j]],
                                startX, curY, null);
                    }

                    // The stacked fourth tile of a type 4 meld is drawn at y = 0, above the row,
                    // unless the isPassed state shows it face up instead.
                    if (gameState.players[1].melds[i][0] == 4 && j == 2 && !gameState.players[1].isPassed) {
                        c.drawBitmap(images.gangTop, startX, 0.0F, null);
                    }

                    if ((gameState.players[1].melds[i][0] == 3 && j == 2) ||
                            (gameState.players[1].melds[i][0] == 4 && j == 2 && gameState.players[1].isPassed)) {
                        c.drawBitmap(images.outcardTilesTop[gameState.players[1].melds[i][j]],
                                startX, 0.0F, null);
                    }

                    startX += dy;
                }
            }
        }

        return rightHandBuffer;
    }

    /**
     * Draws the frame plus the face for rank, scaled to layout.avatarSize. A null face falls back
     * to faces[0]. A rank outside the array is caught and also falls back to faces[0].
     */
    private Bitmap buildAvatar(int rank) {
        float dstW = layout.avatarSize;
        float dstH = layout.avatarSize;
        Bitmap bmp = Bitmap.createBitmap((int) dstW, (int) dstH, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0);
        Canvas c = new Canvas(bmp);
        c.drawBitmap(images.photoBg, 0.0F, 0.0F, null);
        Bitmap tmpBmp;

        try {
            tmpBmp = images.faces[rank];
            if (tmpBmp == null) {
                tmpBmp = images.faces[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmpBmp = images.faces[0];
        }

        // The face is copied before scaling and drawn over photoBg at the full avatar size.
        Bitmap newBmp = BitmapUtil.copyBitmap(tmpBmp);
        Bitmap scaled = BitmapUtil.scaleBitmap(newBmp, (int) dstW, (int) dstH);
        c.drawBitmap(scaled, 0.0F, 0.0F, null);

        if (newBmp != null && !newBmp.isRecycled()) {
            newBmp.recycle();
        }

        // The scaled bitmap is recycled only when it is a different object from the copy, which
        // was already recycled above.
        if (scaled != null && !scaled.isRecycled() && newBmp != scaled) {
            scaled.recycle();
        }

        return bmp;
    }

    private void initView() {
        // Registers this view for surfaceCreated, which starts the drawing thread.
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        images = TileBitmapCache.getInstance();
        layout = ScreenLayout.getInstance(activity);
        gameState = GameTable.getInstance();
        gameData = AppData.getInstance();
        tableBackground = images.desktopGb;
        handTop = layout.m1x;
        sender = GameNetwork.getInstance();
        // Hit box arrays start zeroed, so taps match nothing until the first frame fills them.
        handHitBoxes = new float[18][3];
        chowHitBoxes = new float[3][4];
        avatarBounds = new float[4][4];
        nameTextPos = new float[4][2];
        scoreTextPos = new float[4][2];
        // Tile image 3 stands in for the size of every tile in its set.
        tileWidth = (float) images.tileFaceOnBg2[3].getWidth();
        handHeight = (float) images.tileFaceOnBg2[3].getHeight();
        handBottom = handTop + handHeight;
        discardTileWidth = (float) (images.outcardTilesBottom[3].getWidth() - 2);
        discardTileHeight = (float) images.outcardTilesBottom[3].getHeight();
        dialogButtonX = gameData.selectedIndex - images.drawer.getWidth();
        dialogButtonY = (float) ((gameData.pageIndex - images.drawer.getHeight()) / 2);
        highlightPaint = new Paint();
        // setAlpha after setColor replaces the color's alpha with 200.
        highlightPaint.setColor(-65536);
        highlightPaint.setAlpha(200);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextSize(layout.textPaint);
        centerPaint.setColor(activity.getResources().getColor(R.color.broadcast));
        centerPaint.setAntiAlias(true);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setTextSize(layout.textPaint);
        namePaint.setColor(activity.getResources().getColor(R.color.white));
        namePaint.setAntiAlias(true);
        namePaint.setTextAlign(Paint.Align.LEFT);
        infoPaint = new Paint(namePaint);
        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextSize(layout.textPaint);
        scorePaint.setColor(activity.getResources().getColor(R.color.broadcast));
        scorePaint.setAntiAlias(true);
        scorePaint.setTextAlign(Paint.Align.LEFT);
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Zero padding by taking the last two characters: 7 gives "007" then "07", and 23 gives
        // "0023" then "23".
        String hour0 = "00" + hour;
        hour0 = hour0.substring(hour0.length() - 2);
        String minute0 = "00" + minute;
        minute0 = minute0.substring(minute0.length() - 2);
        // Flips the initial " " to ":", so the first clock text shows a colon; drawFrame flips it
        // again every frame.
        if (clockSeparator.equals(":")) {
            clockSeparator = " ";
        } else if (clockSeparator.equals(" ")) {
            clockSeparator = ":";
        }

        clockText = hour0 + clockSeparator + minute0;
        // Reads seats 0 to 3 from gameData, so all four seats must be present when the view is
        // built.
        int index_pid = gameData.seats.get(0).titleIcon;
        leftBadge = BitmapUtil.scaleBitmap(BitmapUtil.loadBitmap(activity, index_pid), 0.75F);
        index_pid = gameData.seats.get(1).titleIcon;
        rightBadge = BitmapUtil.scaleBitmap(BitmapUtil.loadBitmap(activity, index_pid), 0.75F);
        index_pid = gameData.seats.get(2).titleIcon;
        topBadge = BitmapUtil.scaleBitmap(BitmapUtil.loadBitmap(activity, index_pid), 0.75F);
        index_pid = gameData.seats.get(3).titleIcon;
        selfBadge = BitmapUtil.scaleBitmap(BitmapUtil.loadBitmap(activity, index_pid), 0.75F);
    }

    /**
     * Drops hand and avatar references without recycling them, so the next drawFrame rebuilds
     * those regions and the discards along with the hands. Buffers are kept and reused.
     */
    public final void resetBitmaps() {
        handBitmap = null;
        topHandBitmap = null;
        leftHandBitmap = null;
        rightHandBitmap = null;
        selfAvatar = null;
        topAvatar = null;
        leftAvatar = null;
        rightAvatar = null;
    }

    /**
     * stage selects which cached regions are rebuilt; any region whose bitmap is still null is
     * rebuilt regardless, so the first frame builds everything.
     */
    public final void drawFrame(int stage) {
        try {
            // lockCanvas returns null when the surface is not ready; nothing is then drawn and the
            // finally block skips the unlock.
            lockedCanvas = surfaceHolder.lockCanvas();
            if (lockedCanvas != null) {
                synchronized (surfaceHolder) {
                    Canvas c = lockedCanvas;
                    // The click state is read once, so the action bar and chow chooser for this
                    // frame follow one state even if a tap changes it mid-frame.
                    int numberCount = activity.getIndex();
                    c.drawBitmap(tableBackground, 0.0F, 0.0F, null);
                    if (AppData.getInstance().getCurrentPlayer().getRoomType() == 1) {
                        c.drawText(gameData.statusText, layout.menuWidth, layout.menuHeight, infoPaint);
                    }

                    // The hand is rebuilt for self, full and drag refreshes. A drag redraw is
                    // needed to leave the dragged tile out of its slot.
                    if (stage == GameValues.REFRESH_SELF || handBitmap == null || stage == GameValues.REFRESH_ALL || stage == GameValues.REFRESH_DRAG) {
                        handBitmap = null;
                        // Top margin of a tenth of the tile height, leaving room for the stacked
                        // fourth meld tile drawn at y = 0: 80-pixel tiles give an 8-pixel margin
                        // and an 88-pixel buffer.
                        float posY = handHeight / 10.0F;
                        float space = tileWidth;
                        if (handBuffer == null) {
                            handBuffer = Bitmap.createBitmap((int) layout.rowWidth, (int) (handHeight + posY), Bitmap.Config.ARGB_8888);
                        }

                        handBuffer.eraseColor(0);
                        Canvas c0 = new Canvas(handBuffer);
                        float posX = 0.0F;

                        // melds are drawn first, the hand tiles follow after a gap
                        if (gameState.players[3].melds[0][1] > 0) {
                            float offset = 0.0F;
                            // At most four melds, stopping at the first row whose type is 0.
                            for (int i = 0; i < 4 && gameState.players[3].melds[i][0] > 0; ++i) {
                                for (int j = 1; j < 4; ++j) {
                                    if (gameState.players[3].melds[i][0] == 4) {
                                        c0.drawBitmap(images.gangSelf, offset, posY, null);
                                    } else {
                                        c0.drawBitmap(images.tileFaceOnBg1[gameState.players[3].melds[i][j]], offset, posY, null);
                                    }

                                    // Types 3 and 4 get a face-up tile at y = 0 over the middle
                                    // tile, so a four-tile meld takes three slots.
                                    if ((gameState.players[3].melds[i][0] == 3 || gameState.players[3].melds[i][0] == 4) && j == 2) {
                                        c0.drawBitmap(images.tileFaceOnBg1[gameState.players[3].melds[i][j]], offset, 0.0F, null);
                                    }

                                    offset += space;
                                }
                            }

                            // Held tiles start 20 * screenScale after the last meld, or at x = 0
                            // when there are no melds.
                            posX = offset + 20.0F * gameData.screenScale;
                        }

                        // Recreated each rebuild, so boxes from a larger earlier hand do not
                        // linger.
                        handHitBoxes = null;
                        handHitBoxes = new float[18][3];
                        int scoreVal = gameState.players[3].drawnTile;
                        // kongCount is the number of held tiles read from handBuffer.
                        int tileCount = gameState.players[3].kongCount;
                        String info = "";
                        for (int pid = 0; pid < gameState.players[3].handBuffer.length; ++pid) {
                            info = info + gameState.players[3].handBuffer[pid].value;
                            info = info + ",";
                        }
                        Logger.error(logTag, "手牌:" + gameState.players[3].kongCount + "~nums:" + tileCount + "~" + info + "，抓的牌：" + scoreVal + "，已经在最后打印了");
                        for (int pid = 0; pid < tileCount; pid++) {
                            int testInt = gameState.players[3].handBuffer[pid].value;
                            // When a tile was drawn, the last slot is pushed ten pixels right to
                            // set it apart.
                            if (scoreVal > 0 && pid == tileCount - 1) {
                                posX += 10.0F;
                            }

                            // A zero slot draws nothing but still takes a slot and borrows
                            // drawnTile as its hit box id.
                            if (testInt > 0) {
                                // In the isPassed state the hand is shown with tileFaceOnBg1 and
                                // no masking; otherwise masked tiles go through highlightPaint.
                                if (!gameState.players[3].isPassed) {
                                    // the tile being dragged is drawn separately
                                    if (stage != GameValues.REFRESH_DRAG || activity.helper.selectedTile != testInt ||
                                            activity.helper.posX - layout.startX != posX) {
                                        if (gameState.players[3].handBuffer[pid].isHidden) {
                                            c0.drawBitmap(images.tileFaceOnBg2[testInt], posX, posY, highlightPaint);
                                        } else {
                                            c0.drawBitmap(images.tileFaceOnBg2[testInt], posX, posY, null);
                                        }
                                    }
                                } else {
                                    c0.drawBitmap(images.tileFaceOnBg1[testInt], posX, posY, null);
                                }
                            } else {
                                testInt = scoreVal;
                            }

                            if (testInt > 0) {
                                // Screen coordinates: with startX 100, posX 0 and 60-pixel tiles,
                                // the box is 100 to 160 and holds the tile id.
                                handHitBoxes[pid][0] = layout.startX + posX;
                                handHitBoxes[pid][1] = handHitBoxes[pid][0] + tileWidth;
                                handHitBoxes[pid][2] = (float) testInt;
                            }

                            posX += space;
                        }

                        handBitmap = handBuffer;
                        // From here handHeight is the buffer height, including the top margin.
                        handHeight = handBitmap.getHeight();
                        selfDiscardBitmap = null;
                        // The local discard row is rebuilt only together with the hand.
                        selfDiscardBitmap = buildSelfDiscardBitmap();
                    }

                    c.drawBitmap(handBitmap, layout.startX, layout.panelWidth, null);
                    c.drawBitmap(selfDiscardBitmap, layout.buttonWidth, layout.bannerWidth, null);
                    // isPassed takes precedence over isFinished, so at most one of the ziHu and
                    // ziTing labels is drawn, left of the hand.
                    if (GameTable.getInstance().players[3].isPassed) {
                        c.drawBitmap(images.ziHu, layout.startX - (float) images.ziHu.getWidth() - 5.0F, layout.panelWidth + 24.0F * gameData.screenScale, null);
                    } else if (GameTable.getInstance().players[3].isFinished) {
                        c.drawBitmap(images.ziTing, layout.startX - (float) images.ziTing.getWidth() - 5.0F, layout.panelWidth + 24.0F * gameData.screenScale, null);
                    }

                    // Rebuilt when missing or on a full refresh; the old bitmap is recycled first
                    // because buildAvatar always allocates a new one.
                    if (selfAvatar == null || stage == GameValues.REFRESH_ALL) {
                        if (selfAvatar != null && !selfAvatar.isRecycled()) {
                            selfAvatar.recycle();
                        }

                        selfAvatar = buildAvatar(gameData.seats.get(3).getImage());
                        avatarBounds[3][0] = layout.box3Width;
                        if (gameData.seats.get(3).getDealer()) {
                            avatarBounds[3][1] = layout.box3Height;
                        } else {
                            // When getDealer() is false, the self avatar is shifted down by half
                            // the zhuang image height.
                            avatarBounds[3][1] = layout.box3Height + (float) (images.zhuang.getHeight() / 2);
                        }

                        avatarBounds[3][2] = avatarBounds[3][0] + (float) selfAvatar.getWidth();
                        avatarBounds[3][3] = avatarBounds[3][1] + (float) selfAvatar.getHeight();
                        nameTextPos[3][0] = avatarBounds[3][2] + 2.0F;
                        // The name baseline sits one text height plus two pixels below the avatar
                        // top, to the right of the avatar.
                        nameTextPos[3][1] = avatarBounds[3][1] + layout.textPaint + 2.0F;
                        scoreTextPos[3][0] = nameTextPos[3][0];
                        scoreTextPos[3][1] = nameTextPos[3][1] + layout.textPaint + 2.0F;
                        long score = gameData.seats.get(3).getCoin();
                        String scoreStr = String.valueOf(score);
                        // Coins of 10000 or more are shown in whole units of 10000 followed by
                        // "万": 123456 gives "12万", while 9999 stays "9999".
                        if (score >= 10000L) {
                            scoreStr = score / 10000L + "万";
                        }

                        scoreTexts[3] = scoreStr;
                    }

                    c.drawBitmap(selfAvatar, layout.box3Width, layout.box3Height, null);
                    // The badge sits two pixels above the avatar, left-aligned with it.
                    c.drawBitmap(selfBadge, layout.box3Width, layout.box3Height - (float) selfBadge.getHeight() - 2.0F, null);
                    // namePaint and scorePaint are shared across seats, so their alignment is
                    // reset before each seat's text.
                    namePaint.setTextAlign(Paint.Align.LEFT);
                    scorePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(GameUtils.truncateToWidth(gameData.seats.get(3).getName(), namePaint), nameTextPos[3][0], nameTextPos[3][1], namePaint);
                    c.drawText(scoreTexts[3], scoreTextPos[3][0], scoreTextPos[3][1], scorePaint);

                    if (topAvatar == null || stage == GameValues.REFRESH_ALL) {
                        if (topAvatar != null && !topAvatar.isRecycled()) {
                            topAvatar.recycle();
                        }

                        topAvatar = buildAvatar(gameData.seats.get(2).getImage());
                        avatarBounds[2][0] = layout.box2Width;
                        avatarBounds[2][1] = layout.box2Height;
                        avatarBounds[2][2] = avatarBounds[2][0] + (float) topAvatar.getWidth();
                        avatarBounds[2][3] = avatarBounds[2][1] + (float) topAvatar.getHeight();
                        // Name and coin text for the top seat are centred under the avatar,
                        // matching the CENTER alignment used when drawing them.
                        nameTextPos[2][0] = avatarBounds[2][0] + (float) (topAvatar.getWidth() / 2);
                        nameTextPos[2][1] = avatarBounds[2][3] + layout.textPaint + 2.0F;
                        scoreTextPos[2][0] = nameTextPos[2][0];
                        scoreTextPos[2][1] = nameTextPos[2][1] + layout.textPaint + 2.0F;
                        long score = gameData.seats.get(2).getCoin();
                        String scoreStr = String.valueOf(score);
                        if (score >= 10000L) {
                            scoreStr = score / 10000L + "万";
                        }

                        scoreTexts[2] = scoreStr;
                    }

                    // The top hand and top discards rebuild together on a top or full refresh, or
                    // when the hand cache is empty.
                    if (stage == GameValues.REFRESH_TOP || topHandBitmap == null || stage == GameValues.REFRESH_ALL) {
                        topHandBitmap = null;
                        topHandBitmap = buildTopHandBitmap();
                        topDiscardBitmap = null;
                        topDiscardBitmap = buildTopDiscardBitmap();
                    }

                    c.drawBitmap(topAvatar, layout.box2Width, layout.box2Height, null);
                    namePaint.setTextAlign(Paint.Align.CENTER);
                    scorePaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(GameUtils.truncateToWidth(gameData.seats.get(2).getName(), namePaint), nameTextPos[2][0], nameTextPos[2][1], namePaint);
                    c.drawText(scoreTexts[2], scoreTextPos[2][0], scoreTextPos[2][1], scorePaint);
                    // Centres the badge over the avatar: a badge 80 wide over a 60-wide avatar is
                    // shifted 10 pixels left.
                    c.drawBitmap(topBadge, layout.box2Width - (topBadge.getWidth() - topAvatar.getWidth()) / 2, layout.box2Height - (float) topBadge.getHeight() - 2.0F, null);
                    c.drawBitmap(topHandBitmap, layout.smallWidth, layout.smallHeight, null);
                    c.drawBitmap(topDiscardBitmap, layout.mediumWidth, layout.mediumHeight, null);
                    if (GameTable.getInstance().players[2].isPassed) {
                        // Seat labels sit 95 * screenScale above the avatar top.
                        c.drawBitmap(images.ziHu, layout.box2Width, layout.box2Height - 95.0F * gameData.screenScale, null);
                    } else if (GameTable.getInstance().players[2].isFinished) {
                        c.drawBitmap(images.ziTing, layout.box2Width, layout.box2Height - 95.0F * gameData.screenScale, null);
                    }

                    if (leftAvatar == null || stage == GameValues.REFRESH_ALL) {
                        if (leftAvatar != null && !leftAvatar.isRecycled()) {
                            leftAvatar.recycle();
                        }

                        leftAvatar = buildAvatar(gameData.seats.get(0).getImage());
                        avatarBounds[0][0] = layout.box0Width;
                        avatarBounds[0][1] = layout.box0Height;
                        avatarBounds[0][2] = avatarBounds[0][0] + (float) leftAvatar.getWidth();
                        avatarBounds[0][3] = avatarBounds[0][1] + (float) leftAvatar.getHeight();
                        nameTextPos[0][0] = avatarBounds[0][0] + (float) (leftAvatar.getWidth() / 2);//x
                        nameTextPos[0][1] = avatarBounds[0][3] + layout.textPaint + 2.0F;
                        scoreTextPos[0][0] = nameTextPos[0][0];//x
                        scoreTextPos[0][1] = nameTextPos[0][1] + layout.textPaint + 2.0F;
                        long score = gameData.seats.get(0).getCoin();
                        String scoreStr = String.valueOf(score);

                        if (score >= 10000L) {
                            scoreStr = score / 10000L + "万";
                        }

                        scoreTexts[0] = scoreStr;
                    }

                    // The left hand and left discards rebuild together on a left or full refresh,
                    // or when the hand cache is empty.
                    if (stage == GameValues.REFRESH_LEFT || leftHandBitmap == null || stage == GameValues.REFRESH_ALL) {
                        leftHandBitmap = null;
                        leftHandBitmap = buildLeftHandBitmap();
                        leftDiscardBitmap = null;
                        leftDiscardBitmap = buildLeftDiscardBitmap();
                    }

                    c.drawBitmap(leftAvatar, layout.box0Width, layout.box0Height, null);
                    namePaint.setTextAlign(Paint.Align.CENTER);
                    scorePaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(GameUtils.truncateToWidth(gameData.seats.get(0).getName(), namePaint), nameTextPos[0][0], nameTextPos[0][1], namePaint);
                    c.drawText(scoreTexts[0], scoreTextPos[0][0], scoreTextPos[0][1], scorePaint);
                    c.drawBitmap(leftBadge, layout.box0Width - (leftBadge.getWidth() - leftAvatar.getWidth()) / 2, layout.box0Height - (float) leftBadge.getHeight() - 2.0F, null);
                    c.drawBitmap(leftHandBitmap, layout.bottomY, layout.bottomHeight, null);
                    c.drawBitmap(leftDiscardBitmap, layout.bottomSpan, layout.bottomGap, null);
                    if (GameTable.getInstance().players[0].isPassed) {
                        // Subtracting -5 * screenScale places the ziHu label 5 * screenScale below
                        // the avatar top, while the ziTing label goes 95 * screenScale above it.
                        c.drawBitmap(images.ziHu, layout.box0Width, layout.box0Height - -5.0F * gameData.screenScale, null);
                    } else if (GameTable.getInstance().players[0].isFinished) {
                        c.drawBitmap(images.ziTing, layout.box0Width, layout.box0Height - 95.0F * gameData.screenScale, null);
                    }

                    if (rightAvatar == null || stage == GameValues.REFRESH_ALL) {
                        if (rightAvatar != null && !rightAvatar.isRecycled()) {
                            rightAvatar.recycle();
                        }

                        rightAvatar = buildAvatar(gameData.seats.get(1).getImage());
                        avatarBounds[1][0] = layout.box1Width;
                        avatarBounds[1][1] = layout.box1Height;
                        avatarBounds[1][2] = avatarBounds[1][0] + (float) rightAvatar.getWidth();
                        avatarBounds[1][3] = avatarBounds[1][1] + (float) rightAvatar.getHeight();
                        nameTextPos[1][0] = avatarBounds[1][2] + 2.0F;
                        nameTextPos[1][1] = avatarBounds[1][1] + layout.textPaint + 2.0F;
                        scoreTextPos[1][0] = nameTextPos[1][0];
                        scoreTextPos[1][1] = nameTextPos[1][1] + layout.textPaint + 2.0F;
                        long score = gameData.seats.get(1).getCoin();
                        String scoreStr = String.valueOf(score);
                        if (score >= 10000L) {
                            scoreStr = score / 10000L + "万";
                        }

                        scoreTexts[1] = scoreStr;
                    }
                    // The right hand and right discards rebuild together on a right or full
                    // refresh, or when the hand cache is empty.
                    if (stage == GameValues.REFRESH_RIGHT || rightHandBitmap == null || stage == GameValues.REFRESH_ALL) {
                        rightHandBitmap = null;
                        rightHandBitmap = buildRightHandBitmap();
                        rightDiscardBitmap = null;
                        rightDiscardBitmap = buildRightDiscardBitmap();
                    }

                    // One flip per frame makes the clock colon blink at the frame rate set by the
                    // drawing thread.
                    clockSeparator = clockSeparator.equals(":") ? " " : ":";
                    clockText = GameUtils.formatClock(clockSeparator);
                    c.drawText(clockText, layout.box0Width + 20.0F * gameData.screenScale,
                            layout.box1Height + layout.textPaint - 5.0F, namePaint);
                    c.drawBitmap(rightBadge, layout.box1Width - (float) rightBadge.getWidth() - 2.0F, layout.box1Height + 2.0F, null);
                    c.drawBitmap(rightAvatar, layout.box1Width, layout.box1Height, null);
                    namePaint.setTextAlign(Paint.Align.LEFT);
                    scorePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(GameUtils.truncateToWidth(gameData.seats.get(1).getName(), namePaint), nameTextPos[1][0], nameTextPos[1][1], namePaint);
                    c.drawText(scoreTexts[1], scoreTextPos[1][0], scoreTextPos[1][1], scorePaint);
                    c.drawBitmap(rightHandBitmap, layout.dialogWidth, layout.dialogGap, null);
                    c.drawBitmap(rightDiscardBitmap, layout.dialogHeight, layout.dialogMargin, null);
                    if (GameTable.getInstance().players[1].isPassed) {
                        c.drawBitmap(images.ziHu, layout.dialogWidth + 15.0F * layout.pointerOffset + 10.0F * gameData.screenScale, layout.dialogGap + 15.0F * gameData.screenScale, null);
                    } else if (GameTable.getInstance().players[1].isFinished) {
                        c.drawBitmap(images.ziTing, layout.dialogWidth + 15.0F * layout.pointerOffset + 10.0F * gameData.screenScale, layout.dialogGap + 15.0F * gameData.screenScale, null);
                    }

                    countdownBitmap = null;
                    // Seat distance from the turn owner to the local player picks which rotated
                    // dial image is shown.
                    int pid = GameUtils.getSeatDistance(activity.helper.seatIndex, gameData.getLocalPid());
                    // Sized from whichever dial is current on the first frame and reused for every
                    // later frame.
                    if (countdownBuffer == null) {
                        countdownBuffer = Bitmap.createBitmap(images.clockRotations[pid].getWidth(), images.clockRotations[pid].getHeight(), Bitmap.Config.ARGB_8888);
                    }

                    // Two-digit padding keeps only the last two characters: 5 shows "05", and 120
                    // would show "20".
                    String timeLeftStr = "00" + activity.helper.countdownSeconds;
                    timeLeftStr = timeLeftStr.substring(timeLeftStr.length() - 2);
                    float textSize = 30.0F * gameData.screenScale;
                    // Created lazily on the first frame; the second setColor replaces the first.
                    if (timerPaint == null) {
                        timerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        timerPaint.setAntiAlias(true);
                        timerPaint.setColor(-16777216);
                        timerPaint.setTextSize(textSize);
                        timerPaint.setColor(activity.getResources().getColor(R.color.broadcast));
                    }

                    countdownBuffer.eraseColor(0);
                    Canvas cTimer = new Canvas(countdownBuffer);
                    Rect textBounds = new Rect();
                    timerPaint.getTextBounds(timeLeftStr.toCharArray(), 0, timeLeftStr.length(), textBounds);
                    int textW = textBounds.width();
                    // Horizontal centre of the text width inside the dial.
                    int testX0 = (countdownBuffer.getWidth() - textW) / 2;
                    Paint.FontMetrics nextMetrics = timerPaint.getFontMetrics();
                    float dy = nextMetrics.bottom - nextMetrics.top;
                    // Centres the line box vertically and then moves to the baseline. With a
                    // 100-pixel dial, top -28 and bottom 8, the line is 36 high, 100 - 64 / 2 =
                    // 68, and the baseline lands at 60, so the text spans 32 to 68.
                    float testY0 = (float) countdownBuffer.getHeight() - ((float) countdownBuffer.getHeight() - dy) / 2.0F;
                    testY0 -= nextMetrics.bottom;
                    cTimer.drawBitmap(images.clockRotations[pid], 0.0F, 0.0F, null);
                    cTimer.drawText(timeLeftStr, testX0, testY0, timerPaint);
                    countdownBitmap = countdownBuffer;
                    c.drawBitmap(countdownBitmap, layout.centerX, layout.bottomY, null);
                    pid = GameUtils.getSeatDistance(activity.helper.seatIndex, gameData.getLocalPid());
                    float arrowX;
                    float arrowY;
                    // The arrow points from the dial toward the turn owner: distance 0 is to its
                    // right, 1 above, 2 to its left and 3 below, each centred on the other axis.
                    switch (pid) {
                        case 0:
                            arrowX = images.clockRotations[0].getWidth() + layout.centerX;
                            arrowY = layout.bottomY + images.clockRotations[0].getHeight() / 2 - images.arrows[0].getHeight() / 2;
                            c.drawBitmap(images.arrows[pid], arrowX, arrowY, null);
                            break;
                        case 1:
                            arrowX = layout.centerX + images.clockRotations[1].getWidth() / 2 - images.arrows[1].getWidth() / 2;
                            arrowY = layout.bottomY - images.arrows[1].getHeight();
                            c.drawBitmap(images.arrows[pid], arrowX, arrowY, null);
                            break;
                        case 2:
                            arrowX = layout.centerX - images.arrows[2].getWidth();
                            arrowY = layout.bottomY + images.clockRotations[2].getHeight() / 2 - images.arrows[2].getHeight() / 2;
                            c.drawBitmap(images.arrows[pid], arrowX, arrowY, null);
                            break;
                        case 3:
                            arrowX = layout.centerX + images.clockRotations[3].getWidth() / 2 - images.arrows[3].getWidth() / 2;
                            arrowY = layout.bottomY + images.clockRotations[3].getHeight();
                            c.drawBitmap(images.arrows[pid], arrowX, arrowY, null);
                            break;
                        default:
                            break;
                    }

                    // Shows the size of the remaining tile pool under the clock.
                    c.drawText("剩余:" + gameData.getPoolSize() + "张", layout.box0Width - 20.0F * gameData.screenScale, layout.box1Height + layout.textPaint * 2.0F - 5.0F, namePaint);
                    // State 2 shows the bar built from hint; state 5 shows only the
                    // withdraw button (6). Building the bar also refreshes the hit boxes that
                    // handleClick reads. The bitmap is recycled after drawing, but the boxes stay.
                    if (numberCount == 2 || numberCount == 5) {
                        Logger.debug(logTag, "into click_able==2||click_able==5 , creating action");
                        if (numberCount == 2) {
                            actionBitmap = buildActionBitmap(null);
                        } else if (numberCount == 5) {
                            actionBitmap = buildActionBitmap(new int[]{6});
                        }
                        if (actionBitmap != null) {
                            // The same formula as in buildActionBitmap, so the drawn bar covers
                            // the hit boxes it stored.
                            float posX0 = gameData.selectedIndex - actionBitmap.getWidth() - 50;
                            float posY0 = gameData.pageIndex - actionBitmap.getHeight() - 120.0F * gameData.screenScale;
                            c.drawBitmap(actionBitmap, posX0, posY0, null);
                            if (actionBitmap != null && !actionBitmap.isRecycled()) {
                                actionBitmap.recycle();
                            }
                            actionBitmap = null;
                        }
                    }
                    // The chow chooser is built, centred on screen and recycled in the same frame;
                    // chowHitBoxes keep the positions for handleClick.
                    if (numberCount == 3) {
                        chowBitmap = buildChowBitmap();
                        float posX0 = (gameData.selectedIndex - chowBitmap.getWidth()) / 2;
                        float posY0 = (gameData.pageIndex - chowBitmap.getHeight()) / 2;
                        c.drawBitmap(chowBitmap, posX0, posY0, null);
                        if (chowBitmap != null && !chowBitmap.isRecycled()) {
                            chowBitmap.recycle();
                        }
                        chowBitmap = null;
                    }
                    // The last discarded tile is shown large near the seat that threw it, rotated
                    // for the side seats; it is not shown during auto-play.
                    if (activity.helper.lastDiscardTile > 0 && !gameData.seats.get(3).getAutoPlay()) {
                        lastDiscardBitmap = null;
                        lastDiscardBitmap = images.tileFaceOnBg2[activity.helper.lastDiscardTile];

                        // Positions are fixed design coordinates multiplied by screenScale, one
                        // per seat distance from the local player.
                        switch (GameUtils.getSeatDistance(activity.helper.lastDiscardSeat, gameData.getLocalPid())) {
                            case 0:
                                lastDiscardBitmap = BitmapUtil.rotateBitmap(lastDiscardBitmap, 270);
                                c.drawBitmap(lastDiscardBitmap, 788.0F * gameData.screenScale, 216.0F * gameData.screenScale, null);
                                break;
                            case 1:
                                c.drawBitmap(lastDiscardBitmap, 520.0F * gameData.screenScale, 125.0F * gameData.screenScale, null);
                                break;
                            case 2:
                                lastDiscardBitmap = BitmapUtil.rotateBitmap(lastDiscardBitmap, 90);
                                c.drawBitmap(lastDiscardBitmap, 170.0F * gameData.screenScale, 200.0F * gameData.screenScale, null);
                                break;
                            case 3:
                                c.drawBitmap(lastDiscardBitmap, 465.0F * gameData.screenScale, 365.0F * gameData.screenScale, null);
                                break;
                            default:
                                break;
                        }
                    }

                    // The drawer button is drawn at the same spot handleClick tests before
                    // dispatching on the click state.
                    c.drawBitmap(images.drawer, dialogButtonX, dialogButtonY, null);
                    // Outside auto-play both flags are cleared every frame, so trusted and
                    // getAutoPlay() stay in step.
                    if (gameData.seats.get(3).getAutoPlay() && activity.trusted) {
                        c.drawBitmap(images.tuoguanWithCancel, gameData.selectedIndex - images.tuoguanWithCancel.getWidth(), gameData.pageIndex - images.tuoguanWithCancel.getHeight(), null);
                    } else {
                        activity.trusted = false;
                        gameData.seats.get(3).setAutoPlay(false);
                    }

                    // arrowPositions is indexed by crownSeat to place the crown.
                    if (activity.helper.crownSeat >= 0 || stage == GameValues.REFRESH_ALL) {
                        c.drawBitmap(images.crown, layout.arrowPositions[activity.helper.crownSeat][0], layout.arrowPositions[activity.helper.crownSeat][1], null);
                    }

                    // Only the first seat with getDealer() true gets the zhuang image.
                    for (int seat = 0; seat < 4; seat++) {
                        if (gameData.seats.get(seat) != null && gameData.seats.get(seat).getDealer()) {
                            c.drawBitmap(images.zhuang, layout.labelPositions[seat][0], layout.labelPositions[seat][1], null);
                            break;
                        }
                    }

                    // Drawn last so the dragged tile floats above everything at the finger
                    // position; the matching slot was left empty in the hand.
                    if (activity.helper.selectedTile > 0) {
                        c.drawBitmap(images.tileFaceOnBg2[activity.helper.selectedTile], activity.helper.posX, activity.helper.posY, null);
                    }

                    // Returning inside the try still runs the finally block, which posts the
                    // frame.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lockedCanvas != null) {
                surfaceHolder.unlockCanvasAndPost(lockedCanvas);
            }
        }
    }

    /**
     * Size and format changes are ignored; every size comes from ScreenLayout and the images read
     * once in initView.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A single lock and unlock sets activity.running under the same surfaceHolder lock that
        // drawFrame takes.
        lockedCanvas = null;

        try {
            lockedCanvas = surfaceHolder.lockCanvas(null);
            synchronized (surfaceHolder) {
                activity.running = true;
                boolean rCheck1 = activity.running;
            }
        } finally {
            if (lockedCanvas != null) {
                surfaceHolder.unlockCanvasAndPost(lockedCanvas);
            }
        }

        // The clock thread is created only once per view, so calling surfaceCreated again does not
        // start a second loop.
        if (drawThread == null) {
            drawThread = new GameClockThread(this);
            drawThread.start();
        }

        // Requests a hand redraw; the first drawFrame also builds every other region, because
        // their caches start null.
        activity.helper.setState(GameValues.REFRESH_SELF);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
