/*
 * Runs one table round in which seat 3 is player 1 and the other seats act on their own. Each
 * Message.what is one step, and steps chain by posting the next one through
 * activity.sendDelayedMessage. A turn is a draw (0), then a bot's instant win, meld or discard, or
 * seat 3's choice. A discard (1) offers the tile to the seat that may claim it, and otherwise
 * moves on (2). Seat 3's answers return as 4 to 7, and every win ends in 10, the result dialog.
 * The fields keep the last step's player, seat, tiles and winner, and activity.helper.seatIndex
 * carries the last actor between steps.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.talritia.app.dialog.ToastHelper;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.CardDealer;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.DiscardChooser;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.dialog.ResultDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 游戏中的handler
 */
final class Game5MessageHandler extends Handler {
    // 当前操作玩家的手牌
    PlayerHand currentPlayer;

    /**
     * Scratch list for a winner's tiles, recreated on each win.
     */
    ArrayList tileList;

    /**
     * Built empty. Case 1 gives it the live hand array and count before every chooseDiscard.
     */
    DiscardChooser tileChooser = new DiscardChooser(null, 0);
    // 执行操作的玩家ID
    int playerId = -1;

    // 执行操作的玩家的座位号
    int seatIndex = -1;

    // 执行吃碰等操作时，需要的当前起作用牌的值
    int[] pendingTiles = null;

    // 胡牌玩家的座位号
    int targetIndex = 0;

    /**
     * Weak so the handler does not hold the activity. If it is gone, get() returns null and the
     * first use throws. The outer catch logs it and the message is dropped.
     */
    WeakReference activityRef;

