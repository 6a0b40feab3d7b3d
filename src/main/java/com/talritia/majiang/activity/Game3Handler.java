/*
 * Drives a local four-seat mahjong round on the main thread, one step per message code, with steps
 * chaining by posting further messages through the activity. Code 0 draws a tile and either offers
 * options or schedules code 1. Code 1 discards and gathers every other seat's options. Code 2 ends
 * the round or passes the draw to the next player id. Codes 4 to 7 turn the local seat's chosen
 * claim into an action, and the rest show toasts, sounds, the result dialog and claim animations.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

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

final class Game3Handler extends Handler {

	/**
	 * Weak, so queued messages do not keep the activity alive; once it is collected, get() returns
	 * null and the first dereference throws into the outer catch, dropping the message.
	 */
	WeakReference activityRef;
	/**
	 * Seat touched by the last draw or discard; codes 0 and 1 set it before use.
	 */
	PlayerHand currentSeat = null;
	/**
	 * Built empty; code 1 points it at the discarding seat's hand and tile count before every
	 * pick.
	 */
	DiscardChooser chooser = new DiscardChooser(null, 0);
	/**
	 * Shared by all codes and overwritten by each; code 15 writes msg.arg1 straight into seatIndex
	 * without mapping it from a player id.
	 */
	int playerId = -1;
	int seatIndex = -1;
	/**
	 * Tile value (msg.arg2) of the latest claim from codes 4 to 7.
	 */
	int pendingValue = -1;

	Game3Handler(Game3Activity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		try {
			Game3Activity activity = (Game3Activity) this.activityRef.get();
			switch (msg.what) {
			// Draw step: msg.arg1 is a player id, mapped to a seat by getSeatDistance(id, 1); the
			// remaining count is stored before the draw, so it still includes the tile about to be
			// taken.
			case 0:
				this.playerId = msg.arg1;
                this.seatIndex = GameUtils.getSeatDistance(this.playerId, 1);
				GameTable.getInstance().remainingTiles = CardDealer.pool.size();
				if (CardDealer.pool.size() > 0) {
					int drawnTile = CardDealer.drawFromPool();
					activity.helper.seatIndex = this.playerId;

                    Logger.error(activity.tag, new StringBuilder().append("pid").append(this.playerId).append("随机摸一张牌")
                            .append(drawnTile).append("~index:").append(this.seatIndex).toString());
					GameUtils.resetHandTiles(this.seatIndex);

					activity.onTileDiscarded(drawnTile, this.playerId,
							this.seatIndex);
					this.currentSeat = activity.game.players[this.seatIndex];
					// Raised before the buffer write below, which then fills slot kongCount - 1,
					// the slot just counted.
					this.currentSeat.kongCount += 1;
					this.currentSeat.drawnTile = drawnTile;
					// Only the local seat 3, still in play and not in auto-play, gets the drawn-tile
					// display and vibration; every other case writes the tile straight into the
					// hand buffer.
					if ((this.seatIndex == 3)
							&& (!this.currentSeat.isFinished)
							&& (!this.currentSeat.isPassed)
							&& (!activity.dataManager.seats.get(3).getAutoPlay())) {
						float[][] scaleMatrix = activity.gameView.handRects;
						GameUtils.showLastDiscard(activity.loadingImage,
								this.currentSeat, drawnTile, activity);
						SharedPreferences pref = activity.getSharedPreferences(
								"MAJIANG_talritia", 0);
						// Vibration stays on unless the "vibrate" preference is stored as false.
						if (pref.getBoolean("vibrate", true)) {
							Vibrator vibrator = (Vibrator) activity
									.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(300L);
						}
					} else {
						this.currentSeat.handBuffer[(this.currentSeat.kongCount - 1)].value = drawnTile;
					}
					activity.playSeatSounds(this.seatIndex, -1);

					activity.dataManager
							.setPoolSize(CardDealer.pool.size());
					activity.dataManager.setCurrentTile(drawnTile);

					// The drawer is both claimant and source here, so these are self-draw options,
					// one digit per option.
					String actions = activity.game.getClaimOptions(drawnTile,
							this.seatIndex, this.seatIndex);
					Logger.error(activity.tag, "摸牌之后acition = " + actions);

					// A finished seat may only take option "5", run with the auto flag set;
					// otherwise its drawn tile is discarded 100 ms later through code 1.
					if (activity.game.players[this.seatIndex].isFinished) {
						if (actions.contains("5")) {
							activity.handleAction("5", this.playerId, this.seatIndex,
									drawnTile, true);
						} else {
							activity.sendDelayedMessage(1,
									Integer.valueOf(drawnTile), this.playerId,
									this.seatIndex, 100);
						}
						return;
					}
					// Other seats act on any option at once; with none they discard the drawn tile
					// after 100 ms.
					if (this.seatIndex != 3) {
						if (actions.length() > 0) {
							activity.handleAction(actions, this.playerId, this.seatIndex,
									drawnTile, false);
						} else {
							activity.sendDelayedMessage(1,
									Integer.valueOf(drawnTile), this.playerId,
									this.seatIndex, 100);
						}
					} else if (this.seatIndex == 3) {
						// The local seat is prompted only for "3" or "4": the options become the
						// hint and input index 2; otherwise index 1 lets the player pick a
						// discard.
						if ((actions.contains("3"))
								|| (actions.contains("4"))) {
							activity.helper.hint = actions;

							activity.setIndex(2);
							activity.playSeatSounds(3, -1);
						} else {
							activity.setIndex(1);
							activity.helper
									.setState(GameValues.valueJ);
						}
					}
				} else {
					// Empty pool: the round is drawn and a new one starts at once.
					ToastUtils.showShortToast(activity, "流局了~~~大侠请重新来过！");
					activity.startRound();
				}
				break;
			case 1:
				// Discard step: the tile in msg.obj is kept only for player id 1; for any other id
				// the chooser picks from that seat's current hand.
				this.playerId = msg.arg1;
				this.seatIndex = GameUtils.getSeatDistance(this.playerId, 1);
				this.currentSeat = activity.game.players[this.seatIndex];
				this.chooser.tiles = this.currentSeat.hand;
				this.chooser.tileTotal = this.currentSeat.handCount;

				int discardedTile = ((Integer) msg.obj).intValue();
				if (this.playerId != 1) {
					discardedTile = this.chooser.chooseDiscard();
				}

                Logger.error(activity.tag, "pid" + this.playerId + "打一张牌" + discardedTile);
				activity.setIndex(0);

				activity.dataManager.setCurrentTile(discardedTile);

				activity.helper.seatIndex = this.playerId;
				this.currentSeat.drawnTile = 0;

				activity.game
						.addTileToHand(discardedTile, this.seatIndex);
				GameUtils.resetHandTiles(this.seatIndex);
				activity.playSeatSounds(this.seatIndex, -1);

                GameUtils.showDiscardTile(activity.animImage, this.currentSeat, discardedTile, this.seatIndex);
				activity.sendNoticeMessage(0, 0, 10);
				activity.sendNoticeMessage(this.playerId, discardedTile,
						9);

                Logger.error(activity.tag, "打牌人的index" + this.seatIndex);
				// One option string per seat; the discarder's own slot and passed seats stay
				// empty.
				String[] actions = { "", "", "", "" };
				if ((this.seatIndex != 0)
						&& (!activity.game.players[0].isPassed)) {
					actions[0] = activity.game
							.getClaimOptions(discardedTile, 0,
									this.seatIndex);
					// A finished seat keeps its options only if they include "5": "35" stays
					// whole, "3" becomes empty.
					if ((activity.game.players[0].isFinished)
							&& (!actions[0].contains("5"))) {
						actions[0] = "";
					}
				}
				if ((this.seatIndex != 1)
						&& (!activity.game.players[1].isPassed)) {
					actions[1] = activity.game
							.getClaimOptions(discardedTile, 1,
									this.seatIndex);
					if ((activity.game.players[1].isFinished)
							&& (!actions[1].contains("5"))) {
						actions[1] = "";
					}
				}
				if ((this.seatIndex != 2)
						&& (!activity.game.players[2].isPassed)) {
					actions[2] = activity.game
							.getClaimOptions(discardedTile, 2,
									this.seatIndex);
					if ((activity.game.players[2].isFinished)
							&& (!actions[2].contains("5"))) {
						actions[2] = "";
					}
				}
				if ((this.seatIndex != 3)
						&& (!activity.game.players[3].isPassed)) {
					actions[3] = activity.game
							.getClaimOptions(discardedTile, 3,
									this.seatIndex);
					if ((activity.game.players[3].isFinished)
							&& (!actions[3].contains("5"))) {
						actions[3] = "";
					}
				}
				activity.checkClaimsAfterDiscard(actions, this.playerId,
						this.seatIndex, discardedTile);
				break;
			// Exactly one passed seat ends the round: a win result for the seat index in msg.arg2
			// goes out as code 10 after 100 ms.
			case 2:
				int count = 0;
				for (int i = 0; i < 4; i++) {
					if (activity.game.players[i].isPassed) {
						count++;
					}
				}
				if (count == 1) {
					this.playerId = msg.arg1;
					int winnerId = msg.arg2;
					int winSeatIndex = GameUtils.getSeatRotation(winnerId);
					int[] wintiles = new int[activity.game.players[winnerId].handCount];
					for (int i = 0; i < activity.game.players[winnerId].handCount; i++) {
						wintiles[i] = activity.game.players[winnerId].hand[i].value;
					}

					activity.sendDelayedMessage(10, (SFSObject )GameUtils.buildWinResult(winSeatIndex,
				this.playerId, activity.dataManager.getCurrentTile()), 0, 0,
							100);

				} else {
					if (CardDealer.pool.size() > 0) {
						// Otherwise the next player id after the last actor draws, posted as code
						// 0 with no delay: id 2 gives 3, while id 4 gives 5, which fails the test
						// and leaves 1.
						this.playerId = activity.helper.seatIndex;
						int nextPlayerId = 1;
						if (this.playerId + 1 <= 4)
							nextPlayerId = this.playerId + 1;
						activity.sendDelayedMessage(0, null, nextPlayerId,
								GameUtils.getSeatDistance(
										nextPlayerId, 1), 0);
					} else {
						ToastUtils.showShortToast(activity, "流局了~~~大侠请重新来过！");
						activity.startRound();
					}
				}
				break;
			case 4:
				// Chow for the local seat: the chosen tiles become the first of three fresh check
				// groups, replacing earlier ones, before action "1" runs.
				int[] chowTiles = (int[]) msg.obj;
				PlayerHand self = activity.game.players[3];
				self.checkGroups = new int[3][2];
				activity.game.players[3].checkGroups[0] = chowTiles;
				this.playerId = msg.arg1;
				this.pendingValue = msg.arg2;
				activity.handleAction("1",
						this.playerId, 3, this.pendingValue, true);
				break;
			// Codes 5, 6 and 7 run actions "2", "3" and "5" the same way: msg.arg1 is the player
			// id and msg.arg2 the tile.
			case 5:
				this.playerId = msg.arg1;
				this.pendingValue = msg.arg2;
				activity.handleAction("2",
						this.playerId, 3, this.pendingValue, true);
				break;
			case 6:
				this.playerId = msg.arg1;
				this.pendingValue = msg.arg2;
				activity.handleAction("3",
						this.playerId, 3, this.pendingValue, true);
				break;
			case 7:
				this.playerId = msg.arg1;
				this.pendingValue = msg.arg2;

				activity.handleAction("5",
						this.playerId, 3, this.pendingValue, true);
				break;
			case 8:
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(activity, (String) msg.obj, 1).show();
				break;
			case 9:
				int actionArg1 = msg.arg1;
				int actionArg2 = msg.arg2;
				int actionValue = ((Integer) msg.obj).intValue();
				// A sound failure is printed and ignored so it cannot abort the message.
				try {
					activity.playActionSound(actionArg1, actionArg2, actionValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 10:
				// Index 4 locks input; any showing dialog is cancelled first so only one result
				// dialog stays open, and back or outside touches cannot dismiss the new one.
				activity.setIndex(4);
				ISFSObject data = (ISFSObject) msg.obj;
				if ((activity.tableState != null)
						&& (activity.tableState.isShowing())) {
					try {
						activity.tableState.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				activity.tableState = new ResultDialog(activity, data);
				activity.tableState.setCancelable(false);
				activity.tableState.setCanceledOnTouchOutside(false);
				activity.tableState.show();

				break;
            case 15:
                // Here msg.arg1 is already a seat index that picks the anchor from that seat's
                // tile sizes; msg.obj is the animation id.
                this.seatIndex = msg.arg1;
                int seatId = msg.arg2;
                Logger.error(activity.tag, "播放吃碰杠胡动画:播放吃碰杠胡动画~~~~" + seatId);

                int messageId = ((Integer) msg.obj).intValue();

                new ToastHelper(activity).show(null, this.seatIndex,
                        activity.config.tileSizes[this.seatIndex][0],
                        activity.config.tileSizes[this.seatIndex][1], 3, null, messageId, seatId);
                break;
            default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
