/*
 * Handles main-thread messages for the networked table: countdown ticks from the timer, drawn-game
 * and round-result dialogs, chat bubbles and claim animations. Codes 16 to 22 turn the local
 * player's choices into server requests. Codes 4, 6 and 10 clear the activity's running flag,
 * which ends the event thread's loop.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastHelper;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.dialog.CountdownDialog;
import com.talritia.majiang.dialog.LotteryDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;

import sfs2x.client.requests.ExtensionRequest;

final class Game4Handler extends Handler {

	/**
	 * Weak, so the handler does not keep the activity alive; a cleared reference makes the first
	 * dereference throw into the outer catch.
	 */
	WeakReference activityRef;

	Game4Handler(Game4Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		try {
			Game4Activity activity = (Game4Activity) activityRef.get();
			switch (msg.what) {
			// Leaving for the desktop: server listeners are removed and dialogs dismissed before
			// the new screen starts, and the local seat is marked not ready.
			case 1:
				Logger.error(activity.tag, "执行回到桌面消息");
				activity.gameService.removeListeners(activity);
				activity.dismissDialogs();
				activity.userData.seatReady[3] = false;
				Intent intent = new Intent(activity, DesktopActivity.class);
				activity.startActivity(intent);
				break;
			case 4:
				activity.cancelTimers();
				activity.running = false;
				break;
			case 6:
				Logger.error(activity.tag, "GameActivity~~~~流局~~流局");
				activity.setIndex(4);
				Logger.error(activity.tag,
						"这里设置了 click_able 为4，" + GameUtils.getCallerInfo());
				activity.cancelTimers();
				activity.running = false;
				activity.userData.seatReady[3] = false;
				activity.confirmDialog = new CountdownDialog(activity);
				activity.confirmDialog.show();
				break;
			case 7:
				// Countdown trace from 2: shows 2 and drops to 1; shows 1, drops to 0 and sets
				// index 0; shows 0 and drops to -1; shows nothing and drops to -2, which resets to
				// 15.
				if (activity.timeoutSeconds >= 0) {
					activity.helper.countdownSeconds = activity.timeoutSeconds;
				}

				activity.timeoutSeconds -= 1;
				if (activity.timeoutSeconds == 0) {
					activity.setIndex(0);
					Logger.error(activity.tag,
							"这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
				} else if (activity.timeoutSeconds < -1) {
					activity.timeoutSeconds = 15;
					activity.helper.countdownSeconds = activity.timeoutSeconds;
					Logger.error(activity.tag, "应该为 true 的 isWaitMe："
							+ activity.waitingForDiscard + "~Click_able："
							+ activity.getIndex());
					// the countdown ran out while waiting for this player
					if (activity.waitingForDiscard
							&& (activity.getIndex() != 4)) {
						// Auto play starts only if the seat was still awaited and input is not
						// locked at index 4.
						activity.waitingForDiscard = false;
						activity.userData.seats.get(3).setAutoPlay(true);
						activity.trusteeEnabled = true;
						activity.runTrusteeTurn();
						activity.handleTileTap(3);
					}
				}
				// Runs on every tick, whatever branch ran above.
				activity.helper.setState(GameValues.valueF);
				break;
			case 8:
				Toast.makeText(activity, (String) msg.obj, 1).show();
				break;
			case 24:
				// msg.arg1 is the tile, msg.arg2 the seat and msg.obj that seat's hand, whose
				// drawn tile is cleared before the tile is added.
				int value = msg.arg1;
				int seat = msg.arg2;
				PlayerHand self = (PlayerHand) msg.obj;

				activity.userData.setCurrentTile(value);

				self.drawnTile = 0;
				activity.gameTable.addTileToHand(value, seat);
				GameUtils.resetHandTiles(seat);
				activity.handleTileTap(seat);

                GameUtils.showDiscardTile(activity.effectImageRight, self, value, seat);
				break;
			case 11:
				String chatContent = (String) msg.obj;
				int chatSeat = msg.arg1;
				// Bracketed chat shows only the text between the first "[" and the next "]". A
				// code longer than two characters picks an image by its last two digits: "[ab07]"
				// gives 7, and "[ab00]" gives 0, raised to 1. A non-number or an index past the
				// array leaves no image, so the code shows as text.
				if ((chatContent.contains("["))
						&& (chatContent.contains("]"))) {
					String emojiCode = chatContent.split("\\[")[1].split("\\]")[0];
					Bitmap emojiBitmap = null;
					if (emojiCode.length() > 2) {
						String emojiLength = emojiCode.substring(emojiCode
								.length() - 2);
						int emojiIndex = 0;
						try {
							emojiIndex = Integer.parseInt(emojiLength);
							if (emojiIndex <= 0)
								emojiIndex = 1;
							emojiBitmap = activity.resourceManager.girlDialogs[emojiIndex];
						} catch (Exception e) {
						}
					}
                    if (emojiBitmap != null) {
                        new ToastHelper(activity).show(emojiCode, chatSeat,
                                activity.deviceHelper.tileSizes[chatSeat][0],
                                activity.deviceHelper.tileSizes[chatSeat][1], 2, emojiBitmap, 0, 0);
                    } else {
                        new ToastHelper(activity).show(emojiCode, chatSeat,
                                activity.deviceHelper.tileSizes[chatSeat][0],
                                activity.deviceHelper.tileSizes[chatSeat][1], 1, null, 0, 0);
                    }
				} else {
                    new ToastHelper(activity).show(chatContent, chatSeat,
                            activity.deviceHelper.tileSizes[chatSeat][0],
                            activity.deviceHelper.tileSizes[chatSeat][1], 1, null, 0, 0);
				}

				break;
			// Round result: locks input, replaces any open dialog, stops the event loop, then
			// sends the LOTTERY request with the room id as source.
			case 10:
				activity.setIndex(4);
				Logger.error(activity.tag,
						"这里设置了 click_able 为4，" + GameUtils.getCallerInfo());
				activity.userData.seatReady[3] = false;
				ISFSObject data = (ISFSObject) msg.obj;
				if ((activity.waitingDialog != null)
						&& (activity.waitingDialog.isShowing())) {
					try {
						activity.waitingDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				activity.waitingDialog = new LotteryDialog(activity, data);
				activity.waitingDialog.setCancelable(false);
				activity.waitingDialog.setCanceledOnTouchOutside(false);
				activity.waitingDialog.show();

				activity.running = false;

				SFSObject params = new SFSObject();
				AppData appData = AppData.getInstance();
				params.a("source", appData.getCurrentPlayer().getId());
				ExtensionRequest request = new ExtensionRequest("LOTTERY",
						params, (byte) 0);
				GGGApplication.game.a(request);
				break;
			// Code 13 does nothing; code 14 asks the server to leave auto mode.
			case 13:
				break;
			case 14:
				GameNetwork.sendQuitAutoMod();
				break;
			// Codes 16 to 19, 21 and 22 each send one reaction, of type 5, 3, 2, 1, 8 and 4:
			// msg.arg1 is the index, msg.arg2 the banker seat and msg.obj the tile values, which
			// codes 21 and 22 leave null.
			case 16:
				int bgsIndex = msg.arg1;
				int[] bgsValues = (int[]) msg.obj;
				int bgsBankerSeat = msg.arg2;
				activity.gameService.sendReaction(5, bgsIndex, bgsValues,
						bgsBankerSeat);
				break;
			case 17:
				int mgsValues[] = (int[]) msg.obj;
				int mgsIndex = msg.arg1;
				int mgsBankerSeat = msg.arg2;
				activity.gameService.sendReaction(3, mgsIndex, mgsValues,
						mgsBankerSeat);
				break;
			case 18:
				int kgsValues[] = (int[]) msg.obj;
				int kgsIndex = msg.arg1;
				int kgsBankerSeat = msg.arg2;
				activity.gameService.sendReaction(2, kgsIndex, kgsValues,
						kgsBankerSeat);
				break;
			case 19:
				int cgsValues[] = (int[]) msg.obj;
				int cgsIndex = msg.arg1;
				int cgsBankerSeat = msg.arg2;
				activity.gameService.sendReaction(1, cgsIndex, cgsValues,
						cgsBankerSeat);
				break;
			// Only the discard index from msg.arg1 is sent.
			case 20:
				int sgsIndex = msg.arg1;
				GameNetwork.sendDiscard(sgsIndex);
				break;
			case 21:
				int pgsIndex = msg.arg1;
				int pgsBankerSeat = msg.arg2;
				activity.gameService.sendReaction(8, pgsIndex, null,
						pgsBankerSeat);
				break;
			case 22:
				int hgsIndex = msg.arg1;
				int hgsBankerSeat = msg.arg2;
				activity.gameService.sendReaction(4, hgsIndex, null,
						hgsBankerSeat);
				break;
			// Shows the tile in msg.arg1 as the local seat's latest draw.
			case 23:
				int dgsValue = msg.arg1;
				PlayerHand right = activity.gameTable.players[3];
				float[][] scaleMatrix = activity.gameView.handRects;
				GameUtils.showLastDiscard(activity.effectImageLeft, right,
						dgsValue, activity);
				break;
			// arg2 1 centres the surprise image, each offset being half of the field minus the
			// image size: 800 and 200 give 300. arg2 2 places the bitmap from msg.obj at the local
			// seat's tile position.
			case 12:
				if (msg.arg2 == 1) {
					int x = (activity.userData.selectedIndex - activity.resourceManager.surprise
							.getWidth()) / 2;
					int y = (activity.userData.pageIndex - activity.resourceManager.surprise
							.getHeight()) / 2;
                    new ToastHelper(activity).show(null, 0, x, y, 2,
                            activity.resourceManager.surprise, 0, 0);
				} else if (msg.arg2 == 2) {
					Bitmap gbitmap = (Bitmap) msg.obj;
					int x = (int) activity.deviceHelper.tileSizes[3][0];
					int y = (int) activity.deviceHelper.tileSizes[3][1];
                    new ToastHelper(activity).show(null, 0, x, y, 2,
                            gbitmap, 0, 0);
				}

				break;
			case 9:
				// msg.arg1 goes to the sound call as the command and msg.arg2 as the seat.
				int seatId = msg.arg2;
				int cmdString = msg.arg1;
				int passedTile = ((Integer) msg.obj).intValue();
				try {
					activity.playSoundEffect(cmdString, seatId, passedTile);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
            case 15:
                int ownerSeat = msg.arg1;
                // seatId and cmdString are the locals declared under case 9; the switch block
                // shares one scope, so here they are only reassigned.
                seatId = msg.arg2;
                Logger.error(activity.tag, "播放吃碰杠胡动画:播放吃碰杠胡动画~~~~" + seatId);

                cmdString = ((Integer) msg.obj).intValue();

                new ToastHelper(activity).show(null, ownerSeat, activity.deviceHelper.tileSizes[ownerSeat][0],
                        activity.deviceHelper.tileSizes[ownerSeat][1], 3, null, cmdString, seatId);
                break;
            default:
				break;
			}
			// The base Handler.handleMessage does nothing, so this adds no handling.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
