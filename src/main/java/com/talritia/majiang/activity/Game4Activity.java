/*
 * Runs the four-seat mahjong table screen: it receives SmartFoxServer events, turns each command
 * code into updates of the shared GameTable, AppData and helper state, and drives the view and
 * effects by posting numbered messages to Game4Handler. dispatch handles chat and code 29 at once,
 * queues some codes in pendingEvents, and passes the rest to handleServerCommand.
 * handleServerCommand routes by code and, for draws and discards, by whether the acting seat is 3,
 * the local seat. Seats are distances from the local pid. The click_able value set through
 * setIndex gates touch input, and runTrusteeTurn plays the local seat while its getAutoPlay() flag
 * is on. onCreate builds the singletons, message handler and one-second timer that the other
 * methods read, then sends INITDEAL.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.data.Prop;
import com.talritia.app.dialog.GamePropDialog;
import com.talritia.app.dialog.PlayerInfoDialog;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.core.SeatDiscardChooser;
import com.talritia.majiang.core.Tile;
import com.talritia.majiang.core.WinChecker;
import com.talritia.majiang.dialog.CountdownDialog;
import com.talritia.majiang.dialog.LotteryDialog;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;
import com.talritia.majiang.view.Game4View;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;

public class Game4Activity extends BaseActivity implements View.OnTouchListener,
		IEventListener {
	/**
	 * Set to the live activity in onCreate and set back to null in onDestroy, so code that reads
	 * it must allow null.
	 */
	public static Game4Activity instance;
	/**
	 * Turn countdown in seconds; every command that changes the turn sets it back to 15.
	 */
	public int timeoutSeconds = 15;
	ScreenLayout deviceHelper;
	AppData userData;
	Game4View gameView;
	public GameTable gameTable;
	TileBitmapCache resourceManager;

	GameNetwork gameService;
	private Thread gameThread;
	final String tag = this.getClass().getSimpleName();
	/**
	 * Server events held back instead of handled inside dispatch: the codes listed there, and any
	 * command with a positive sleep value. onDestroy clears it. Vector's methods are synchronized
	 * per call.
	 */
	final Vector pendingEvents = new Vector();
	public Context context;
	/**
	 * Time in ms of the last accepted ACTION_UP; a later UP less than 300 ms after it is dropped.
	 */
	public long lastTouchTime;
	private int touchX;
	private int touchY;
	/**
	 * Set by onNewIntent and enableTrustee. Command 17 turns auto-play on only while this is true,
	 * command 18 turns it off only while it is false, and requestTurnCheck needs it.
	 */
	public boolean trusteeEnabled = false;
	/**
	 * True while the local seat is expected to discard or answer a claim; onCreate starts it as
	 * true only when seat 3 is the dealer.
	 */
	public boolean waitingForDiscard = false;
	private SoundManager soundPlayer;
	public Game4Handler messageHandler;
	private PlayerInfoDialog tileDialog;
	/**
	 * Set on the local seat's own draw so that trustee discards the drawn tile; runTrusteeTurn
	 * clears it at the end of its no-claim branch.
	 */
	public boolean drawnSelf;
	LotteryDialog waitingDialog;
	CountdownDialog confirmDialog;
	ImageView effectImageLeft;
	ImageView effectImageRight;
	public GamePropDialog loadingDialog;
	/**
	 * Created in onCreate with a 1000 ms period and no start delay; cancelTimers drops both.
	 */
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Applies a claim by any seat. actionType is 1 chow, 2 pong, 3 kong, 4 ting or 5 hu, as the
	 * log texts label them. pid is written raw to helper.seatIndex, while seatIndex and ownerIndex
	 * are seat distances. After the table update it refreshes the hand tiles of both seats, posts
	 * the tile event and sets the seat areas. When the local seat (3) acted, it then decides
	 * whether the player may declare ting, must discard, or trustee acts.
	 */
	private void handleGameAction(ISFSObject dataObject, int pid,
			int seatIndex, int tileValue, int actionType, int ownerIndex) {
		helper.seatIndex = pid;
		// A claim moves the turn, so the countdown restarts at 15 and the earlier hint is cleared.
		timeoutSeconds = 15;
		helper.hint = "";

		// handTiles stays null when the key is absent, and the GameTable methods then receive
		// null.
		ISFSArray handTilesArray = dataObject.getSFSArray("handtiles");
		int[] handTiles = null;
		if (handTilesArray != null) {
			if (actionType == 3) {
				handTiles = new int[3];
			} else {
				handTiles = new int[handTilesArray.size()];
			}
			for (int i = 0; i < handTilesArray.size(); i++) {
				handTiles[i] = handTilesArray.getInt(i);
			}
		}
		switch (actionType) {
		case 1:
			Logger.error(tag, "有人吃牌" + "playerIndex:" + seatIndex + "~"
					+ "ownerIndex:" + ownerIndex + "~~" + "tile:"
					+ dataObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			// applyChow, applyMeld and applyPong are called as they stand for actions 1, 2 and 3.
			// Each takes the claiming seat, the tiles, the claimed tile and the seat that gave it
			// up.
			gameTable.applyChow(seatIndex, handTiles, tileValue, ownerIndex);
			postEffect(1, seatIndex);
			break;
		case 2:
			Logger.error(tag, "有人碰牌" + "playerIndex:" + seatIndex + "~"
					+ "ownerIndex:" + ownerIndex + "~~" + "tile:"
					+ dataObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			gameTable.applyMeld(seatIndex, handTiles, tileValue, ownerIndex);
			postEffect(2, seatIndex);
			break;
		case 3:
			Logger.error(tag, "有人杠牌" + "playerIndex:" + seatIndex + "~"
					+ "ownerIndex:" + ownerIndex + "~~" + "tile:"
					+ dataObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			gameTable.applyPong(seatIndex, handTiles, tileValue, ownerIndex);
			ISFSArray players = dataObject.getSFSArray("playerpoints");
			// kongtype picks the effect. 4 gives effect 6, 3 or 5 give effect 5, and any other
			// value gives effect 3. Example: kongtype 5 plays the same effect as 3.
			int pongType = dataObject.getInt("kongtype");
			Logger.error(tag, "kongtype is: " + pongType);
			if (pongType == 4) {
				postEffect(6, seatIndex);
			} else if (pongType == 3) {
				postEffect(5, seatIndex);
			} else if (pongType == 5) {
				postEffect(5, seatIndex);
			} else {
				postEffect(3, seatIndex);
			}
			// Only kong types 3 and above move coins, and only when playerpoints is present.
			if (pongType >= 3 && players != null) {
				handleSettlement(players, seatIndex, pongType);
			}
			break;
		case 4:
			Logger.error(tag, "有人听牌" + "playerIndex:" + seatIndex + "~"
					+ "ownerIndex:" + ownerIndex + "~~" + "当前click_able:"
					+ getIndex());
			// Ting only marks the seat as finished; its tile event follows after the switch.
			gameTable.players[seatIndex].isFinished = true;
			break;
		case 5:
			Logger.error(tag, "有人胡牌" + "playerIndex:" + seatIndex + "~"
					+ "ownerIndex:" + ownerIndex + "~~" + "winningtile:"
					+ dataObject.getInt("winningtile") + "~~" + "当前click_able:"
					+ getIndex());
			int winningTile = dataObject.getInt("winningtile");
			// A hu stores the winning tile as the seat's drawn tile and sets isPassed true and
			// isFinished false. runTrusteeTurn and handleOtherEvent offer no more claims to a seat
			// with isPassed set.
			gameTable.passClaim(seatIndex, winningTile, ownerIndex);
			gameTable.players[seatIndex].drawnTile = winningTile;
			gameTable.players[seatIndex].isPassed = true;
			gameTable.players[seatIndex].isFinished = false;
			postEffect(4, seatIndex);
			break;
		default:
			break;
		}
		// Ting posts a tile event with tile 0 and skips the hand refresh and the local-seat checks
		// below.
		if (actionType == 4) {
			postTileEvent(pid, 0, actionType);
		} else {
			GameUtils.resetHandTiles(seatIndex);
			// The owner's hand is refreshed as well when another seat gave up the tile. A
			// self-drawn action names the same seat twice and is refreshed once.
			if (seatIndex != ownerIndex) {
				GameUtils.resetHandTiles(ownerIndex);
			}
			if (actionType == 5) {
				// kongCount is the next free slot in handBuffer, and the guard keeps the write
				// inside 14 slots. Example: kongCount 13 writes slot 13 and becomes 14, so a later
				// hu writes nothing.
				if (gameTable.players[seatIndex].kongCount < 14) {
					gameTable.players[seatIndex].handBuffer[gameTable.players[seatIndex].kongCount].value = gameTable.players[seatIndex].drawnTile;
					gameTable.players[seatIndex].kongCount++;
				}
			}
			postTileEvent(pid, tileValue, actionType);
			playSeatSounds(seatIndex, ownerIndex);
			// Only the local seat chooses its next step here; other seats wait for their own
			// server commands.
			if (seatIndex == 3) {
				// After a chow or pong that leaves a winning shape, ting is offered only if
				// turnCount has reached fanThreshold, which onCreate sets from the player's base
				// fan.
				if ((actionType == 1 || actionType == 2)
						&& WinChecker.checkWin(gameTable.players[3])
						&& gameTable.players[3].turnCount >= gameTable.fanThreshold) {
					Logger.error(tag, "吃碰后可听，" + "playerIndex:" + seatIndex
							+ "~" + "ownerIndex:" + ownerIndex + "~~"
							+ "tile:" + dataObject.getInt("tile") + "~~"
							+ "当前click_able:" + getIndex());
					timeoutSeconds = 15;
					helper.hint = "4";
					if (userData.seats.get(3).getAutoPlay()) {
						runTrusteeTurn();
					} else {
						// click_able 2 is the value used throughout this class when helper.hint
						// holds options to choose from.
						setIndex(2);
						Logger.error(tag, "这里设置了 click_able 为2，"
								+ GameUtils.getCallerInfo());
					}
					playSeatSounds(seatIndex, ownerIndex);
				} else {
					// Otherwise the local player must discard, so click_able is 1. Under auto-play
					// it is set back to 0, and trustee discards only after a chow or pong.
					setIndex(1);
					Logger.error(tag, "这里设置了 click_able 为1，"
							+ GameUtils.getCallerInfo());
					if (userData.seats.get(3).getAutoPlay()) {
						setIndex(0);
						Logger.error(tag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());
						helper.hint = "";
						if (actionType == 1 || actionType == 2) {
							runTrusteeTurn();
						}
						playSeatSounds(seatIndex, ownerIndex);
					}
				}
			}
		}
	}

	/**
	 * Closes each open dialog in its own try block, so a failure on one does not leave the others
	 * open. waitingDialog is cancelled, which also runs its cancel listener, and the other two are
	 * dismissed.
	 */
	public final void dismissDialogs() {
		try {
			if (waitingDialog != null && waitingDialog.isShowing()) {
				waitingDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.tileDialog != null && this.tileDialog.isShowing()) {
				this.tileDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point for SmartFoxServer events. Chat (publicMessage) becomes message 11 with the
	 * sender's seat distance, and other non-extension events are ignored. An extension response is
	 * turned into a command code: code 29 is handled at once and the codes listed below are
	 * queued. Any other code goes to handleServerCommand now, unless its sleep value is positive,
	 * in which case it is queued too.
	 */
	@Override
	public final void dispatch(BaseEvent event) {
		if (event.getType().equalsIgnoreCase("publicMessage")) {
			User sender = (User) event.getArguments().get("sender");
			postDelayedMessage(
					11,
					event.getArguments().get("message").toString(),
					GameUtils.getSeatDistance(sender.c(),
							userData.getLocalPid()), 0, 0);
			Logger.error(tag, "收到聊天信息:"
					+ event.getArguments().get("message").toString());
			return;
		} else if (!event.getType().equalsIgnoreCase("extensionResponse")) {
			return;
		}
		HashMap paramsMap = (HashMap) event.getArguments();
		int cmdCode = GameUtils.getMessageCode((String) paramsMap.get("cmd"));
		// getMessageCode gives 0 for a cmd it does not know, and such events are only logged.
		if (cmdCode == 0) {
			Logger.error(tag, "未知指令：" + (String) paramsMap.get("cmd"));
			return;
		}
		ISFSObject dataObject = (SFSObject) paramsMap.get("params");
		// With result 0, code 29 updates the user's coin and gold and sends MainActivity the pair
		// as "coin|gold" (coin 1200 and gold 5 give "1200|5"). It then hands the prize count and
		// unit to waitingDialog and sends it message 5.
		if (cmdCode == 29) {
			int result = dataObject.getInt("result");
			if (result == 0) {
				int diamond = dataObject.getInt("gold");
				long coin = dataObject.getLong("coin");
				int count = dataObject.getInt("prizecount");
				int index = dataObject.getInt("prizeunit");
				AppData.getInstance().userInfo.setCoin(coin);
				AppData.getInstance().userInfo.setGold(diamond);
				Message msg = new Message();
				msg.obj = String.valueOf(coin) + "|" + String.valueOf(diamond);
				msg.what = 0;
				MainActivity.getInstance().handler.sendMessage(msg);
				this.waitingDialog.selectedCount = count;
				this.waitingDialog.selectedIndex = index;
				this.waitingDialog.uiHandler.sendEmptyMessage(5);
			}
		} else {
			// Codes 9, 10, 11, 12, 13, 14, 18, 22, 27 and 28 are never passed to
			// handleServerCommand from this method; they wait in pendingEvents.
			if (cmdCode == 22) {// 完成任务
				pendingEvents.add(event);
				return;
			}
			if (cmdCode == 18) {// 取消托管
				pendingEvents.add(event);
				return;
			}
			if (cmdCode == 10) {
				pendingEvents.add(event);
				return;
			}
			if (cmdCode == 11 || cmdCode == 12 || cmdCode == 13 || cmdCode == 27 || cmdCode == 14) {
				pendingEvents.add(event);
				return;
			}
			if (cmdCode == 28) {
				pendingEvents.add(event);
				return;
			}
			if (cmdCode == 9) {
				pendingEvents.add(event);
				return;
			}
			// A missing sleep key, or a sleep of 0 or less, means the command is handled now.
			if (!dataObject.containsKey("sleep")) {
				handleServerCommand(dataObject, cmdCode);
			} else if (dataObject.getInt("sleep") > 0) {
				pendingEvents.add(event);
			} else {
				handleServerCommand(dataObject, cmdCode);
			}
		}
	}

	/**
	 * Applies the coin changes of a kong payout and shows one summary text. The pid of each entry
	 * becomes a seat, its addcoin goes into payouts and is added to that seat's coin, and
	 * MainActivity gets the new "coin|gold" for every entry. Example: a seat with 500 coins and
	 * addcoin -40 ends with 460, and payouts for that seat is -40.
	 */
	private void handleSettlement(ISFSArray players, int seatIndex,
			int settlementType) {
		int[] payouts = new int[4];
		String message = "";
		for (int i = 0; i < players.size(); i++) {
			ISFSObject playerData = players.getSFSObject(i);
			int seat = GameUtils.getSeatDistance(playerData.getInt("pid").intValue(),
					userData.getLocalPid());
			int payout = playerData.getInt("addcoin");
			payouts[seat] = payout;
			long totalCoin = userData.seats.get(seat).getCoin() + payout;
			userData.seats.get(seat).setCoin(totalCoin);
			int totalGold = userData.seats.get(seat).getGold();
			Message msg = new Message();
			msg.obj = String.valueOf(totalCoin) + "|" + String.valueOf(totalGold);
			msg.what = 0;
			MainActivity.getInstance().handler.sendMessage(msg);
			// With four entries the text is just 大家. Otherwise each loser's getName value
			// goes in front: losers A then B give "B，A，", and the trailing separator is cut below
			// to give "B，A". Seats that gained leave the text unchanged.
			message = players.size() == 4 ? "大家" : payout < 0 ? (userData.seats
					.get(seat).getName())
					+ ("，" + message) : message;
		}
		// Type 4 picks the first text, and any other type picks the second.
		String weatherType = settlementType == 4 ? "下雨啦" : "刮风啦";
		message = message.endsWith("，") ? message.substring(0,
				message.length() - 1) : message;
		// Three cases. If the local seat made the kong, the text lists the payers and payouts[3].
		// If the local seat lost, the loss is shown through Math.abs, so -40 reads as 40. If its
		// payout is zero or positive and another seat made the kong, the general text is used.
		String displayMessage = seatIndex == 3 ? weatherType + "，我赚到了 "
				+ message + " " + payouts[3] + "个金币哦" : payouts[3] < 0 ? "被"
				+ (userData.seats.get(seatIndex).getName()) + weatherType
				+ "，我输给他" + Math.abs(payouts[3]) + "个金币！" : "刮风下雨啦，大家收衣服啦";
		// Shown as message 8 after 100 ms.
		postDelayedMessage(8, displayMessage, 0, 0, 100);
	}

	/**
	 * A draw resets the turn. The local player without trustee may discard (click_able 1), and
	 * everyone else waits (0). lastDiscardTile is cleared because no discard is open to claims.
	 */
	private void applyTileMove(ISFSObject dataObject, int pid, int seatIndex) {
		helper.seatIndex = pid;
		timeoutSeconds = 15;
		if (seatIndex == 3 && !userData.seats.get(3).getAutoPlay()) {
			setIndex(1);
			Logger.error(tag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
		} else {
			setIndex(0);
			Logger.error(tag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
		}
		// The drawn tile is stored with setCurrentTile; later code reads it back with getCurrentTile as the
		// current tile.
		userData.setCurrentTile((dataObject.getInt("tile")).intValue());
		helper.lastDiscardTile = 0;
		gameTable.drawTile((dataObject.getInt("tile")).intValue(), seatIndex);
		// -1 matches no seat in the second check, so only the drawer's area is set.
		playSeatSounds(seatIndex, -1);
	}

	/**
	 * seatIndex and ownerIndex are seats counted from the local pid (getLocalPid()). They stay -1
	 * when the key is absent or pid cannot be read.
	 */
	void handleServerCommand(ISFSObject dataObject, int cmdCode) {
		int pid = -1;
		int seatIndex = -1;
		int ownerIndex = -1;
		// A null payload is ignored.
		if (dataObject != null) {
			if (dataObject.containsKey("owner")) {
				ownerIndex = GameUtils.getSeatDistance(dataObject
						.getInt("owner").intValue(), userData.getLocalPid());
			}
			if (dataObject.containsKey("pid")) {
				// A pid that cannot be read is logged and leaves pid and seatIndex at -1; branches
				// that index seats by seatIndex need a readable pid.
				try {
					pid = dataObject.getInt("pid");
					seatIndex = GameUtils.getSeatDistance(pid,
							userData.getLocalPid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			return;
		}
		// Both values are read before the switch because the handlers below overwrite
		// helper.seatIndex. owner is the turn owner as it was before this command.
		int myPid = userData.getLocalPid();
		int owner = helper.seatIndex;
		switch (cmdCode) {
		case 3:
			// The leaving player is matched by comparing getUid() with uid. While waitingDialog
			// shows, the seat is emptied at once; otherwise its seat number is queued in
			// playerList. The local seat gets no notice.
			for (int i = 0; i < 4; i++) {
				// The loop stops at the first matching uid, so only one seat is changed.
				if (userData.seats.get(i) != null
						&& userData.seats.get(i).getUid() == dataObject
								.getInt("uid").intValue()) {
					int temp = GameUtils.getSeatDistance(userData.seats.get(i)
							.getPid(), userData.getLocalPid());
					if (temp != 3) {
						postDelayedMessage(
								8,
								(userData.seats.get(temp).getName())
										+ "离开游戏", temp, 0, 0);
					}
					if (waitingDialog == null || !waitingDialog.isShowing()) {
						userData.playerList.add(Integer.valueOf(temp));
					} else {
						userData.seats.set(temp, null);
					}
					break;
				}
			}
			break;
		case 25:
			// Example: myrank 3 and playercount 120 give a text ending in 3/120.
			userData.statusText = "当前排名:" + dataObject.getInt("myrank")
					+ "/" + dataObject.getInt("playercount");
			break;
		case 24:
			Logger.error(tag, "用户完成任务~pid:" + pid + "~taskid:"
					+ dataObject.getInt("taskid"));
			// Coin and gold go to both userInfo and seat 3, whatever pid the task came with.
			userData.userInfo.setCoin((dataObject.getLong("coin")).longValue());
			userData.userInfo.setGold((dataObject.getInt("gold")).intValue());
			userData.seats.get(3).setCoin(
					(dataObject.getLong("coin")).longValue());
			userData.seats.get(3).setGold((dataObject.getInt("gold")).intValue());

			break;
		case 23:
			String msgX = dataObject.getUtfString("message");
			int propIdX = dataObject.getInt("propid");
			// An unknown propid gives null, and then nothing is reported or shown.
			Prop propX = GameUtils.queryPropById(propIdX);
			if (propX != null) {
				HashMap eventMap = new HashMap();
				eventMap.put("ground_name", AppData.getInstance()
						.getCurrentPlayer().getName());
				eventMap.put("prop_name", propX.getName());
				EventReporter.reportEventWithParams("situation_step_3", eventMap);
				if (seatIndex == 3) {
					String imageName = propX.getImage();
					// The prop's image name is looked up as a drawable in the current package; the
					// bitmap goes out as message 12 with arg2 2.
					int imageId = ActivityHolder.activity.getResources()
							.getIdentifier(imageName, "drawable",
									ActivityHolder.activity.getPackageName());
					postDelayedMessage(12,
							BitmapUtil.loadBitmap(this, imageId),
							userData.getLocalPid(), 2, 0);
				} else {
					postDelayedMessage(8, msgX, 0, 0, 0);
				}
			}
			break;
		case 22:
			// Updates the seat that finished the task. For the local seat the new coin and gold
			// also go through sendPlayerMessage, followed by message 12 with arg2 1; for other
			// seats a text is shown.
			helper.addMeld(seatIndex);
			userData.seats.get(seatIndex).setCoin((dataObject.getLong("coin")).longValue());
			userData.seats.get(seatIndex).setGold(dataObject.getInt("gold").intValue());
			if (seatIndex == 3) {
				Long coin = dataObject.getLong("coin");
				int diamond = dataObject.getInt("gold").intValue();
				GameUtils.sendPlayerMessage(coin, diamond);
				postDelayedMessage(12, null, myPid, 1, 0);
			} else {
				postDelayedMessage(8, "玩家" + (userData.seats
						.get(seatIndex).getName())
						+ "完成惊喜任务", 0, 0, 0);
			}
			break;
		case 21:
			int action = dataObject.getInt("action").intValue();
			int tiletype = dataObject.getInt("tiletype").intValue();
			int tile = dataObject.getInt("tile").intValue();
			int bonusunit = dataObject.getInt("bonusunit").intValue();
			int bonuscount = dataObject.getInt("bonuscount").intValue();
			int bonusid = dataObject.getInt("bonusid").intValue();
			String rewardText = GameUtils
					.buildRewardText(action, tiletype, tile, bonusunit, bonuscount,
							bonusid);
			// The reward text is only kept in helper.text; nothing is posted here.
			helper.text = rewardText;
			break;
		case 20:
			String command = dataObject.getUtfString("command");
			Logger.error(tag, "其他指令:" + command);
			int result = dataObject.getInt("result");
			// BUYPROP and USEPROP results show nothing here. For any other command, the reason is
			// shown only when it is present and result is above 0.
			if (!command.equals("BUYPROP") && !command.equals("USEPROP")) {
				String reason = dataObject.getUtfString("reason");
				if (reason != null && result > 0) {
					postDelayedMessage(8, reason, 0, 0, 0);
				}
			}
			break;
		case 19:
			BroadcastMessage bMsg = new BroadcastMessage();
			bMsg.setSenderUid(dataObject.getInt("senderuid").intValue());
			// Each text field is built as "" plus the value, so a missing value becomes the text
			// "null" rather than a null reference.
			bMsg.setSenderName("" + dataObject.getUtfString("sendername"));
			bMsg.setSenderShortNo(dataObject.getInt("sendershortno").intValue());
			bMsg.setSenderVip(dataObject.getInt("sendervip").intValue());
			bMsg.setReceiverUid(dataObject.getInt("receiveruid").intValue());
			bMsg.setReceiverName("" + dataObject.getUtfString("receivername"));
			bMsg.setReceiverShortNo(dataObject.getInt("receivershortno").intValue());
			bMsg.setReceiverVip(dataObject.getInt("receivervip").intValue());
			bMsg.setContent("" + dataObject.getUtfString("content"));
			helper.getHiddenCards().add(bMsg);
			break;
		case 17:
			Logger.error(tag, "用户进入托管状态:" + "托管用户pid:" + pid);
			// Auto-play is switched on only after trusteeEnabled has been set.
			if (trusteeEnabled) {
				userData.seats.get(seatIndex).setAutoPlay(true);
			}
			break;
		case 16:
			ISFSArray resultArray = dataObject.getSFSArray("players");
			// Per-player round result: dealer flag, ready flag, and play and win counts. The
			// counts of seat 3 also go to userInfo.
			for (int i = 0; i < resultArray.size(); i++) {
				ISFSObject playerData = resultArray.getSFSObject(i);
				int seat1 = GameUtils.getSeatDistance(playerData.getInt("pid"),
						userData.getLocalPid());
				userData.seats.get(seat1).setDealer(playerData
						.getBool("isdealer").booleanValue());
				userData.seatReady[seat1] = playerData
						.getBool("isready");
				userData.seats.get(seat1).setPlayCount(playerData.getInt("played"));
				userData.seats.get(seat1).setWinCount(playerData.getInt("winned"));
				if (seat1 == 3) {
					userData.userInfo.setPlayCount(playerData.getInt("played"));
					userData.userInfo.setWinCount(playerData.getInt("winned"));
				}

			}

			// The round is over, so the turn timer stops before message 6 is posted.
			cancelTimers();
			postDelayedMessage(6,
					null, 0, 0, 0);
			break;
		case 15:
			// Only the local seat reacts: it may discard, and message 8 is posted with no text.
			if (seatIndex == 3) {
				setIndex(1);
				Logger.error(tag, "这里设置了 click_able 为1，"
						+ GameUtils.getCallerInfo());
				postDelayedMessage(8,
						null, 0, 0, 0);
			}
			break;
		case 14:
			// click_able becomes 4, the timer stops, and the payload goes on as message 10 after
			// 100 ms.
			setIndex(4);
			Logger.error(tag, "这里设置了 click_able 为4，" + GameUtils.getCallerInfo());
			cancelTimers();
			postDelayedMessage(10,
					dataObject, 0, 0, 100);
			break;
		case 13:
			// Codes 13, 11, 12, 27 and 28 map to actions 3, 1, 2, 4 and 5. Ting (27) carries no
			// tile, so 0 is passed.
			handleGameAction(dataObject, pid, seatIndex, dataObject
					.getInt("tile").intValue(), 3, ownerIndex);
			break;
		case 11:
			handleGameAction(dataObject, pid, seatIndex, dataObject
					.getInt("tile").intValue(), 1, ownerIndex);
			break;
		case 12:
			handleGameAction(dataObject, pid, seatIndex, dataObject
					.getInt("tile").intValue(), 2, ownerIndex);
			break;
		case 27:
			handleGameAction(dataObject, pid, seatIndex, 0, 4, ownerIndex);
			break;
		case 28:
			handleGameAction(dataObject, pid, seatIndex, dataObject
					.getInt("winningtile").intValue(), 5, ownerIndex);
			break;
		case 18:
			Logger.error(tag, "取消托管状态:" + "取消托管用户pid:" + pid + " + index= "
					+ seatIndex);
			// Auto-play is cleared only while trusteeEnabled is false. If the local seat held the
			// turn before this command (owner equal to myPid), discarding is enabled again.
			if (!trusteeEnabled) {
				userData.seats.get(seatIndex).setAutoPlay(false);
			}
			if (seatIndex == 3 && myPid == owner) {
				setIndex(1);
				Logger.error(tag, "这里设置了 click_able 为1，"
						+ GameUtils.getCallerInfo());
			}
			break;
		default:
			// The remaining codes, among them 4, 9 and 10, are split by whether the acting seat is
			// the local one; a seatIndex of -1 goes to handleOtherEvent.
			if (seatIndex == 3) {
				handleSelfEvent(cmdCode, dataObject, pid, ownerIndex);
			} else {
				handleOtherEvent(cmdCode, dataObject, pid, seatIndex);
			}
			break;
		}
	}

	/**
	 * Handles draw (9), discard (10) and code 4 for the local seat; other codes do nothing. A draw
	 * rebuilds the 14-slot hand, records the drawn tile and works out the claim options. It then
	 * hands control to trustee, discards the drawn tile at once while in ting, or sets click_able
	 * for the player.
	 */
	private void handleSelfEvent(int cmdCode, ISFSObject dataObject, int pid,
			int ownerIndex) {
		Logger.error(tag, "pid=" + pid + ", this is myself");
		switch (cmdCode) {
		case 4:
			Logger.error(tag, "用户掉线：");
			break;
		case 9:
			// drawnSelf tells runTrusteeTurn to discard the tile just drawn.
			waitingForDiscard = true;
			drawnSelf = true;
			userData.setCurrentTile(dataObject.getInt("tile").intValue());
			userData.setPoolSize(dataObject.getInt("poolsize").intValue());
			helper.hint = "";
			helper.seatIndex = pid;
			Logger.error(tag, "玩家抓牌：" + "pid=" + pid + "~" +
			 " index = " + 3
			 + " ~" + "tile=" + dataObject.getInt("tile")
			 + "~托管状态:" + userData.seats.get(3).getAutoPlay());

			ISFSArray handTiles = dataObject.getSFSArray("handtiles");
			int handCount = 0;
			Tile[] tileArray = new Tile[14];
			for (int i = 0; i < 14; i++) {
				// Positions past the end of handtiles become empty slots. Zero entries are empty
				// slots and are not counted in handCount.
				if (i < handTiles.size() && handTiles.getInt(i) > 0) {
					handCount++;
				}
				if (i < handTiles.size()) {
					tileArray[i] = new Tile(handTiles.getInt(i));
					// While the seat is in ting, every new hand tile is marked hidden.
					if (gameTable.players[3].isFinished) {
						tileArray[i].isHidden = true;
					}
				} else {
					tileArray[i] = new Tile(0);
				}
			}

			gameTable.players[3].handCount = handCount;
			gameTable.players[3].hand = tileArray;
			// resetHandTiles runs after both hand and handCount have been replaced.
			GameUtils.resetHandTiles(3);

			applyTileMove(dataObject, pid, 3);
			PlayerHand currentHand = gameTable.players[3];
			int drawnTile = dataObject.getInt("tile");
			// kongCount is the next free handBuffer slot. The drawn tile is written there at once
			// in ting, after a hu, or under auto-play; otherwise message 23 is posted with the
			// tile instead.
			int kongIndex = currentHand.kongCount;
			currentHand.kongCount = kongIndex + 1;
			currentHand.drawnTile = drawnTile;
			if (currentHand.isFinished || currentHand.isPassed
					|| userData.seats.get(3).getAutoPlay()) {
				currentHand.handBuffer[kongIndex].value = currentHand.drawnTile;
			} else {
				postDelayedMessage(23,
						null, drawnTile, 0, 0);
			}
			// Options are worked out for the drawn tile, with seat 3 as both the claiming seat and
			// the seat that gave it.
			String claimOptions = gameTable.getClaimOptions(
					dataObject.getInt("tile").intValue(), 3, 3);
			// 如果同时可听(4)和可胡(5)，则移除听牌选项
			if (claimOptions.contains("4") && claimOptions.contains("5")) {
				claimOptions = GameUtils.removeFromIdList(claimOptions, 4);
			}
			// A seat already in ting keeps an empty hint.
			if (!currentHand.isFinished) {
				helper.hint = claimOptions;
			}

			if (userData.seats.get(3).getAutoPlay()) {
				runTrusteeTurn();
				helper.setState(GameValues.seat3Area);
			} else {
				SharedPreferences seatPositionConfig = this
						.getSharedPreferences("MAJIANG_talritia",
								Context.MODE_PRIVATE);
				boolean vibrate = seatPositionConfig.getBoolean(
						"vibrate", true);
				// Vibration is on unless the vibrate preference in MAJIANG_talritia is false, and
				// it lasts 300 ms.
				if (vibrate) {
					Vibrator vibrator = (Vibrator) this
							.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(300);
				}
				String filteredOptions = adjustActionString(claimOptions);
				Logger.error(tag, "玩家抓牌后的action= " + filteredOptions);
				// In ting the player makes no choice: a win option sends the hu request, and
				// anything else discards the drawn tile at once.
				if (currentHand.isFinished) {
					if (filteredOptions.contains("5")) {
						Logger.error(tag, "胡啦！发胡请求！");
						sendWinRequest();
						helper.setState(GameValues.seat3Area);
					} else {
						int drawnTileValue = dataObject.getInt("tile")
								.intValue();
						Logger.error(tag, "听了，没胡，直接打牌");
						setIndex(0);
						Logger.error(tag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());
						helper.hint = "";
						waitingForDiscard = false;
						// The discard is sent first, then shown through a tile event of type 9 and
						// message 24 for seat 3.
						gameService.sendDiscard(drawnTileValue);

						helper.setState(GameValues.seat3Area);
						postTileEvent(userData.getLocalPid(), drawnTileValue,
								9);
						postDelayedMessage(24,
								currentHand, drawnTileValue, 3, 0);
					}
				} else {
					// Commas are removed before the length test, so a string of only commas counts
					// as no option and leads to click_able 1.
					if (filteredOptions.replace(",", "").length() <= 0) {
						helper.hint = "";
						setIndex(1);
						Logger.error(tag, "这里设置了 click_able 为1，"
								+ GameUtils.getCallerInfo());
					} else {
						helper.hint = filteredOptions;
						setIndex(2);
						Logger.error(tag, "这里设置了 click_able 为2，"
								+ GameUtils.getCallerInfo());
					}
				}
			}
			break;
		case 10:
			Logger.error(tag, "玩家打牌：" + "pid=" + pid + "~~"
					+ "tile=" + dataObject.getInt("tile") + "~" +
					 "index: " + 3
					 + " ~" + "owner_index:" + ownerIndex);
			// The local discard is done, so waitingForDiscard is cleared.
			waitingForDiscard = false;
			int discardTile = dataObject.getInt("tile").intValue();
			userData.setCurrentTile(discardTile);

			// Message 24 is posted only when melds times 3 plus handCount is 14, for example 2
			// melds and 8 tiles.
			if (gameTable.players[3].meldCount * 3
					+ gameTable.players[3].handCount == 14) {
				setIndex(0);
				Logger.error(tag, "这里设置了 click_able 为0，"
						+ GameUtils.getCallerInfo());
				postDelayedMessage(24,
						gameTable.players[3], discardTile, 3, 0);
			}
			timeoutSeconds = 15;
			// The reaction with code 8 and the tile is sent whether or not message 24 was posted.
			gameService.sendReaction(8, discardTile, null, pid);
			break;
		}
	}

	/**
	 * Handles draw (9) and discard (10) by another seat. A draw copies that seat's hand and writes
	 * its drawn tile to handBuffer. A discard shows the tile, stores it as the open discard, and
	 * works out what the local player may claim.
	 */
	private void handleOtherEvent(int cmdCode, ISFSObject dataObject, int pid,
			int seatIndex) {
		Logger.error(tag, "pid=" + pid + ", this is index: " + seatIndex);
		switch (cmdCode) {
		case 4:
			Logger.error(tag, "用户掉线：");
			break;
		case 9:
			Logger.error(tag, "其他人抓牌：" + "pid=" + pid +
			 "~ " + "index = " + seatIndex
			 + " " + "~" + "tile=" + dataObject.getInt("tile"));
			userData.setPoolSize(dataObject.getInt("poolsize").intValue());
			helper.hint = "";
			ISFSArray handTiles = dataObject.getSFSArray("handtiles");
			int count = 0;
			Tile[] tiles = new Tile[14];
			for (int i = 0; i < 14; i++) {
				// As for the local seat, only positive values count as held tiles.
				if (i < handTiles.size() && handTiles.getInt(i) > 0) {
					count++;
				}
				if (i < handTiles.size()) {
					tiles[i] = new Tile(handTiles.getInt(i));
				} else {
					tiles[i] = new Tile(0);
				}
			}
			gameTable.players[seatIndex].handCount = count;
			gameTable.players[seatIndex].hand = tiles;
			GameUtils.resetHandTiles(seatIndex);
			applyTileMove(dataObject, pid, seatIndex);
			// handBuffer at kongCount gets the seat's drawnTile, and kongCount then advances by
			// one.
			gameTable.players[seatIndex].handBuffer[gameTable.players[seatIndex].kongCount].value = gameTable.players[seatIndex].drawnTile;
			gameTable.players[seatIndex].kongCount++;
			break;
		case 10:
			// owner_index is worked out from pid in the same way as seatIndex, so both name the
			// discarding seat.
			int owner_index = GameUtils.getSeatDistance(pid,
					userData.getLocalPid());
			Logger.error(tag, "其他人打牌：" + "pid=" + pid + "~~"
					+ "tile=" + dataObject.getInt("tile") + "~" +
					 "index: " + seatIndex
					 + "~" + "owner_index:" + owner_index + "，if I is"
					 + "win=" + gameTable.players[3].isPassed);

			int discardTile = dataObject.getInt("tile").intValue();
			timeoutSeconds = 15;
			helper.seatIndex = pid;
			userData.setCurrentTile(discardTile);
			postDelayedMessage(24, gameTable.players[owner_index],
					discardTile, owner_index, 0);
			// lastDiscardTile and lastDiscardSeat (a pid) keep the open discard until a draw
			// clears lastDiscardTile.
			helper.lastDiscardTile = discardTile;
			helper.lastDiscardSeat = pid;
			// After its own hu, the local seat passes at once with reaction 8.
			if (gameTable.players[3].isPassed) {
				setIndex(0);
				Logger.error(tag, "这里设置了 click_able 为0，"
						+ GameUtils.getCallerInfo());
				gameService.sendReaction(8, discardTile, null, pid);
			} else {
				String options = gameTable.getClaimOptions(discardTile, 3,
						seatIndex);
				options = this.adjustActionString(options);

				helper.hint = options;
				Logger.error(tag, "action= " + options);

				// In ting only a hu is taken. The click and tile events are posted before the
				// request, and the early break skips the events at the end.
				if (gameTable.players[3].isFinished) {
					if (options.contains("5")) {
						postTileEvent(0, 0, 10);
						postTileEvent(pid,
								dataObject.getInt("tile").intValue(), 9);
						sendWinRequest();
						playSeatSounds(seatIndex, owner_index);
						break;
					}
					helper.hint = "";
					options = "";
				}

				// With options, trustee answers for an auto-play seat, or click_able 2 lets the
				// player choose. With none, click_able 0 is set and reaction 8 passes.
				if (options.length() != 0 && !options.equals("")) {
					if (userData.seats.get(3).getAutoPlay()) {
						setIndex(0);
						Logger.error(tag, "这里设置了 click_able 为0，"
								+ GameUtils.getCallerInfo());
						waitingForDiscard = true;
						runTrusteeTurn();
						playSeatSounds(seatIndex, owner_index);
					} else {
						waitingForDiscard = true;
						setIndex(2);
						Logger.error(tag, "这里设置了 click_able 为2，"
								+ GameUtils.getCallerInfo());
						helper.hint = options;
					}
				} else {
					setIndex(0);
					Logger.error(tag, "这里设置了 click_able 为0，"
							+ GameUtils.getCallerInfo());
					gameService.sendReaction(8, discardTile, null, pid);
				}
			}
			playSeatSounds(seatIndex, owner_index);
			postTileEvent(0, 0, 10);
			postTileEvent(pid, dataObject.getInt("tile").intValue(), 9);
			break;
		}
	}

	/**
	 * Raises the local tile under touchX. It acts only when click_able is 1 or 5, the hand holds
	 * 14 tiles with each meld counted as 3, and the view has tile rectangles. Each handRects row
	 * is left edge, right edge and tile value. A row is taken when touchX is strictly inside it,
	 * its left edge is positive, and it is not the tile already raised, so sliding within one tile
	 * does nothing new.
	 */
	void handleTileTap(int touchX) {
		int handCount = gameTable.players[3].meldCount * 3
				+ gameTable.players[3].handCount;
		if ((getIndex() != 1 && getIndex() != 5)
				|| handCount != 14 || gameView.handRects == null) {
			return;
		}
		try {
			for (int i = 0; i < gameTable.players[3].kongCount; i++) {
				if (touchX > gameView.handRects[i][0]
						&& touchX < gameView.handRects[i][1]
						&& gameView.handRects[i][0] > 0
						&& helper.posX != gameView.handRects[i][0]) {
					helper.selectedTile = (int) gameView.handRects[i][2];
					helper.posX = gameView.handRects[i][0];
					// The selected tile is raised by a third of a tile height. With handTop 600
					// and tileHeight 90, posY is 570.
					helper.posY = gameView.handTop
							- gameView.tileHeight
							/ 3f;
					helper.setState(GameValues.handArea);
					// Each new selection also posts a click event (type 10).
					postTileEvent(0, 0, 10);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the screen. Singletons and the dealer check sit in a try block that finishes the
	 * activity on error, and the event thread starts only once. With no room in AppData the app
	 * exits and SplashActivity opens. Otherwise the view, handler and timer are set up, auto-play
	 * is cleared for seat 3, all four hands are reset, and INITDEAL is sent with the room id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// helper is reset first so that no state from an earlier table remains.
		helper.reset();
		
		try {
			context = this;
			gameService = GameNetwork.getInstance();
			gameService.addListeners(this);
			gameTable = GameTable.getInstance();
			deviceHelper = ScreenLayout.getInstance(this);
			soundPlayer = SoundManager.getInstance();
			userData = AppData.getInstance();
			gameTable.fanThreshold = userData.getCurrentPlayer().getBaseFan();
			timeoutSeconds = 15;
			resourceManager = TileBitmapCache.getInstance();
			loadingDialog = new GamePropDialog(this);
			if (userData.seats.get(3) != null
					&& userData.seats.get(3).getDealer()) {
				waitingForDiscard = true;
			} else {
				waitingForDiscard = false;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			finish();
		}
		// instance and running are set even when the try block failed.
		instance = this;
		running = true;
		if (gameThread == null) {
			gameThread = new Game4EventThread(this);
			gameThread.start();
		}
		setContentView(R.layout.activity_game4);
		helper.setState(GameValues.tableArea);
		if(AppData.getInstance().room == null){
			GameUtils.exitApp(this);
			startActivity(new Intent(this, SplashActivity.class));
		}else{
		this.gameView = (Game4View) findViewById(R.id.gameView);
		effectImageLeft = (ImageView) findViewById(R.id.ivDrawTile);
		effectImageRight = (ImageView) findViewById(R.id.ivDiscardTile);
		// messageHandler is created before INITDEAL is sent, because the replies reach
		// handleServerCommand, which posts messages to it.
		this.messageHandler = new Game4Handler(this);
		// Any earlier timer is cancelled first so that only one runs; the new one fires at once
		// and then every 1000 ms.
		cancelTimers();
		timeoutSeconds = 15;
		timer = new Timer();
		timerTask = new Game4TimerTask(this);
		timer.schedule(timerTask, 0, 1000);
		this.gameView.clearCache();
		// Auto-play is switched off for the local seat on every new table.
		userData.seats.get(3)
				.setAutoPlay(false);
		helper.lastDiscardTile = 0;
		helper.countdownSeconds = 15;
		this.gameView.requestFocus();
		this.gameView.setOnTouchListener(this);
		GameUtils.resetHandTiles(0);
		GameUtils.resetHandTiles(1);
		GameUtils.resetHandTiles(2);
		GameUtils.resetHandTiles(3);
		ISFSObject roomData = new SFSObject();
		roomData.putInt("roomid", AppData.getInstance().room.getId());
		GGGApplication.game.send(new ExtensionRequest("INITDEAL",
				roomData, (byte) 0));
		playSeatSounds(3, -1);
		}
	}

	/**
	 * Tears down in order: timers, server listener, queued events, running flag, handler messages,
	 * saved roomid, instance, bitmaps. Removing the handler's callbacks drops delayed posts, such
	 * as message 16 scheduled 1000 ms ahead. roomid is written as 0 with commit, which writes
	 * synchronously.
	 */
	@Override
	protected void onDestroy() {
		Logger.error(tag, "onDestroy~~");
		super.onDestroy();
		cancelTimers();
		this.gameService.removeListeners(this);
		if (this.pendingEvents != null) {
			this.pendingEvents.clear();
		}
		running = false;
		if (gameThread != null) {
			gameThread = null;
		}
		if (this.messageHandler != null) {
			this.messageHandler.removeCallbacksAndMessages(null);
		}
		SharedPreferences.Editor editor = getSharedPreferences("MAJIANG_talritia",
				Context.MODE_PRIVATE).edit();
		editor.putInt("roomid", 0);
		editor.commit();
		instance = null;
		if (this.gameView != null) {
			this.gameView.recycleBitmaps();
		}
	}

	/**
	 * Returns false for Back after the dialog is shown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// super is not called for Back, so Back does not close the screen; the dialog's
		// listeners decide what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonAlertDialog.show("是否确定退出?游戏未结束就退出，会让逃跑率很难看哦！",
					R.drawable.confirm, R.drawable.cancel, 0,
					new Game4ExitClickListener(this),
					new Game4ClickListener(this), null);
			Logger.error(tag, "onKeyDown");
			return ret;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Re-entry sets the local area and turns trusteeEnabled on, which then lets command 17 switch
	 * on auto-play.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.error(tag, "onNewIntent~~");
		helper.setState(GameValues.seat3Area);
		trusteeEnabled = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		helper.setState(GameValues.seat3Area);
	}

	/**
	 * DOWN and MOVE inside the hand band (handTop inclusive, handBottom exclusive) raise a tile,
	 * and MOVE outside it clears the selection. UP clears the selection; unless it comes within
	 * 300 ms of the last accepted UP, it opens a player dialog for a hit in playerRects or passes
	 * the point to gameView.handleClick. The method returns true at the end, so the view keeps
	 * receiving the gesture; the early returns give false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (y >= gameView.handTop
					&& y < gameView.handBottom) {
				try {
					handleTileTap(x);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			helper.selectedTile = 0;
			helper.posX = 0;
			helper.setState(GameValues.seat3Area);
			long now = System.currentTimeMillis();
			// Example: UPs at 1000 ms and 1250 ms; the second is ignored, and lastTouchTime stays
			// at 1000.
			if (now - lastTouchTime < 300) {
				return ret;
			}
			lastTouchTime = now;
			this.touchX = (int) event.getX();
			this.touchY = (int) event.getY();
			// playerRects rows are left, top, right and bottom, tested strictly; the first hit
			// opens PlayerInfoDialog with that row index.
			for (int i = 0; i < this.gameView.playerRects.length; i++) {
				if (touchX > this.gameView.playerRects[i][0]
						&& touchY > this.gameView.playerRects[i][1]
						&& touchX < this.gameView.playerRects[i][2]
						&& touchY < this.gameView.playerRects[i][3]) {
					this.tileDialog = new PlayerInfoDialog(this, i);
					this.tileDialog.show();
					return ret;
				}
			}

			try {
				this.gameView.handleClick(this.touchX, this.touchY);
				Logger.error(tag, "Action_UP && clickEvent");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// MOVE repeats the DOWN test, so dragging along the hand moves the raised tile.
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX();
			y = (int) event.getY();
			if (y >= gameView.handTop
					&& y < gameView.handBottom) {
				try {
					handleTileTap(x);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					helper.selectedTile = 0;
					helper.posX = 0;
					helper.setState(GameValues.seat3Area);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		default:
			break;
		}
		return true;
	}

	public final void playSoundEffect(int playerId, int tileValue,
			int messageType) {
		// Sounds play only while the local seat is not under trustee. The t0 voice is used when
		// the acting seat's getSex() is 0, otherwise t1. A discard (9) names the tile, so tile
		// 23 gives sc_t0_23.
		if (!userData.seats.get(3)
				.getAutoPlay()) {
			Random random = new Random(System.currentTimeMillis());
			// randomValue is 0 to 3 and picks one of four clips. Example: a pong by a seat whose
			// getSex() is 1, with value 2, gives sc_t1_peng2.
			int randomValue = Math.abs(random.nextInt()) % 4;
			String degree = "";
			int pid = userData.getLocalPid();
			switch (messageType) {
			case 3:
				// 杠
				if (userData.seats.get(GameUtils.getSeatDistance(playerId, pid)).getSex() == 0) {
					degree = "sc_t0_gang" + randomValue;
				} else {
					degree = "sc_t1_gang" + randomValue;
				}
				break;
			case 2:
				// 碰
				if (userData.seats.get(GameUtils.getSeatDistance(playerId, pid)).getSex() == 0) {
					degree = "sc_t0_peng" + randomValue;
				} else {
					degree = "sc_t1_peng" + randomValue;
				}
				break;
			case 4:
				// 听
				if (userData.seats.get(GameUtils.getSeatDistance(playerId, pid)).getSex() == 0) {
					degree = "t0_ting";
				} else {
					degree = "t1_ting";
				}
				break;
			case 5:// 胡
				if (userData.seats.get(GameUtils.getSeatDistance(playerId, pid)).getSex() == 0) {
					degree = "sc_t0_hu" + randomValue;
				} else {
					degree = "sc_t1_hu" + randomValue;
				}
				break;
			case 9:
				if (userData.seats.get(GameUtils.getSeatDistance(playerId, pid)).getSex() == 0) {
					degree = new StringBuilder("sc_t0_").append(tileValue).toString();
				} else {
					degree = new StringBuilder("sc_t1_").append(tileValue).toString();
				}
				break;
			// Type 10 uses the same click sound for every seat.
			case 10:
				degree = "sound_click";
				break;
			}
			soundPlayer.playEffect(degree);
		}
	}

	/**
	 * Plays no sound: it sets helper's state to the area of the first seat, then to the area of
	 * the second. Values outside 0 to 3, such as -1, are skipped.
	 */
	private void playSeatSounds(int ownerIndex, int seatIndex) {
		if (ownerIndex == 3) {
			helper.setState(GameValues.seat3Area);
		} else if (ownerIndex == 0) {
			helper.setState(GameValues.seat0Area);
		} else if (ownerIndex == 2) {
			helper.setState(GameValues.seat2Area);
		} else if (ownerIndex == 1) {
			helper.setState(GameValues.seat1Area);
		}

		if (seatIndex == 3) {
			helper.setState(GameValues.seat3Area);
		} else if (seatIndex == 0) {
			helper.setState(GameValues.seat0Area);
		} else if (seatIndex == 2) {
			helper.setState(GameValues.seat2Area);
		} else if (seatIndex == 1) {
			helper.setState(GameValues.seat1Area);
		}
	}

	/**
	 * Sends nothing directly. It sets click_able to -1, gathers every tile of seat 3, and after
	 * 1000 ms posts message 16 with the tiles, the current tile and helper.seatIndex.
	 */
	private void sendWinRequest() {
		setIndex(-1);
		Logger.error(tag, "这里设置了 click_able 为-1，" + GameUtils.getCallerInfo());
		ArrayList arrayList = new ArrayList();
		for (int i = 0; i < gameTable.players[3].meldCount; i++) {
			// Each meld row holds its type at index 0 and its tiles at 1 to 3. For type 3 or above
			// the first tile is added twice, so a row {3, 15, 15, 15} gives 15, 15, 15, 15.
			boolean isConcealedKong = true;
			for (int j = 1; j <= 3; j++) {
				arrayList
						.add(gameTable.players[3].melds[i][j]);
				if (gameTable.players[3].melds[i][0] >= 3
						&& isConcealedKong) {
					arrayList
							.add(gameTable.players[3].melds[i][j]);
					isConcealedKong = false;
				}
			}

		}

		// Hand tiles follow the melds, taking the first handCount values.
		for (int i = 0; i < gameTable.players[3].handCount; i++) {
			arrayList.add(gameTable.players[3].hand[i].value);
		}
		int[] handArray = new int[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			handArray[i] = (Integer) arrayList.get(i);
		}
		int owner = helper.seatIndex;
		postDelayedMessage(16, handArray, userData.getCurrentTile(),
				owner, 1000);
	}

	/**
	 * Plays the local seat's turn under auto-play and does nothing for a missing or passed seat.
	 * It reads and clears helper.hint. It then either discards when no option is open, or takes
	 * the first option in the order hu (5), ting (4), kong (3), pong (2), chow (1); each choice
	 * goes out as a delayed message.
	 */
	public final void runTrusteeTurn() {
		if (gameTable.players[3] == null
				|| gameTable.players[3].isPassed) {
			return;
		}
		if (userData.seats.get(3)
				.getAutoPlay()) {
			String action = helper.hint;
			helper.hint = "";
			Logger.error(tag, "主动托管获取action" + action);
			if (action != null) {
				action = adjustActionString(action);
			}
			// With no claim, trustee discards only when the hand is full. In ting, or right after
			// its own draw, the drawn tile (getCurrentTile) goes; otherwise SeatDiscardChooser picks
			// one.
			if (action == null || action.length() <= 0) {
				if (gameTable.players[3].meldCount * 3
						+ gameTable.players[3].handCount == 14) {
					PlayerHand hand = gameTable.players[3];
					SeatDiscardChooser chooser = new SeatDiscardChooser(
							hand.hand, hand.handCount, 3);
					int discardTile;
					if (hand.isFinished) {
						discardTile = userData
								.getCurrentTile();
					} else if (drawnSelf) {
						discardTile = userData
								.getCurrentTile();
					} else {
						discardTile = chooser.chooseDiscard();
					}
					setIndex(0);
					Logger.error(tag, "这里设置了 click_able 为0，"
							+ GameUtils.getCallerInfo());
					waitingForDiscard = false;
					// Message 20 carries the discard after 1000 ms, and message 24 with seat 3's
					// hand goes out now.
					postDelayedMessage(20,
							null, discardTile, 0, 1000);
					postDelayedMessage(24, gameTable.players[3],
							discardTile, 3,
							0);
				}
				// drawnSelf is cleared whether or not a discard was posted.
				drawnSelf = false;
				return;
			}
			setIndex(0);
			waitingForDiscard = true;
			// A hint made only of commas passes the earlier test but fails this one, so only
			// click_able 0 and waitingForDiscard change.
			if ((action != null && action.replace(",", "").length() > 0)) {
				int x;
				int[] value;
				if (action.contains("5")) {
					sendWinRequest();
				} else if (action.contains("4")) {
					// Ting uses the first wait tile as the discard. The seat becomes finished, all
					// 14 handBuffer tiles are hidden, and messages 20, 22 and 24 go out at 300 ms,
					// at 1000 ms and at once.
					if (gameTable.players[3].waitTiles != null) {
						int nowTile = gameTable.players[3].waitTiles[0];
						int owner = helper.seatIndex;
						gameTable.players[3].isFinished = true;
						for (x = 0; x < 14; x++) {
							gameTable.players[3].handBuffer[x].isHidden = true;
						}
						postDelayedMessage(20, null, nowTile,
								owner, 300);
						postDelayedMessage(22, null, nowTile,
								owner, 1000);
						postDelayedMessage(24, gameTable.players[3], nowTile,
								3, 0);
					}
				} else if (action.contains("3")) {
					value = new int[3];
					// A non-zero checkResult names the kong tile; otherwise the current tile is
					// used, with three copies either way.
					if (gameTable.players[3].checkResult != 0) {
						value[0] = gameTable.players[3].checkResult;
						value[1] = gameTable.players[3].checkResult;
						value[2] = gameTable.players[3].checkResult;
						x = gameTable.players[3].checkResult;
					} else {
						value[0] = userData.getCurrentTile();
						value[1] = userData.getCurrentTile();
						value[2] = userData.getCurrentTile();
						x = userData.getCurrentTile();
					}
					postDelayedMessage(17, value, x,
							helper.seatIndex, 1000);
				} else if (action.contains("2")) {
					value = new int[2];
					value[0] = userData.getCurrentTile();
					value[1] = userData.getCurrentTile();
					x = helper.seatIndex;
					Logger.error(tag, "mView请求碰牌~~~" + "owner:" + x);
					postDelayedMessage(18,
							value, userData.getCurrentTile(), x, 1000);
				} else if (action.contains("1")) {
					// The first getMelds row with a positive first entry gives the two chow tiles;
					// if there is none, value1 stays {0, 0}.
					int[][] melds = gameTable.getMelds(3);
					int[] value1 = new int[2];
					for (int j = 0; j < melds.length; j++) {
						if (melds[j][0] > 0) {
							Logger.error(tag, "mView上传给服务器的吃牌数组：" + melds[j][0]
									+ "~~~" + melds[j][1]);
							value1[0] = melds[j][0];
							value1[1] = melds[j][1];
							break;
						}
					}
					int owner = helper.seatIndex;
					Logger.error(tag, "主动托管选择吃按钮：" + "nowtile:"
							+ userData.getCurrentTile() + "~owner:"
							+ owner);
					postDelayedMessage(19,
							value1, userData.getCurrentTile(),
							owner, 1000);
				}
				helper.hint = "";
			}
		}
	}

	/**
	 * Filters claim options. Option 7 is removed and a text is shown saying the fan count is too
	 * low to win; option 11 is removed silently. All other ids pass through.
	 */
	private String adjustActionString(String action) {
		String str = action;
		if (str.indexOf("7") != -1) {
			str = GameUtils.removeFromIdList(str, 7);
			postDelayedMessage(8,
					"哎呀呀，亲，番数不够吆，胡不了吆！", 0, 0, 0);
		}
		if (str.indexOf("11") != -1) {
			str = GameUtils.removeFromIdList(str, 11);
		}
		return str;
	}

	/**
	 * Turns trustee on for the local seat and lets runTrusteeTurn act on the current hint at once.
	 */
	public final void enableTrustee() {
		trusteeEnabled = true;
		userData.seats.get(3).setAutoPlay(true);
		playSeatSounds(3, -1);
		runTrusteeTurn();
	}

	/**
	 * Posts message 9 at once, with the seat or pid in arg1, the tile in arg2 and the action type
	 * boxed in obj. Callers pass 9 for a discard and 10 for a click, with tile 0 when no tile
	 * applies.
	 */
	public final void postTileEvent(int seatIndex, int tileValue, int actionType) {
		Message msg = new Message();
		msg.arg1 = seatIndex;
		msg.arg2 = tileValue;
		msg.obj = Integer.valueOf(actionType);
		msg.what = 9;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Sends message 14 only when trustee is enabled and seat 3 is on auto-play.
	 */
	public final void requestTurnCheck() {
		if (trusteeEnabled && userData.seats.get(3).getAutoPlay()) {
			messageHandler.sendEmptyMessage(14);
		}
	}

	/**
	 * Packs a message type, an object and two ints into a Message and sends it after delayMs; 0
	 * sends it without delay. Most view and effect updates in this class go through it, and
	 * messages due at the same time reach Game4Handler in the order they were posted.
	 */
	public final void postDelayedMessage(int messageType, Object message,
			int value1, int value2, int delayMs) {
		Message msg = new Message();
		msg.obj = message;
		msg.what = messageType;
		msg.arg1 = value1;
		msg.arg2 = value2;
		messageHandler.sendMessageDelayed(msg, delayMs);
	}

	/**
	 * Posts message 15 with a duration, the seat and an animation resource. The duration is
	 * divided by a flag read from the situation_count system setting: 4 to 7 gives 2, 3 or less
	 * gives 1, and 8 or more keeps 3. Example: count 5 and a chow give 4200 / 2 = 2100. The hu
	 * duration is always 5160, and effects 5 and 6 also play a sound.
	 */
	private void postEffect(int messageType, int seatIndex) {
		int flag = 3;
		int count = Settings.System.getInt(ActivityHolder.activity
				.getContentResolver(), "situation_count", 0);
		if (count > 3 && count < 8) {
			flag = 2;
		} else if (count < 8) {
			if (count >= 20) {
				flag = 4;
			} else {
				flag = 1;
			}
		}
		switch (messageType) {
		case 1:// 吃chi
			this.postDelayedMessage(15,
					Integer.valueOf(4200 / flag), seatIndex,
					R.anim.animation_chi, 0);
			break;
		case 2:// 碰peng
			this.postDelayedMessage(15,
					Integer.valueOf(4020 / flag), seatIndex,
					R.anim.animation_peng, 0);
			break;
		case 3:// 杠gang
			this.postDelayedMessage(15,
					Integer.valueOf(4080 / flag), seatIndex,
					R.anim.animation_gang, 0);
			break;
		case 4:// 胡
			this.postDelayedMessage(15, Integer.valueOf(5160),
					seatIndex, R.anim.animation_hu, 0);
			break;
		case 5:// 刮风
			this.postDelayedMessage(15,
					Integer.valueOf(4320 / flag), seatIndex,
					R.anim.animation_minggang, 0);
			soundPlayer.playEffect("sc_wind");
			break;
		case 6:// 下雨
			this.postDelayedMessage(15,
					Integer.valueOf(4530 / flag), seatIndex,
					R.anim.animation_angang, 0);
			soundPlayer.playEffect("sc_rain");
			break;
		}
	}

	/**
	 * Stops the turn timer and its task and sets both to null, so the next call finds nothing to
	 * cancel.
	 */
	public final void cancelTimers() {
		if (timer != null || timerTask != null) {
			timer.cancel();
			timerTask.cancel();
			timerTask = null;
			timer = null;
		}
	}
}
