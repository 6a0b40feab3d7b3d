/*
 * Runs one mahjong table screen. SmartFox events arrive in dispatch. Some are handled at once by
 * handleServerCommand; the others are put in eventQueue for the Game1CommandThread started in
 * onCreate. Commands update the shared GameTable and the AppData seats. Seats are always relative
 * to the local player through GameUtils.getSeatDistance, and seat 3 is the local player. Screen
 * work is posted as numbered Messages to Game1MessageHandler through sendDelayedMessage and
 * sendTileMessage, and redraws are requested with helper.setState. When the local seat's auto-play
 * flag is set, autoPlay picks a claim from helper.hint or a discard. The message methods need the
 * handler that onCreate creates, and onDestroy removes the timer, listener, queue and pending
 * messages.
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

import com.talritia.majiang.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.app.dialog.GamePropDialog;
import com.talritia.app.dialog.PlayerInfoDialog;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.DiscardChooser;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.core.Tile;
import com.talritia.majiang.core.WinChecker;
import com.talritia.majiang.dialog.CountdownDialog;
import com.talritia.majiang.dialog.ResultDialog;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;
import com.talritia.majiang.view.Game1View;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;

/**
 * The activity is both the touch listener of the game view and the SmartFox event listener
 * registered in onCreate. The static instance field points at it from onCreate until onDestroy.
 */