    Game5MessageHandler(Game5Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * msg.what picks the step: 0 draw, 1 discard, 2 next turn, 3 claims on seat 3's discard, 4 to
     * 7 seat 3's chow, meld, pong and win, 9 action check, 10 result dialog, 15 claim animation.
     * Player id 1 sits at seat 3 throughout. Action strings carry codes "5", "3", "2" and "1".
     */
    @Override
    public final void handleMessage(Message msg) {
        // One try covers every case, so a step that throws before its sendDelayedMessage posts no
        // follow-up, and the chain stops there.
        try {
            // Read once per message; every case works through this local.
            Game5Activity activity = (Game5Activity) this.activityRef.get();
            // i is reused: as a player id in case 2, and as a seat in case 4.
            int i;
            switch (msg.what) {
                // Draw: takes a tile from CardDealer's pool for the player in arg1, then either
                // lets a bot act on it at once or puts seat 3's options up.
                case 0: // 摸牌
                    this.playerId = msg.arg1;
                    // The seat is worked out from arg1 with getSeatDistance, not read from arg2.
                    this.seatIndex = GameUtils.getSeatDistance(
                            this.playerId, 1);

                    // GameTable gets the pool size taken before the draw. dataManager gets the
                    // size read after drawFromPool, so the two differ by whatever the draw
                    // removes.
                    GameTable.getInstance().remainingTiles = CardDealer.pool
                            .size();
                    // The draw happens only while the pool has tiles; the else branch ends the
                    // round instead.
                    if (CardDealer.pool.size() > 0) {
                        int tilevalue = CardDealer.drawFromPool();

                        // The seatIndex field of activity.helper holds the player id of
                        // whoever acted last. Case 2 reads it back to pick the next drawer, so
                        // every path that passes the turn on sets it first.
                        activity.helper.seatIndex = playerId;
                        Logger.error(activity.logTag6, "pid"
                                + playerId
                                + "随机摸一张牌"
                                + tilevalue
                                + "~index:"
                                + this.seatIndex);
                        GameUtils.resetHandTiles(this.seatIndex);
                        Game5Activity.applyTurn(activity, tilevalue,
                                this.playerId,
                                this.seatIndex);
                        // Read after applyTurn, so it refers to the hand record that applyTurn has
                        // just updated.
                        this.currentPlayer = activity.gameCore.players[this.seatIndex];
                        // Raised on every draw, before the handBuffer write below uses it.
                        this.currentPlayer.kongCount += 1;
                        // drawnTile holds this turn's tile until case 1 sets it back to 0 on the
                        // discard.
                        this.currentPlayer.drawnTile = tilevalue;
                        // Only seat 3, while still playing and not in auto-play, gets the drawn tile
                        // shown and the vibration. That path does not write handBuffer.
                        if ((this.seatIndex == 3)
                                && (!this.currentPlayer.isFinished)
                                && (!this.currentPlayer.isPassed)
                                && (!activity.dataManager.seats
                                        .get(3).getAutoPlay())) {
                            float[][] tilePositions = activity.gameView.tileRects;
                            GameUtils.showLastDiscard(
                                    activity.bgImage,
                                    this.currentPlayer,
                                    tilevalue,
                                    activity);
                            // Vibration is on unless the stored vibrate flag is false; a flag
                            // never written counts as true.
                            if (activity
                                    .getSharedPreferences(
                                            "MAJIANG_talritia",
                                            0).getBoolean(
                                            "vibrate",
                                            true)) {
                                ((Vibrator) activity
                                        .getSystemService(Context.VIBRATOR_SERVICE))
                                        .vibrate(300L);
                            }
                        } else {
                            // kongCount was already raised, so the tile lands at the old count.
                            // With kongCount 4 it becomes 5 and index 4 is written. Bots take this
                            // path, and so does seat 3 when finished, passed or in auto-play.
                            this.currentPlayer.handBuffer[(this.currentPlayer.kongCount - 1)].value = tilevalue;
                        }
                        activity.dataManager
                                .setPoolSize(CardDealer.pool.size());
                        activity.playSeatSounds(this.seatIndex, -1);
                        // currentTile is the shared tile that the win, meld and chow steps read.
                        // After a draw it is the drawn tile.
                        activity.dataManager.setCurrentTile(tilevalue);
                        // 检查摸牌后的动作
                        String action = activity.gameCore
                                .getClaimOptions(tilevalue,
                                        this.seatIndex,
                                        this.seatIndex);
                        Logger.error(activity.logTag6, "摸牌之后acition = " +
                                action);
                        // This if has no braces and governs the whole win, "3" and else chain
                        // below. Bots act on their drawn tile at once, and seat 3 is handled by
                        // the block after it.
                        if (this.seatIndex != 3)
                            if (action.contains("5")) {
                                // Self-drawn win: the current tile becomes drawnTile and the seat
                                // is marked passed. The result below names the same player as
                                // winner and discarder.
                                this.pendingTiles = new int[activity.gameCore.players[this.seatIndex].handCount];
                                // pendingTiles receives the values of the first handCount tiles of
                                // the winner's hand.
                                for (int m = 0; m < activity.gameCore.players[this.seatIndex].handCount; m++) {
                                    this.pendingTiles[m] = activity.gameCore.players[this.seatIndex].hand[m].value;
                                }
                                // passTurn runs before drawnTile and handBuffer are updated, so
                                // the winning tile is added after whatever passTurn changes.
                                activity.gameCore.passTurn(this.seatIndex);
                                this.currentPlayer = activity.gameCore.players[this.seatIndex];
                                // currentTile was set to the drawn tile above, so nextTile is that
                                // tile.
                                int nextTile = activity.dataManager
                                        .getCurrentTile();
                                this.currentPlayer.drawnTile = nextTile;
                                // The append stops at 14 entries. If handBuffer already holds 14,
                                // the tile is kept only in drawnTile.
                                if (this.currentPlayer.kongCount < 14) {
                                    this.currentPlayer.handBuffer[this.currentPlayer.kongCount].value = nextTile;
                                    this.currentPlayer.kongCount += 1;
                                }
                                activity.gameCore.players[this.seatIndex].isPassed = true;
                                // Effect kind 4 is shown on every win path in this handler. Kind 3
                                // follows a "3" meld, 2 a "2" meld and 1 a chow.
                                activity.showActionEffect(4, this.seatIndex);
                                activity.playSeatSounds(
                                        this.seatIndex,
                                        this.seatIndex);
                                SFSObject winResult = (SFSObject) GameUtils
                                        .buildWinResult(
                                                playerId,
                                                playerId,
                                                activity.dataManager
                                                        .getCurrentTile());
                                // No draw or discard is posted after message 10, so the round's
                                // message chain ends with the result.
                                activity.sendDelayedMessage(10, winResult, 0,
                                        0, 0);
                            } else if (action.contains("3")) {
                                this.pendingTiles = new int[3];
                                int pongValue;
                                // A non-zero checkResult is used for all three slots and the value;
                                // otherwise the tile just drawn is used.
                                if (activity.gameCore.players[this.seatIndex].checkResult != 0) {
                                    this.pendingTiles[0] = activity.gameCore.players[this.seatIndex].checkResult;
                                    this.pendingTiles[1] = activity.gameCore.players[this.seatIndex].checkResult;
                                    this.pendingTiles[2] = activity.gameCore.players[this.seatIndex].checkResult;
                                    pongValue = activity.gameCore.players[this.seatIndex].checkResult;
                                } else {
                                    this.pendingTiles[0] = activity.dataManager
                                            .getCurrentTile();
                                    this.pendingTiles[1] = activity.dataManager
                                            .getCurrentTile();
                                    this.pendingTiles[2] = activity.dataManager
                                            .getCurrentTile();
                                    pongValue = activity.dataManager
                                            .getCurrentTile();
                                }
                                // The last argument is the action code, matching the 5, 3, 2 and 1
                                // passed by the claim paths in case 1.
                                activity.sendSpecialMessage(this.playerId,
                                        pongValue, 3);
                                // The last argument is the tile's source seat, which is the
                                // discarder in the claim paths. Here it is the drawer itself.
                                activity.gameCore.applyPong(this.seatIndex,
                                        this.pendingTiles, pongValue,
                                        this.seatIndex);
                                GameUtils
                                        .resetHandTiles(this.seatIndex);
                                if (this.seatIndex != 3) {
                                    GameUtils.resetHandTiles(3);
                                }
                                activity.showActionEffect(3,
                                        this.seatIndex);
                                activity.playSeatSounds(this.seatIndex,
                                        this.seatIndex);
                                // Converts the seat back to a player id for case 2.
                                activity.helper.seatIndex = GameUtils
                                        .getSeatRotation(this.seatIndex);
                                // After a "3" meld the same player draws again at once with
                                // message 0. A "2" meld goes to a discard instead.
                                activity.sendDelayedMessage(0, null,
                                        this.playerId,
                                        this.seatIndex, 0);
                            } else {
                                // With no option a bot goes to a discard, passing 1000 as the last
                                // argument like every discard sent here.
                                activity.sendDelayedMessage(1, tilevalue, this.playerId,
                                        this.seatIndex, 1000);
                            }
                        // This check runs after the bot chain above, which never applies to seat
                        // 3, so exactly one of the two blocks acts on any draw.
                        if (this.seatIndex == 3) {// 三号位玩家可以吃碰
                            // With a win or "3" option, seat 3 is left to choose: the options go
                            // into actions and clickable is set to 2. A "2" or "1" option is not
                            // offered after a draw. Instead the default actions apply and
                            // clickable is set to 1.
                            if (action.contains("5")) {
                                // hint keeps the whole option string for seat 3's choice.
                                activity.helper.hint = action;
                                // setIndex stores the clickable state: 0 right after a discard, 1
                                // while waiting for seat 3's discard, 2 while seat 3 chooses among
                                // options, and 4 while the result shows.
                                activity.setIndex(2);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：2");
                                // -1 stands where a source seat would go; the claim paths pass the
                                // discarder's seat there.
                                activity.playSeatSounds(3, -1);
                            } else if (action.contains("3")) {
                                activity.helper.hint = action;
                                activity.setIndex(2);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：2");
                                activity.playSeatSounds(3, -1);
                            } else {
                                activity.setIndex(1);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：1");
                                activity.helper.setState(GameValues.defaultActions);
                            }
                        }
                    } else {
                        // An empty pool ends the round as a draw.
                        ToastUtils.showShortToast(
                                activity,
                                "流局了~~~大侠请重新来过！");
                        // The activity starts a new round, and no further message is posted from
                        // this step.
                        activity.startGame();
                    }
                    break;

                // Discard: picks the tile, records and shows it, then offers it to the one seat
                // that may claim it.
                case 1: // 打牌
                    // arg1 is the discarder's player id; the seat again comes from
                    // getSeatDistance.
                    this.playerId = msg.arg1;
                    this.seatIndex = GameUtils.getSeatDistance(
                            this.playerId, 1);
                    int tilevalue;
                    // 把手牌传进AI打牌对象中
                    this.currentPlayer = activity.gameCore.players[this.seatIndex];
                    // The chooser gets the hand array object itself and the current count, so its
                    // pick reflects the hand as it is now.
                    this.tileChooser.tiles = this.currentPlayer.hand;
                    this.tileChooser.tileTotal = this.currentPlayer.handCount;
                    // 玩家手动点出的牌
                    tilevalue = ((Integer) msg.obj).intValue();
                    // Only player id 1 discards the tile it picked. Every other id gets the
                    // chooser's pick, so the value sent with the message does not matter for bots.
                    if (this.playerId != 1) {
                        tilevalue = this.tileChooser.chooseDiscard();
                    }
                    Logger.error(activity.logTag6, "pid"
                            + this.playerId + "打一张牌" + tilevalue);
                    // Clickable 0 keeps seat 3 from acting until a claim check or the next draw
                    // sets it again.
                    activity.setIndex(0);
                    Logger.error(activity.logTag6, "这里更改了 click_able 数据为：0");
                    // The discarded tile becomes currentTile, which the claim paths below and case
                    // 3 read.
                    activity.dataManager.setCurrentTile(tilevalue);
                    // The discarder becomes the last actor, so case 2 picks the next drawer from
                    // it when nobody claims.
                    activity.helper.seatIndex = this.playerId;
                    // drawnTile 0 shows this seat no longer holds a fresh draw.
                    this.currentPlayer.drawnTile = 0;
                    activity.gameCore.addTileToHand(tilevalue,
                            this.seatIndex);
                    GameUtils.resetHandTiles(seatIndex);
                    activity.playSeatSounds(this.seatIndex, -1);
                    // 显示玩家打出的牌
                    GameUtils.showDiscardTile(activity.loadingImage,
                            this.currentPlayer, tilevalue, this.seatIndex);
                    activity.sendSpecialMessage(0, 0, 10);
                    activity.sendSpecialMessage(this.playerId, tilevalue,
                            9);
                    Logger.error(activity.logTag6, "打牌人的index" + this.seatIndex);
                    // Only one other seat is ever asked. Seat 1 is asked when seat 3 discards, and
                    // seat 3 when seat 1 discards. Every other entry stays empty, so all its
                    // contains checks are false.
                    String[] s = new String[4];
                    // Entries are indexed by seat, so s[claimSeat] below reads that seat's options
                    // directly.
                    s[0] = "";
                    if (this.seatIndex == 3)
                        s[1] = activity.gameCore.getClaimOptions(
                                tilevalue, 1, 0);
                    else
                        s[1] = "";
                    s[2] = "";
                    if (this.seatIndex == 1)
                        s[3] = activity.gameCore.getClaimOptions(
                                tilevalue, 3, 2);
                    else {
                        s[3] = "";
                    }
                    // 从打牌人开始依次检查其他玩家的胡、碰、杠、吃
                    int claimSeat = this.seatIndex;
                    // Seats are checked in turn order after the discarder, wrapping from 3 to 0,
                    // and the first seat with any option takes the tile. Within one seat a win
                    // ("5") beats "3", then "2", then "1". So an earlier seat with only "1" is
                    // served before a later seat that could win. Example: when seat 1 discards,
                    // the order is 2, 3, 0.
                    for (int round = 0; round < 4; round++) {
                        Logger.error(activity.logTag6, "机器人打牌检查3的action" + s[claimSeat] + "~");
                        // The discarder's own seat is always skipped, so the first round never
                        // matches.
                        if (s[claimSeat].contains("5") && claimSeat != this.seatIndex) {
                            // For seat 3 nothing is applied here at any priority level. The
                            // options wait in hint with clickable 2, and seat 3's answer comes
                            // back as one of messages 4 to 7.
                            if (claimSeat == 3) {
                                activity.helper.hint = s[claimSeat];
                                activity.setIndex(2);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：2");
                                activity.playSeatSounds(3, this.seatIndex);
                            } else {
                                // tileList and pendingTiles are rebuilt from scratch for this
                                // winner, and their earlier contents are dropped.
                                this.tileList = new ArrayList();
                                // Rebuilds the winner's tiles. Each meld gives its slots 1 to 3,
                                // and a meld whose slot 0 is 3 or more repeats slot 1 once. The
                                // hand follows. Example: {3,5,5,5} gives 5,5,5,5 and {1,2,3,4}
                                // gives 2,3,4.
                                for (int meld = 0; meld < activity.gameCore.players[claimSeat].meldCount; meld++) {
                                    int first = 1;
                                    for (int pos = 1; pos <= 3; pos++) {
                                        this.tileList.add(Integer.valueOf(activity.gameCore.players[claimSeat].melds[meld][pos]));
                                        if ((activity.gameCore.players[claimSeat].melds[meld][0] >= 3)
                                                && (first != 0)) {
                                            this.tileList.add(Integer.valueOf(activity.gameCore.players[claimSeat].melds[meld][pos]));
                                            first = 0;
                                        }
                                    }
                                }
                                for (int t = 0; t < activity.gameCore.players[claimSeat].handCount; t++) {
                                    this.tileList.add(Integer.valueOf(activity.gameCore.players[claimSeat].hand[t].value));
                                }
                                // pendingTiles ends up with the meld tiles first and the hand
                                // tiles after them, in list order.
                                this.pendingTiles = new int[this.tileList
                                        .size()];
                                for (int t = 0; t < this.tileList.size(); t++) {
                                    this.pendingTiles[t] = ((Integer) this.tileList
                                            .get(t)).intValue();
                                }
                                // targetIndex keeps the winner's seat for the rest of this step.
                                this.targetIndex = claimSeat;
                                activity.gameCore.passTurn(this.targetIndex);
                                this.currentPlayer = activity.gameCore.players[this.targetIndex];
                                int nextTile = activity.dataManager
                                        .getCurrentTile();
                                this.currentPlayer.drawnTile = nextTile;
                                if (this.currentPlayer.kongCount < 14) {
                                    this.currentPlayer.handBuffer[this.currentPlayer.kongCount].value = nextTile;
                                    this.currentPlayer.kongCount += 1;
                                }
                                activity.gameCore.players[this.targetIndex].isPassed = true;
                                activity.showActionEffect(4,
                                        this.targetIndex);
                                // The announcement uses the discarder's id with code 5, while the
                                // effect and sound use the winner's seat.
                                activity.sendSpecialMessage(
                                        this.playerId, 0, 5);
                                activity.playSeatSounds(this.targetIndex,
                                        this.seatIndex);
                                // Winner and discarder are converted from seats to player ids for
                                // the result.
                                int winnerPid = GameUtils
                                        .getSeatRotation(this.targetIndex);
                                int discarderPid = GameUtils
                                        .getSeatRotation(this.seatIndex);
                                SFSObject winResult = (SFSObject) GameUtils
                                        .buildWinResult(winnerPid,
                                                discarderPid,
                                                activity.dataManager
                                                        .getCurrentTile());
                                activity.sendDelayedMessage(10, winResult, 0,
                                        0, 0);
                            }
                            // Every claim path returns, so the no-claim message after the loop is
                            // sent only when all four rounds pass.
                            return;
                        }
                        if (s[claimSeat].contains("3")
                                && claimSeat != this.seatIndex) {
                            if (claimSeat == 3) {
                                activity.helper.hint = s[claimSeat];
                                activity.setIndex(2);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：2");
                                activity.helper.hint = s[claimSeat];
                                activity.playSeatSounds(3, this.seatIndex);
                            } else {
                                // A bot's "3" claim takes three copies of the discarded tile. The
                                // claimer then becomes the last actor and draws with message 0.
                                this.pendingTiles = new int[3];
                                for (int t = 0; t < 3; t++) {
                                    this.pendingTiles[t] = tilevalue;
                                }
                                // The discarder's seat is passed as the tile's source.
                                activity.gameCore.applyPong(claimSeat,
                                        this.pendingTiles, tilevalue,
                                        this.seatIndex);
                                GameUtils
                                        .resetHandTiles(this.seatIndex);
                                if (this.seatIndex != 3) {
                                    GameUtils.resetHandTiles(3);
                                }
                                activity.showActionEffect(3, claimSeat);
                                activity.sendSpecialMessage(this.playerId, 0,
                                        3);
                                activity.playSeatSounds(claimSeat,
                                        this.seatIndex);
                                // The claimer becomes the last actor before its own draw message
                                // goes out.
                                activity.helper.seatIndex = GameUtils
                                        .getSeatRotation(claimSeat);
                                // The draw goes to the claimer's player id and seat, in the same
                                // order as the other draw messages.
                                activity.sendDelayedMessage(
                                        0,
                                        null,
                                        GameUtils.getSeatRotation(claimSeat),
                                        claimSeat, 0);
                            }
                            return;
                        }
                        if (s[claimSeat].contains("2")
                                && claimSeat != this.seatIndex) {
                            if (claimSeat == 3) {
                                activity.helper.hint = s[claimSeat];
                                activity.setIndex(2);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：2");
                                activity.helper.hint = s[claimSeat];
                                activity.playSeatSounds(3, this.seatIndex);
                            } else {
                                // A "2" claim uses two copies. The claimer then discards with obj
                                // 0, which case 1 replaces for bots.
                                this.pendingTiles = new int[2];
                                for (int t = 0; t < 2; t++) {
                                    this.pendingTiles[t] = tilevalue;
                                }
                                // applyMeld is the two-tile counterpart of applyPong and takes its
                                // arguments in the same order.
                                activity.gameCore.applyMeld(claimSeat,
                                        this.pendingTiles, tilevalue,
                                        this.seatIndex);
                                // Only the claimer's display is reset on this path. The "3" path
                                // resets the discarder's display and seat 3's.
                                GameUtils.resetHandTiles(claimSeat);
                                activity.showActionEffect(2, claimSeat);
                                activity.sendSpecialMessage(this.playerId, 0,
                                        2);
                                activity.playSeatSounds(claimSeat,
                                        this.seatIndex);
                                // helper.seatIndex is left as it is here. Case 1 sets it to the
                                // claimer once the claimer discards.
                                activity.sendDelayedMessage(1, Integer.valueOf(0),
                                        GameUtils.getSeatRotation(claimSeat), claimSeat,
                                        1000);
                            }
                            return;
                        }
                        if (s[claimSeat].contains("1")
                                && claimSeat != this.seatIndex) {
                            Logger.error(activity.logTag6, "玩家" + claimSeat
                                    + "可以吃玩家" + claimSeat + "可以吃");
                            if (claimSeat == 3) {
                                activity.helper.hint = s[claimSeat];
                                activity.setIndex(2);
                                Logger.error(activity.logTag6, "这里更改了 click_able 数据为：2");
                                activity.helper.hint = s[claimSeat];
                                activity.playSeatSounds(3, this.seatIndex);
                            } else {
                                int[][] chowOptions = activity.gameCore
                                        .getMelds(claimSeat);
                                // The first option row with a positive slot 0 supplies the two
                                // hand tiles. If no row qualifies, both stay 0 and applyChow still
                                // runs.
                                int[] chowTiles = new int[2];
                                // Example: rows {0,0} and {4,6} give chowTiles 4 and 6, because
                                // the first row's slot 0 is not positive.
                                for (int t = 0; t < chowOptions.length; t++) {
                                    if (chowOptions[t][0] > 0) {
                                        chowTiles[0] = chowOptions[t][0];
                                        chowTiles[1] = chowOptions[t][1];
                                        break;
                                    }
                                }
                                // The chow uses currentTile, which this step set to the discarded
                                // tile above.
                                activity.gameCore.applyChow(claimSeat, chowTiles,
                                        activity.dataManager
                                                .getCurrentTile(),
                                        this.seatIndex);
                                GameUtils.resetHandTiles(claimSeat);
                                activity.sendDelayedMessage(1,
                                        Integer.valueOf(0),
                                        GameUtils.getSeatRotation(claimSeat), claimSeat,
                                        1000);
                                activity.sendSpecialMessage(this.playerId, 0,
                                        1);
                                activity.playSeatSounds(claimSeat,
                                        this.seatIndex);
                            }
                            return;
                        }
                        // Moves on to the next seat in turn order, wrapping from 3 to 0.
                        claimSeat++;
                        if (claimSeat > 3)
                            claimSeat = 0;
                    }
                    // No seat claimed the tile, so case 2 picks the next drawer.
                    activity.sendDelayedMessage(2, null, this.playerId,
                            this.seatIndex, 0);
                    break;

                // Next turn: picks the next drawer from the last actor stored in helper.seatIndex
                // and posts its draw. An empty pool ends the round the same way case 0 does.
                case 2:

                    if (CardDealer.pool.size() > 0) {
                        this.playerId = activity.helper.seatIndex;
                        i = this.playerId;
                        // arg2 is stored in seatIndex, but the next drawer is computed from i
                        // alone.
                        this.seatIndex = msg.arg2;
                        // Worked: 1 goes to 3, 2 to 4, 3 to 1 and 4 to 1, because 3+2 and 4+2
                        // exceed 4 and wrap to 1. Between players 1 and 3 the turn simply
                        // alternates. msg.arg1 is not read in this case.
                        if (i + 2 > 4)
                            i = 1;
                        else
                            i += 2;
                        // The drawer's seat comes from the same getSeatDistance(i, 1) call used in
                        // cases 0 and 1, so player 1 again lands on seat 3.
                        activity.sendDelayedMessage(
                                0,
                                null,
                                i,
                                GameUtils.getSeatDistance(i, 1),
                                0);
                    } else {

                        ToastUtils
                                .showShortToast(activity,
                                        "流局了~~~大侠请重新来过！");
                        activity.startGame();
                    }

                    break;
                // Only seat 1 is asked, about the tile from seat 3. action2 and action4 stay
                // empty, so only seat 1 can win or meld here and targetIndex is 1 for any win.
                case 3: // 检查其他家对当前牌的动作
                    // Both values come straight from the message and are used for the
                    // announcements and display resets below.
                    this.playerId = msg.arg1;
                    this.seatIndex = msg.arg2;
                    // Every branch of this case works on this tile, which the discard step stored.
                    int currentTile = activity.dataManager.getCurrentTile();

                    String tehai = "";
                    // Logs every slot of the hand array, not just the first handCount.
                    for (int idx = 0; idx < activity.gameCore.players[1].hand.length; idx++) {
                        tehai += activity.gameCore.players[1].hand[idx].value;
                        tehai += ",";
                    }
                    Logger.error(activity.logTag6, "玩家3手牌:" + tehai);
                    String action2 = "";
                    String action3 = activity.gameCore
                            .getClaimOptions(currentTile, 1, 3);
                    String action4 = "";

                    Logger.error(activity.logTag6, "三家的actionaction2:~action3:"
                            + action3 + "~action4:" + action4);

                    if (action2.contains("5") || action3.contains("5")
                            || action4.contains("5")) {
                        if (action2.contains("5")) {
                            this.targetIndex = 0;
                        } else if (action3.contains("5")) {
                            this.targetIndex = 1;
                        } else if (action4.contains("5")) {
                            this.targetIndex = 2;
                        }
                        // The winner's tiles are rebuilt the same way as in case 1: meld slots
                        // with one repeat for larger melds, then the hand.
                        this.tileList = new ArrayList();
                        for (int meld = 0; meld < activity.gameCore.players[this.targetIndex].meldCount; meld++) {
                            int first = 1;
                            for (int pos = 1; pos <= 3; pos++) {
                                this.tileList
                                        .add(Integer
                                                .valueOf(activity.gameCore.players[this.targetIndex].melds[meld][pos]));
                                if ((activity.gameCore.players[this.targetIndex].melds[meld][0] >= 3)
                                        && (first != 0)) {
                                    this.tileList
                                            .add(Integer
                                                    .valueOf(activity.gameCore.players[this.targetIndex].melds[meld][pos]));
                                    first = 0;
                                }
                            }
                        }
                        for (int t = 0; t < activity.gameCore.players[this.targetIndex].handCount; t++) {
                            this.tileList
                                    .add(Integer
                                            .valueOf(activity.gameCore.players[this.targetIndex].hand[t].value));
                        }
                        this.pendingTiles = new int[this.tileList.size()];
                        for (int t = 0; t < this.tileList.size(); t++) {
                            this.pendingTiles[t] = ((Integer) this.tileList
                                    .get(t)).intValue();
                        }
                        activity.gameCore.passTurn(this.targetIndex);
                        this.currentPlayer = activity.gameCore.players[this.targetIndex];
                        int nextTile = activity.dataManager
                                .getCurrentTile();
                        this.currentPlayer.drawnTile = nextTile;
                        if (this.currentPlayer.kongCount < 14) {
                            this.currentPlayer.handBuffer[this.currentPlayer.kongCount].value = nextTile;
                            this.currentPlayer.kongCount += 1;
                        }
                        activity.gameCore.players[this.targetIndex].isPassed = true;
                        activity.showActionEffect(4, this.targetIndex);
                        activity.sendSpecialMessage(this.playerId, 0, 5);
                        // Seat 3 is passed as the source of the winning tile.
                        activity.playSeatSounds(this.targetIndex, 3);
                        int winnerPid = GameUtils.getSeatRotation(this.targetIndex);
                        // The discarder id is fixed at 1, the player at seat 3.
                        SFSObject winResult = (SFSObject) GameUtils.buildWinResult(winnerPid,
                                1, currentTile);
                        activity.sendDelayedMessage(10, winResult, 0, 0, 0);
                        return;
                    }
                    // The "3" checks are read only inside this block, so one is acted on only when
                    // some string also contains "2". Inside, "3" beats "2" and an earlier seat
                    // beats a later one. targetPid is seat plus 2: seat 0 is 2, seat 1 is 3, seat
                    // 2 is 4.
                    if (action2.contains("2") || action3.contains("2")
                            || action4.contains("2")) {
                        // Filled before the kind is chosen. Only the kind 2 path uses these two
                        // copies.
                        this.pendingTiles = new int[2];
                        this.pendingTiles[0] = activity.dataManager
                                .getCurrentTile();
                        this.pendingTiles[1] = activity.dataManager
                                .getCurrentTile();
                        int targetPid;
                        int meldSeat;
                        int meldKind;
                        // Example: if action3 contains both "2" and "3", the block is entered
                        // through "2" and this chain picks seat 1, id 3, kind 1.
                        if (action2.contains("3")) {
                            targetPid = 2;
                            meldSeat = 0;
                            meldKind = 1;
                        } else if (action3.contains("3")) {
                            targetPid = 3;
                            meldSeat = 1;
                            meldKind = 1;
                        } else if (action4.contains("3")) {
                            targetPid = 4;
                            meldSeat = 2;
                            meldKind = 1;
                        } else if (action2.contains("2")) {
                            targetPid = 2;
                            meldSeat = 0;
                            meldKind = 2;
                        } else if (action3.contains("2")) {
                            targetPid = 3;
                            meldSeat = 1;
                            meldKind = 2;
                        } else if (action4.contains("2")) {
                            targetPid = 4;
                            meldSeat = 2;
                            meldKind = 2;
                        } else {
                            targetPid = 0;
                            meldSeat = 0;
                            meldKind = 0;
                        }
                        // Kind 1 melds from seat 3 and the claimer then draws. Kind 2 melds and
                        // the claimer then discards. refreshSeat runs both before and after the
                        // send.
                        if (meldKind == 1) {
                            // Three copies of the current tile.
                            int[] pongTiles = {activity.dataManager.getCurrentTile(),
                                    activity.dataManager.getCurrentTile(),
                                    activity.dataManager.getCurrentTile()};
                            activity.gameCore.applyPong(meldSeat,
                                    pongTiles, activity.dataManager
                                            .getCurrentTile(), 3);
                            // The resets use seatIndex from arg2, together with seat 3.
                            GameUtils.resetHandTiles(this.seatIndex);
                            if (this.seatIndex != 3) {
                                GameUtils.resetHandTiles(3);
                            }
                            activity.sendSpecialMessage(this.playerId, 0, 3);
                            activity.playSeatSounds(meldSeat, -1);
                            activity.sendDelayedMessage(0, null, targetPid, meldSeat, 0);
                            activity.playSeatSounds(meldSeat, -1);
                        } else if (meldKind == 2) {
                            activity.gameCore.applyMeld(meldSeat,
                                    this.pendingTiles, activity.dataManager
                                            .getCurrentTile(), 3);
                            GameUtils.resetHandTiles(this.seatIndex);
                            if (this.seatIndex != 3) {
                                GameUtils.resetHandTiles(3);
                            }
                            activity.sendSpecialMessage(this.playerId, 0, 2);
                            activity.playSeatSounds(meldSeat, -1);
                            activity.sendDelayedMessage(1, Integer.valueOf(0),
                                    targetPid, meldSeat, 1000);
                            activity.playSeatSounds(meldSeat, -1);
                        }
                        return;
                    }
                    if (action2.contains("1")) {
                        int[][] chowOptions = activity.gameCore.getMelds(0);
                        int[] chowTiles = new int[2];
                        for (int t = 0; t < chowOptions.length; t++) {
                            if (chowOptions[t][0] > 0) {
                                chowTiles[0] = chowOptions[t][0];
                                chowTiles[1] = chowOptions[t][1];
                                break;
                            }
                        }
                        activity.gameCore.applyChow(0, chowTiles,
                                activity.dataManager.getCurrentTile(), 3);
                        GameUtils.resetHandTiles(this.seatIndex);
                        if (this.seatIndex != 3) {
                            GameUtils.resetHandTiles(3);
                        }
                        activity.sendDelayedMessage(1, Integer.valueOf(0), 2, 0, 1000);
                        activity.sendSpecialMessage(this.playerId, 0, 1);
                        activity.playSeatSounds(0, -1);
                        // break ends the case here just as the returns above do.
                        break;
                    }
                    // No claim was found. Case 2 takes the last actor from meldCount, not from the
                    // 1 passed here.
                    activity.sendDelayedMessage(2, null, 1, 3, 0);

                    break;
                case 4:
                    // Seat 3 took a chow: obj holds the chosen tiles and arg1 the discarder's
                    // player id. Player 1 becomes the last actor and clickable 1 waits for a
                    // discard. No follow-up message is sent.
                    this.pendingTiles = ((int[]) msg.obj);
                    this.playerId = msg.arg1;
                    // Here i is the discarder's seat. It is used as the tile's source and to reset
                    // that seat's display.
                    i = GameUtils.getSeatDistance(
                            this.playerId, 1);
                    activity.gameCore.applyChow(3,
                            this.pendingTiles, activity.dataManager
                                    .getCurrentTile(), i);
                    GameUtils.resetHandTiles(i);
                    GameUtils.resetHandTiles(3);
                    activity.helper.seatIndex = 1;
                    activity.setIndex(1);
                    Logger.error(activity.logTag6, "这里更改了 click_able 数据为：1");
                    activity.showActionEffect(1, 3);
                    // Announced as player 1 with code 1, the chow code used in case 1.
                    activity.sendSpecialMessage(1, 0, 1);
                    activity.playSeatSounds(3, -1);

                    break;
                case 5:

                    // Same as case 4 but through applyMeld. The tile value comes from dataManager,
                    // not from the message.
                    this.pendingTiles = ((int[]) msg.obj);
                    i = msg.arg1;
                    // fromSeat is the discarder's seat, worked out from arg1.
                    int fromSeat = GameUtils.getSeatDistance(i, 1);

                    activity.gameCore.applyMeld(3,
                            this.pendingTiles, activity.dataManager
                                    .getCurrentTile(), fromSeat);
                    GameUtils.resetHandTiles(fromSeat);
                    GameUtils.resetHandTiles(3);
                    activity.helper.seatIndex = 1;
                    activity.setIndex(1);
                    Logger.error(activity.logTag6, "这里更改了 click_able 数据为：1");
                    activity.showActionEffect(2, 3);
                    activity.sendSpecialMessage(1, 0, 2);
                    activity.playSeatSounds(3, (-1));

                    break;
                case 6:
                    // arg2 carries the tile value. After this meld seat 3 draws again through
                    // message 0 for player 1, and clickable is left as it was.
                    this.pendingTiles = ((int[]) msg.obj);
                    i = msg.arg1;
                    fromSeat = GameUtils.getSeatDistance(i, 1);
                    // Unlike cases 4, 5 and 7, the tile passed here is msg.arg2, not dataManager's
                    // current tile.
                    activity.gameCore.applyPong(3,
                            this.pendingTiles, msg.arg2, fromSeat);
                    GameUtils.resetHandTiles(fromSeat);
                    GameUtils.resetHandTiles(3);
                    activity.helper.seatIndex = 1;
                    activity.showActionEffect(3, 3);
                    activity.sendSpecialMessage(1, 0, 3);
                    activity.playSeatSounds(3, -1);
                    // Player 1 at seat 3 draws next.
                    activity.sendDelayedMessage(0, null, 1, 3, 0);

                    break;
                case 7:

                    // Seat 3 wins. arg1 is the discarder's player id for the result, and the tile
                    // is the current one.
                    this.pendingTiles = ((int[]) msg.obj);
                    // passTurn runs before the winning tile is added to handBuffer, in the same
                    // order as the bot win paths.
                    activity.gameCore.passTurn(3);

                    this.currentPlayer = activity.gameCore.players[3];
                    int selfDrawn = activity.dataManager.getCurrentTile();
                    this.currentPlayer.drawnTile = selfDrawn;

                    // Capped at 14 entries, as on the other win paths.
                    if (this.currentPlayer.kongCount < 14) {
                        this.currentPlayer.handBuffer[this.currentPlayer.kongCount].value = selfDrawn;
                        this.currentPlayer.kongCount += 1;
                    }
                    // With isPassed set, any later draw for seat 3 takes the handBuffer path of
                    // case 0 instead of the display and vibration.
                    activity.gameCore.players[3].isPassed = true;

                    activity.showActionEffect(4, 3);

                    activity.sendSpecialMessage(1, 0, 5);
                    activity.playSeatSounds(3, -1);
                    // The winner id is fixed at 1.
                    SFSObject sfsobject = (SFSObject) GameUtils.buildWinResult(1, msg.arg1, activity.dataManager
                            .getCurrentTile());
                    activity.sendDelayedMessage(10, sfsobject, 0, 0, 0);
                    return;

                // Sound step only; it changes no game state.
                case 9: {

                    int arg1 = msg.arg1;
                    int arg2 = msg.arg2;
                    // obj must be an Integer, or the cast throws into the outer catch before the
                    // inner try is reached.
                    int value = ((Integer) msg.obj).intValue();
                    // Errors from playEffectSound are logged here and the case still ends
                    // normally.
                    try {

                        activity.playEffectSound(arg1, arg2, value);

                    } catch (Exception e2) {

                        e2.printStackTrace();
                    }

                    break;
                }
                case 10: {// 显示结算框
                    // Clickable 4 keeps seat 3 from acting while the result dialog is up.
                    activity.setIndex(4);
                    Logger.error(activity.logTag6, "这里更改了 click_able 数据为：4");

                    // obj is the result object that the win paths build with buildWinResult.
                    ISFSObject result = (ISFSObject) msg.obj;
                    // An open result dialog is cancelled first. If cancelling fails, that is
                    // logged and the new dialog is still shown.
                    if ((activity.cardState != null)
                            && (activity.cardState.isShowing())) {
                        try {
                            activity.cardState.cancel();
                        } catch (Exception cancelException) {
                            cancelException.printStackTrace();
                        }
                    }
                    // The new dialog replaces the field, so a later message 10 finds and cancels
                    // this one.
                    activity.cardState = new ResultDialog(activity,
                            result);
                    // Back and outside touches cannot close the result dialog.
                    activity.cardState.setCancelable(false);
                    activity.cardState.setCanceledOnTouchOutside(false);
                    activity.cardState.show();
                    break;
                }
            case 15:// 播放吃碰杠胡动画
                // arg1 is the seat, arg2 the action kind, and obj the tile as an Integer.
                int seat = msg.arg1;
                int actionKind = msg.arg2;
                Logger.error(activity.logTag6,
                        "播放吃碰杠胡动画:播放吃碰杠胡动画~~~~" + actionKind);

                int tile = ((Integer) msg.obj).intValue();

                // A new ToastHelper is made for each message. show receives the seat, its x and y
                // from tileSizes, the tile and the action kind.
                ToastHelper toasthelper = new ToastHelper(activity);
                // arg1 must be a valid row of tileSizes; columns 0 and 1 are x and y. An
                // out-of-range seat throws and the outer catch drops the animation.
                int x = (int) activity.resourceLoader.tileSizes[seat][0];
                int y = (int) activity.resourceLoader.tileSizes[seat][1];
                toasthelper.show(null, seat,
                        x, y, 3, null,
                        tile, actionKind);

                break;
            // Codes with no case, such as 8 or 11 to 14, are ignored.
            default:
                break;
        }

		} catch (Exception e) {
			// Any exception ends this message. State changed before it stays changed.
			e.printStackTrace();
		}
	}
}
