/*
 * Renders a four-seat mahjong table onto a SurfaceView and turns taps on it into game requests
 * sent through Game6Activity. drawFrame is called with a refresh state. It locks the surface,
 * paints the background and, seat by seat, rebuilds only the cached tile, discard and info bitmaps
 * that the state or a null cache calls for, then adds the clock, arrows, action buttons and the
 * tile in flight. While drawing it records hit areas in handRects, actionRects and chowRects, and
 * handleTouch tests those, so a tap can only match what the last frame showed. handleTouch
 * branches on the activity's click index, changes that index, and then either sends a request with
 * sendDelayed, asks the helper for a redraw state, or stops there. relativeSeat maps the local
 * seat to 3, the seat whose hand, discards and taps this view handles.
 */
package com.talritia.majiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talritia.majiang.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.activity.Game6Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers itself as the callback of its own holder: surfaceCreated loads the avatars and
 * requests the first hand refresh, while later frames are drawn only when drawFrame is called from
 * outside. The shared singletons TileBitmapCache, ScreenLayout, GameTable and AppData are fetched
 * once in init and read on every frame and every tap.
 */
public class Game6View extends SurfaceView
                                    implements SurfaceHolder.Callback
{
    private final String logTag = getClass().getSimpleName();
    private SurfaceHolder holder;
    /**
     * Top of the tappable band for the local hand, set from layout.m1x in init. handleTouch treats
     * a tap as a tile pick only when handTop <= y < handBottom.
     */
    public float handTop;
    int tick = 0;
    public float handBottom;
    private Bitmap handBitmap;
    private Bitmap handBuffer;
    /**
     * Each tilesBitmapN and discardsBitmapN holds what the matching build method returned, which
     * is the same object as the tilesBufferN or discardsBufferN it draws into. A null value here
     * makes drawFrame rebuild that seat's tiles and discards on the next frame.
     */
    private Bitmap tilesBitmap2;
    private Bitmap tilesBitmap0;
    private Bitmap tilesBitmap1;
    private Bitmap discardsBitmap3;
    private Bitmap discardsBitmap2;
    private Bitmap discardsBitmap1;
    private Bitmap discardsBitmap0;
    /**
     * Per-seat avatar frames from buildInfoBitmap. Unlike the tile caches, these are new bitmaps
     * each time, so drawFrame recycles the old one before building its replacement. A null value,
     * as set by resetBitmaps, forces a rebuild on the next frame.
     */
    private Bitmap infoBitmap3;
    private Bitmap infoBitmap2;
    private Bitmap infoBitmap0;
    private Bitmap infoBitmap1;

    /**
     * After each frame windBitmap points at windBuffer. The buffer is allocated once, then erased
     * and redrawn every frame with the rotated clock image and the countdown digits.
     */
    private Bitmap windBitmap;
    private Bitmap windBuffer;
    /**
     * actionBitmap and chowBitmap last for one frame only: drawFrame builds, draws and recycles
     * them, and only the hit areas in actionRects and chowRects survive for handleTouch.
     */
    private Bitmap actionBitmap;
    private Bitmap chowBitmap;
    /**
     * Holds either a cached tile face from assets or a rotated copy of one. It is reassigned on
     * every frame that shows the last discard.
     */
    private Bitmap sideTileBitmap;

    /**
     * Reusable backing bitmaps. Each is created on first use with a size from ScreenLayout or from
     * the tile images, and erased to transparent before every rebuild, so the returned bitmap can
     * be drawn again on later frames without being rebuilt.
     */
    private Bitmap tilesBuffer0;
    private Bitmap tilesBuffer1;
    private Bitmap tilesBuffer2;
    private Bitmap discardsBuffer0;
    private Bitmap discardsBuffer1;
    private Bitmap discardsBuffer2;
    private Bitmap discardsBuffer3;

    /**
     * Seat avatars scaled to 75% by loadAvatars. drawFrame reads their sizes to place them, so
     * they must be loaded before a frame reaches the info section, or that frame ends in the catch
     * block.
     */
    private Bitmap avatar0;
    private Bitmap avatar1;
    private Bitmap avatar2;
    private Bitmap avatar3;

    private Bitmap background;

    public float[][] handRects;  // 手牌的点击区域：左边界、右边界、牌 ID
    /**
     * One row per possible chow: the left and right screen x of the two-tile pair, then the two
     * tile ids. Rows whose chow is empty stay zero and can never match a tap, because x > 0 && x <
     * 0 is false.
     */
    private float[][] chowRects;
    public float[][] infoRects;   // 帐号信息的左上角、右下角坐标
    /**
     * Baseline positions, x then y, for each seat's name text. A row is filled only when that
     * seat's info bitmap is rebuilt. scoreTextPos holds the line below it.
     */
    public float[][] nameTextPos;
    public float[][] scoreTextPos;

    /**
     * Canvas locked from holder for the current frame. The finally block in drawFrame posts it
     * only when the lock returned a canvas.
     */
    private Canvas lockedCanvas;
    /**
     * Created and started once by loadAvatars. Its being non-null is also what keeps loadAvatars
     * from loading the avatars a second time.
     */
    Thread drawThread;
    /**
     * Seat coins as text. Values of 10000 or more are shown as whole 万 units by integer division,
     * so 25000 becomes 2万 and 19999 becomes 1万.
     */
    public String[] scoreTexts = new String[4];
    private Paint namePaint;
    /**
     * Created lazily on the first frame, so its text size is fixed from screenScale at that
     * moment.
     */
    private Paint timerPaint;
    private Paint centerPaint;
    private Paint textPaint;
    private Paint scorePaint;
    /**
     * Bitmaps drawn with this paint take its alpha of 200, about 78% opacity. It marks discards
     * with isOpen set and hand tiles with isHidden set.
     */
    private Paint highlightPaint;
    /**
     * Cast from the constructor's context, so this view can only be created inside a
     * Game6Activity; any other context makes the cast throw ClassCastException.
     */
    final Game6Activity activity;
    private AppData gameData;
    private GameTable gameTable;
    private TileBitmapCache assets;
    private ScreenLayout layout;
    /**
     * Switched between a space and a colon on every frame so the clock's separator blinks. init
     * switches it once, so the first clock text uses a colon.
     */
    String separator = " ";
    String clockText;
    /**
     * Ids of the action buttons drawn in the last frame, in drawing order. Row i of actionRects is
     * the hit box of actionIds[i].
     */
    private int[] actionIds;
    private float[][] actionRects;      // 动作按钮的区域：左、右、上、下、动作 ID

    /**
     * Used when the view is created in code. Both constructors require a Game6Activity context and
     * finish in init.
     */
    public Game6View(Context context)
    {
        super(context);
        this.activity = (Game6Activity) context;
        init();
    }

    /**
     * Used when the view is inflated from layout XML with attributes.
     */
    public Game6View(Context context, AttributeSet as)
    {
        super(context, as);
        this.activity = (Game6Activity) context;
        init();
    }

    // 回收位图资源
    public final void recycleBitmaps()
    {
        // Frees every tile, discard, info, clock and per-frame bitmap this view holds. handBitmap,
        // windBitmap and each tilesBitmapN or discardsBitmapN point at the same object as their
        // buffer, and the isRecycled checks stop such a shared bitmap from being recycled twice.
        // Avatars, the background and asset bitmaps are left alone. The fields still refer to the
        // recycled bitmaps afterwards.
        if (handBitmap != null && !handBitmap.isRecycled()) {
            handBitmap.recycle();
        }
        if (infoBitmap3 != null && !infoBitmap3.isRecycled()) {
            infoBitmap3.recycle();
        }
        if (discardsBitmap3 != null && !discardsBitmap3.isRecycled()) {
            discardsBitmap3.recycle();
        }
        if (infoBitmap2 != null && !infoBitmap2.isRecycled()) {
            infoBitmap2.recycle();
        }
        if (infoBitmap0 != null && !infoBitmap0.isRecycled()) {
            infoBitmap0.recycle();
        }
        if (infoBitmap1 != null && !infoBitmap1.isRecycled()) {
            infoBitmap1.recycle();
        }
        if (tilesBitmap0 != null && !tilesBitmap0.isRecycled()) {
            tilesBitmap0.recycle();
        }
        if (discardsBitmap0 != null && !discardsBitmap0.isRecycled()) {
            discardsBitmap0.recycle();
        }
        if (tilesBitmap1 != null && !tilesBitmap1.isRecycled()) {
            tilesBitmap1.recycle();
        }
        if (discardsBitmap1 != null && !discardsBitmap1.isRecycled()) {
            discardsBitmap1.recycle();
        }
        if (tilesBitmap2 != null && !tilesBitmap2.isRecycled()) {
            tilesBitmap2.recycle();
        }
        if (discardsBitmap2 != null && !discardsBitmap2.isRecycled()) {
            discardsBitmap2.recycle();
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
        if (handBuffer != null && !handBuffer.isRecycled()) {
            handBuffer.recycle();
        }
        if (discardsBuffer3 != null && !discardsBuffer3.isRecycled()) {
            discardsBuffer3.recycle();
        }
        if (discardsBuffer0 != null && !discardsBuffer0.isRecycled()) {
            discardsBuffer0.recycle();
        }
        if (tilesBuffer0 != null && !tilesBuffer0.isRecycled()) {
            tilesBuffer0.recycle();
        }
        if (tilesBuffer1 != null && !tilesBuffer1.isRecycled()) {
            tilesBuffer1.recycle();
        }
        if (discardsBuffer1 != null && !discardsBuffer1.isRecycled()) {
            discardsBuffer1.recycle();
        }
        if (tilesBuffer2 != null && !tilesBuffer2.isRecycled()) {
            tilesBuffer2.recycle();
        }
        if (discardsBuffer2 != null && !discardsBuffer2.isRecycled()) {
            discardsBuffer2.recycle();
        }
        if (windBuffer != null && !windBuffer.isRecycled()) {
            windBuffer.recycle();
        }
    }

    /**
     * Maps a tap at screen (x, y) to a game request according to the activity's click index: 5
     * after a ready hand is declared, 1 for discarding, 2 for the action buttons, 3 for picking a
     * chow. Every branch that acts also sets a new index, so later taps take a different branch. A
     * branch then sends a request with sendDelayed, asks the helper for a redraw state, or does
     * nothing more. synchronized serialises concurrent taps on this view.
     */
    public final synchronized void handleTouch(int x, int y) {
        // i is shared by several loops below. Each branch uses it in at most one loop and returns
        // afterwards, so every one of those loops starts from 0.
        int i = 0;
        int click_able = activity.getIndex();  // 当前能够点击的目标
        // It is this player's turn when currentSeat equals the seat returned by getLocalPid, the
        // same seat relativeSeat maps to 3.
        boolean myturn = activity.helper.seatIndex == gameData.getLocalPid();
        // Tiles the local player holds: three per exposed meld plus the kongCount entries of
        // handBuffer. The discard branches act only when this is 14; for example, 2 melds and 8
        // hand entries give 2*3 + 8 = 14.
        int cards_in_hand = gameTable.players[3].meldCount * 3 + gameTable.players[3].kongCount;

        int tileId = -1;
        int actionId = -1;

        // 已听牌：可以弃听，或打出手牌
        if (click_able == 5 && cards_in_hand == 14) {
            // Button hit boxes are tested before the hand. actionIds and actionRects come from the
            // last frame, which at index 5 draws only button 6.
            for (int k = 0; k < actionIds.length; k++) {
                Logger.debug(logTag, "mView~action" + k + "：" + actionIds[k]);
                if (x > actionRects[k][0] && x < actionRects[k][1]
                        && y > actionRects[k][2] && y < actionRects[k][3]) {
                    actionId = (int) actionRects[k][4];
                    break;
                }
            }
            Logger.error(logTag, "判断用户点击 Action 的哪个按钮：" + actionId);
            // Button 6 cancels the ready state: the index goes back to 1, the masks on the first
            // 14 handBuffer entries are cleared, and the hand is redrawn. This relies on
            // handBuffer holding at least 14 entries.
            if (actionId == 6) {
                Logger.debug(logTag, "听牌，弃");
                activity.helper.hint = "";
                activity.setIndex(1);
                Logger.error(logTag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
                Logger.error(logTag, " 弃听，清理整个的mask 状态");
                for (; i < 14; i++) {
                    gameTable.players[3].handBuffer[i].isHidden = false;
                }
                activity.helper.setState(GameValues.REFRESH_HAND);
                return;
            }
            // A tile pick needs the tap inside the hand band and the current seat to be the local
            // one. Any other tap in this branch returns without acting.
            if (y >= handTop && y < handBottom && myturn) {
                int index = -1;
                // handRects rows follow handBuffer order, so index k also addresses handBuffer[k]
                // below. Unfilled rows are zero and never match.
                for (int k = 0; k < handRects.length; k++) {
                    if (x > handRects[k][0] && x < handRects[k][1]) {
                        index = k;
                        tileId = (int) handRects[k][2];           // 要打掉的牌
                        break;
                    }
                }
                Logger.error(logTag, "要打掉的牌在hand_coordinate的index is：" + index);
                if (index != -1 && tileId != -1) {
                    Logger.error(logTag, "mView玩家点击的牌：" + tileId + "~，在 drawHandTiles 数组的 index 是~" + index);
                    // Discarding an unmasked tile while ready masks the whole hand and sets
                    // isFinished. A masked tile is still sent as a discard, but the masks are left
                    // as they are.
                    if (click_able == 5
                            && !gameTable.players[3].handBuffer[index].isHidden) {
                        Logger.error(logTag, " 听了，清理整个的mask 状态");
                        for (; i < 14; i++) {
                            gameTable.players[3].handBuffer[i].isHidden = true;
                        }
                        gameTable.players[3].isFinished = true;
                    }
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    activity.helper.hint = "";
                    // Sends code 1 with the tile id and its hand index. The index was set to 0
                    // just before, so the discard branches no longer act on later taps.
                    activity.sendDelayed(1, Integer.valueOf(tileId), 1, index, 0);
                }
                return;
            }
            return;
        }
        // 可以打牌
        if (click_able == 1 && cards_in_hand == 14) {
            // Same hit test as the ready branch, without masks. If the tap falls outside the band,
            // nothing happens, because this branch's else is skipped.
            if (y >= handTop && y < handBottom && myturn) {
                int index = -1;
                for (int k = 0; k < handRects.length; k++) {
                    if (x > handRects[k][0] && x < handRects[k][1]) {
                        index = k;
                        tileId = (int) handRects[k][2]; // 要打掉的牌
                        break;
                    }
                }
                Logger.error(logTag, "要打掉的牌在hand_coordinate的index is：" + index);
                if (index != -1 && tileId != -1 && click_able == 1) {
                    Logger.error(logTag, "mView玩家点击的牌：" + tileId + "~，在 drawHandTiles 数组的 index 是~" + index);
                    activity.setIndex(0);
                    Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                    activity.helper.hint = "";
                    activity.sendDelayed(1, Integer.valueOf(tileId), 1, index, 0);
                }
                return;
            }
        }
        else {
            // 点击 吃、碰、杠、听、胡、弃
            if (click_able == 2) {
                // Finds which drawn button contains the tap. Column 4 of each row holds the
                // button's action id, so the switch works on ids, not on positions in the row.
                for (int k = 0; k < actionIds.length; k++) {
                    Logger.debug(logTag, "mView~action" + k + "：" + actionIds[k]);
                    if (x > actionRects[k][0] && x < actionRects[k][1] && y > actionRects[k][2] && y < actionRects[k][3]) {
                        actionId = (int) actionRects[k][4];
                        break;
                    }
                }
                Logger.error(logTag, "判断用户点击 Action 的哪个按钮：" + actionId);
                if (actionId == -1) {
                    Logger.debug(logTag, "跳出处理");
                    return;
                }
                switch (actionId) {
                    case 1: // 吃
                    {
                        Logger.debug(logTag, "mView请求吃牌~~吃牌数组长度："
                                + gameTable.players[3].pendingCount);
                        // getMelds(3) gives the candidate chows as pairs of tile ids. With
                        // pendingCount 1, the first pair with a positive first id is sent at once;
                        // with more candidates the player picks from the chow bar.
                        int[][] chows = gameTable.getMelds(3);
                        if (gameTable.players[3].pendingCount == 1) {
                            int[] tilesToChow = new int[2];
                            for (; i < chows.length; i++) {
                                if (chows[i][0] > 0) {
                                    Logger.debug(logTag, "mView上传给服务器的吃牌数组：" + chows[i][0] + "~~~" + chows[i][1]);
                                    tilesToChow[0] = chows[i][0];
                                    tilesToChow[1] = chows[i][1];
                                    break;
                                }
                            }
                            int currentPlayerId = activity.helper.seatIndex;
                            Logger.debug(logTag, "mView点击吃按钮：nowtile:" + gameData.getCurrentTile() + "~owner:" + currentPlayerId);
                            activity.setIndex(0);   // 点击吃按钮之后，设置不可以再操作。
                            Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                            // Code 4 carries the two hand tiles that form the chow and the current
                            // seat index.
                            activity.sendDelayed(4, tilesToChow, currentPlayerId, 3, 0);
                            return;
                        }
                        // 有多种吃法，进入选择吃牌组合
                        activity.setIndex(3);
                        Logger.error(logTag, "这里设置了 click_able 为3，" + GameUtils.getCallerInfo());
                        // Buttons are drawn only at index 2 or 5, so with index 3 the next frame
                        // shows the chow bar instead, and the next tap goes to the chow picker
                        // below.
                        activity.helper.setState(GameValues.CLOSE_ACTIONS);
                        return;
                    }
                    case 2: // 碰
                    {
                        activity.setIndex(0);
                        Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                        // A pung sends two copies of the getCurrentTile tile.
                        int[] tiles = { gameData.getCurrentTile(), gameData.getCurrentTile() };
                        int owner = activity.helper.seatIndex;
                        Logger.debug(logTag, "请求碰牌~~~owner:" + owner);
                        // Code 5 carries the two tiles and the current seat index.
                        activity.sendDelayed(5, tiles, owner, 3, 0);
                        return;
                    }
                    case 3: // 杠
                    {
                        Logger.debug(logTag, "请求杠牌~~~kongTileId:" + gameTable.players[3].checkResult);
                        activity.setIndex(0);
                        Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                        int[] tilesKong = new int[3];
                        int owner = activity.helper.seatIndex;
                        int checkId;
                        // A nonzero checkResult selects the kong tile. Otherwise the getCurrentTile
                        // tile is used, three times in either case.
                        if (gameTable.players[3].checkResult != 0) {
                            tilesKong[0] = gameTable.players[3].checkResult;
                            tilesKong[1] = gameTable.players[3].checkResult;
                            tilesKong[2] = gameTable.players[3].checkResult;
                            checkId = gameTable.players[3].checkResult;
                        } else {
                            tilesKong[0] = gameData.getCurrentTile();
                            tilesKong[1] = gameData.getCurrentTile();
                            tilesKong[2] = gameData.getCurrentTile();
                            checkId = gameData.getCurrentTile();
                        }
                        // The kong tile also goes as the fourth argument. For example, checkResult
                        // 17 sends {17, 17, 17} and 17.
                        activity.sendDelayed(6, tilesKong, owner, checkId, 0);
                        return;
                    }
                    case 4: // 听牌
                    {
                        Logger.error(logTag, "mView听牌~~听牌数组长度：" + gameTable.players[3].waitTiles.length);
                        // 不在听牌数组中的手牌加上遮罩
                        for (; i < gameTable.players[3].handBuffer.length; i++) {
                            // Arrays.binarySearch needs waitTiles sorted in ascending order. A
                            // negative result means the tile is not in the list, so that tile is
                            // masked. Index 5 then routes taps to the ready branch, where only
                            // discarding an unmasked tile locks the ready state.
                            int index = Arrays.binarySearch(gameTable.players[3].waitTiles, gameTable.players[3].handBuffer[i].value);
                            Logger.error(logTag, "轮询显示数组，牌的 ID 为：" + gameTable.players[3].handBuffer[i].value + "，查询结果为：" + index);
                            if (index < 0) {
                                gameTable.players[3].handBuffer[i].isHidden = true;
                            }
                        }
                        activity.setIndex(5);
                        Logger.error(logTag, "这里设置了 click_able 为5，" + GameUtils.getCallerInfo());
                        activity.helper.setState(GameValues.REFRESH_HAND);
                        return;
                    }
                    case 5: // 点击胡牌按钮
                    {
                        Logger.debug(logTag, "点击胡牌按钮");
                        // Index -1 takes none of the action branches on later taps.
                        activity.setIndex(-1);
                        Logger.error(logTag, "这里设置了 click_able 为-1，" + GameUtils.getCallerInfo());
                        List<Integer> winningTiles = new ArrayList<Integer>();
                        // Melds are flattened into tiles, and the first tile of a meld of type 3
                        // or higher is added twice: [3, 5, 5, 5] yields 5, 5, 5, 5, and [1, 2, 3,
                        // 4] yields 2, 3, 4. The kongCount hand entries follow. The current tile
                        // goes as a separate argument with code 7.
                        for (int k = 0; k < gameTable.players[3].meldCount; k++) {
                            boolean flag = true;
                            for (int j = 1; j <= 3; j++) {
                                winningTiles.add(gameTable.players[3].melds[k][j]);
                                // 碰、杠的组合多加入一张
                                if (gameTable.players[3].melds[k][0] >= 3 && flag) {
                                    winningTiles.add(gameTable.players[3].melds[k][j]);
                                    flag = false;
                                }
                            }
                        }
                        for (int k = 0; k < gameTable.players[3].kongCount; k++) {
                            winningTiles.add(gameTable.players[3].handBuffer[k].value);
                        }
                        int[] actionParameter = new int[winningTiles.size()];
                        for (; i < winningTiles.size(); i++) {
                            actionParameter[i] = winningTiles.get(i);
                        }
                        int currentPlayerId = activity.helper.seatIndex;
                        activity.sendDelayed(7, actionParameter, currentPlayerId, gameData.getCurrentTile(), 0);
                        return;
                    }
                    case 6: // 弃
                    {
                        Logger.debug(logTag, "点击弃牌按钮gameActivity.drawItem.getTurn()：" + activity.helper.seatIndex + "~~data.getM_pid():" + gameData.getLocalPid());
                        activity.helper.hint = "";
                        // Clearing pendingCount and checkGroups drops the candidates offered with
                        // these buttons; checkGroups becomes three zeroed pairs.
                        gameTable.players[3].pendingCount = 0;
                        gameTable.players[3].checkGroups = new int[3][2];
                        // Passing while another seat is current sends code 2 and sets index 0. On
                        // the local seat's turn, the player instead returns to discarding with
                        // index 1.
                        if (activity.helper.seatIndex != gameData.getLocalPid()) {
                            Logger.debug(logTag, "放弃按钮发pass~~~");
                            activity.setIndex(0);
                            Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                            activity.sendDelayed(2, null, 0, 0, 0);
                        }
                        else {
                            activity.setIndex(1);
                            Logger.error(logTag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
                        }
                        activity.helper.setState(GameValues.CLOSE_ACTIONS);
                        return;
                    }
                    // Ids other than 1 to 6 are only logged.
                    default: {
                        Logger.debug(logTag, "mView吃碰杠听胡击穿");
                        return;
                    }
                }
            }
            // 选择吃牌组合
            if (click_able == 3) {
                for (; i < chowRects.length; i++) {
                    // Only the x range of each pair is tested, so a tap at any height within that
                    // range picks it. REFRESH_HAND then redraws without the chow bar, since index
                    // 0 shows neither the bar nor the buttons.
                    if (x > chowRects[i][0] && x < chowRects[i][1]) {
                        int curChowOwner = activity.helper.seatIndex;
                        int[] chowIds = new int[] {
                                (int) chowRects[i][2],
                                (int) chowRects[i][3] };
                        Logger.debug(logTag, "mView选择吃牌组合：tile:" + chowIds[0] + "~~" + chowIds[1]);
                        activity.sendDelayed(4, chowIds, curChowOwner, 3, 0);
                        activity.setIndex(0);
                        Logger.error(logTag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
                        activity.helper.setState(GameValues.REFRESH_HAND);
                        return;
                    }
                }
                return;
            }
            // 点击其他区域，重置 click_able
            if (cards_in_hand == 14
                    && !gameData.seats.get(3).getAutoPlay()
                    && activity.helper.seatIndex == gameData.getLocalPid() && click_able != 1) {
                activity.setIndex(1);
                Logger.error(logTag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
                Logger.debug(logTag, "点击事件击穿,重置click_able");
            }
        }
    }

    /**
     * Builds the row of action buttons and records their hit boxes. With null it reads the
     * comma-separated ids in helper.hint in reverse order and appends 6, so hint "1,2,4" gives
     * actionIds {4, 2, 1, 6}. A part that is not a number makes parseInt throw. Every button sits
     * on the pitch of tableActions[1]'s width. When there are no ids it returns null, and
     * actionRects keeps its previous rows.
     */
    private Bitmap buildActionBitmap(int[] actions)
    {
        if (actions == null)
        {
            actionIds = null;
            if (activity.helper.hint.length() > 0 && !activity.helper.hint.equals(""))
            {
                String[] oldActions = activity.helper.hint.split(",");
                actionIds = new int[oldActions.length + 1];
                for (int i = oldActions.length - 1, j = 0; i >= 0; i--, j++)
                {
                    actionIds[j] = Integer.parseInt(oldActions[i]);
                }

                // 最后一个按钮固定为“弃”
                actionIds[actionIds.length - 1] = 6;
            }
        }
        else
        {
            actionIds = actions;
        }

        if (actionIds != null && actionIds.length != 0)
        {
            float actionWidth = assets.tableActions[1].getWidth() * actionIds.length;
            float actionHeight = assets.tableActions[1].getHeight();
            Bitmap bitmap = Bitmap.createBitmap((int) actionWidth,
                    (int) actionHeight, Bitmap.Config.ARGB_8888);

            // These are the same offsets drawFrame uses to place this bitmap, so the hit boxes
            // line up with the drawn buttons. For example, selectedIndex 1280 and four 100 px
            // buttons give left = 1280 - 400 - 50 = 830.
            float actionLeft = gameData.selectedIndex - bitmap.getWidth() - 50;
            float actionTop = gameData.pageIndex - bitmap.getHeight() - 120 * gameData.screenScale;

            Canvas canvas = new Canvas(bitmap);
            actionRects = null;
            actionRects = new float[actionIds.length][5];
            for (int i = 0; i < actionIds.length; i++)
            {
                canvas.drawBitmap(assets.tableActions[actionIds[i]], assets.tableActions[1].getWidth() * i, 0, null);
                actionRects[i][0] = assets.tableActions[1].getWidth() * i + actionLeft;
                actionRects[i][1] = actionRects[i][0] + assets.tableActions[1].getWidth();
                actionRects[i][2] = actionTop;
                actionRects[i][3] = actionTop + actionHeight;
                actionRects[i][4] = actionIds[i];
            }
            return bitmap;
        }

        return null;
    }

    private Bitmap buildChowBitmap()
    {
        // The width fits pendingCount tile pairs with 10 px between pairs: 40 px tiles and two
        // chows give 40*2*2 + 10 = 170. Only chows with a positive first id are drawn, so
        // pendingCount is expected to equal that number.
        float width = assets.tileFaceOnBg1[1].getWidth() * 2 * gameTable.players[3].pendingCount +
                (gameTable.players[3].pendingCount - 1) * 10;
        float height = assets.tileFaceOnBg1[1].getHeight();
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        int[][] chows = gameTable.getMelds(3);
        // zeroPointX is the left edge at which drawFrame centres this bitmap within selectedIndex,
        // so each pair's screen x range is zeroPointX plus its offset here. Only x is recorded.
        float zeroPointX = (gameData.selectedIndex - width) / 2;
        chowRects = null;
        // Fresh rows on every call, so choices from an earlier frame cannot remain.
        chowRects = new float[3][4];
        float x = 0;
        for (int i = 0; i < 3; i++)
        {
            if (chows[i][0] > 0)
            {
                canvas.drawBitmap(assets.tileFaceOnBg1[chows[i][0]], x, 0, null);
                chowRects[i][0] = zeroPointX + x;
                x += assets.tileFaceOnBg1[1].getWidth();
                canvas.drawBitmap(assets.tileFaceOnBg1[chows[i][1]], x, 0, null);
                chowRects[i][1] = chowRects[i][0] + assets.tileFaceOnBg1[1].getWidth() * 2;
                x += assets.tileFaceOnBg1[1].getWidth() + 10;
                chowRects[i][2] = chows[i][0];
                chowRects[i][3] = chows[i][1];
                Logger.debug(logTag, "mView画吃牌组合：" + chows[i][0] + "~~" + chows[i][1]);
            }
        }

        return bitmap;
    }

    /**
     * 得到座位 2 的弃牌，准备画布
     * @return discardsBuffer2
     */
    private Bitmap buildDiscardsBitmap2()
    {
        // The four layout fields give the buffer width, the buffer height, the x of the second
        // column and the vertical step between tiles.
        float width = layout.indicatorGap;
        float height = layout.frameHeight;
        float columnX = layout.frameWidth;
        float step = layout.frameTop;
        if (discardsBuffer2 == null)
        {
            discardsBuffer2 = Bitmap.createBitmap((int) width,
                    (int) height, Bitmap.Config.ARGB_8888);
        }

        discardsBuffer2.eraseColor(0);

        Canvas canvas = new Canvas(discardsBuffer2);
        if (gameTable.players[2].handTileCount > 0) {
            int startY = 0;
            float startX = 0;
            // Tiles 0 to 12 fill the first column from the top. Tile 13 starts the second column
            // at x = frameWidth, and because startX is then non-zero the wrap runs only once.
            for (int i = 0; i < gameTable.players[2].handTileCount; i++)
            {
                // 换行
                if (i > 12 && startX == 0) {
                    startY = 0;
                    startX = columnX;
                }

                // Entries with isOpen set are drawn through highlightPaint.
                if (gameTable.players[2].exposedTiles[i].isOpen)
                {
                    canvas.drawBitmap(assets.sideTilesRight[gameTable.players[2].exposedTiles[i].value],
                            startX, startY, highlightPaint);
                } else {
                    canvas.drawBitmap(assets.sideTilesRight[gameTable.players[2].exposedTiles[i].value],
                            startX, startY, null);
                }
                // startY is an int, so each += step truncates: a step of 23.6 puts tiles at 0, 23
                // and 46.
                startY += step;
            }
        }

        return discardsBuffer2;
    }

    /**
     * 得到座位 2 的手牌，准备画布
     * @return tilesBuffer2
     */
    private Bitmap buildTilesBitmap2()
    {
        // Draws seat 2's column at x = 10: exposed melds from the top first, then a 10 px gap,
        // then the hand, face up when isPassed is set and as backs otherwise. The first two layout
        // values size the buffer; the last two are the vertical steps for backs and for face
        // tiles.
        int i = 0;
        float j = layout.indicatorWidth;
        float k = layout.indicatorSpacing;
        float l = layout.countHeight;
        float m = layout.countTop;

        if (tilesBuffer2 == null)
            tilesBuffer2 = Bitmap.createBitmap((int) j, (int) k, Bitmap.Config.ARGB_8888);
        tilesBuffer2.eraseColor(0);
        Canvas canvas = new Canvas(tilesBuffer2);
        int startY = 0;
        if (gameTable.players[2].meldCount > 0) {
            for (int meld = 0; meld < gameTable.players[2].meldCount; meld++) {
                for (int j2 = 1; j2 < 4; j2++) {
                    // A type 4 meld is drawn as three gangLeft2 images with a fourth 10 px higher
                    // on the middle one. A type 3 meld gets a second copy of its middle face 10 px
                    // higher.
                    if (gameTable.players[2].melds[meld][0] == 4) {
                        canvas.drawBitmap(assets.gangLeft2, 10, startY, null);
                    } else {
                        canvas.drawBitmap(assets.sideTilesRight[gameTable.players[2].melds[meld][j2]], 10, startY, null);
                    }

                    if (gameTable.players[2].melds[meld][0] == 4 && j2 == 2) {
                        canvas.drawBitmap(assets.gangLeft2, 10, startY - 10, null);
                    }

                    if (gameTable.players[2].melds[meld][0] == 3 && j2 == 2) {
                        canvas.drawBitmap(
                                assets.sideTilesRight[gameTable.players[2].melds[meld][j2]],
                                10, startY - 10, null);
                    }
                    startY += m;
                }
            }
            startY += 10;
        }

        if (gameTable.players[2].kongCount > 0) {
            // 已胡牌，亮出手牌
            if (gameTable.players[2].isPassed) {
                Logger.debug(logTag, "gameview刷新胡牌玩家index=2~winTileNums:" + gameTable.players[2].stage);
                for (; i < gameTable.players[2].kongCount; i++) {
                    // The last hand entry moves 20 px further when drawnTile is positive.
                    // Zero-valued entries draw nothing but still advance the position.
                    if (gameTable.players[2].drawnTile > 0
                            && i == gameTable.players[2].kongCount - 1) {
                        startY += 20;
                    }

                    if (gameTable.players[2].handBuffer[i].value > 0) {
                        canvas.drawBitmap(assets.sideTilesRight[gameTable.players[2].handBuffer[i].value],
                                10, startY, null);
                    }
                    Logger.debug(logTag, "玩家胡牌刷新UI~id:" + gameTable.players[2].handBuffer[i].value);
                    startY += m;
                }
                // Returns here so the backs in the loop below are not drawn over the shown hand.
                return tilesBuffer2;
            }
            for (; i < gameTable.players[2].kongCount; i++) {
                // isFinished switches every concealed tile from gangLeft to gangLeft2.
                if (gameTable.players[2].isFinished) {
                    canvas.drawBitmap(assets.gangLeft2, 10, startY, null);
                } else {
                    canvas.drawBitmap(assets.gangLeft, 10, startY, null);
                }
                startY += l;
            }
        }
        return tilesBuffer2;
    }

    /**
     * Draws the local player's discards in two rows of up to 15, each tile overlapping the last by
     * 2 px. The first 15 fill the lower row from the left. From the 16th on, the upper row starts
     * again at x = 0, so i = 15 gives startX 0 and startY 0. The buffer is exactly 15 tiles wide.
     */
    private Bitmap buildDiscardsBitmap3()
    {
        float width = (assets.outcardTilesBottom[3].getWidth() - 2) * 15;
        float height = assets.outcardTilesBottom[3].getHeight() * 2;
        float zeroPointDelta = assets.outcardTilesBottom[3].getWidth() - 2;
        float offset = assets.outcardTilesBottom[3].getHeight();
        if (discardsBuffer3 == null)
        {
            discardsBuffer3 = Bitmap.createBitmap((int) width,
                    (int) height, Bitmap.Config.ARGB_8888);
        }

        discardsBuffer3.eraseColor(0);
        Canvas canvas = new Canvas(discardsBuffer3);
        if (gameTable.players[3].handTileCount > 0) {
            // 先画第二排，超过 15 张后回到第一排
            float startY = offset;
            float startX = 0;
            for (int i = 0; i < gameTable.players[3].handTileCount; i++)
            {
                // 换行
                if (i > 14 && startY == offset) {
                    startY = 0;
                    startX = 0;
                }
                if (gameTable.players[3].exposedTiles[i].isOpen)
                {
                    canvas.drawBitmap(assets.outcardTilesBottom[gameTable.players[3].exposedTiles[i].value],
                            startX, startY, highlightPaint);
                } else {
                    canvas.drawBitmap(assets.outcardTilesBottom[gameTable.players[3].exposedTiles[i].value],
                            startX, startY, null);
                }
                startX += zeroPointDelta;
            }
        }

        return discardsBuffer3;
    }

    /**
     * 得到座位 0 的弃牌，准备画布
     * @return discardsBuffer0
     */
    private Bitmap buildDiscardsBitmap0()
    {
        // Seat 0's discards stack upward from the bottom of the buffer in two columns of 13. Tile
        // i below 13 sits in the column at x = numberBase, i rows up; later tiles go to the column
        // at x = 0 with k = i - 13. For example, tile 14 has k = 1, one numberTop step above the
        // bottom.
        float x = layout.numberBase;
        float column_height = layout.numberTop;
        float w = layout.numberGap;
        float zeroPointY = layout.numberTotalHeight;

        if (discardsBuffer0 == null)
        {
            discardsBuffer0 = Bitmap.createBitmap((int) w, (int) zeroPointY, Bitmap.Config.ARGB_8888);
        }

        discardsBuffer0.eraseColor(0);

        Canvas canvas = new Canvas(discardsBuffer0);
        if (gameTable.players[0].handTileCount > 0) {
            // Drawing from the last tile back to the first puts earlier tiles on top where tiles
            // overlap.
            for (int i = gameTable.players[0].handTileCount - 1; i >= 0; i--)
            {
                float offsetX;
                int k;
                // 换行
                if (i > 12) {
                    offsetX = 0;
                    k = i - 13;
                } else {
                    k = i;
                    offsetX = x;
                }
                float offsetY = zeroPointY - assets.sideTilesLeft[3].getHeight() - k * column_height;
                if (gameTable.players[0].exposedTiles[i].isOpen)
                {
                    canvas.drawBitmap(assets.sideTilesLeft[gameTable.players[0].exposedTiles[i].value],
                            offsetX, offsetY, highlightPaint);
                } else {
                    canvas.drawBitmap(assets.sideTilesLeft[gameTable.players[0].exposedTiles[i].value],
                            offsetX, offsetY, null);
                }
            }
        }
        return discardsBuffer0;
    }

    /**
     * 得到座位 0 的手牌，准备画布
     * @return tilesBuffer0
     */
    private Bitmap buildTilesBitmap0()
    {
        // Seat 0's hand runs down from the top, with its melds below it, last meld first. When
        // kongCount + 3 * meldCount is 13, for example 7 + 3*2, the hand starts one offset step
        // lower.
        float startY = 0;
        float m0x = layout.numberWidth;
        float m0y = layout.numberSpacing;
        float offset = layout.numberY;
        float startX = layout.numberOffsetX;
        float m0z = layout.numberHeight;   // 组合牌之间的间距

        if (tilesBuffer0 == null) {
            tilesBuffer0 = Bitmap.createBitmap((int) m0x, (int) m0y,
                    Bitmap.Config.ARGB_8888);
        }

        tilesBuffer0.eraseColor(0);
        Canvas canvas = new Canvas(tilesBuffer0);
        if (gameTable.players[0].kongCount + 3 * gameTable.players[0].meldCount == 13)
            startY = 0 + offset;
        if (gameTable.players[0].kongCount > 0) {
            // 已胡牌，亮出手牌
            if (gameTable.players[0].isPassed) {
                Logger.debug(logTag, "gameview刷新胡牌玩家index=0~winTileNums:" + gameTable.players[0].stage);
                float faceX = m0x - assets.sideTilesLeft[1].getWidth();

                for (int i = 0; i < gameTable.players[0].kongCount; i++) {
                    if (gameTable.players[0].drawnTile > 0
                            && i == gameTable.players[0].kongCount - 1) {
                        startY += 20;
                    }

                    if (gameTable.players[0].handBuffer[i].value > 0) {
                        canvas.drawBitmap(assets.sideTilesLeft[gameTable.players[0].handBuffer[i].value], faceX, startY, null);
                    }

                    Logger.debug(logTag, "玩家胡牌刷新UI~id:" + gameTable.players[0].handBuffer[i].value);
                    startY += offset;
                }
            }
            else {
                // Concealed tiles are backs at numberOffsetX. Once isFinished is set they use
                // gangTop and are right-aligned at the buffer width minus one tile width.
                for (int i = 0; i < gameTable.players[0].kongCount; i++) {
                    if (gameTable.players[0].isFinished) {
                        startX = m0x - assets.sideTilesLeft[1].getWidth();
                        canvas.drawBitmap(assets.gangTop, startX, startY, null);
                    } else {
                        canvas.drawBitmap(assets.handTop, startX, startY, null);
                    }

                    startY += offset;
                }
            }
        }

        if (gameTable.players[0].meldCount > 0) {
            // Melds start one tile height below where the hand ended. They are right-aligned like
            // the shown hand and step down by numberHeight.
            float meldY = startY + assets.sideTilesLeft[1].getHeight();
            float meldX = m0x - assets.sideTilesLeft[1].getWidth();
            for (int i = gameTable.players[0].meldCount - 1; i >= 0; i--) {
                for (int j = 3; j > 0; j--) {
                    if (gameTable.players[0].melds[i][0] == 4) {
                        canvas.drawBitmap(assets.gangTop, meldX, meldY, null);
                    } else {
                        canvas.drawBitmap(assets.sideTilesLeft[gameTable.players[0].melds[i][j]], meldX, meldY, null);
                    }

                    if (gameTable.players[0].melds[i][0] == 4 && j == 2) {
                        canvas.drawBitmap(assets.gangTop, meldX, meldY - 10, null);
                    }

                    if (gameTable.players[0].melds[i][0] == 3 && j == 2) {
                        canvas.drawBitmap(
                                assets.sideTilesLeft[gameTable.players[0].melds[i][j]],
                                meldX, meldY - 10, null);
                    }
                    meldY += m0z;
                }
            }
        }

        return tilesBuffer0;
    }

    /**
     * 得到座位 1 的弃牌，准备画布
     * @return discardsBuffer1
     */
    private Bitmap buildDiscardsBitmap1()
    {
        // Seat 1's discards run from right to left, starting at 14 * discardOffset, with 15 per
        // row. The 16th tile (i = 15) starts again at the right edge in a second row at y =
        // discardStep. With discardOffset 30, the first tile is at x = 420 and the 15th at x = 0.
        int i = 0;
        float discards1x = layout.discardWidth;
        float discards1y = layout.discardHeight;

        float zeroPointDelta = layout.discardOffset;
        float zeroPointY = layout.discardStep;

        if (discardsBuffer1 == null)
            discardsBuffer1 = Bitmap.createBitmap((int) discards1x,
                    (int) discards1y, Bitmap.Config.ARGB_8888);

        discardsBuffer1.eraseColor(0);

        Canvas canvas = new Canvas(discardsBuffer1);
        float offsetX = zeroPointDelta * 14;
        if (gameTable.players[1].handTileCount > 0) {
            float offsetY = 0;
            for (; i < gameTable.players[1].handTileCount; i++)
            {
                // 换行
                if (i > 14 && offsetY == 0) {
                    offsetX = zeroPointDelta * 14;
                    offsetY = zeroPointY;
                }
                if (gameTable.players[1].exposedTiles[i].isOpen)
                {
                    canvas.drawBitmap(assets.outcardTilesBottom[gameTable.players[1].exposedTiles[i].value],
                            offsetX, offsetY, highlightPaint);
                } else {
                    canvas.drawBitmap(assets.outcardTilesBottom[gameTable.players[1].exposedTiles[i].value],
                            offsetX, offsetY, null);
                }
                offsetX -= zeroPointDelta;
            }
        }

        return discardsBuffer1;
    }

    /**
     * 得到座位 1 的手牌，准备画布
     * @return tilesBuffer1
     */
    private Bitmap buildTilesBitmap1()
    {
        // Seat 1's hand runs left to right, with its melds after it, last meld first. Face-up
        // tiles use the row at zeroPointY, pointerStep above the buffer bottom; backs are drawn at
        // y = 0.
        float j1x = layout.pointerWidth;
        float j1y = layout.pointerHeight;
        float m = layout.pointerOffset;
        float zeroPointY = j1y - layout.pointerStep;

        if (tilesBuffer1 == null)
            tilesBuffer1 = Bitmap.createBitmap((int) j1x, (int) j1y,
                    Bitmap.Config.ARGB_8888);

        tilesBuffer1.eraseColor(0);

        Canvas canvas = new Canvas(tilesBuffer1);

        float offsetX;
        // A total of 13, for example kongCount 10 plus one meld, starts the backs one back width
        // minus 2 px to the right. Any other total starts at 0.
        if (gameTable.players[1].kongCount + 3 * gameTable.players[1].meldCount == 13)
            offsetX = assets.handLeft.getWidth() - 2 + 0;
        else
            offsetX = 0;
        if (gameTable.players[1].kongCount > 0) {
            if (gameTable.players[1].isPassed) {
                Logger.debug(logTag, "gameview刷新胡牌玩家index=1~winTileNums:" + gameTable.players[1].stage);
                for (int i = 0; i < gameTable.players[1].kongCount; i++) {
                    if (gameTable.players[1].drawnTile > 0
                            && i == gameTable.players[1].kongCount - 1) {
                        offsetX += 10;
                    }

                    if (gameTable.players[1].handBuffer[i].value > 0) {
                        canvas.drawBitmap(assets.outcardTilesTop[gameTable.players[1].handBuffer[i].value],
                                offsetX, zeroPointY, null);
                    }
                    Logger.debug(logTag, "玩家胡牌刷新UI~id:" + gameTable.players[1].handBuffer[i].value);
                    offsetX += m;
                }
            } else if (gameTable.players[1].isFinished) {
                for (int i = 0; i < gameTable.players[1].kongCount; i++) {
                    canvas.drawBitmap(assets.gangTop, offsetX, 0, null);
                    offsetX += assets.gangTop.getWidth() - 2;
                }
            } else {
                for (int i = 0; i < gameTable.players[1].kongCount; i++) {
                    canvas.drawBitmap(assets.handLeft, offsetX, 0, null);
                    offsetX += assets.handLeft.getWidth() - 2;
                }
            }
        }

        if (gameTable.players[1].meldCount > 0) {
            // Melds follow the hand after a 10 px gap. A type 4 meld adds a back on the upper row
            // above its middle tile, and a type 3 meld adds a second copy of its middle face
            // there.
            float meldX = offsetX + 10;
            for (int i = gameTable.players[1].meldCount - 1; i >= 0; i--) {
                for (int j = 3; j > 0; j--) {
                    if (gameTable.players[1].melds[i][0] == 4) {
                        canvas.drawBitmap(assets.gangTop, meldX, zeroPointY, null);
                    } else {
                        canvas.drawBitmap(assets.outcardTilesTop[gameTable.players[1].melds[i][j]], meldX, zeroPointY, null);
                    }

                    if (gameTable.players[1].melds[i][0] == 4 && j == 2) {
                        canvas.drawBitmap(assets.gangTop, meldX, 0, null);
                    }

                    if (gameTable.players[1].melds[i][0] == 3 && j == 2) {
                        canvas.drawBitmap(assets.outcardTilesTop[gameTable.players[1].melds[i][j]], meldX, 0, null);
                    }
                    meldX += m;
                }
            }
        }

        return tilesBuffer1;
    }

    // 把座位号换算成相对自己的位置
    private int relativeSeat(int seatPlayer)
    {
        // index is this seat minus the seat returned by getLocalPid, and that seat itself maps to 3.
        // For example, if getLocalPid is 2, seat 3 gives 1 and maps to 0, seat 0 gives -2 and maps
        // to 1, and seat 1 gives -1 and maps to 2. Any other difference maps to 0.
        int mPid = gameData.getLocalPid();
        // The result indexes clockRotations and arrows in drawFrame; every branch yields a value
        // from 0 to 3.
        int relativeSeat;
        int index = seatPlayer - mPid;
        if (index == 0)
            relativeSeat = 3;
        else if (index == 1 || index == -3)
            relativeSeat = 0;
        else if (index == -1 || index == 3)
            relativeSeat = 2;
        else if (index == 2 || index == -2)
            relativeSeat = 1;
        else
            relativeSeat = 0;

        return relativeSeat;
    }

    /**
     * Builds a square frame avatarSize wide: the photo background, then faces[faceIndex] cut round
     * and scaled to fill it. drawFrame passes each seat's getWinCount as the index. The temporary
     * round and scaled bitmaps are recycled once drawn into the frame, and the scaled one is
     * skipped when it is the same object as the round one.
     */
    private Bitmap buildInfoBitmap(int faceIndex)
    {
        float width = layout.avatarSize;
        float height = layout.avatarSize;
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(assets.photoBg, 0, 0, null);
        Bitmap face;
        try {
            Bitmap selected = assets.faces[faceIndex];
            face = selected == null ? assets.faces[0] : selected;
        } catch (Exception e) {
            e.printStackTrace();
            // An index outside faces, like a null entry, falls back to faces[0] inside the frame.
            face = assets.faces[0];
        }
        Bitmap rounded = BitmapUtil.toRoundBitmap(face);
        Bitmap scaled = BitmapUtil.scaleBitmap(rounded, (int) width, (int) height);
        canvas.drawBitmap(scaled, 0, 0, null);
        if (rounded != null && !rounded.isRecycled()) {
            rounded.recycle();
        }
        if (scaled != null && !scaled.isRecycled() && rounded != scaled) {
            scaled.recycle();
        }
        return bitmap;
    }

    /**
     * Drops the hand, seat-tile and info caches so the next drawFrame rebuilds them, whatever its
     * state. Nothing is recycled here: the hand and tile caches point at reusable buffers, and the
     * old info bitmaps are only released.
     */
    public final void resetBitmaps() {
        handBitmap = null;
        tilesBitmap2 = null;
        tilesBitmap0 = null;
        tilesBitmap1 = null;
        infoBitmap3 = null;
        infoBitmap2 = null;
        infoBitmap0 = null;
        infoBitmap1 = null;
    }

    /**
     * Runs its body once, because the drawThread check guards both starting GameClockThread and
     * loading the four avatars. It reads gameData.seats 0 to 3, so all four seats must be present
     * by then.
     */
    public final void loadAvatars() {
        if (drawThread == null) {
            drawThread = new GameClockThread(this);
            drawThread.start();
            // 刷新帐号小像
            Bitmap raw = BitmapUtil.loadAvatar(activity, gameData.seats.get(0).titleIcon);
            avatar0 = BitmapUtil.scaleBitmap(raw, 0.75f);

            raw = BitmapUtil.loadAvatar(activity, gameData.seats.get(1).titleIcon);
            avatar1 = BitmapUtil.scaleBitmap(raw, 0.75f);

            raw = BitmapUtil.loadAvatar(activity, gameData.seats.get(2).titleIcon);
            avatar2 = BitmapUtil.scaleBitmap(raw, 0.75f);

            raw = BitmapUtil.loadAvatar(activity, gameData.seats.get(3).titleIcon);
            avatar3 = BitmapUtil.scaleBitmap(raw, 0.75f);
        }
    }

    /**
     * Draws one frame, with state choosing which caches are rebuilt. REFRESH_ALL rebuilds every
     * cache, REFRESH_HAND and DISCARD_MOVING rebuild the local hand and discards, and
     * REFRESH_SEAT0, 1 and 2 rebuild that seat's tiles and discards. Any null cache is rebuilt
     * whatever the state. An exception is printed and the rest of the frame is skipped, and the
     * finally block still posts the canvas whenever the lock succeeded.
     */
    public final void drawFrame(int state) {
        try {
            lockedCanvas = holder.lockCanvas();
            if (lockedCanvas != null) {
                // Drawing happens while holding the holder's monitor, the same one surfaceCreated
                // takes.
                synchronized (holder) {
                    lockedCanvas.drawBitmap(background, 0, 0, null);
                    // The click index is read once, so the button and chow overlays of this frame
                    // follow a single value.
                    int indexes = activity.getIndex();
                    if (AppData.getInstance().getCurrentPlayer().getRoomType() == 1) {
                        lockedCanvas.drawText(gameData.statusText, layout.menuWidth,
                                layout.menuHeight, namePaint);
                    }

                    // 重新刷新手中的牌
                    if (state == GameValues.REFRESH_HAND || handBitmap == null
                            || state == GameValues.REFRESH_ALL
                            || state == GameValues.DISCARD_MOVING) {
                        handBitmap = null;

                        // Hand tiles sit yOffset, a tenth of a tile height by integer division,
                        // below the buffer top; the band above is where the raised fourth tile of
                        // a type 3 or 4 meld goes at y = 0. For example, 90 px tiles give yOffset
                        // 9 and a 99 px buffer.
                        float yOffset = assets.tileFaceOnBg2[3].getHeight() / 10;
                        float pp3z = assets.tileFaceOnBg2[3].getWidth();

                        if (handBuffer == null)
                            handBuffer = Bitmap.createBitmap(
                                    (int) layout.rowWidth,
                                    (int) (assets.tileFaceOnBg2[3].getHeight() + yOffset),
                                    Bitmap.Config.ARGB_8888);

                        handBuffer.eraseColor(0);

                        Canvas canvas = new Canvas(handBuffer);
                        float xOffset = 0;

                        // 已亮出的吃、碰、杠组合
                        if (gameTable.players[3].melds[0][1] > 0) {
                            // Melds are drawn until the first row of type 0, four at most, so
                            // melds needs at least four rows. A gap of 20 * screenScale then
                            // separates them from the hand.
                            for (int j = 0; j < 4 && gameTable.players[3].melds[j][0] > 0; j++) {
                                for (int k_temp = 1; k_temp < 4; k_temp++) {
                                    if (gameTable.players[3].melds[j][0] == 4) {
                                        canvas.drawBitmap(assets.gangSelf, xOffset, yOffset, null);
                                    } else {
                                        canvas.drawBitmap(
                                                assets.tileFaceOnBg1[gameTable.players[3].melds[j][k_temp]],
                                                xOffset, yOffset, null);
                                    }

                                    if ((gameTable.players[3].melds[j][0] == 3 || gameTable.players[3].melds[j][0] == 4)
                                            && k_temp == 2) {
                                        canvas.drawBitmap(
                                                assets.tileFaceOnBg1[gameTable.players[3].melds[j][k_temp]],
                                                xOffset, 0, null);
                                    }

                                    xOffset += pp3z;
                                }
                            }
                            xOffset += 20 * gameData.screenScale;
                        }

                        this.handRects = null;
                        // Reallocated on every hand rebuild, so rows beyond the hand stay zero and
                        // never match a tap. Row i matches handBuffer[i], which handleTouch relies
                        // on, and the hand must not exceed 18 entries.
                        this.handRects = new float[18][3];
                        int ResultC = gameTable.players[3].drawnTile;
                        int kongCountTemp = gameTable.players[3].kongCount;
                        for (int i = 0; i < kongCountTemp; i++) {
                            int mahjongId = gameTable.players[3].handBuffer[i].value;

                            // 摸进的牌与手牌之间留出间隔
                            if (ResultC > 0 && i == kongCountTemp - 1) {
                                xOffset += 10;
                            }

                            if (mahjongId > 0) {
                                // While the state is DISCARD_MOVING, a tile is left out of the
                                // hand only when its id equals selectedTile and its offset equals
                                // posX minus startX exactly. posX therefore has to be
                                // startX plus this same float xOffset. Otherwise the tile is drawn
                                // both here and at its moving position near the end of the frame.
                                if (!gameTable.players[3].isPassed) {
                                    // 正在打出的那张牌不画在手牌中
                                    if (state != GameValues.DISCARD_MOVING
                                            || activity.helper.selectedTile != mahjongId
                                            || activity.helper.posX - layout.startX != xOffset) {
                                        if (gameTable.players[3].handBuffer[i].isHidden)
                                            canvas.drawBitmap(assets.tileFaceOnBg2[mahjongId], xOffset, yOffset, highlightPaint);
                                        else
                                            canvas.drawBitmap(assets.tileFaceOnBg2[mahjongId], xOffset, yOffset, null);
                                    }
                                } else
                                    canvas.drawBitmap(assets.tileFaceOnBg1[mahjongId], xOffset, yOffset, null);
                            }
                            else
                                mahjongId = ResultC;

                            // 记录牌的点击区域，供之后点击查找使用
                            if (mahjongId > 0) {
                                // Hit boxes are in screen x: the buffer offset plus startX, where
                                // the hand bitmap is drawn. An empty slot reaches here carrying
                                // drawnTile's id, so it gets a box only when drawnTile is
                                // positive.
                                this.handRects[i][0] = layout.startX + xOffset;                                 // 左边界
                                this.handRects[i][1] = this.handRects[i][0] + assets.tileFaceOnBg2[3].getWidth(); // 右边界
                                this.handRects[i][2] = mahjongId;                                              // 牌 ID
                            }

                            // Every slot advances by one tile width, whether it is empty or not.
                            xOffset += pp3z;
                        }

                        handBitmap = handBuffer;

                        // The local discards are rebuilt together with the hand, so REFRESH_HAND
                        // and DISCARD_MOVING also show a new discard.
                        discardsBitmap3 = null;
                        discardsBitmap3 = buildDiscardsBitmap3();
                    }
                    lockedCanvas.drawBitmap(handBitmap, layout.startX, layout.panelWidth, null);
                    lockedCanvas.drawBitmap(discardsBitmap3, layout.buttonWidth, layout.bannerWidth, null);
                    // The hu mark takes priority over the ready mark when both flags are set; the
                    // same order holds for the other seats below.
                    if (GameTable.getInstance().players[3].isPassed) {
                        lockedCanvas.drawBitmap(assets.ziHu, layout.startX
                                - assets.ziHu.getWidth() - 5, layout.panelWidth + 24 * gameData.screenScale, null);
                    } else if (GameTable.getInstance().players[3].isFinished) {
                        lockedCanvas.drawBitmap(assets.ziTing, layout.startX
                                - assets.ziTing.getWidth() - 5, layout.panelWidth + 24 * gameData.screenScale, null);
                    }

                    // 座位 3（自己）的帐号信息
                    if (infoBitmap3 == null || state == GameValues.REFRESH_ALL) {
                        // Info bitmaps are a new allocation on every rebuild, so the old one is
                        // recycled before it is replaced.
                        if (infoBitmap3 != null && !infoBitmap3.isRecycled()) {
                            infoBitmap3.recycle();
                        }
                        infoBitmap3 = buildInfoBitmap(gameData.seats.get(3).getWinCount());
                        infoRects[3][0] = layout.box3Width;
                        // When getDealer is false, the box is shifted down by half the zhuang mark
                        // height.
                        if (gameData.seats.get(3).getDealer())
                            infoRects[3][1] = layout.box3Height;
                        else
                            infoRects[3][1] = layout.box3Height + assets.zhuang.getHeight() / 2;
                        infoRects[3][2] = infoRects[3][0] + infoBitmap3.getWidth();
                        infoRects[3][3] = infoRects[3][1] + infoBitmap3.getHeight();
                        // The name baseline is 2 px right of the box, and one text size plus 2 px
                        // below its top; the score sits one more such line down. For example, box
                        // top 500 and text size 20 give a name at y 522 and a score at y 544.
                        nameTextPos[3][0] = infoRects[3][2] + 2;
                        nameTextPos[3][1] = infoRects[3][1] + layout.textPaint + 2;
                        scoreTextPos[3][0] = nameTextPos[3][0];
                        scoreTextPos[3][1] = nameTextPos[3][1] + layout.textPaint + 2;

                        long score_temp = gameData.seats.get(3).getCoin();
                        String score = String.valueOf(score_temp);
                        if (score_temp >= 10000) {
                            score = (score_temp / 10000) + "万";
                        }
                        scoreTexts[3] = score;
                    }

                    lockedCanvas.drawBitmap(infoBitmap3, layout.box3Width, layout.box3Height, null);
                    lockedCanvas.drawBitmap(avatar3, layout.box3Width, layout.box3Height - avatar3.getHeight() - 2, null);

                    // Alignment is set again before each seat's text, because seats 2 and 0 centre
                    // their text while seats 3 and 1 left-align it, all on the same two paints.
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    scorePaint.setTextAlign(Paint.Align.LEFT);
                    lockedCanvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(3).getName(), textPaint), nameTextPos[3][0], nameTextPos[3][1], textPaint);
                    lockedCanvas.drawText(scoreTexts[3], scoreTextPos[3][0], scoreTextPos[3][1], scorePaint);

                    // 座位 2
                    if (infoBitmap2 == null || state == GameValues.REFRESH_ALL) {
                        if (infoBitmap2 != null && !infoBitmap2.isRecycled()) {
                            infoBitmap2.recycle();
                        }
                        infoBitmap2 = buildInfoBitmap(gameData.seats.get(2).getWinCount());
                        infoRects[2][0] = layout.box2Width;
                        infoRects[2][1] = layout.box2Height;
                        infoRects[2][2] = infoRects[2][0] + infoBitmap2.getWidth();
                        infoRects[2][3] = infoRects[2][1] + infoBitmap2.getHeight();
                        // Seats 2 and 0 centre their name at half the box width and place it on
                        // the line below the box bottom.
                        nameTextPos[2][0] = infoRects[2][0] + infoBitmap2.getWidth() / 2;
                        nameTextPos[2][1] = infoRects[2][3] + layout.textPaint + 2;
                        scoreTextPos[2][0] = nameTextPos[2][0];
                        scoreTextPos[2][1] = nameTextPos[2][1] + layout.textPaint + 2;
                        long score_temp = gameData.seats.get(2).getCoin();
                        String score = String.valueOf(score_temp);
                        if (score_temp >= 10000) {
                            score = (score_temp / 10000) + "万";
                        }
                        scoreTexts[2] = score;
                    }
                    // Seat 2's tiles and discards are rebuilt together on REFRESH_SEAT2, on
                    // REFRESH_ALL, or when the cache is empty.
                    if (state == GameValues.REFRESH_SEAT2 || tilesBitmap2 == null
                            || state == GameValues.REFRESH_ALL) {
                        tilesBitmap2 = null;
                        tilesBitmap2 = buildTilesBitmap2();
                        discardsBitmap2 = null;
                        discardsBitmap2 = buildDiscardsBitmap2();
                    }

                    lockedCanvas.drawBitmap(infoBitmap2, layout.box2Width, layout.box2Height, null);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    scorePaint.setTextAlign(Paint.Align.CENTER);
                    lockedCanvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(2).getName(), textPaint), nameTextPos[2][0], nameTextPos[2][1], textPaint);
                    lockedCanvas.drawText(scoreTexts[2], scoreTextPos[2][0], scoreTextPos[2][1], scorePaint);

                    // The avatar is centred over the box by shifting it left by half the width
                    // difference, so an 80 px avatar over a 60 px box moves 10 px left. It sits 2
                    // px above the box.
                    lockedCanvas.drawBitmap(avatar2, layout.box2Width - (avatar2.getWidth() - infoBitmap2.getWidth()) / 2,
                            layout.box2Height - avatar2.getHeight() - 2, null);

                    lockedCanvas.drawBitmap(tilesBitmap2, layout.smallWidth, layout.smallHeight, null);
                    lockedCanvas.drawBitmap(discardsBitmap2, layout.mediumWidth, layout.mediumHeight, null);

                    if (GameTable.getInstance().players[2].isPassed) {
                        lockedCanvas.drawBitmap(assets.ziHu, layout.box2Width,
                                layout.box2Height - 95 * gameData.screenScale, null);
                    } else if (GameTable.getInstance().players[2].isFinished) {
                        lockedCanvas.drawBitmap(assets.ziTing, layout.box2Width,
                                layout.box2Height - 95 * gameData.screenScale, null);
                    }

                    // 座位 0
                    if (infoBitmap0 == null || state == GameValues.REFRESH_ALL) {
                        if (infoBitmap0 != null && !infoBitmap0.isRecycled()) {
                            infoBitmap0.recycle();
                        }
                        infoBitmap0 = buildInfoBitmap(gameData.seats.get(0).getWinCount());
                        infoRects[0][0] = layout.box0Width;
                        infoRects[0][1] = layout.box0Height;
                        infoRects[0][2] = infoRects[0][0] + infoBitmap0.getWidth();
                        infoRects[0][3] = infoRects[0][1] + infoBitmap0.getHeight();
                        nameTextPos[0][0] = infoRects[0][0] + infoBitmap0.getWidth() / 2;
                        nameTextPos[0][1] = infoRects[0][3] + layout.textPaint + 2;
                        scoreTextPos[0][0] = nameTextPos[0][0];
                        scoreTextPos[0][1] = nameTextPos[0][1] + layout.textPaint + 2;

                        long score_temp = gameData.seats.get(0).getCoin();
                        String score = String.valueOf(score_temp);
                        if (score_temp >= 10000) {
                            score = (score_temp / 10000) + "万";
                        }
                        scoreTexts[0] = score;
                    }
                    if (state == GameValues.REFRESH_SEAT0
                            || tilesBitmap0 == null
                            || state == GameValues.REFRESH_ALL) {
                        tilesBitmap0 = null;
                        tilesBitmap0 = buildTilesBitmap0();
                        discardsBitmap0 = null;
                        discardsBitmap0 = buildDiscardsBitmap0();
                    }
                    lockedCanvas.drawBitmap(infoBitmap0, layout.box0Width, layout.box0Height, null);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    scorePaint.setTextAlign(Paint.Align.CENTER);
                    lockedCanvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(0).getName(), textPaint), nameTextPos[0][0], nameTextPos[0][1], textPaint);
                    lockedCanvas.drawText(scoreTexts[0], scoreTextPos[0][0], scoreTextPos[0][1], scorePaint);
                    lockedCanvas.drawBitmap(avatar0, layout.box0Width - (avatar0.getWidth() - infoBitmap0.getWidth()) / 2,
                            layout.box0Height - avatar0.getHeight() - 2,
                            null);

                    lockedCanvas.drawBitmap(tilesBitmap0, layout.bottomY, layout.bottomHeight, null);
                    lockedCanvas.drawBitmap(discardsBitmap0, layout.bottomSpan, layout.bottomGap, null);

                    if (GameTable.getInstance().players[0].isPassed) {
                        lockedCanvas.drawBitmap(assets.ziHu, layout.box0Width,
                                layout.box0Height - -5 * gameData.screenScale,
                                null);
                    } else if (GameTable.getInstance().players[0].isFinished) {
                        lockedCanvas.drawBitmap(assets.ziTing, layout.box0Width,
                                layout.box0Height - 95 * gameData.screenScale, null);
                    }

                    // 座位 1
                    if (infoBitmap1 == null || state == GameValues.REFRESH_ALL) {
                        if (infoBitmap1 != null && !infoBitmap1.isRecycled()) {
                            infoBitmap1.recycle();
                        }
                        infoBitmap1 = buildInfoBitmap(gameData.seats.get(1).getWinCount());

                        infoRects[1][0] = layout.box1Width;
                        infoRects[1][1] = layout.box1Height;
                        infoRects[1][2] = infoRects[1][0] + infoBitmap1.getWidth();
                        infoRects[1][3] = infoRects[1][1] + infoBitmap1.getHeight();
                        nameTextPos[1][0] = infoRects[1][2] + 2;
                        nameTextPos[1][1] = infoRects[1][1] + layout.textPaint + 2;
                        scoreTextPos[1][0] = nameTextPos[1][0];
                        scoreTextPos[1][1] = nameTextPos[1][1] + layout.textPaint + 2;
                        long score_temp = gameData.seats.get(1).getCoin();
                        String score = String.valueOf(score_temp);
                        if (score_temp >= 10000) {
                            score = (score_temp / 10000) + "万";
                        }
                        scoreTexts[1] = score;
                    }

                    if (state == GameValues.REFRESH_SEAT1
                            || tilesBitmap1 == null
                            || state == GameValues.REFRESH_ALL) {
                        tilesBitmap1 = null;
                        tilesBitmap1 = buildTilesBitmap1();
                        discardsBitmap1 = null;
                        discardsBitmap1 = buildDiscardsBitmap1();
                    }
                    // Switching the separator on each frame makes the colon blink at the frame
                    // rate, and the clock text is rebuilt from it every frame.
                    separator = separator.equals(":") ? " " : ":";
                    clockText = GameUtils.formatClock(separator);
                    lockedCanvas.drawText(clockText, layout.box0Width + 20 * gameData.screenScale, layout.box1Height + layout.textPaint - 5, textPaint);
                    lockedCanvas.drawBitmap(avatar1, layout.box1Width - avatar1.getWidth() - 2, layout.box1Height + 2,
                            null);
                    lockedCanvas.drawBitmap(infoBitmap1, layout.box1Width, layout.box1Height, null);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    scorePaint.setTextAlign(Paint.Align.LEFT);

                    lockedCanvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(1).getName(), textPaint), nameTextPos[1][0], nameTextPos[1][1], textPaint);
                    lockedCanvas.drawText(scoreTexts[1], scoreTextPos[1][0], scoreTextPos[1][1], scorePaint);

                    lockedCanvas.drawBitmap(tilesBitmap1, layout.dialogWidth, layout.dialogGap, null);
                    lockedCanvas.drawBitmap(discardsBitmap1, layout.dialogHeight, layout.dialogMargin, null);
                    if (GameTable.getInstance().players[1].isPassed) {
                        lockedCanvas.drawBitmap(assets.ziHu, layout.dialogWidth + 15 * layout.pointerOffset + 10
                                * gameData.screenScale, layout.dialogGap + 15 * gameData.screenScale,
                                null);
                    } else if (GameTable.getInstance().players[1].isFinished) {
                        lockedCanvas.drawBitmap(assets.ziTing, layout.dialogWidth + 15 * layout.pointerOffset + 10
                                * gameData.screenScale, layout.dialogGap + 15 * gameData.screenScale,
                                null);
                    }

                    // 中间的计时器
                    windBitmap = null;
                    // pos is the current seat's position relative to the local seat, and it picks
                    // the rotated clock image.
                    int pos = relativeSeat(activity.helper.seatIndex);
                    // The buffer is sized once, from the clock image current on the first frame,
                    // and reused for every later position.
                    if (windBuffer == null)
                        windBuffer = Bitmap.createBitmap(
                                assets.clockRotations[pos].getWidth(),
                                assets.clockRotations[pos].getHeight(),
                                Bitmap.Config.ARGB_8888);
                    // The countdown shows its last two digits: 7 becomes "007" and then "07", and
                    // 123 becomes "23".
                    String timeStr = "00" + activity.helper.countdownSeconds;
                    String timers = timeStr.substring(timeStr.length() - 2);
                    float timerTextSize = 30f * gameData.screenScale;

                    if (timerPaint == null) {
                        timerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        timerPaint.setAntiAlias(true);
                        timerPaint.setColor(Color.BLACK);
                        timerPaint.setTextSize(timerTextSize);
                        timerPaint.setColor(activity.getResources().getColor(R.color.broadcast));
                    }
                    windBuffer.eraseColor(0);
                    Canvas canvas = new Canvas(windBuffer);
                    Rect rect = new Rect();
                    timerPaint.getTextBounds(timers.toCharArray(), 0, timers.length(), rect);
                    int w = rect.width();
                    // Centres the text: x by its measured width, y by the font's full
                    // top-to-bottom height. For example, a 100 px buffer with top -28 and bottom 7
                    // gives h = 35 and baseline 100 - 32.5 - 7 = 60.5, so the line spans 32.5 to
                    // 67.5.
                    float start_x = (windBuffer.getWidth() - w) / 2;
                    Paint.FontMetrics fmetr = timerPaint.getFontMetrics();
                    float h = fmetr.bottom - fmetr.top;
                    float start_y = windBuffer.getHeight() - ((windBuffer.getHeight() - h) / 2.0f) - fmetr.bottom;

                    canvas.drawBitmap(assets.clockRotations[pos], 0, 0, null);
                    canvas.drawText(timers, start_x, start_y, timerPaint);

                    windBitmap = windBuffer;

                    lockedCanvas.drawBitmap(windBitmap, layout.centerX, layout.maxLength, null);

                    // 指向当前出牌玩家的箭头
                    int shared_pid = relativeSeat(activity.helper.seatIndex);
                    // The arrow goes to the right of the clock for 0, above it for 1, to its left
                    // for 2 and below it for 3, centred on the clock's other axis.
                    switch (shared_pid) {
                        case 0:
                            lockedCanvas.drawBitmap(assets.arrows[shared_pid],
                                    assets.clock.getWidth() + layout.centerX,
                                    layout.maxLength + assets.clock.getHeight() / 2 - assets.arrows[0].getHeight() / 2, null);
                            break;
                        case 1:
                            lockedCanvas.drawBitmap(assets.arrows[shared_pid],
                                    layout.centerX + assets.clock.getWidth() / 2 - assets.arrows[1].getWidth() / 2,
                                    layout.maxLength - assets.arrows[1].getHeight(), null);
                            break;
                        case 2:
                            lockedCanvas.drawBitmap(assets.arrows[shared_pid],
                                    layout.centerX - assets.arrows[2].getWidth(),
                                    layout.maxLength + assets.clock.getHeight() / 2 - assets.arrows[2].getHeight() / 2, null);
                            break;
                        case 3:
                            lockedCanvas.drawBitmap(assets.arrows[shared_pid],
                                    layout.centerX + assets.clock.getWidth() / 2 - assets.arrows[3].getWidth() / 2,
                                    layout.maxLength + assets.clockRotations[3].getHeight(), null);
                            break;
                        default:
                            break;
                    }

                    lockedCanvas.drawText("剩余:" + gameData.getPoolSize() + "张", layout.box0Width - 20 * gameData.screenScale, layout.box1Height + layout.textPaint * 2 - 5, textPaint);
                    // 绘制动作按钮
                    if (indexes == 2 || indexes == 5) {
                        Logger.debug(logTag, "into click_able==2||click_able==5 , creating action");
                        if (indexes == 2)
                            actionBitmap = buildActionBitmap(null);
                        else if (indexes == 5) // 听牌后只显示“弃”按钮
                            actionBitmap = buildActionBitmap(new int[] { 6 });

                        if (actionBitmap != null) {
                            float actionLeft = gameData.selectedIndex - actionBitmap.getWidth() - 50;

                            lockedCanvas.drawBitmap(actionBitmap, actionLeft, gameData.pageIndex - actionBitmap.getHeight() - 120
                                    * gameData.screenScale, null);
                            // Recycled right after drawing; only the hit boxes outlive the frame.
                            if (actionBitmap != null
                                    && !actionBitmap.isRecycled())
                                actionBitmap.recycle();
                            actionBitmap = null;
                        }
                    }

                    // 绘制吃牌组合
                    if (indexes == 3) {
                        // The chow bar is centred within selectedIndex and pageIndex, using the
                        // same x origin that buildChowBitmap used for its hit boxes.
                        chowBitmap = buildChowBitmap();
                        lockedCanvas.drawBitmap(chowBitmap,
                                (gameData.selectedIndex - chowBitmap.getWidth()) / 2,
                                (gameData.pageIndex - chowBitmap.getHeight()) / 2, null);
                        if (chowBitmap != null
                                && !chowBitmap.isRecycled())
                            chowBitmap.recycle();
                        chowBitmap = null;
                    }

                    // The last discarded tile is shown at a fixed position per relative seat,
                    // scaled by screenScale and rotated for seats 0 and 2. It is not shown while
                    // the local seat is on autoplay.
                    if (activity.helper.lastDiscardTile > 0 && !gameData.seats.get(3).getAutoPlay()) {
                        sideTileBitmap = null;
                        sideTileBitmap = assets.tileFaceOnBg2[activity.helper.lastDiscardTile];
                        switch (relativeSeat(activity.helper.lastDiscardSeat))
                        {
                            case 0:
                                sideTileBitmap = BitmapUtil.rotateBitmap(sideTileBitmap, 270);
                                lockedCanvas.drawBitmap(sideTileBitmap, 788
                                        * gameData.screenScale, 216
                                        * gameData.screenScale, null);
                                break;
                            case 1:
                                lockedCanvas.drawBitmap(sideTileBitmap, 520
                                        * gameData.screenScale, 125
                                        * gameData.screenScale, null);
                                break;
                            case 2:
                                sideTileBitmap = BitmapUtil.rotateBitmap(sideTileBitmap, 90);
                                lockedCanvas.drawBitmap(sideTileBitmap, 170
                                        * gameData.screenScale, 200
                                        * gameData.screenScale, null);
                                break;
                            case 3:
                                lockedCanvas.drawBitmap(sideTileBitmap, 465
                                        * gameData.screenScale, 365
                                        * gameData.screenScale, null);
                                break;
                            default:
                                break;
                        }
                    }

                    // 绘制箭头
                    if (activity.helper.crownSeat >= 0
                            || state == GameValues.REFRESH_ALL) {
                        // The crown arrow reuses arrows[3], placed at the layout.arrowPositions
                        // entry for crownSeat.
                        lockedCanvas.drawBitmap(assets.arrows[3],
                                layout.arrowPositions[activity.helper.crownSeat][0],
                                layout.arrowPositions[activity.helper.crownSeat][1],
                                null);
                    }

                    // 庄家标记
                    for (int i = 0; i < 4; i++) {
                        // Only the first seat whose getDealer is true gets the mark, because the
                        // loop stops there.
                        if (gameData.seats.get(i) != null
                                && gameData.seats.get(i).getDealer()) {
                            lockedCanvas.drawBitmap(
                                    assets.zhuang, layout.labelPositions[i][0],
                                    layout.labelPositions[i][1], null);
                            break;
                        }
                    }

                    // Drawn last so the moving tile appears above everything else; while
                    // DISCARD_MOVING is the state, the hand leaves that tile out.
                    if (activity.helper.selectedTile > 0)
                        lockedCanvas.drawBitmap(
                                assets.tileFaceOnBg2[activity.helper.selectedTile],
                                activity.helper.posX,
                                activity.helper.posY, null);
                }
            }
        } catch (Exception e) {
            // Errors are only printed: the frame stops where it failed, and the next call draws
            // the whole frame again.
            e.printStackTrace();
        }
        finally {
            if (lockedCanvas != null) {
                holder.unlockCanvasAndPost(lockedCanvas);
            }
        }
    }

    /**
     * Size changes are ignored; every position comes from ScreenLayout as computed in init.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
    {
    }

    /**
     * Sets activity.running once the surface exists, locking and posting the canvas a single time.
     * It then loads the avatars and requests REFRESH_HAND, so the first full frame follows.
     */
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        lockedCanvas = null;
        try {
            lockedCanvas = holder.lockCanvas(null);
            synchronized (holder) {
                activity.running = true;
                boolean running = activity.running;
            }
        } finally {
            if (lockedCanvas != null) {
                holder.unlockCanvasAndPost(lockedCanvas);
            }
        }

        loadAvatars();
        activity.helper.setState(GameValues.REFRESH_HAND);
    }

    /**
     * Nothing is released here; recycleBitmaps is called separately.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    /**
     * Runs from both constructors. It registers the holder callback, fetches the shared
     * singletons, allocates the hit-area arrays, and sets up the paints and the first clock text.
     */
    private void init()
    {
        holder = this.getHolder();
        holder.addCallback(this);

        assets = TileBitmapCache.getInstance();

        layout = ScreenLayout.getInstance(activity);
        gameTable = GameTable.getInstance();
        gameData = AppData.getInstance();

        background = assets.desktopSc;

        handTop = layout.m1x;

        handRects = new float[18][3];
        chowRects = new float[3][4];
        infoRects = new float[4][4];
        nameTextPos = new float[4][2];
        scoreTextPos = new float[4][2];
        // The tappable hand band is exactly one tile tall, starting at handTop.
        handBottom = handTop + assets.tileFaceOnBg2[3].getHeight();

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.RED);
        highlightPaint.setAlpha(200);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextSize(layout.textPaint);
        centerPaint.setColor(activity.getResources().getColor(R.color.broadcast));
        centerPaint.setAntiAlias(true);
        centerPaint.setTextAlign(Paint.Align.CENTER);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(layout.textPaint);
        textPaint.setColor(activity.getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // namePaint copies textPaint's settings as they are now, so later alignment changes to
        // textPaint do not reach it.
        namePaint = new Paint(textPaint);

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextSize(layout.textPaint);
        scorePaint.setColor(activity.getResources().getColor(R.color.broadcast));
        scorePaint.setAntiAlias(true);
        scorePaint.setTextAlign(Paint.Align.LEFT);

        // Hours and minutes are zero-padded the same way as the countdown: 9 becomes "009" and
        // then "09".
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        String shours = "00" + hours;
        shours = shours.substring(shours.length() - 2);
        String smins = "00" + minutes;
        smins = smins.substring(smins.length() - 2);

        // separator starts as a space, so this switches it to a colon, and 9:05 gives "09:05".
        // drawFrame replaces clockText on its first frame.
        if (separator.equals(":"))
            separator = " ";
        else if (separator.equals(" "))
            separator = ":";

        clockText = shours + separator + smins;
    }
}