public class Game1Activity extends BaseActivity implements View.OnTouchListener,
		IEventListener {
	// server events that are handled later by the command thread
	final Vector eventQueue = new Vector();
	/**
	 * Shared singleton taken from GameTable.getInstance; players[3] is the local hand, and
	 * players[0..2] are the other seats in relative order.
	 */
	public GameTable gameTable;
	/**
	 * Created in onCreate only when a room exists. Every sendDelayedMessage, sendTileMessage and
	 * requestAutoEnd call goes through it.
	 */
	public Game1MessageHandler handler;
	/**
	 * Set when the local player draws (command 9) and cleared at the end of autoPlay's no-claim
	 * branch. While it is set, autoPlay discards the tile just drawn instead of asking
	 * DiscardChooser.
	 */
	public boolean drawPending;
	/**
	 * Started at most once per instance in onCreate; onDestroy only drops the reference.
	 */
	private Thread loadThread;
	String tag;
	private SoundManager soundPlayer;
	/**
	 * Set at the end of onCreate and cleared in onDestroy, so it is null whenever no table screen
	 * is live.
	 */
	public static Game1Activity instance = null;
	public Context context;
	AppData gameData;
	ScreenLayout imageLoader;
	CountdownDialog dialog;
	/**
	 * Result dialog. Command 3 checks whether it is showing, and command 29 writes turnCount and
	 * seatIndex into it.
	 */
	ResultDialog progressDialog;
	TileBitmapCache manager;
	public GamePropDialog loadingDialog;
	Game1View gameView;
	GameNetwork sfsHandler;
	private PlayerInfoDialog tileDialog;
	ImageView iconView;
	/**
	 * Set on the local draw, on the local discard and when a claim is offered; autoPlay sets it
	 * before acting.
	 */
	public boolean myturn = false;
	/**
	 * Set by enableAutoPlay and by command 17, and cleared by command 18 for the local seat;
	 * requestAutoEnd needs it together with the seat's auto-play flag.
	 */
	public boolean trusted = false;
	/**
	 * Reset to 15 in onCreate and whenever a draw, a discard or a claim is processed.
	 */
	public int click_able = 15;
	/**
	 * Created in onCreate with a Game1TimerTask that runs every 1000 ms. cancelRefreshTimer stops
	 * it on a win, on room info and in onDestroy.
	 */
	private Timer refreshTimer;
	private TimerTask refreshTask;
	private int touchX;
	private int touchY;
	/**
	 * Time of the last accepted ACTION_UP; a release less than 300 ms after it is ignored by
	 * onTouch.
	 */
	public long lastTouchTime;

	/**
	 * Bound to the ivDiscardTile view in onCreate.
	 */
	public ImageView extraImage;

	/**
	 * Closes the result dialog (cancel), the player info dialog and the countdown dialog, each
	 * only if it is showing. Each close has its own try, so an exception in one still lets the
	 * others close.
	 */
	public final void disTileDialog() {
		try {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (null != tileDialog && tileDialog.isShowing()) {
				tileDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Chat messages ("publicMessage") are posted as message 11, carrying the text and the sender's
	 * relative seat. For extensionResponse, the cmd name is mapped to a numeric code, and code 0
	 * (unknown) is logged and dropped. Code 29 is applied here. Codes 9, 10, 11, 12, 13, 14, 18,
	 * 22 and 27 always go to eventQueue. Any other code goes there only when the payload has a
	 * positive "sleep" value; otherwise it runs immediately on the listener thread in
	 * handleServerCommand.
	 */
	@Override
	public final void dispatch(BaseEvent evt) {
		if (evt.getType().equalsIgnoreCase("publicMessage")) {
			User sender = (User) evt.getArguments().get("sender");
			// The sender's id is turned into a seat relative to the local pid, so message 11 knows
			// which avatar the chat belongs to.
			int distance = GameUtils.getSeatDistance(sender.getId(),
					gameData.getLocalPid());
			sendDelayedMessage(11, evt.getArguments().get("message").toString(),
					distance, 0, 0);

			Logger.error(tag,
					"收到聊天信息:" + evt.getArguments().get("message").toString());

		} else if (evt.getType().equalsIgnoreCase("extensionResponse")) {

			Object obj = evt.getArguments();
			HashMap params = (HashMap) obj;
			String cmd = (String) params.get("cmd");
			int cmd_type = GameUtils.getMessageCode(cmd);
			if (cmd_type == 0) {
				Logger.error(tag, "未知指令：" + (String) params.get("cmd"));
				return;
			}
			ISFSObject resObject = (SFSObject) params.get("params");
			// Code 29 with result 0 applies the prize reply. Despite the variable names, lastlogin
			// holds the "coin" value and score holds the "gold" value. Both go into userInfo and
			// are sent to MainActivity as "coin|gold" text in message 0; for example, coin 1200
			// and gold 30 give "1200|30".
			if (cmd_type == 29) {
				int result = resObject.getInt("result").intValue();
				if (result == 0) {
					int score = resObject.getInt("gold");
					long lastlogin = resObject.getLong("coin");
					int turncount = resObject.getInt("prizecount");
					int seatindex = resObject.getInt("prizeunit");
					AppData.getInstance()
							.userInfo.setCoin(lastlogin);
					AppData.getInstance()
							.userInfo.setGold(score);
					Message msg = new Message();
					msg.obj = String.valueOf(lastlogin) + "|"
							+ String.valueOf(score);
					msg.what = 0;
					MainActivity.getInstance().handler.sendMessage(msg);

					// The prize count and unit are handed to the result dialog before its message
					// 5 is sent, so its handler can read them.
					progressDialog.turnCount = turncount;
					progressDialog.seatIndex = seatindex;
					progressDialog.handler.sendEmptyMessage(5);

				}
			} else if (cmd_type == 22) {
				// eventQueue is a Vector, whose methods are synchronized, because this listener
				// thread adds to it while the command thread reads it.
				eventQueue.add(evt);
			} else if (cmd_type == 18) {
				eventQueue.add(evt);
			} else if (cmd_type == 10) {
				eventQueue.add(evt);
			} else if (cmd_type == 11 || cmd_type == 12 || cmd_type == 13
					|| cmd_type == 27 || cmd_type == 14) {
				eventQueue.add(evt);
			} else if (cmd_type == 9) {
				eventQueue.add(evt);
			} else if (resObject.containsKey("sleep")) {
				int isp = resObject.getInt("sleep").intValue();
				if (isp > 0) {
					eventQueue.add(evt);
				} else {
					handleServerCommand(resObject, cmd_type);
				}
			} else {
				handleServerCommand(resObject, cmd_type);
			}
		}
	}

	/**
	 * Common draw handling for any seat. The local player's hand becomes selectable (index 1) only
	 * when not in auto mode; every other case locks it (index 0). The drawn tile is kept in
	 * currentTile.
	 */
	private void handleDiscard(ISFSObject resObject, int pid, int index) {
		helper.seatIndex = pid;
		click_able = 15;
		if (index != 3 || gameData.seats.get(3).getAutoPlay()) {
			setIndex(0);
		} else {
			setIndex(1);
		}

		// Later code reads getCurrentTile as the current tile; it is overwritten on every draw and
		// discard.
		gameData.setCurrentTile(resObject.getInt("tile").intValue());
		// A draw clears lastDiscardTile; handleOtherEvent sets it again when a seat discards.
		helper.lastDiscardTile = 0;
		gameTable.drawTile(resObject.getInt("tile").intValue(), index);
		// Passing -1 as the owner matches no branch in playTurnSounds, so only the drawing seat is
		// redrawn.
		playTurnSounds(index, -1);
	}

	/**
	 * Converts the payload's "owner" and "pid" into relative seats, leaving -1 where a key is
	 * absent. It then either handles the command in its own switch or, in the default case, sends
	 * it to handleSelfEvent for seat 3 and to handleOtherEvent for any other seat. A null payload
	 * does nothing.
	 */
	void handleServerCommand(ISFSObject resObject, int cmd) {
		int pid = -1, seat_index = -1, owner_index = -1;
		if (resObject != null) {
			if (resObject.containsKey("owner")) {
				owner_index = GameUtils.getSeatDistance(resObject.getInt("owner")
						.intValue(), gameData.getLocalPid());
			}
			if (resObject.containsKey("pid")) {
				// Any exception here is only printed. If getSeatDistance throws, pid may already
				// be set while seat_index stays at -1.
				try {
					pid = resObject.getInt("pid");
					seat_index = GameUtils.getSeatDistance(pid,
							gameData.getLocalPid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// getLocalPid holds the local player's pid here. getSeatDistance maps any pid to a seat
			// relative to it, and seat 3 is always the local player.
			int myPid = gameData.getLocalPid();
			// helper.seatIndex holds the pid of the seat that last drew or claimed, as written by
			// handleDiscard and handleTileAction. Command 18 compares it with the local pid.
			int myNowtile = helper.seatIndex;
			switch (cmd) {
			// Finds the seat whose uid matches, then converts that seat's pid to a relative seat.
			// While the result dialog is not showing, the seat is added to playerList; otherwise
			// the seat entry is set to null. Other players get a notice through message 8, but the
			// local player does not.
			case 3: {
				// 用户离开游戏
				for (int p = 0; p < 4; p++) {
					if (this.gameData.seats.get(p).getUid() == resObject
							.getInt("uid").intValue()) {
						int ps = GameUtils.getSeatDistance(this.gameData.seats
								.get(p).getPid(), this.gameData.getLocalPid());
						// The leaving seat is read before it may be nulled, so its name is still
						// available for the notice.
						UserInfo2 leaver = this.gameData.seats.get(ps);
						if (this.progressDialog == null
								|| !this.progressDialog.isShowing()) {
							gameData.playerList.add(Integer.valueOf(ps));
						} else {
							this.gameData.seats.set(ps, null);
						}
						if (ps != 3)
							sendDelayedMessage(8, new StringBuilder()
									.append(leaver.getName())
									.append("离开游戏").toString(), ps, 0, 0);
						break;
					}
				}
			}
				break;
			// Only a command aimed at the local seat makes the hand selectable, and it then posts
			// message 8 with no text.
			case 15: {
				if (seat_index == 3) {
					setIndex(1);
					sendDelayedMessage(8, null, 0, 0, 0);
				}
			}
				break;
			// Commands 11, 12 and 13 all go through handleTileAction, with action types 1, 2 and 3
			// and the claimed tile from "tile".
			case 11: {
				// 玩家吃牌
				handleTileAction(resObject, pid, seat_index,
						resObject.getInt("tile").intValue(), 1, owner_index);
			}
				break;
			case 12: {
				// 玩家碰牌
				handleTileAction(resObject, pid, seat_index,
						resObject.getInt("tile").intValue(), 2, owner_index);
			}
				break;
			case 13: {
				// 玩家杠牌
				handleTileAction(resObject, pid, seat_index,
						resObject.getInt("tile").intValue(), 3, owner_index);
			}
				break;
			// The win goes through handleTileAction (type 5) before play is locked with index 4
			// and the refresh timer is stopped. Then each entry of "playerpoints" overwrites that
			// seat's stats. The local seat's counts are also copied to userInfo, and its coin and
			// gold go to GameUtils.sendPlayerMessage. Message 10 with the whole payload follows
			// after 100 ms.
			case 14: {
				// 玩家胡牌
				int winningTile = resObject.getInt("winningtile").intValue();
				handleTileAction(resObject, pid, seat_index, winningTile, 5,
						owner_index);

				setIndex(4);
				cancelRefreshTimer();
				ISFSArray playerPoints = resObject.getSFSArray("playerpoints");
				for (int i = 0; i < playerPoints.size(); i++) {
					ISFSObject playerInfo = playerPoints.getSFSObject(i);
					int pid2 = playerInfo.getInt("pid").intValue();
					int seatIndex = GameUtils
							.getSeatDistance(pid2, gameData.getLocalPid());
					gameData.seats.get(
							seatIndex).setCoin(
							playerInfo.getLong("coin").longValue());
					gameData.seats.get(seatIndex).setGold(
							playerInfo.getInt("gold").intValue());
					gameData.seats.get(seatIndex).setExperience(
							playerInfo.getInt("exp").intValue());
					gameData.seats.get(seatIndex).setDealer(
							playerInfo.getBool("isdealer").booleanValue());
					gameData.seatReady[seatIndex] = playerInfo
							.getBool("isready");
					gameData.seats.get(seatIndex).setPlayCount(
							playerInfo.getInt("played").intValue());
					gameData.seats.get(seatIndex).setWinCount(
							playerInfo.getInt("winned").intValue());
					gameData.seats.get(seatIndex).setExpLevel(
							playerInfo.getInt("explevel").intValue());

					if (seatIndex == 3) {
						long lastlogin = playerInfo.getLong("coin")
								.longValue();
						int score = playerInfo.getInt("gold").intValue();
						gameData.userInfo.setPlayCount(playerInfo.getInt("played").intValue());
						gameData.userInfo.setWinCount(playerInfo.getInt("winned").intValue());
						GameUtils.sendPlayerMessage(Long.valueOf(lastlogin), score);
					}
				}
				sendDelayedMessage(10, resObject,
						0, 0, 100);
			}
				break;
			// A ready declaration carries no tile, so 0 is passed and handleTileAction only sets
			// isFinished.
			case 27: {
				// 玩家听牌
				handleTileAction(resObject, pid, seat_index, 0, 4,
						owner_index);
			}
				break;
			// Updates the dealer, ready and play/win counts of every listed player, mirrors the
			// local counts into userInfo, stops the refresh timer and posts message 6.
			case 16: {
				// 房间信息
				ISFSArray players = resObject.getSFSArray("players");
				for (int i = 0; i < players.size(); i++) {
					ISFSObject playerInfo = players.getSFSObject(i);
					int pid22 = playerInfo.getInt("pid").intValue();
					int seatIndex = GameUtils
							.getSeatDistance(pid22, gameData.getLocalPid());
					gameData.seats.get(
							seatIndex).setDealer(
							playerInfo.getBool("isdealer").booleanValue());
					gameData.seatReady[seatIndex] = playerInfo
							.getBool("isready");
					gameData.seats.get(seatIndex).setPlayCount(
							playerInfo.getInt("played").intValue());
					gameData.seats.get(seatIndex).setWinCount(
							playerInfo.getInt("winned").intValue());
					if (seatIndex == 3) {
						gameData.userInfo
								.setPlayCount(playerInfo.getInt("played").intValue());
						gameData.userInfo.setWinCount(playerInfo
								.getInt("winned").intValue());
					}
				}
				cancelRefreshTimer();
				sendDelayedMessage(
						6, null, 0, 0,
						0);
			}
				break;
			// seat_index comes from "pid"; when that key is absent it stays -1, and seats.get(-1)
			// throws.
			case 17: {
				// 用户进入托管状态
				Logger.error(tag, "用户进入托管状态:" + "托管用户pid:" + pid);
				gameData.seats.get(seat_index).setAutoPlay(
						true);
				trusted = true;
			}
				break;
			case 18: {
				// 取消托管
				Logger.error(tag, "取消托管状态:" + "取消托管用户pid:" + pid + " + index= "
						+ seat_index);
				// The seat's auto-play flag is cleared, and trusted ends for our own seat.
				if (seat_index == 3)
					trusted = false;
				gameData.seats.get(seat_index)
						.setAutoPlay(false);

				// The local hand becomes selectable again only if the local player is also the
				// seat that last acted (helper.seatIndex), meaning it is still their move.
				if ((seat_index == 3) && (myPid == myNowtile)) {
					setIndex(1);
				}
			}
				break;
			// Builds a broadcast from the payload and adds it to helper.getHiddenCards().
			// Appending "" turns a missing string into the text "null" rather than a null
			// reference.
			case 19: {
				// 用户说话
				BroadcastMessage msg = new BroadcastMessage();
				msg.setSenderUid(resObject.getInt("senderuid").intValue());
				msg.setSenderName(resObject.getUtfString("sendername")+"");
				msg.setSenderShortNo(resObject.getInt("sendershortno").intValue());
				msg.setSenderVip(resObject.getInt("sendervip").intValue());
				msg.setReceiverUid(resObject.getInt("receiveruid").intValue());
				msg.setReceiverName(resObject.getUtfString("receivername")+"");
				msg.setReceiverShortNo(resObject.getInt("receivershortno").intValue());
				msg.setReceiverVip(resObject.getInt("receivervip").intValue());
				msg.setContent(resObject.getUtfString("content")+"");
				helper.getHiddenCards().add(msg);
			}
				break;
			// A generic command result. Its "reason" is shown through message 8 only when the
			// result is positive and the command is neither BUYPROP nor USEPROP.
			case 20: {
				// 其他指令
				String command = resObject.getUtfString("command");
				Logger.error(tag, "其他指令:" + command);
				int result = resObject.getInt("result");
				if (!(command.equals("BUYPROP"))
						&& !(command.equals("USEPROP"))) {
					String debug = resObject.getUtfString("reason");
					if ((debug != null) && (result > 0)) {
						sendDelayedMessage(8, debug, 0, 0, 0);
					}
				}
			}
				break;
			// The reward text built from six payload fields is stored in helper.text for the view
			// to read.
			case 21: {
				// 奖励
				String reward = GameUtils.buildRewardText(resObject.getInt("action")
						.intValue(), resObject.getInt("tiletype").intValue(),
						resObject.getInt("tile").intValue(), resObject.getInt(
								"bonusunit").intValue(), resObject.getInt(
								"bonuscount").intValue(), resObject.getInt(
								"bonusid").intValue());
				helper.text = reward;
			}
				break;
			// The seat gets helper.addMeld and new coin and gold. For the local seat, the values
			// also go to sendPlayerMessage, and message 12 (arg2 1) is posted with the local pid;
			// any other seat gets a text notice.
			case 22: {
				// 任务完成提示
				helper.addMeld(seat_index);
				this.gameData.seats.get(seat_index)
						.setCoin(resObject.getLong("coin").longValue());
				this.gameData.seats.get(seat_index).setGold(
						resObject.getInt("gold").intValue());
				if (seat_index == 3) {
					long lastlogin = resObject.getLong("coin").longValue();
					int score = resObject.getInt("gold").intValue();
					GameUtils.sendPlayerMessage(Long.valueOf(lastlogin), score);
					sendDelayedMessage(12,
							null, gameData.getLocalPid(), 1, 0);
				} else {
					String usr = this.gameData.seats.get(seat_index)
							.getName();
					sendDelayedMessage(8, new StringBuilder().append("玩家")
							.append(usr).append("完成惊喜任务").toString(), 0, 0, 0);
				}
			}
				break;
			// An unknown prop id ends the whole command early. The event report names the current
			// player and the prop. For the local seat, the prop's image name is resolved as a
			// drawable with getIdentifier, which returns 0 when no such resource exists, and the
			// bitmap is posted in message 12 with arg2 2.
			case 23: {
				// 道具
				String propMsg = resObject.getUtfString("message");
				Prop prop = GameUtils.queryPropById(resObject.getInt("propid")
						.intValue());
				if (prop == null)
					return;
				HashMap param = new HashMap();
				param.put("ground_name", AppData.getInstance()
						.getCurrentPlayer().getName());
				param.put("prop_name", prop.getName());
				EventReporter.reportEventWithParams("situation_step_3", param);
				if (seat_index == 3) {
					String image = prop.getImage();
					int resource = ActivityHolder.activity.getResources()
							.getIdentifier(image, "drawable",
									ActivityHolder.activity.getPackageName());
					sendDelayedMessage(12,
							BitmapUtil.loadBitmap(this, resource), gameData.getLocalPid(), 2, 0);
				} else {
					sendDelayedMessage(8, propMsg, 0, 0, 0);
				}
			}
				break;
			// The coin and gold go into both userInfo and seat 3, whatever the payload's pid.
			case 24: {
				Logger.error(tag, "用户完成任务~" + "pid:" + pid + "~taskid:"
						+ resObject.getInt("taskid"));
				this.gameData.userInfo.setCoin(resObject.getLong(
						"coin").longValue());
				this.gameData.userInfo.setGold(resObject.getInt("gold")
						.intValue());
				this.gameData.seats.get(3)
						.setCoin(resObject.getLong("coin").longValue());
				this.gameData.seats.get(3).setGold(
						resObject.getInt("gold").intValue());
			}
				break;
			// Builds the status line from the payload; for example, myrank 3 and playercount 40
			// give "当前排名:3/40".
			case 25: {
				// 查看排名
				String rankstr = new StringBuilder().append("当前排名:")
						.append(resObject.getInt("myrank")).toString();
				rankstr = new StringBuilder().append(rankstr).append("/")
						.toString();
				rankstr = new StringBuilder().append(rankstr)
						.append(resObject.getInt("playercount")).toString();

				this.gameData.statusText = rankstr;
			}
				break;
			default:
				if (seat_index == 3) {
					handleSelfEvent(cmd, resObject, pid, owner_index);
					break;
				}
				handleOtherEvent(cmd, resObject, pid, seat_index);
				break;
			}
		}
	}

	/**
	 * Handles draw (9) and discard (10) for the local seat; code 4 is only logged, and any other
	 * code is ignored.
	 */
	private void handleSelfEvent(int cmd, ISFSObject resObject, int pid,
			int owner_index) {
		Logger.error(tag, "pid=" + pid + ", this is myself");
		switch (cmd) {
		case 4:
			Logger.error(tag, "用户掉线：");
			break;
		case 9: {
			// 玩家抓牌
			myturn = true;
			drawPending = true;
			gameData.setCurrentTile(resObject.getInt("tile").intValue());
			gameData.setPoolSize(resObject.getInt("poolsize").intValue());
			helper.hint = "";

			helper.seatIndex = pid;

			Logger.error(tag, "玩家抓牌：pid=" + pid + "~ index = 3 " + "~tile="
					+ resObject.getInt("tile") + "~托管状态:" + gameData.seats.get(3)
					.getAutoPlay());

			// Rebuilds a 14-slot hand. Slots past the server list become Tile(0), and handCount
			// counts only positive values. For example, handtiles [5, 7, 0] give slots 0–2 from
			// the server, zeros after them, and handCount 2. After a ready declaration every
			// server tile is hidden.
			ISFSArray hts = resObject.getSFSArray("handtiles");
			Tile[] myHandTiles = new Tile[14];
			int ms = 0;
			for (int j = 0; j < 14; j++) {
				if (j < hts.size() && hts.getInt(j).intValue() > 0) {
					ms++;
				}
				if (j >= hts.size()) {
					myHandTiles[j] = new Tile(0);
				} else {
					myHandTiles[j] = new Tile(hts.getInt(j).intValue());
					if (this.gameTable.players[3].isFinished) {
						myHandTiles[j].isHidden = true;
					}
				}
			}

			this.gameTable.players[3].handCount = ms;
			this.gameTable.players[3].hand = myHandTiles;

			GameUtils.resetHandTiles(3);
			handleDiscard(resObject, pid, 3);

			// kongCount is advanced first, so kongCount - 1 below is the handBuffer slot for this
			// draw. checkTileClick scans hit boxes only up to kongCount.
			this.gameTable.players[3].kongCount += 1;
			this.gameTable.players[3].drawnTile = resObject.getInt("tile").intValue();

			// While the player can still act by hand, message 23 carries the drawn tile. Otherwise
			// it is written straight into handBuffer.
			if (!this.gameTable.players[3].isFinished && !this.gameTable.players[3].isPassed
					&& !gameData.seats.get(3).getAutoPlay()) {

				sendDelayedMessage
						(23, null,
								this.gameTable.players[3].drawnTile, 0, 0);
			} else {
				this.gameTable.players[3].handBuffer[this.gameTable.players[3].kongCount - 1].value = this.gameTable.players[3].drawnTile;
			}

			// The claim options are a comma-separated list of codes: 1 chow, 2 pong, 3 kong, 4
			// ready, 5 win. Codes 7 and 11 are removed by filterAction.
			String options = this.gameTable.getClaimOptions(resObject.getInt("tile")
					.intValue(), 3, 3);
			if (!this.gameTable.players[3].isFinished) {
				helper.hint = options;
			}

			// On a manual turn the phone vibrates for 300 ms unless the "vibrate" preference is
			// false; it is true when unset.
			if (!gameData.seats.get(3).getAutoPlay()) {
				SharedPreferences settings = this.getSharedPreferences(
						"MAJIANG_talritia", Context.MODE_PRIVATE);
				boolean isVParam = settings.getBoolean("vibrate",
						true);
				if (isVParam) {
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(300);
				}

				options = filterAction(options);

				Logger.error(tag, "玩家抓牌后的action= " + options);
				// After ready, a draw without code 5 is discarded at once: sent to the server,
				// then followed by a tile sound message and discard message 24. With code 5, the
				// full tile list is sent as a win request after 1000 ms.
				if (this.gameTable.players[3].isFinished) {
					// 听牌后摸到的牌不能胡就直接打出
					if (!options.contains("5")) {
						int tile = resObject.getInt("tile").intValue();
						Logger.error(tag, "听了，没胡，直接打牌");
						setIndex(0);
						Logger.error(tag, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
						helper.hint = "";
						this.myturn = false;
						this.sfsHandler.sendDiscard(tile);
						sendTileMessage(gameData.getLocalPid(), tile, 9);
						sendDelayedMessage(24, this.gameTable.players[3],
								tile, 3, 0);

					} else {
						Logger.error(tag, "胡啦！发胡请求！");
						setIndex(-1);
						Logger.error(tag, "这里设置了 click_able 为-1，" + GameUtils.getCallerInfo());
						// The list is built as in sendHuRequest: meld rows expand to three or four
						// tiles, and then the concealed hand follows.
						ArrayList list = new ArrayList();
						for (int i = 0; i < this.gameTable.players[3].meldCount; i++) {
							boolean isCheck = true;
							for (int k = 1; k <= 3; k++) {
								list.add(Integer
										.valueOf(this.gameTable.players[3].melds[i][k]));
								if ((this.gameTable.players[3].melds[i][0] >= 3)
										&& (isCheck)) {
									list.add(Integer
											.valueOf(this.gameTable.players[3].melds[i][k]));
									isCheck = false;
								}
							}
						}
						for (int k = 0; k < this.gameTable.players[3].handCount; k++) {
							list.add(Integer
									.valueOf(this.gameTable.players[3].hand[k].value));
						}
						int[] tiles = new int[list.size()];
						for (int k = 0; k < list.size(); k++) {
							tiles[k] = ((Integer) list.get(k)).intValue();
						}
						sendDelayedMessage(16, tiles,
								gameData.getCurrentTile(),
								helper.seatIndex, 1000);
						helper.setState(GameValues.REFRESH_SELF);
					}
				} else if (options.replace(",", "").length() > 0) {
					helper.hint = options;
					// 设置为可以操作状态
					setIndex(2);
					Logger.error(tag, "这里设置了 click_able 为2，" + GameUtils.getCallerInfo());
				} else {
					helper.hint = "";

					setIndex(1);
					Logger.error(tag, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
				}
			} else {
				if (gameData.seats.get(3).getAutoPlay()) {
					autoPlay();

					helper.setState(GameValues.REFRESH_SELF);
				}
			}

			break;
		}
		// A meld counts as three tiles. A total of 14 means the discarded tile is still in the
		// local hand (for example, 2 melds and 8 tiles), so input is locked and message 24 shows
		// the discard. Reaction 8 with the tile is sent to the server either way.
		case 10: {
			// 玩家打牌
			Logger.error(tag, "玩家打牌：pid=" + pid + "~~tile=" + resObject.getInt("tile")
					+ "~" + "index: 3" + " ~" + "owner_index:" + owner_index);

			myturn = false;
			int tile = resObject.getInt("tile").intValue();
			gameData.setCurrentTile(tile);

			if (this.gameTable.players[3].meldCount * 3
					+ this.gameTable.players[3].handCount == 14) {
				setIndex(0);
				sendDelayedMessage(24,
						this.gameTable.players[3], tile, 3, 0);

			}

			click_able = 15;
			sfsHandler.sendReaction(8, tile, null, pid);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Handles draw (9) and discard (10) for seats 0–2, where index is the acting seat relative to
	 * the local player.
	 */
	private void handleOtherEvent(int cmd, ISFSObject resObject, int pid,
			int index) {
		Logger.error(tag, "pid=" + pid + ", this is index: " + index);
		switch (cmd) {
		case 4:
			Logger.error(tag, "用户掉线：");
			break;
		// Same 14-slot rebuild as the local draw, without hiding tiles. Here the handBuffer slot
		// is written before kongCount is advanced.
		case 9: {
			// 玩家抓牌
			Logger.error(tag, "其他人抓牌：pid=" + pid + "~ index = " + index
					+ " ~tile=" + resObject.getInt("tile"));
			gameData.setPoolSize(resObject.getInt("poolsize").intValue());
			helper.hint = "";

			ISFSArray hts = resObject.getSFSArray("handtiles");
			Tile[] myHandTiles = new Tile[14];
			int ms = 0;
			for (int j = 0; j < 14; j++) {
				if (j < hts.size() && hts.getInt(j).intValue() > 0) {
					ms++;
				}
				if (j >= hts.size()) {
					myHandTiles[j] = new Tile(0);
				} else {
					myHandTiles[j] = new Tile(hts.getInt(j).intValue());
				}
			}

			this.gameTable.players[index].handCount = ms;
			this.gameTable.players[index].hand = myHandTiles;

			GameUtils.resetHandTiles(index);
			handleDiscard(resObject, pid, index);
			this.gameTable.players[index].handBuffer[this.gameTable.players[index].kongCount].value = this.gameTable.players[index].drawnTile;
			this.gameTable.players[index].kongCount += 1;

			break;
		}
		case 10: {
			// Derived from the same pid, so this owner_index equals index.
			int owner_index = GameUtils.getSeatDistance(pid,
					gameData.getLocalPid());
			// 玩家打牌
			Logger.error(tag, "其他人打牌：pid=" + pid + "~~tile=" + resObject.getInt("tile")
					+ "~" + "index: " + index + " ~" + "owner_index:"
					+ owner_index);

			int tile = resObject.getInt("tile").intValue();
			helper.seatIndex = pid;
			click_able = 15;
			gameData.setCurrentTile(tile);

			sendDelayedMessage(24,
					this.gameTable.players[owner_index], tile, owner_index, 0);

			// The discard is remembered as the claimable tile, and helper.seatIndex becomes the
			// discarder's pid, which later claim requests send as the owner.
			helper.lastDiscardTile = tile;
			helper.lastDiscardSeat = pid;
			String options = filterAction(this.gameTable.getClaimOptions(tile, 3, index));

			helper.hint = options;

			Logger.error(tag, "action= " + options);
			// 听牌后只能胡，不能吃碰杠
			if (this.gameTable.players[3].isFinished) {
				if (options.contains("5")) {
					sendTileMessage(0, 0, 10);
					sendTileMessage(pid,
							resObject.getInt("tile").intValue(), 9);
					sendHuRequest();
					playTurnSounds(index, owner_index);
					break;
				}
				helper.hint = "";
				options = "";
			}
			// Any non-empty string is treated as a claim offer, even one made only of commas. In
			// auto-play autoPlay picks the claim; otherwise the buttons are shown. With no
			// options, reaction 8 tells the server the tile is passed.
			if (options.length() != 0 && !options.equals("")) {
				if (gameData.seats.get(3).getAutoPlay()) {
					setIndex(0);
					myturn = true;
					autoPlay();
					playTurnSounds(index, owner_index);
				} else if (!gameData.seats.get(3).getAutoPlay()) {
					myturn = true;
					// 设置为可以操作状态
					setIndex(2);
					helper.hint = options;
				}

			} else {
				setIndex(0);
				sfsHandler.sendReaction(8, tile, null,
						pid);
			}
			// Redraws the discarder and posts the click sound (code 10) and the tile sound (code
			// 9) for the discarded tile.
			playTurnSounds(index, owner_index);
			sendTileMessage(0, 0, 10);
			sendTileMessage(pid, resObject.getInt("tile")
					.intValue(), 9);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * No sound plays while the local seat is in auto mode. The acting seat's getSex picks the
	 * t0_ or t1_ set; action 9 appends the tile index, e.g. tile 12 gives "t1_12".
	 */
	public final void playSound(int playerIndex, int tileIndex, int actionIndex) {
		String se = "";
		int pid = 0;
		if (!gameData.seats.get(3).getAutoPlay()) {
			pid = gameData.getLocalPid();
			switch (actionIndex) {
			case 1:
				// playerIndex is a pid, not a seat, so it is first converted to a relative seat to
				// read that player's getSex.
				int pl1 = gameData.seats.get(GameUtils
						.getSeatDistance(playerIndex, pid)).getSex();
				if (pl1 == 0)
					se = "t0_chi";
				else
					se = "t1_chi";
				break;
			case 2:
				int pl2 = gameData.seats.get(GameUtils
						.getSeatDistance(playerIndex, pid)).getSex();
				if (pl2 == 0)
					se = "t0_peng";
				else
					se = "t1_peng";
				break;
			case 3:
				int pl3 = gameData.seats.get(GameUtils
						.getSeatDistance(playerIndex, pid)).getSex();
				if (pl3 == 0)
					se = "t0_gang";
				else
					se = "t1_gang";
				break;
			case 4:
				int pl4 = gameData.seats.get(GameUtils
						.getSeatDistance(playerIndex, pid)).getSex();
				if (pl4 == 0)
					se = "t0_ting";
				else
					se = "t1_ting";
				break;
			case 5:
				int pl5 = gameData.seats.get(GameUtils
						.getSeatDistance(playerIndex, pid)).getSex();
				if (pl5 == 0)
					se = "t0_hu";
				else
					se = "t1_hu";
				break;
			case 9:
				int pl6 = gameData.seats.get(GameUtils
						.getSeatDistance(playerIndex, pid)).getSex();
				if (pl6 == 0)
					se = new StringBuilder().append("t0_").append(tileIndex)
							.toString();
				else
					se = new StringBuilder().append("t1_").append(tileIndex)
							.toString();
				break;
			// Code 10 is the UI click and does not depend on any seat.
			case 10:
				se = "sound_click";
			}

			soundPlayer.playEffect(se);
		}
	}

	/**
	 * Back opens a confirm dialog whose two listeners decide between leaving and staying, and the
	 * key is not passed to super, so the activity does not close on its own. Other keys go to
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonAlertDialog.show(
					"是否确定退出?游戏未结束就退出，会让逃跑率很难看哦！",
					R.drawable.confirm,
					R.drawable.cancel, 0,
					new Game1ExitClickListener(this), new Game1ClickListener(this), null);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Despite the name, it only requests redraws. index and owner_index each map seats 0–3 to a
	 * REFRESH state, and -1 or any other value requests nothing for that argument.
	 */
	private void playTurnSounds(int index, int owner_index) {
		if (index == 3)
			helper.setState(GameValues.REFRESH_SELF);
		else if (index == 0)
			helper.setState(GameValues.REFRESH_SEAT_0);
		else if (index == 2)
			helper.setState(GameValues.REFRESH_SEAT_2);
		else if (index == 1) {
			helper.setState(GameValues.REFRESH_SEAT_1);
		}
		if (owner_index == 3)
			helper.setState(GameValues.REFRESH_SELF);
		else if (owner_index == 0)
			helper.setState(GameValues.REFRESH_SEAT_0);
		else if (owner_index == 2)
			helper.setState(GameValues.REFRESH_SEAT_2);
		else if (owner_index == 1) {
			helper.setState(GameValues.REFRESH_SEAT_1);
		}

	}

	// 把自己的全部牌（含吃碰杠）发给服务器请求胡牌
	private void sendHuRequest() {
		// Index -1 locks the hand while the win request is pending.
		setIndex(-1);
		Logger.error(tag, "这里设置了 click_able 为-1，" + GameUtils.getCallerInfo());
		ArrayList args = new ArrayList();
		// Each meld row holds a type in column 0 and tiles in columns 1–3. A type of 3 or more
		// adds the first tile twice, so a row {3, 9, 9, 9} gives 9, 9, 9, 9, while a row {1, 4, 5,
		// 6} gives 4, 5, 6. The concealed tiles follow.
		for (int i = 0; i < this.gameTable.players[3].meldCount; i++) {
			boolean isCheck = true;
			for (int k = 1; k <= 3; k++) {
				args.add(Integer.valueOf(this.gameTable.players[3].melds[i][k]));
				if ((this.gameTable.players[3].melds[i][0] >= 3) && (isCheck)) {
					args.add(Integer.valueOf(this.gameTable.players[3].melds[i][k]));
					isCheck = false;
				}
			}
		}
		for (int k = 0; k < this.gameTable.players[3].handCount; k++) {
			args.add(Integer.valueOf(this.gameTable.players[3].hand[k].value));
		}
		int[] handList = new int[args.size()];
		for (int k = 0; k < args.size(); k++) {
			handList[k] = ((Integer) args.get(k)).intValue();
		}

		// helper.seatIndex holds the pid of the seat that last discarded or drew. Message 16 sends
		// it with the current tile after 1000 ms.
		int nowtile = helper.seatIndex;

		sendDelayedMessage(16, handList,
				gameData.getCurrentTile(), nowtile, 1000);
	}

	/**
	 * Applies a chow (1), pong (2), kong (3), ready (4) or win (5) for the seat at index, with the
	 * tile taken from owner_index. It records the actor's pid in helper.seatIndex, updates
	 * GameTable, queues an animation and a tile message, and redraws. For the local seat it then
	 * offers ready or a discard.
	 */
	private void handleTileAction(ISFSObject resObject, int pid, int index,
			int tile, int actionType, int owner_index) {
		helper.seatIndex = pid;
		click_able = 15;
		helper.hint = "";
		ISFSArray hts = resObject.getSFSArray("handtiles");
		int[] myHandTiles = null;
		if (hts != null) {
			// A kong always gets a three-slot array, so its "handtiles" may hold at most three
			// values.
			if (actionType == 3) {
				myHandTiles = new int[3];
			} else {
				myHandTiles = new int[hts.size()];
			}

			for (int j = 0; j < hts.size(); j++) {
				myHandTiles[j] = hts.getInt(j).intValue();
			}
		}
		// Types 1, 2 and 3 call applyChow, applyMeld and applyPong as named, and each queues its
		// animation through sendTimedMessage.
		switch (actionType) {
		case 1: {
			Logger.error(tag, "有人吃牌" + "playerIndex:" + index + "~"
					+ "ownerIndex:" + owner_index + "~~" + "tile:"
					+ resObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			this.gameTable.applyChow(index, myHandTiles, tile, owner_index);
			sendTimedMessage(1, index);
			break;
		}
		case 2:
			Logger.error(tag, "有人碰牌" + "playerIndex:" + index + "~"
					+ "ownerIndex:" + owner_index + "~~" + "tile:"
					+ resObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			this.gameTable.applyMeld(index, myHandTiles, tile, owner_index);
			sendTimedMessage(2, index);
			break;
		case 3:
			Logger.error(tag, "有人杠牌" + "playerIndex:" + index + "~"
					+ "ownerIndex:" + owner_index + "~~" + "tile:"
					+ resObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			this.gameTable.applyPong(index, myHandTiles, tile, owner_index);
			sendTimedMessage(3, index);
			break;
		case 4:
			Logger.error(tag, "有人听牌" + "playerIndex:" + index + "~"
					+ "ownerIndex:" + owner_index + "~~" + "当前click_able:"
					+ getIndex());
			this.gameTable.players[index].isFinished = true;
			break;
		// After a win the seat is marked passed with the winning tile as its drawn tile, and its
		// ready flag is cleared.
		case 5:
			Logger.error(tag, "有人胡牌" + "playerIndex:" + index + "~"
					+ "ownerIndex:" + owner_index + "~~" + "tile:"
					+ resObject.getInt("tile") + "~~" + "当前click_able:"
					+ getIndex());
			int winningTile = resObject.getInt("winningtile").intValue();
			this.gameTable.passClaim(index, winningTile, owner_index);

			this.gameTable.players[index].drawnTile = winningTile;
			this.gameTable.players[index].isPassed = true;
			this.gameTable.players[index].isFinished = false;
			sendTimedMessage(4, index);
			break;
		default:
			break;
		}

		// A ready declaration only posts a tile message with tile 0. Any other action resets the
		// hand images of the actor, and of the tile's owner when that is another seat.
		if (actionType == 4) {
			sendTileMessage(pid, 0, actionType);
		} else {
			GameUtils.resetHandTiles(index);
			if (index != owner_index) {
				GameUtils.resetHandTiles(owner_index);
			}

			if (actionType == 5) {
				// handBuffer has 14 slots, so the winning tile is appended only while kongCount is
				// below 14.
				if (this.gameTable.players[index].kongCount < 14) {
					this.gameTable.players[index].handBuffer[this.gameTable.players[index].kongCount].value = this.gameTable.players[index].drawnTile;
					this.gameTable.players[index].kongCount += 1;
				}
			}

			sendTileMessage(pid, tile, actionType);
			playTurnSounds(index, owner_index);

			// When checkWin accepts the local hand after a chow or pong and turnCount reaches
			// fanThreshold, ready is offered as hint "4": auto-play acts on it, and manual play
			// shows the buttons. Otherwise the hand becomes selectable, or in auto-play it is
			// locked and a discard is made after a chow or pong only.
			if (index == 3) {
				if (((actionType == 1) || (actionType == 2))
						&& (WinChecker.checkWin(this.gameTable.players[3]))
						&& (this.gameTable.players[3].turnCount >= this.gameTable.fanThreshold)) {

					Logger.error(tag, "吃碰后可听，" + "playerIndex:" + index + "~"
							+ "ownerIndex:" + owner_index + "~~" + "tile:"
							+ resObject.getInt("tile") + "~~" + "当前click_able:"
							+ getIndex());
					click_able = 15;
					helper.hint = "4";

					if (gameData.seats.get(3).getAutoPlay()) {
						autoPlay();
					} else {
						setIndex(2);
						Logger.error(tag,
								"这里设置了 click_able 为2，" + GameUtils.getCallerInfo());
					}
					playTurnSounds(index, owner_index);
				} else {

					setIndex(1);
					if ((this.gameData.seats.get(3).getAutoPlay())) {

						//吃碰后的自动打牌
						setIndex(0);
						helper.hint = "";
						if ((actionType == 1) || (actionType == 2)) {
							autoPlay();
						}
						playTurnSounds(index, owner_index);
					}
				}
			}

		}

	}

	/**
	 * The order matters: singletons and the listener are set up first, with finish() on any error.
	 * Next come the command thread and the layout. With a room, the views, the handler, a 1 s
	 * refresh timer, cleared auto-play and four reset hands are set up before the INITDEAL request
	 * goes out. Without a room the app exits and the splash screen is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.reset();

		try {

			context = this;
			sfsHandler = GameNetwork.getInstance();
			sfsHandler.addListeners(this);

			this.gameTable = GameTable.getInstance();
			this.imageLoader = ScreenLayout.getInstance(this);
			this.soundPlayer = SoundManager.getInstance();
			this.gameData = AppData.getInstance();
			// The win threshold used after a chow or pong comes from the current player's base
			// fan.
			gameTable.fanThreshold = this.gameData.getCurrentPlayer().getBaseFan();
			tag = getClass().getSimpleName();
			click_able = 15;
			manager = TileBitmapCache.getInstance();

			loadingDialog = new GamePropDialog(this);

			// The initial turn flag follows the local seat's dealer flag when that seat exists.
			if ((this.gameData.seats.get(3) != null)
					&& (this.gameData.seats.get(3).getDealer())) {
				this.myturn = true;
			} else {
				this.myturn = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

		instance = this;
		running = true;
		// The null check keeps it to one command thread per activity instance.
		if (loadThread == null) {
			loadThread = new Game1CommandThread(this);
			loadThread.start();
		}

		this.setContentView(R.layout.activity_game1);
		helper.setState(GameValues.REFRESH_INIT);

		if (AppData.getInstance().room == null) {
			GameUtils.exitApp(this);
			startActivity(new Intent(this, SplashActivity.class));
		} else {

			this.gameView = ((Game1View) findViewById(R.id.gameView));
			this.iconView = ((ImageView) findViewById(R.id.ivDrawTile));
			this.extraImage = ((ImageView) findViewById(R.id.ivDiscardTile));

			// The handler must exist before anything calls sendDelayedMessage or sendTileMessage,
			// so it is created ahead of the timer and the INITDEAL request.
			handler = new Game1MessageHandler(this);

			// Any earlier timer is cancelled first, so only one refresh task runs.
			cancelRefreshTimer();
			click_able = 15;
			refreshTimer = new Timer();
			refreshTask = new Game1TimerTask(this);
			// The first run is immediate, then it repeats every 1000 ms.
			refreshTimer.schedule(refreshTask, 0L, 1000L);

			gameView.resetBitmaps();

			// The local seat always starts in manual mode.
			gameData.seats.get(3).setAutoPlay(false);

			helper.lastDiscardTile = 0;

			helper.countdownSeconds = 15;
			this.gameView.requestFocus();
			this.gameView.setOnTouchListener(this);
			GameUtils.resetHandTiles(0);
			GameUtils.resetHandTiles(1);
			GameUtils.resetHandTiles(2);
			GameUtils.resetHandTiles(3);
			ISFSObject params = new SFSObject();
			params.putInt("roomid", AppData.getInstance().room.getId());
			// Requests the deal for the current room id; the replies come back through dispatch.
			GGGApplication.game.send(new ExtensionRequest(
					"INITDEAL", params, (byte) 0));

			playTurnSounds(3, -1);
		}

	}

	/**
	 * Stops the timer, drops every pending handler message, unregisters from the network and
	 * clears queued events. It then ends the running flag, stores room id 0 in preferences, clears
	 * instance and recycles the view's bitmaps.
	 */
	@Override
	protected void onDestroy() {
		Logger.error(tag, "onDestroy~~");
		super.onDestroy();

		cancelRefreshTimer();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		sfsHandler.removeListeners(this);

		if (this.eventQueue != null) {
			this.eventQueue.clear();
		}
		running = false;
		if (this.loadThread != null) {
			this.loadThread = null;
		}
		SharedPreferences settings1 = this.getSharedPreferences(
				"MAJIANG_talritia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings1.edit();
		editor.putInt("roomid", 0);
		// commit writes the preference synchronously, before instance is cleared.
		editor.commit();
		instance = null;

		if (gameView != null) {
			gameView.recycleBitmaps();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the local seat when the screen returns.
		helper.setState(GameValues.REFRESH_SELF);
	}

	/**
	 * Returns unless players[3] exists, has not won, and has auto-play on. Among the filtered hint
	 * codes it picks one: win (5), then ready (4), kong (3), pong (2), chow (1). Each is sent as a
	 * delayed message. With no hint and 14 tiles held, it discards instead.
	 */
	public final void autoPlay() {
		if ((this.gameTable.players[3] == null) || (this.gameTable.players[3].isPassed)
				|| (!this.gameData.seats.get(3).getAutoPlay())) {
			return;
		}
		String options = helper.hint;
		if (options != null) {
			options = filterAction(options);

		}
		Logger.error(tag, "主动托管获取action" + options);

		if ((options != null) && (options.length() > 0)) {
			int nowTile, tile;
			setIndex(0);
			myturn = true;
			// A hint made only of commas passes the outer check but sends nothing and keeps the
			// hint.
			if (options.replace(",", "").length() > 0) {
				if (options.contains("5")) {
					sendHuRequest();
				} else if (options.contains("4")) {
					// 听牌
					if (this.gameTable.players[3].waitTiles != null) {
						tile = this.gameTable.players[3].waitTiles[0];
						nowTile = helper.seatIndex;
						this.gameTable.players[3].isFinished = true;
						for (int j = 0; j < 14; j++) {
							this.gameTable.players[3].handBuffer[j].isHidden = true;
						}
						sendDelayedMessage
								(20, null,
										tile, nowTile, 300);

						sendDelayedMessage(
								22,
								null, tile, nowTile, 1000);

						sendDelayedMessage(24, this.gameTable.players[3],
								tile, 3, 0);
					}
				} else if (options.contains("3")) {
					// 杠牌
					int[] pongTiles = new int[3];
					int tile7;
					// A nonzero checkResult is used for all three kong tiles; otherwise the
					// current tile from getCurrentTile is used.
					if (this.gameTable.players[3].checkResult != 0) {
						pongTiles[0] = this.gameTable.players[3].checkResult;
						pongTiles[1] = this.gameTable.players[3].checkResult;
						pongTiles[2] = this.gameTable.players[3].checkResult;
						tile7 = this.gameTable.players[3].checkResult;
					} else {
						pongTiles[0] = gameData.getCurrentTile();
						pongTiles[1] = gameData.getCurrentTile();
						pongTiles[2] = gameData.getCurrentTile();
						tile7 = gameData.getCurrentTile();
					}
					sendDelayedMessage
							(17, pongTiles, tile7,
									helper.seatIndex, 1000);
				} else if (options.contains("2")) {
					// 碰牌
					int[] pongTiles = new int[2];
					pongTiles[0] = gameData.getCurrentTile();
					pongTiles[1] = gameData.getCurrentTile();
					nowTile = helper.seatIndex;
					Logger.error(tag, "mView请求碰牌~~~owner:" + nowTile);
					sendDelayedMessage(18, pongTiles,
							gameData.getCurrentTile(),
							nowTile, 1000);
				} else if (options.contains("1")) {
					// 吃牌
					int[][] melds = this.gameTable.getMelds(3);
					int[] meldTiles = new int[2];
					for (int j = 0; j < melds.length; j++) {
						if (melds[j][0] > 0) {
							Logger.error(tag, "mView上传给服务器的吃牌数组："+melds[j][0]+"~~~"+melds[j][1]);
							meldTiles[0] = melds[j][0];
							meldTiles[1] = melds[j][1];
							break;
						}
					}
					nowTile = helper.seatIndex;
					Logger.error(tag, "主动托管选择吃按钮："+"nowtile:"+gameData.getCurrentTile()
							+"~owner:"+nowTile);
					sendDelayedMessage
							(19, meldTiles,
									gameData.getCurrentTile(),
									nowTile, 1000);
				}
				//清空
				helper.hint = "";
			}
		} else {
			// Counts melds as three tiles; for example, 3 melds and 5 tiles give 14, which means a
			// discard is due.
			int canKong = this.gameTable.players[3].meldCount * 3 + this.gameTable.players[3].handCount;
			// 没有动作时自动出一张牌
			if (canKong == 14) {
				PlayerHand player = this.gameTable.players[3];
				int tile2 = 0;
				DiscardChooser dc = new DiscardChooser(player.hand,
						player.handCount);
				// After declaring ready, or straight after a draw, the drawn tile stored in
				// getCurrentTile is discarded; otherwise DiscardChooser picks from the hand.
				if (player.isFinished) {
					tile2 = gameData.getCurrentTile();
				} else if (drawPending) {
					tile2 = gameData.getCurrentTile();
				} else {
					tile2 = dc.chooseDiscard();
				}
				setIndex(0);
				this.myturn = false;

				// Message 20 sends the discard after 1000 ms, while message 24 shows it at once.
				sendDelayedMessage(20,
						null, tile2, 0, 1000);
				sendDelayedMessage(24, this.gameTable.players[3],
						tile2, 3, 0);

			}

			// Cleared whether or not a discard was made, so the next automatic discard uses
			// DiscardChooser unless another draw sets it.
			drawPending = false;
		}
	}

	/**
	 * Turns on auto-play for the local seat, redraws it, and calls autoPlay at once, so a pending
	 * claim or discard is handled without waiting for the next event.
	 */
	public final void enableAutoPlay() {
		this.trusted = true;
		gameData.seats.get(3)
				.setAutoPlay(true);
		playTurnSounds(3, -1);
		autoPlay();
	}

	/**
	 * Message 14 is sent only when both trusted and the seat's auto-play flag are set.
	 */
	public final void requestAutoEnd() {
		if ((this.trusted)
				&& (gameData.seats.get(3).getAutoPlay()))
			handler.sendEmptyMessage(14);
	}

	/**
	 * Posts message 9 with the pid in arg1 and the tile in arg2, and the code as a boxed Integer
	 * in obj. Callers pass action codes 1–5, 9 (tile sound) and 10 (click).
	 */
	public final void sendTileMessage(int pid, int actionTile, int click_type) {
		Message actions = new Message();
		actions.arg1 = pid;
		actions.arg2 = actionTile;
		actions.obj = click_type;
		actions.what = 9;
		handler.sendMessage(actions);
	}

	/**
	 * Builds a Message with the given code, object and two ints and queues it after time ms; 0
	 * queues it at once, so it still runs later on the handler's thread.
	 */
	public final void sendDelayedMessage(int cmd, Object o, int arg1, int arg2,
			int time) {

		Message msg = new Message();
		msg.obj = o;
		msg.what = cmd;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		handler.sendMessageDelayed(msg, time);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with 0xFF keeps only the action and drops the pointer index bits of multi-touch
		// events.
		switch (event.getAction() & 0xFF) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) event.getX();
			int y = (int) event.getY();
			if ((y >= gameView.handTop) && (y < gameView.handBottom)) {
				try {
					checkTileClick(x);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			break;
		case MotionEvent.ACTION_MOVE:
			int x1 = (int) event.getX();
			int y1 = (int) event.getY();
			// Sliding above or below the hand band lowers any lifted tile.
			if ((y1 >= gameView.handTop) && (y1 < gameView.handBottom)) {
				try {
					checkTileClick(x1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					helper.selectedTile = 0;
					helper.posX = 0.0F;
					helper.setState(GameValues.REFRESH_SELF);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The selection is reset before the 300 ms check, so even an ignored release lowers
			// the lifted tile.
			helper.selectedTile = 0;
			helper.posX = 0.0F;
			helper.setState(GameValues.REFRESH_SELF);

			long time = System.currentTimeMillis();
            // For example, releases at 1000 ms and 1200 ms: the second is ignored, and
            // lastTouchTime stays 1000.
            if (time - lastTouchTime < 300) {
                return false;
            }else{
            	lastTouchTime = time;
            }
    		touchX = (int) event.getX();
    		touchY = (int) event.getY();

    		  // Each row is {left, top, right, bottom} with strict comparisons, so a touch on an
    		  // edge misses. A hit opens the info dialog for seat i and skips the board click.
    		  for (int i = 0; i < gameView.avatarBounds.length; i++) {
        		  if (touchX > gameView.avatarBounds[i][0]
        					&& touchY > gameView.avatarBounds[i][1]
        					&& touchX < gameView.avatarBounds[i][2]
        					&& touchY < gameView.avatarBounds[i][3]) {
        				tileDialog = new PlayerInfoDialog(this, i);
        				tileDialog.show();
        				return false;
        			}
    		  }

    		try {
				gameView.handleClick(touchX, touchY);
				Logger.error(tag, "Action_UP && clickEvent");
			} catch (Exception e) {
				e.printStackTrace();
			}


			break;
		default:
			break;
		}

		return true;
	}

	// 手指在手牌区滑动时抬起对应的牌
	void checkTileClick(int x) {
		// A slide lifts a tile only while the hand is selectable (index 1) and 14 tiles are held.
		int handCount = this.gameTable.players[3].meldCount * 3
				+ this.gameTable.players[3].handCount;
		if ((getIndex() == 1)
				&& (handCount == 14)) {
			if (gameView.handHitBoxes == null) {
				return;
			}
			try {
				// Each hit-box row is {left, right, tile value}, and only the first kongCount rows
				// are checked. A box with left 0 is skipped, and so is the box already lifted
				// (same posX), so sliding within one tile does not repeat the click. The tile is
				// raised by a third of its height; for example, handTop 600 and handHeight 90 give
				// posY 570.
				for (int k = 0; k < this.gameTable.players[3].kongCount; k++) {
					if ((x > gameView.handHitBoxes[k][0])
							&& (x < gameView.handHitBoxes[k][1])
							&& (gameView.handHitBoxes[k][0] > 0.0F)
							&& (helper.posX != gameView.handHitBoxes[k][0])) {
						helper.selectedTile = (int) gameView.handHitBoxes[k][2];
						helper.posX = gameView.handHitBoxes[k][0];
						helper.posY = (gameView.handTop - gameView.handHeight / 3.0F);
						helper.setState(GameValues.REFRESH_TILE_SELECT);
						sendTileMessage(0, 0, 10);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The divisor comes from the system setting "situation_count", which defaults to 0: values 4–7
	 * give 2, values below 4 give 1, and 8 or more keep 3. With 0, a chow animation gets 4200 ms;
	 * with 5 it gets 2100 ms. Message 15 carries the duration, the seat and the animation
	 * resource.
	 */
	private void sendTimedMessage(int actionIndex, int playerIndex) {
		int soundRate = Settings.System.getInt(
				ActivityHolder.activity.getContentResolver(), "situation_count",
				0);
		int rate = 3;
		if ((soundRate > 3) && (soundRate < 8))
			rate = 2;
		else if (soundRate < 8) {
			if (soundRate >= 20)
				rate = 4;
			else
				rate = 1;
		}
		switch (actionIndex) {
		case 1:
			sendDelayedMessage
					(15,
							Integer.valueOf(4200
									/ rate),
									playerIndex, R.anim.animation_chi, 0);
			break;
		case 2:
			sendDelayedMessage
					(15,
							Integer.valueOf(4020
									/ rate),
									playerIndex, R.anim.animation_peng, 0);
			break;
		case 3:
			sendDelayedMessage
					(15,
							Integer.valueOf(4080
									/ rate),
									playerIndex, R.anim.animation_gang, 0);
			break;
		case 4:
			sendDelayedMessage
					(15,
							Integer.valueOf(5160
									/ rate),
									playerIndex, R.anim.animation_hu, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Both fields are nulled after cancelling, so later calls find nothing to cancel.
	 */
	public final void cancelRefreshTimer() {
		if ((refreshTimer != null) || (refreshTask != null)) {
			refreshTimer.cancel();
			refreshTask.cancel();
			refreshTask = null;
			refreshTimer = null;
		}
	}

	/**
	 * Removes code 7 from the option list and posts a text notice through message 8; code 11 is
	 * removed without a notice. Both use substring tests on the string.
	 */
	private String filterAction(String options) {
		if (options.indexOf("7") != -1) {
			options = GameUtils.removeFromIdList(options, 7);
			sendDelayedMessage(8, "哎呀呀，亲，番数不够吖，胡不了吖！", 0, 0, 0);
		}
		if (options.indexOf("11") != -1) {
			options = GameUtils.removeFromIdList(options, 11);
		}
		return options;
	}

}
