package com.talritia.majiang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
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
import com.talritia.majiang.view.Game2View;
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
 * Listens both to touches on the game view and to server events. The static instance points at the
 * live activity between onCreate and onDestroy.
 */
public class Game2Activity extends BaseActivity implements View.OnTouchListener, IEventListener
{
	ScreenLayout assetLoader;

	Game2View gameView;
	TileBitmapCache gameConfig;
	AppData userData;
	/**
	 * Shared table model; players[] is indexed by seat, so players[3] is always the local hand.
	 */
	public GameTable gameCore;
	GameNetwork requestHelper;

	public Game2MessageHandler uiHandler;
	String logTag5;
	public Context appContext;
	/**
	 * Set by onNewIntent, enterHosting and command 17, and cleared by command 18 for our own seat.
	 * sendHostedTick posts nothing while it is false.
	 */
	public boolean hosted = false;
	/**
	 * True while the local player is expected to act: the dealer at start, after our own draw, or
	 * when a discard can be claimed. It is cleared once our discard or ting goes out.
	 */
	public boolean awaitingOwnAction = false;
	private Thread loopThread;

	public GamePropDialog loadingDialog;
	/**
	 * Time of the last accepted ACTION_UP, used for the 300 ms debounce in onTouch.
	 */
	public long lastClickTime;
	private Timer clockTimer;
	private TimerTask clockTask;
	/**
	 * Set on every own draw, so a hosted discard throws the just-drawn tile instead of asking
	 * DiscardChooser. runHostedAction clears it after its plain-discard path.
	 */
	public boolean autoDiscard;
	ImageView topImageView;
	ImageView bottomImageView;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no table activity is alive.
	 */
	public static Game2Activity instance;
	ResultDialog resultDialog;
	CountdownDialog tipDialog;
	private PlayerInfoDialog propDialog;// 点击头像弹出的玩家信息
	private int lastTouchX;
	private int lastTouchY;
	/**
	 * Reset to 15 at start and on every draw, discard, claim and turn change.
	 */
	public int clickAble = 15;
	// 游戏的音效播放器
	private SoundManager soundPlayer;
	/**
	 * Vector, so adds from the server callback thread are synchronized. It holds the BaseEvents
	 * that dispatch defers and is emptied in onDestroy.
	 */
	final Vector pendingEvents = new Vector();

	// -----//
	// Main //
	// -----//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// helper is reset before anything reads it, so state from a previous table does not leak
		// into this one.
		helper.reset(); // 重置数据
		// If singleton setup throws, only finish() is requested; the rest of onCreate still runs,
		// including starting the loop thread.
		try
		{
			appContext = this;
			requestHelper = GameNetwork.getInstance();
			GameNetwork.addListeners(this);
			gameCore = GameTable.getInstance();
			assetLoader = ScreenLayout.getInstance(this);
			soundPlayer = SoundManager.getInstance();
			userData = AppData.getInstance();
			// This base fan value is later compared with the local player's turnCount to decide
			// whether ting may be offered after a chow or pong.
			gameCore.fanThreshold = userData.getCurrentPlayer().getBaseFan();
			logTag5 = this.getClass().getSimpleName();

			clickAble = 15;
			gameConfig = TileBitmapCache.getInstance();
			loadingDialog = new GamePropDialog(this);

			// getDealer() holds the "isdealer" flag set in commands 14 and 16, so the dealer
			// starts out awaiting its own action.
			if (userData.seats.get(3) != null && userData.seats.get(3).getDealer())
			{
				awaitingOwnAction = true;
			}
			else
			{
				awaitingOwnAction = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			finish();
		}
		instance = this;
		running = true;

		// Only one loop thread per activity; onDestroy drops the reference and clears running.
		if (loopThread == null)
		{
			loopThread = new Game2EventQueueThread(this);
			loopThread.start();
		}
		setContentView(R.layout.activity_game2);

		// Asks for a full first paint of the table.
		helper.setState(GameValues.REDRAW_INIT);

		// Without a room there is nothing to join, so the app goes back to the splash screen and
		// kills its own process.
		if (AppData.getInstance().room == null) // 房间信息为空时回到启动页
		{
			startActivity(new Intent(this, SplashActivity.class));
			this.finish();
			Process.killProcess(Process.myPid());
		}
		else
		{
			gameView = (Game2View) findViewById(R.id.game2View);
			topImageView = (ImageView) findViewById(R.id.ivDrawTile);
			bottomImageView = (ImageView) findViewById(R.id.ivDiscardTile);

			uiHandler = new Game2MessageHandler(this);
			// Any earlier timer is stopped first so only one 1-second tick, starting immediately,
			// ever runs.
			cancelClock();
			clickAble = 15;
			clockTimer = new Timer();
			clockTask = new Game2TimerTask(this);
			clockTimer.schedule(clockTask, 0, 1000);

			// Old bitmap references are dropped before the hands are reset and redrawn.
			gameView.clearBitmapRefs();

			// 重设自己的托管状态
			userData.seats.get(3).setAutoPlay(false);

			// 设置当前用于弃牌的牌（默认是0）
			helper.lastDiscardTile = 0;

			// The local seat's auto-play was switched off just above, so a new table always starts
			// in manual play.
			helper.countdownSeconds = 15;
			gameView.requestFocus();
			gameView.setOnTouchListener(this);
			// All four seats, 0 through 3, have their displayed hand tiles reset before the deal
			// arrives.
			GameUtils.resetHandTiles(0);
			GameUtils.resetHandTiles(1);
			GameUtils.resetHandTiles(2);
			GameUtils.resetHandTiles(3);

			// The INITDEAL extension request carries only the room id.
			ISFSObject infoParams = new SFSObject();
			infoParams.putInt("roomid", AppData.getInstance().room.getId());
			GGGApplication.game.a(new ExtensionRequest("INITDEAL", infoParams));

			// Owner index -1 matches no seat, so only our own seat is redrawn.
			refreshIndicators(3, -1);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The timer and the server listeners are stopped first so no tick or dispatch reaches a
		// destroyed activity.
		cancelClock();

		GameNetwork.removeListeners(this);

		if (pendingEvents != null)
		{
			pendingEvents.clear();
		}

		// Only the thread reference is dropped here; running is set false just before.
		running = false;

		if (loopThread != null)
		{
			loopThread = null;
		}

		if (uiHandler != null)
		{
			// Passing null removes every queued message, including the 1000 ms delayed discard and
			// win requests, so none fire after destroy.
			uiHandler.removeCallbacksAndMessages(null);
		}

		// 清空room id
		SharedPreferences.Editor editor = getSharedPreferences("MAJIANG_talritia", 0).edit();
		editor.putInt("roomid", 0);
		editor.commit();

		instance = null;
		if (gameView != null)
		{
			gameView.recycleBitmaps();// 回收对象
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back never leaves directly. It opens a confirm dialog whose confirm button runs
		// Game2ExitClickListener and whose cancel button runs Game2ClickListener. The key counts
		// as handled by returning false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			CommonAlertDialog.show("是否确定退出?游戏未结束就退出，会让逃跑率很难看哦！", R.drawable.confirm, R.drawable.cancel, 0,
					new Game2ExitClickListener(this), new Game2ClickListener(this), null);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}

	/**
	 * 关闭当前显示的对话框
	 */
	public final void dismissDialogs()
	{
		// Each dialog is closed in its own try, so a failure on one does not stop the others. The
		// result dialog is cancelled while the other two are dismissed.
		try
		{
			if (resultDialog != null && resultDialog.isShowing())
			{
				resultDialog.cancel();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			if (propDialog != null && propDialog.isShowing())
			{
				propDialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			if (tipDialog != null && tipDialog.isShowing())
			{
				tipDialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Re-entering the activity redraws our seat and sets hosted. Hosted ticks still need the
	 * seat's own auto-play flag.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		helper.setState(GameValues.REDRAW_SELF);
		hosted = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		helper.setState(GameValues.REDRAW_SELF);
	}

	/*
	 * Detect touches to the surface view
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Stays false on the early returns below (debounced tap or avatar tap), while every other
		// path returns true.
		boolean eventCaptured = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		// Presses inside the hand band [handTop, handBottom) lift a tile, using only the x
		// coordinate.
		case MotionEvent.ACTION_DOWN:
			int iX = (int) event.getX();
			int iY = (int) event.getY();
			if (iY >= gameView.handTop && iY < gameView.handBottom)
			{
				try
				{
					this.selectTileAt(iX);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The lifted tile is dropped on every release, before the debounce check.
			helper.selectedTile = 0;
			helper.posX = 0f;
			helper.setState(GameValues.REDRAW_SELF);
			long current = System.currentTimeMillis();
			// A release within 300 ms of the last accepted one is ignored. lastClickTime is not
			// updated then, so with releases at 1000, 1250 and 1310 ms only the first and third
			// count.
			if (current - lastClickTime < 300)
			{
				return eventCaptured;
			}

			lastClickTime = current;
			lastTouchX = (int) event.getX();
			lastTouchY = (int) event.getY();

			// 点击头像时弹出玩家信息
			for (int i = 0; i < gameView.avatarRects.length; i++)
			{
				// Bounds are strict; each rect is {left, top, right, bottom}, and a hit opens that
				// seat's info dialog instead of passing the tap to the view.
				if (lastTouchX > gameView.avatarRects[i][0] && lastTouchY > gameView.avatarRects[i][1]
						&& lastTouchX < gameView.avatarRects[i][2] && lastTouchY < gameView.avatarRects[i][3])
				{
					propDialog = new PlayerInfoDialog(this, i);
					propDialog.show();
					return eventCaptured;
				}
			}

			try
			{
				// Buttons and other clickable areas are resolved by the view from the stored
				// coordinates.
				gameView.handleClick(lastTouchX, lastTouchY);
				Logger.error(logTag5, "Action_UP && clickEvent");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int iX2 = ((int) event.getX());
			int iY2 = ((int) event.getY());
			// Dragging inside the hand band moves the selection, and dragging out of it clears the
			// selection.
			if (iY2 >= gameView.handTop && iY2 < gameView.handBottom)
			{
				try
				{
					this.selectTileAt(iX2);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					helper.selectedTile = 0;
					helper.posX = 0f;
					helper.setState(GameValues.REDRAW_SELF);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			break;
		}
		return true;
	}

	// ------------------------ //
	// SmartFoxServer Callbacks //
	// ------------------------//

	@Override
	public final void dispatch(BaseEvent evt)
	{
		if (evt.getType().equalsIgnoreCase("publicMessage"))
		{
			User sender = (User) evt.getArguments().get("sender");
			String text = evt.getArguments().get("message").toString();

			// Chat is shown by message 11, with the sender's relative seat index in arg1.
			sendDelayedMessage(11, text, GameUtils.getPositionDiffResult(sender.c(), userData.getLocalPid()), 0, 0);
			Logger.error(logTag5, "收到聊天信息:" + evt.getArguments().get("message").toString());
		}
		else if (evt.getType().equalsIgnoreCase("extensionResponse"))
		{
			HashMap map = (HashMap) evt.getArguments();
			String cmd = (String) map.get("cmd");
			// The command string is mapped to a numeric code, and 0 marks an unknown command.
			int nCmd = GameUtils.getMessageCode(cmd);
			if (nCmd == 0)
			{
				Logger.error(logTag5, "未知指令：" + (String) map.get("cmd"));
				return;
			}
			ISFSObject dataObj = (SFSObject) map.get("params");

			// Command 29 goes straight to the user wallet, the main screen (what 0, obj such as
			// "1200|35" for coin 1200 and gold 35) and the result dialog (message 5). Nothing is
			// shown when result is nonzero.
			if (nCmd == 29)
			{
				int result = dataObj.getInt("result");
				if (result == 0)
				{
					int diamond = dataObj.getInt("gold");
					long cost = dataObj.getLong("coin");
					int count = dataObj.getInt("prizecount");
					int prizeunit = dataObj.getInt("prizeunit");

					// 更新用户信息
					AppData.getInstance().userInfo.setCoin(cost);
					AppData.getInstance().userInfo.setWinCount(diamond);
					Message msg = new Message();
					msg.obj = cost + "|" + diamond;
					msg.what = 0;
					MainActivity.getInstance().handler.sendMessage(msg); // 更新主界面上的用户钱包

					resultDialog.turnCount = count;
					resultDialog.seatIndex = prizeunit;
					resultDialog.handler.sendEmptyMessage(5);
				}
				return;
			}

			// Draws (9), discards (10), claims (11, 12, 13, 27), win (14), and commands 18 and 22
			// are deferred into pendingEvents rather than applied here.
			if (nCmd == 22)
			{

				pendingEvents.add(evt);

				return;
			}
			else if (nCmd == 18)
			{

				pendingEvents.add(evt);

				return;
			}
			else if (nCmd == 10)
			{
				pendingEvents.add(evt);

				return;
			}

			else if (nCmd == 9)
			{
				pendingEvents.add(evt);

				return;
			}
			else if (nCmd == 11 || nCmd == 12 || nCmd == 13 || nCmd == 27 || nCmd == 14)
			{
				pendingEvents.add(evt);
				return;
			}
			else if (dataObj.containsKey("sleep"))
			{

				// Any other command is deferred only when its "sleep" is positive; otherwise it is
				// applied right away on the calling thread.
				if (dataObj.getInt("sleep").intValue() > 0)
				{
					pendingEvents.add(evt);
					return;
				}
				else
				{
					dispatchExtensionCommand(dataObj, nCmd);
				}
			}
			else
			{
				dispatchExtensionCommand(dataObj, nCmd);
			}
		}
	}

	/**
	 * Turns a decoded server command into model updates and UI messages. "owner" (the seat a
	 * claimed tile came from) and "pid" (the acting player) are both turned into relative seat
	 * indexes, which stay -1 when absent.
	 */
	void dispatchExtensionCommand(ISFSObject dataObj, int nCmd)
	{
		if (dataObj == null)
		{
			return;
		}
		int index2 = -1;
		int pid = -1;

		int owner = -1;
		int owner_index = -1;
		if (dataObj.containsKey("owner"))
		{
			owner = dataObj.getInt("owner").intValue();
			owner_index = GameUtils.getPositionDiffResult(owner, userData.getLocalPid());
		}
		if (dataObj.containsKey("pid"))
		{
			try
			{
				pid = dataObj.getInt("pid");
				index2 = GameUtils.getPositionDiffResult(pid, userData.getLocalPid());

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// helper.seatIndex holds the pid whose turn it is, so comparing it with our pid tells
		// whether we own the turn.
		int local_id = userData.getLocalPid();
		int pid_id = helper.seatIndex;
		switch (nCmd)
		{
		// 用户退出游戏
		case 3:
			// The leaver is found by uid. The seat index is then derived again from that seat's
			// pid. While the result dialog is showing, the seat is emptied; otherwise the index is
			// queued in playerList and the seat keeps its data.
			for (int i = 0; i < 4; i++)
			{
				// The leaving player is found by matching "uid" against getUid().
				if (userData.seats.get(i) != null
						&& userData.seats.get(i).getUid() == dataObj.getInt("uid").intValue())
				{
					int index3 = GameUtils.getPositionDiffResult(userData.seats.get(i).getPid(),
							userData.getLocalPid());
					UserInfo2 leaver = userData.seats.get(index3);
					if (resultDialog == null || !resultDialog.isShowing())
					{
						userData.playerList.add(Integer.valueOf(index3));
					}
					else
					{
						userData.seats.set(index3, null);
					}

					// Only other players' departures are announced, with message 8.
					if (index3 != 3)
					{
						sendDelayedMessage(8, leaver.getName() + "离开游戏",
								index3, 0, 0);
					}

					break;
				}
			}
			break;
		// 吃
		case 11:
			applyTileEvent(dataObj, pid, index2, dataObj.getInt("tile").intValue(), 1, owner_index);
			break;
		// 碰
		case 12:
			applyTileEvent(dataObj, pid, index2, dataObj.getInt("tile").intValue(), 2, owner_index);
			break;
		// 杠
		case 13:
			applyTileEvent(dataObj, pid, index2, dataObj.getInt("tile").intValue(), 3, owner_index);
			break;
		// 胡牌
		case 14:
			applyTileEvent(dataObj, pid, index2, dataObj.getInt("winningtile").intValue(), 5, owner_index);

			// setIndex(4) runs after applyTileEvent, so it overrides whatever input state the win
			// handling set. The clock stops as the hand ends.
			setIndex(4);
			cancelClock();

			ISFSArray profits = dataObj.getSFSArray("playerpoints");
			// Every listed player's coin, gold, experience, dealer flag, ready flag and counts are
			// refreshed. Our own entry also updates userInfo and the wallet.
			for (int i = 0; i < profits.size(); i++)
			{
				ISFSObject matchStatus = profits.getSFSObject(i);
				int pid_tt = matchStatus.getInt("pid");
				int pos2 = GameUtils.getPositionDiffResult(pid_tt, userData.getLocalPid());
				userData.seats.get(pos2).setCoin(matchStatus.getLong("coin").longValue());
				userData.seats.get(pos2).setGold(matchStatus.getInt("gold").intValue());

				userData.seats.get(pos2).setExperience(matchStatus.getInt("exp").intValue());

				// 是否庄家
				userData.seats.get(pos2).setDealer(matchStatus.getBool("isdealer").booleanValue());

				userData.seatReady[pos2] = matchStatus.getBool("isready");
				userData.seats.get(pos2).setPlayCount(matchStatus.getInt("played").intValue());
				userData.seats.get(pos2).setWinCount(matchStatus.getInt("winned").intValue());

				// 玩家经验等级
				userData.seats.get(pos2).setExpLevel(matchStatus.getInt("explevel").intValue());
				if (pos2 == 3)
				{
					long val = matchStatus.getLong("coin");
					int score = matchStatus.getInt("gold");
					userData.userInfo.setPlayCount(matchStatus.getInt("played").intValue());
					userData.userInfo.setWinCount(matchStatus.getInt("winned").intValue());
					GameUtils.sendPlayerMessage(Long.valueOf(val), score);
				}
			}

			// The result is shown by message 10, posted 100 ms later with the whole payload.
			sendDelayedMessage(10, dataObj, 0, 0, 100);
			break;
		case 15:

			// Only our own seat reacts: manual discard is enabled and message 8 is posted with
			// null.
			if (index2 == 3)
			{
				setIndex(1);
				sendDelayedMessage(8, null, 0, 0, 0);
			}
			break;

		case 16:
			// Round status: the dealer and ready flags are updated per player, then the clock
			// stops and message 6 is posted.
			ISFSArray players = dataObj.getSFSArray("players");
			for (int i = 0; i < players.size(); i++)
			{
				ISFSObject playerStatus = players.getSFSObject(i);
				int pos3 = GameUtils.getPositionDiffResult(playerStatus.getInt("pid").intValue(), userData.getLocalPid());
				userData.seats.get(pos3).setDealer(playerStatus.getBool("isdealer").booleanValue());
				userData.seatReady[pos3] = playerStatus.getBool("isready");
				userData.seats.get(pos3).setPlayCount(playerStatus.getInt("played").intValue());
				userData.seats.get(pos3).setWinCount(playerStatus.getInt("winned").intValue());
				if (pos3 == 3)
				{
					userData.userInfo.setPlayCount(playerStatus.getInt("played").intValue());
					userData.userInfo.setWinCount(playerStatus.getInt("winned").intValue());
				}
			}
			cancelClock();
			sendDelayedMessage(6, null, 0, 0, 0);
			break;

		// 进入托管
		case 17:
			Logger.error(logTag5, "用户进入托管状态:托管用户pid:" + pid);
			// hosted is set whatever seat index2 is, while the auto-play flag is set on that seat
			// only.
			userData.seats.get(index2).setAutoPlay(true);
			hosted = true;
			break;

		// 取消托管
		case 18:
			Logger.error(logTag5, "取消托管状态:取消托管用户pid:" + pid + " + index= " + index2);
			// The seat's flag is cleared, hosted mode ends for our own seat, and manual discard
			// resumes only if we currently own the turn.
			if (index2 == 3)
			{
				hosted = false;
			}
			userData.seats.get(index2).setAutoPlay(false);
			if (index2 == 3 && local_id == pid_id)
			{
				setIndex(1);
			}
			break;

		case 19:
			// "" + value turns a missing string into the text "null" instead of leaving null.
			BroadcastMessage bm = new BroadcastMessage();
			bm.setSenderUid(dataObj.getInt("senderuid").intValue());
			bm.setSenderName("" + dataObj.getUtfString("sendername"));
			bm.setSenderShortNo(dataObj.getInt("sendershortno").intValue());
			bm.setSenderVip(dataObj.getInt("sendervip").intValue());
			bm.setReceiverUid(dataObj.getInt("receiveruid").intValue());
			bm.setReceiverName("" + dataObj.getUtfString("receivername"));
			bm.setReceiverShortNo(dataObj.getInt("receivershortno").intValue());
			bm.setReceiverVip(dataObj.getInt("receivervip").intValue());
			bm.setContent("" + dataObj.getUtfString("content"));
			// The broadcast is stored in the list returned by helper.getHiddenCards().
			helper.getHiddenCards().add(bm);
			break;

		case 20:
			String cmd = dataObj.getUtfString("command");
			Logger.error(logTag5, "其他指令:" + cmd);

			// Replies to BUYPROP and USEPROP end here. Other commands show their reason only when
			// result is positive.
			int result = dataObj.getInt("result");
			if (cmd.equals("BUYPROP") || cmd.equals("USEPROP"))
			{

				return;
			}

			String reason = dataObj.getUtfString("reason");
			if (reason != null && result > 0)
			{
				sendDelayedMessage(8, reason, 0, 0, 0);
			}

			break;
		case 21:
			// 构造领取奖励的标题和和内容
			int ntype = dataObj.getInt("action").intValue();
			int rewardType = dataObj.getInt("tiletype").intValue();
			int tileTitle = dataObj.getInt("tile").intValue();
			int amount = dataObj.getInt("bonusunit").intValue();
			int tileBonus = dataObj.getInt("bonuscount").intValue();
			int gold = dataObj.getInt("bonusid").intValue();
			// The reward text is built from six server integers and stored in helper.text.
			String tip = GameUtils.buildRewardText(ntype, rewardType, tileTitle, amount, tileBonus, gold);
			helper.text = tip;
			break;

		// 完成惊喜任务
		case 22:
			// Surprise-task completion: our own seat gets the wallet update and image message 12
			// with arg2 1, while another seat gets a text notice.
			helper.addMeld(index2);
			userData.seats.get(index2).setCoin(dataObj.getLong("coin").longValue());
			userData.seats.get(index2).setGold(dataObj.getInt("gold").intValue());

			if (index2 == 3)
			{
				long val = dataObj.getLong("coin");
				int score = dataObj.getInt("gold");
				GameUtils.sendPlayerMessage(Long.valueOf(val), score);
				sendDelayedMessage(12, null, userData.getLocalPid(), 1, 0);
			}
			else
			{
				String prom = "玩家" + userData.seats.get(index2).getName() + "完成惊喜任务";
				sendDelayedMessage(8, prom, 0, 0, 0);
			}
			break;
		case 23:
			String obj = dataObj.getUtfString("message");
			// An unknown prop id does nothing. A known prop is reported, then our own use shows
			// the prop's drawable (found by its image name) as message 12 with arg2 2, and others'
			// use shows the message text.
			Prop currentProp = GameUtils.queryPropById(dataObj.getInt("propid").intValue());

			if (currentProp != null)
			{
				// 统计道具
				HashMap params = new HashMap();
				params.put("ground_name", AppData.getInstance().getCurrentPlayer().getName());
				params.put("prop_name", currentProp.getName());
				EventReporter.reportEventWithParams("situation_step_3", params);
				if (index2 == 3)
				{
					String name = currentProp.getImage();

					int resId = ActivityHolder.activity.getResources().getIdentifier(name, "drawable",
							ActivityHolder.activity.getPackageName());
					sendDelayedMessage(12, BitmapUtil.loadBitmap(this, resId), userData.getLocalPid(), 2, 0);

				}
				else
				{
					sendDelayedMessage(8, obj, 0, 0, 0);

				}
			}

			break;

		case 24:
			Logger.error(logTag5, "用户完成任务~pid:" + pid + "~taskid:" + dataObj.getInt("taskid"));

			// Task rewards always go to our own user and seat 3, whatever the pid.
			userData.userInfo.setCoin(dataObj.getLong("coin").longValue());
			userData.userInfo.setGold(dataObj.getInt("gold").intValue());

			userData.seats.get(3).setCoin(dataObj.getLong("coin").longValue());
			userData.seats.get(3).setGold(dataObj.getInt("gold").intValue());

			break;
		// 房间内玩家排名
		case 25:
			// The text becomes, for example, "当前排名:3/120" for rank 3 of 120 players.
			String myrank = "当前排名:";
			myrank = myrank + dataObj.getInt("myrank");
			myrank = myrank + "/";
			myrank = myrank + dataObj.getInt("playercount");
			userData.statusText = myrank;
			break;

		// 听牌
		case 27:
			applyTileEvent(dataObj, pid, index2, 0, 4, owner_index);
			break;

		default:
			// Draw, discard and disconnect commands split on whether they are ours (seat 3) or
			// another seat's.
			if (index2 == 3)
			{
				handleSelfCommand(nCmd, dataObj, pid, owner_index);
			}
			else
			{
				handleOtherCommand(nCmd, dataObj, pid, index2);
			}
			break;
		}
	}

	private void handleOtherCommand(int cmd_code, ISFSObject dataObj, int pid, int index2)
	{
		Logger.error(logTag5, "pid=" + pid + ", this is index: " + index2);

		int tile = 0;
		switch (cmd_code)
		{
		// 用户掉线
		case 4:
			Logger.error(logTag5, "用户掉线：");
			break;
		// 用户摸牌
		case 9:
			Logger.error(logTag5, "其他人抓牌：pid=" + pid + "~ index = " + index2 + " ~tile=" + dataObj.getInt("tile"));
			userData.setPoolSize(dataObj.getInt("poolsize").intValue());

			helper.hint = "";
			// 将摸牌转化为Tile对象
			ISFSArray hand = dataObj.getSFSArray("handtiles");
			Tile[] rxTiles = new Tile[14];
			int len = 0;

			// The server hand is padded to 14 Tile slots with Tile(0), and only positive values
			// are counted. Thirteen nonzero values give handCount 13, with slot 13 empty.
			for (int i = 0; i < 14; i++)
			{
				if (i >= hand.size())
				{
					rxTiles[i] = new Tile(0);
					continue;
				}
				int val = hand.getInt(i).intValue();
				if (val > 0)
				{
					len++;
				}
				rxTiles[i] = new Tile(val);
			}

			// 首先更新下hand部分
			gameCore.players[index2].handCount = len;
			gameCore.players[index2].hand = rxTiles;

			// 更新播放者手牌
			GameUtils.resetHandTiles(index2);

			// The tile passes through applyTileUpdate to gameCore.drawTile before the buffer write
			// below.
			applyTileUpdate(dataObj, pid, index2);

			// The buffer slot at the old kongCount gets drawnTile, and kongCount advances by one.
			int idx = gameCore.players[index2].kongCount++;
			gameCore.players[index2].handBuffer[idx].value = gameCore.players[index2].drawnTile;
			break;
		// 用户打牌
		case 10:
			// This is the same seat as index2, since both come from pid.
			int index = GameUtils.getPositionDiffResult(pid, userData.getLocalPid());
			Logger.error(logTag5, "其他人打牌：pid=" + pid + "~~tile=" + dataObj.getInt("tile") + "~index: " + index2
					+ " ~owner_index:" + index);

			// 获取打出的牌
			tile = dataObj.getInt("tile");

			// 设置玩家ID
			helper.seatIndex = pid;
			clickAble = 15;
			userData.setCurrentTile(tile);

			// Message 24 with the discarder's hand, tile and seat shows the discard.
			sendDelayedMessage(24, gameCore.players[index], tile, index, 0);
			helper.lastDiscardTile = tile;
			helper.lastDiscardSeat = pid;

			// The result is a comma-separated id list of claim options for our seat: 1 chow, 2
			// pong, 3 kong, 4 ting, 5 win. normalizeAction strips 7 and 11.
			String action = gameCore.getClaimOptions(tile, 3, 2);
			action = normalizeAction(action);
			helper.hint = action;
			Logger.error(logTag5, "action= " + action);
			// 当自己已经听牌时，只处理胡牌
			if (gameCore.players[3].isFinished)
			{

				// After ting, only a win is considered. With a win we play the click and tile-name
				// sounds, gather our tiles for the win request and return; otherwise all options
				// are dropped.
				if (action.contains("5"))
				{
					sendTileMessage(0, 0, 10);
					sendTileMessage(pid, dataObj.getInt("tile").intValue(), 9);

					sendPlayableTiles();

					refreshIndicators(index2, index);
					return;
				}
				else
				{
					helper.hint = "";
					action = "";
				}
			}
			// 为空，说明不能吃碰杠胡，直接响应服务器
			if ((action.length() == 0) || action.equals(""))
			{
				// With nothing to claim, reaction 8 with the tile and the discarder's pid is sent
				// at once, and input stays off.
				setIndex(0);
				requestHelper.sendReaction(8, tile, null, pid);

			}
			else
			{
				// 如果是托管状态，则直接处理
				if (userData.seats.get(3).getAutoPlay())
				{
					// Hosted mode claims by itself through runHostedAction, using helper.hint set
					// above.
					setIndex(0);
					awaitingOwnAction = true;
					runHostedAction();
					refreshIndicators(index2, index);
				}
				else
				{
					// 自己手动处理时，能点击吃碰杠胡
					awaitingOwnAction = true;
					// Manual mode: state 2 with the hint lets the player press the option buttons.
					setIndex(2);
					helper.hint = action;
				}

			}
			refreshIndicators(index2, index);

			// Message 9 with action 10 plays the click; the second call with action 9 names the
			// discarded tile.
			sendTileMessage(0, 0, 10);
			sendTileMessage(pid, dataObj.getInt("tile").intValue(), 9);

			break;

		}
	}

	private void handleSelfCommand(int cmd_code, ISFSObject dataObj, int pid, int owner_index)
	{
		Logger.error(logTag5, "pid=" + pid + ", this is myself");
		int tile = 0;
		switch (cmd_code)
		{
		// 用户掉线
		case 4:

			Logger.error(logTag5, "用户掉线：");
			break;
		// 用户摸牌
		case 9:
			// Our own draw: we must act, and a hosted discard would throw this tile.
			awaitingOwnAction = true;
			autoDiscard = true;
			userData.setCurrentTile(dataObj.getInt("tile").intValue());
			userData.setPoolSize(dataObj.getInt("poolsize").intValue());

			helper.hint = "";

			helper.seatIndex = pid;
			Logger.error(logTag5,
					"玩家抓牌：pid=" + pid + "~ index = " + 3 + " ~tile=" + dataObj.getInt("tile") + "~托管状态:"
							+ userData.seats.get(3).getAutoPlay());

			ISFSArray hand = dataObj.getSFSArray("handtiles");
			Tile[] rxTiles = new Tile[14];
			int len = 0;

			// Same padding as for other seats, but after ting every slot is hidden.
			for (int i = 0; i < 14; i++)
			{
				if (i >= hand.size())
				{
					rxTiles[i] = new Tile(0);
					continue;
				}
				int val = hand.getInt(i).intValue();
				if (val > 0)
				{
					len++;
				}
				rxTiles[i] = new Tile(val);

				// 已经听牌的手牌设为隐藏
				if (gameCore.players[3].isFinished)
				{
					rxTiles[i].isHidden = true;
				}
			}

			// 首先更新下hand部分
			gameCore.players[3].handCount = len;
			gameCore.players[3].hand = rxTiles;

			// 更新播放者手牌
			GameUtils.resetHandTiles(3);
			// applyTileUpdate enables manual discard (state 1) unless we are in auto-play.
			applyTileUpdate(dataObj, pid, 3);

			PlayerHand player2 = gameCore.players[3];
			int tile2 = dataObj.getInt("tile");
			// A buffer slot is reserved whichever branch runs below. In manual play the tile is
			// shown through message 23 (arg1 = tile); after ting, after a win or in auto-play it
			// is written straight into the slot.
			int index = player2.kongCount++;
			player2.drawnTile = tile2;
			// 已听、已胡或托管时，直接把摸到的牌放进手牌
			if (!player2.isFinished && !player2.isPassed && !userData.seats.get(3).getAutoPlay())
			{
				int nTile = player2.drawnTile;
				sendDelayedMessage(23, null, nTile, 0, 0);
			}
			else
			{
				player2.handBuffer[index].value = player2.drawnTile;
			}

			// 需要判断摸牌后自己的操作数据
			String selfActions = gameCore.getClaimOptions(dataObj.getInt("tile").intValue(), 3, 3);

			// When ting and win are both offered, ting is dropped so a win is never passed over
			// for ting.
			if (selfActions.contains("4") && selfActions.contains("5"))
			{
				selfActions = GameUtils.removeFromIdList(selfActions, 4);
			}
			// 听牌后不保存可选动作
			if (!player2.isFinished)
			{
				// After ting, hint is not overwritten.
				helper.hint = selfActions;
			}

			// 非托管状态，才触发手机震动
			if (!userData.seats.get(3).getAutoPlay())
			{
				// 获取保存的手机震动设置
				boolean isVibrated = getSharedPreferences("MAJIANG_talritia", 0).getBoolean("vibrate", true);
				// Vibration defaults to on when the "vibrate" preference was never saved.
				if (isVibrated)
				{
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(300L);
				}

				String action = selfActions;
				action = normalizeAction(action);

				Logger.error(logTag5, "玩家抓牌后的action= " + action);
				// After ting there is no choice: without a win the drawn tile is discarded at once
				// and shown, and with a win our tiles are gathered for the win request.
				if (player2.isFinished)
				{
					// 如果不能胡，则直接打牌
					if (!action.contains("5"))
					{
						// 听了，并且自动触发打牌
						int tile3 = dataObj.getInt("tile");
						Logger.error(logTag5, "听了，没胡，直接打牌");

						setIndex(0);

						Logger.error(logTag5, "这里设置了 click_able 为0，" + GameUtils.getCallerInfo());
						helper.hint = "";
						awaitingOwnAction = false;

						// 打牌
						GameNetwork.sendDiscard(tile3);

						// 显示自己打出的牌
						sendTileMessage(userData.getLocalPid(), tile3, 9);

						sendDelayedMessage(24, gameCore.players[3], tile3, 3, 0);
						return;
					}
					else
					{
						// 如果可以胡牌
						Logger.error(logTag5, "胡啦！发胡请求！");
						sendPlayableTiles();
						helper.setState(GameValues.REDRAW_SELF);
						return;
					}
				}

				// 设置摸牌后，自己可以做的动作
				int containExtraAction = action.replace(",", "").length();
				// Counts option digits without commas: "1,2" becomes "12", length 2, giving state
				// 2 with buttons, while "" gives 0 and only a discard (state 1).
				if (containExtraAction > 0)
				{
					helper.hint = action;
					// 说明可以吃碰杠胡，设置click_able=2
					setIndex(2);
					Logger.error(logTag5, "这里设置了 click_able 为2，" + GameUtils.getCallerInfo());

				}
				else
				{
					helper.hint = "";
					// 没有可选动作，只能打牌，所以将click_able=1
					setIndex(1);
					Logger.error(logTag5, "这里设置了 click_able 为1，" + GameUtils.getCallerInfo());
				}

			}
			else if (userData.seats.get(3).getAutoPlay())
			{
				// 【摸完牌后托管状态】触发托管行为：判断是否有action可以执行
				runHostedAction();
				// In auto-play, runHostedAction either claims or schedules the discard.
				helper.setState(GameValues.REDRAW_SELF);
			}

			break;
		// 用户打牌
		case 10:
			Logger.error(logTag5, "玩家打牌：pid=" + pid + "~~tile=" + dataObj.getInt("tile") + "~index: " + 3
					+ " ~owner_index:" + owner_index);
			awaitingOwnAction = false;

			tile = dataObj.getInt("tile");
			userData.setCurrentTile(tile);

			// The discard view is shown only when our tiles total 14, for example 2 melds × 3 + 8
			// concealed.
			if (gameCore.players[3].meldCount * 3 + gameCore.players[3].handCount == 14)
			{
				setIndex(0);
				sendDelayedMessage(24, gameCore.players[3], tile, 3, 0);
			}
			// Our own discard is acknowledged with reaction 8 and our pid.
			clickAble = 15;
			requestHelper.sendReaction(8, tile, null, pid);
			break;
		}
	}

	// ------- //
	// Utility //
	// ------- //

	/**
	 * 根据触点横坐标选中自己的手牌
	 */
	void selectTileAt(int x)
	{
		// Tiles in melds count three each, so with a full hand this totals 14.
		int handCount = gameCore.players[3].meldCount * 3 + gameCore.players[3].handCount;
		if ((getIndex()) != 1) // 只在手动出牌的时候才显示被选中状态
		{
			return;
		}
		// 自己的牌数（含吃碰杠）
		if (handCount != 14)
		{
			return;
		}

		if (gameView.handCoordinates == null)
		{
			return;
		}

		try
		{
			// Each handCoordinates row is read as {left, right, value}. Only the first kongCount
			// rows are checked, and rows with left ≤ 0 are skipped.
			for (int i = 0; i < gameCore.players[3].kongCount; i++)
			{
				// The posX check keeps a drag over the same tile from reselecting it and replaying
				// the click sound.
				if ((x > gameView.handCoordinates[i][0] && x < gameView.handCoordinates[i][1])
						&& gameView.handCoordinates[i][0] > 0 && helper.posX != gameView.handCoordinates[i][0])
				{

					helper.selectedTile = (int) gameView.handCoordinates[i][2];
					helper.posX = gameView.handCoordinates[i][0];
					// The picked tile is raised by a third of its height above the hand band.
					helper.posY = gameView.handTop - gameView.tileHeight / 3.0f;

					helper.setState(GameValues.REDRAW_SELECTION);

					sendTileMessage(0, 0, 10);
					return;
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 摸牌后更新状态并把牌交给牌桌
	private void applyTileUpdate(ISFSObject dataObj, int pid, int index2)
	{

		// The drawer becomes the turn owner, and lastDiscardTile is cleared because a draw ends
		// the claim window on the last discard.
		helper.seatIndex = pid;
		clickAble = 15;
		if (index2 == 3 && (userData.seats.get(3).getAutoPlay() == false))
		{
			setIndex(1);
		}
		else
		{
			setIndex(0);
		}

		userData.setCurrentTile(dataObj.getInt("tile").intValue());

		helper.lastDiscardTile = 0;
		gameCore.drawTile(dataObj.getInt("tile").intValue(), index2);

		refreshIndicators(index2, -1);
	}

	// 音效播放
	public final void playActionSound(int seatPid, int tile, int action)
	{

		// 托管状态就不播放声音了
		if (userData.seats.get(3).getAutoPlay())
		{
			return;
		}
		// Each case picks a voice by the actor's seat sex: 0 gives "t0_", anything else "t1_".
		// Tile names follow the same rule, so tile 17 from a sex-0 seat plays "t0_17".
		int own_id = userData.getLocalPid();
		String mSoundName = "";
		switch (action)
		{
		case 1: // 吃

			if (userData.seats.get(GameUtils.getPositionDiffResult(seatPid, own_id)).getSex() == 0)
			{
				mSoundName = "t0_chi";
			}
			else
			{
				mSoundName = "t1_chi";
			}
			break;
		case 2: // 碰
			if (userData.seats.get(GameUtils.getPositionDiffResult(seatPid, own_id)).getSex() == 0)
			{
				mSoundName = "t0_peng";
			}
			else
			{
				mSoundName = "t1_peng";
			}
			break;
		case 3: // 杠
			if (userData.seats.get(GameUtils.getPositionDiffResult(seatPid, own_id)).getSex() == 0)
			{
				mSoundName = "t0_gang";
			}
			else
			{
				mSoundName = "t1_gang";
			}
			break;
		case 4: // 听
			if (userData.seats.get(GameUtils.getPositionDiffResult(seatPid, own_id)).getSex() == 0)
			{
				mSoundName = "t0_ting";
			}
			else
			{
				mSoundName = "t1_ting";
			}
			break;
		case 5: // 胡
			if (userData.seats.get(GameUtils.getPositionDiffResult(seatPid, own_id)).getSex() == 0)
			{
				mSoundName = "t0_hu";
			}
			else
			{
				mSoundName = "t1_hu";
			}
			break;
		case 9: // 报牌名
			if (userData.seats.get(GameUtils.getPositionDiffResult(seatPid, own_id)).getSex() == 0)
			{
				mSoundName = "t0_" + tile;
			}
			else
			{
				mSoundName = "t1_" + tile;
			}
			break;

		case 10:
			mSoundName = "sound_click";
			break;

		default:
			break;
		}
		soundPlayer.playEffect(mSoundName);// 播放音效

	}

	/**
	 * 处理吃(1)、碰(2)、杠(3)、听(4)、胡(5)事件
	 */
	private void applyTileEvent(ISFSObject dataObj, int pid, int index2, int tile, int action, int owner_index)
	{
		// The actor becomes the turn owner, and any claim options still shown are cleared.
		helper.seatIndex = pid;
		clickAble = 15;
		helper.hint = "";

		// 信息更新
		ISFSArray arrTiles = dataObj.getSFSArray("handtiles");
		int[] srcTiles = null;
		if (arrTiles != null)
		{
			// For kong the array is fixed at three slots; other actions size it to the server's
			// list.
			if (action == 3)
			{
				srcTiles = new int[3];
			}
			else
			{
				srcTiles = new int[arrTiles.size()];
			}

			for (int i = 0; i < arrTiles.size(); i++)
			{
				srcTiles[i] = arrTiles.getInt(i).intValue();
			}
		}

		switch (action)
		{
		// 吃牌
		case 1:
			Logger.error(logTag5, "有人吃牌playerIndex:" + index2 + "~ownerIndex:" + owner_index + "~~tile:"
					+ dataObj.getInt("tile") + "~~当前click_able:" + getIndex());
			// Chow, pong and kong each update the table, then start their seat animation through
			// sendTimedMessage.
			gameCore.applyChow(index2, srcTiles, tile, owner_index);
			sendTimedMessage(1, index2);

			break;
		// 碰牌
		case 2:
			Logger.error(logTag5, "有人碰牌playerIndex:" + index2 + "~ownerIndex:" + owner_index + "~~tile:"
					+ dataObj.getInt("tile") + "~~当前click_able:" + getIndex());
			gameCore.applyMeld(index2, srcTiles, tile, owner_index);
			sendTimedMessage(2, index2);
			break;
		// 杠牌
		case 3:
			Logger.error(logTag5, "有人杠牌playerIndex:" + index2 + "~ownerIndex:" + owner_index + "~~tile:"
					+ dataObj.getInt("tile") + "~~当前click_able:" + getIndex());
			gameCore.applyPong(index2, srcTiles, tile, owner_index);
			sendTimedMessage(3, index2);
			break;
		// 听牌
		case 4:
			Logger.error(logTag5, "有人听牌playerIndex:" + index2 + "~ownerIndex:" + owner_index + "~~当前click_able:"
					+ getIndex());
			// 更新听牌状态
			gameCore.players[index2].isFinished = true;
			break;

		// 胡牌
		case 5:
			Logger.error(logTag5, "有人胡牌playerIndex:" + index2 + "~ownerIndex:" + owner_index + "~~tile:"
					+ dataObj.getInt("tile") + "~~当前click_able:" + getIndex());
			// A win marks the seat passed and not in ting, and remembers the winning tile for the
			// buffer write below.
			int hu = dataObj.getInt("winningtile");
			gameCore.passClaim(index2, hu, owner_index);
			gameCore.players[index2].drawnTile = hu;
			gameCore.players[index2].isPassed = true;
			gameCore.players[index2].isFinished = false;
			sendTimedMessage(4, index2);
			break;
		}

		// Ting only plays its sound; hands and indicators are left as they are.
		if (action == 4)
		{
			sendTileMessage(pid, 0, action);
		}
		else
		{

			// 统一更新显示
			GameUtils.resetHandTiles(index2);
			// The seat the tile was claimed from also gets its displayed hand reset.
			if (index2 != owner_index)
			{
				GameUtils.resetHandTiles(owner_index);
			}

			// 胡牌时把胡的牌放进手牌
			if (action == 5 && gameCore.players[index2].kongCount < 14)
			{
				// The winning tile goes into the next free slot, but only while fewer than 14 are
				// used.
				gameCore.players[index2].handBuffer[gameCore.players[index2].kongCount].value = gameCore.players[index2].drawnTile;
				gameCore.players[index2].kongCount++;
			}

			sendTileMessage(pid, tile, action);

			// 刷新座上指示图片
			refreshIndicators(index2, owner_index);

			// After our own chow or pong, ting (hint "4", state 2) is offered only when
			// WinChecker.checkWin passes and turnCount has reached fanThreshold. Every other case
			// leaves plain discard (state 1), or state 0 with a hosted follow-up in auto-play.
			if (index2 == 3)
			{
				// 自己吃碰后若不能听牌，则只能打牌
				if ((action != 1 && action != 2) || !WinChecker.checkWin(gameCore.players[3])
						|| gameCore.players[3].turnCount < gameCore.fanThreshold)
				{
					setIndex(1);

					// 如果自己是托管状态，则直接执行托管响应
					if (userData.seats.get(3).getAutoPlay())
					{
						setIndex(0);
						helper.hint = "";

						if (action == 1 || action == 2)
						{
							runHostedAction();
						}

						// 刷新座上指示图片
						refreshIndicators(index2, owner_index);
					}
				}
				else
				{
					Logger.error(logTag5, "吃碰后可听，playerIndex:" + index2 + "~ownerIndex:" + owner_index
							+ "~~tile:" + dataObj.getInt("tile") + "~~当前click_able:" + getIndex());

					// 让吃碰后的action等于4，即是只可以听牌
					clickAble = 15;
					helper.hint = "4";

					// 如果自己是托管状态，则直接执行托管响应
					if (userData.seats.get(3).getAutoPlay())
					{
						runHostedAction();
					}
					else
					{
						setIndex(2);
						Logger.error(logTag5, "这里设置了 click_able 为2，" + GameUtils.getCallerInfo());

					}
					refreshIndicators(index2, owner_index);
				}
			}
		}
	}

	/**
	 * 统一的刷新座上指示图片
	 * 
	 * @param index2
	 */
	private void refreshIndicators(int index2, int owner_index)
	{
		// The actor seat and the owner seat each get their redraw flag. -1 adds none, so a single
		// seat can be refreshed.
		if (index2 == 3)
		{
			helper.setState(GameValues.REDRAW_SELF);
		}
		else if (index2 == 0)
		{
			helper.setState(GameValues.REDRAW_SEAT0);
		}
		else if (index2 == 2)
		{
			helper.setState(GameValues.REDRAW_SEAT2);
		}
		else if (index2 == 1)
		{
			helper.setState(GameValues.REDRAW_SEAT1);
		}
		if (owner_index == 3)
		{
			helper.setState(GameValues.REDRAW_SELF);
		}
		else if (owner_index == 0)
		{
			helper.setState(GameValues.REDRAW_SEAT0);
		}
		else if (owner_index == 2)
		{
			helper.setState(GameValues.REDRAW_SEAT2);
		}
		else if (owner_index == 1)
		{
			helper.setState(GameValues.REDRAW_SEAT1);
		}
	}

	/**
	 * 收集自己的全部牌，延时发送胡牌请求
	 */
	private void sendPlayableTiles()
	{
		// State -1 turns input off while the win request waits.
		setIndex(-1);
		Logger.error(logTag5, "这里设置了 click_able 为-1，" + GameUtils.getCallerInfo());

		ArrayList mTemp = new ArrayList();
		// Meld rows are {type, t1, t2, t3}; type 3 or more adds t1 a second time. {3,5,5,5} yields
		// 5,5,5,5 and {2,7,7,7} yields 7,7,7, and then the concealed tiles follow.
		for (int i = 0; i < gameCore.players[3].meldCount; i++)
		{
			boolean is_keq = true;
			for (int j = 1; j <= 3; j++)
			{
				mTemp.add(gameCore.players[3].melds[i][j]);
				// 杠牌多添加一张
				if ((gameCore.players[3].melds[i][0] >= 3) && is_keq)
				{
					mTemp.add(gameCore.players[3].melds[i][j]);
					is_keq = false;
				}

			}
		}

		for (int i = 0; i < gameCore.players[3].handCount; i++)
		{
			mTemp.add(gameCore.players[3].hand[i].value);

		}

		int[] arr_hand = new int[mTemp.size()];

		for (int i = 0; i < mTemp.size(); i++)
		{
			arr_hand[i] = (Integer) mTemp.get(i);
		}

		int owner_id2 = helper.seatIndex;
		// Message 16 carries the tiles, the current tile and the turn owner's pid, and is posted
		// after 1000 ms.
		sendDelayedMessage(16, arr_hand, userData.getCurrentTile(), owner_id2, 1000);

	}

	/**
	 * 托管状态下执行可选动作，没有动作时打出一张牌
	 */
	public final void runHostedAction()
	{
		// A seat that has already won, or one not in auto-play, takes no hosted action.
		if (gameCore.players[3] == null || gameCore.players[3].isPassed)
		{
			return;
		}
		if (userData.seats.get(3).getAutoPlay() == false)
		{
			return;
		}

		String action = helper.hint;
		Logger.error(logTag5, "主动托管获取action：" + action);
		if (action != null)
		{

			action = normalizeAction(action);
		}

		// 【托管默认出牌】 选择一张打出去
		if (action == null || action.length() <= 0)
		{
			// Hosted discard happens only with a full 14-tile count. After ting, or right after
			// our own draw, the current tile is thrown; otherwise DiscardChooser picks from the
			// concealed tiles.
			if (((gameCore.players[3].meldCount * 3 + gameCore.players[3].handCount) == 14))
			{
				PlayerHand player = gameCore.players[3];
				DiscardChooser chooser = new DiscardChooser(player.hand, player.handCount);

				int rspTile;
				// After ting, or right after our own draw (autoDiscard), the tile from
				// userData.getCurrentTile() is discarded. Otherwise DiscardChooser picks one.
				if (player.isFinished)
				{
					rspTile = userData.getCurrentTile();
				}
				else if (autoDiscard)
				{
					rspTile = userData.getCurrentTile();
				}
				else
				{
					rspTile = chooser.chooseDiscard();
				}
				setIndex(0);

				helper.hint = "";
				awaitingOwnAction = false;

				// Message 20 goes out after 1000 ms, while message 24 shows the discard at once.
				sendDelayedMessage(20, null, rspTile, 0, 1000);
				sendDelayedMessage(24, gameCore.players[3], rspTile, 3, 0);

			}
			autoDiscard = false;
			return;
		}

		setIndex(0);
		awaitingOwnAction = true;

		// 去掉逗号后没有动作
		int len = action.replace(",", "").length();
		if (len <= 0)
		{
			return;
		}

		// The else-if order sets the priority: win, then ting, kong, pong and chow.
		if (action.contains("5"))
		{
			sendPlayableTiles();
		}
		else if (action.contains("4"))
		{
			// 听牌
			if (gameCore.players[3].waitTiles != null)
			{
				// For ting the first waiting tile is used. All 14 buffer tiles are hidden, then
				// messages 20 (after 300 ms) and 22 (after 1000 ms) follow, with message 24 for
				// display.
				int waitTile = gameCore.players[3].waitTiles[0];

				int own_tile_id2 = helper.seatIndex;
				gameCore.players[3].isFinished = true;
				helper.hint = "";
				awaitingOwnAction = false;
				for (int j = 0; j < 14; j++)
				{
					gameCore.players[3].handBuffer[j].isHidden = true;
				}

				sendDelayedMessage(20, null, waitTile, own_tile_id2, 300);
				sendDelayedMessage(22, null, waitTile, own_tile_id2, 1000);

				sendDelayedMessage(24, gameCore.players[3], waitTile, 3, 0);
			}
		}
		else if (action.contains("3"))
		{
			int[] srcTiles = new int[3];
			int own_tile_id2;
			// A nonzero checkResult supplies all three kong tiles; otherwise the current tile is
			// used.
			if (gameCore.players[3].checkResult != 0)
			{
				srcTiles[0] = gameCore.players[3].checkResult;
				srcTiles[1] = gameCore.players[3].checkResult;
				srcTiles[2] = gameCore.players[3].checkResult;
				own_tile_id2 = gameCore.players[3].checkResult;
			}
			else
			{
				srcTiles[0] = userData.getCurrentTile();
				srcTiles[1] = userData.getCurrentTile();
				srcTiles[2] = userData.getCurrentTile();
				own_tile_id2 = userData.getCurrentTile();
			}

			// 主动触发杠牌
			sendDelayedMessage(17, srcTiles, own_tile_id2, helper.seatIndex, 1000);

		}
		else if (action.contains("2"))
		{
			// Pong sends two copies of the current tile with the turn owner's pid as message 18.
			int[] srcTiles = new int[2];
			srcTiles[0] = userData.getCurrentTile();
			srcTiles[1] = userData.getCurrentTile();
			int owner_id2 = helper.seatIndex;
			Logger.error(logTag5, "mView请求碰牌~~~owner:" + owner_id2);

			// 主动触发碰牌
			sendDelayedMessage(18, srcTiles, userData.getCurrentTile(), owner_id2, 1000);

		}

		else if (action.contains("1"))
		{
			// 可吃的牌组
			int[][] eat_tiles = gameCore.getMelds(3);
			int[] srcTiles = new int[2];
			// The first chow option with a positive first tile is used. If none exists, srcTiles
			// stays {0, 0}.
			for (int i = 0; i < eat_tiles.length; i++)
			{
				if (eat_tiles[i][0] > 0)
				{
					Logger.error(logTag5, "mView上传给服务器的吃牌数组：" + eat_tiles[i][0] + "~~~" + eat_tiles[i][1]);
					srcTiles[0] = eat_tiles[i][0];
					srcTiles[1] = eat_tiles[i][1];
					break;
				}
			}

			int owner_id2 = helper.seatIndex;
			Logger.error(logTag5, "主动托管选择吃按钮：" + "nowtile:" + userData.getCurrentTile() + "~owner:" + owner_id2);
			// 主动触发吃牌
			sendDelayedMessage(19, srcTiles, userData.getCurrentTile(), owner_id2, 1000);
		}

		// The hint is cleared after any claim so it is not repeated on the next tick.
		helper.hint = "";

	}

	private String normalizeAction(String action)
	{
		// Option 7 is removed and a notice shown; the notice says the fan count is too low to win.
		// Option 11 is removed silently, so it can never match the "1" chow check in
		// runHostedAction.
		if (action.indexOf("7") != -1)
		{
			action = GameUtils.removeFromIdList(action, 7);
			sendDelayedMessage(8, "哎呀呀，亲，番数不够吆，胡不了吆！", 0, 0, 0);
		}

		if (action.indexOf("11") != -1)
		{
			action = GameUtils.removeFromIdList(action, 11);
		}
		return action;
	}

	/**
	 * 启动托管
	 */
	public final void enterHosting()
	{

		// Auto-play must be set on the seat before runHostedAction, which returns early otherwise.
		hosted = true;
		userData.seats.get(3).setAutoPlay(true);
		refreshIndicators(3, -1);
		// 如果有动作就执行动作,否则打掉一张牌
		runHostedAction();
	}

	/**
	 * Message 9 carries pid, tile and action, the same triple playActionSound takes.
	 */
	public final void sendTileMessage(int arg1, int arg2, int action)
	{
		Message msg = new Message();
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = action;
		msg.what = 9;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Posts message 14.
	 */
	public final void sendHostedTick()
	{
		// Ticks are posted only while hosted mode is on and our own seat is in auto-play.
		if (!hosted)
		{
			return;
		}

		if (userData.seats.get(3).getAutoPlay())
		{
			uiHandler.sendEmptyMessage(14);
		}

	}

	/**
	 * Every UI change funnels through uiHandler; a delay of 0 queues the message behind those
	 * already pending.
	 */
	public final void sendDelayedMessage(int what, Object obj, int arg1, int arg2, int delay)
	{
		Message msg = new Message();
		msg.obj = obj;
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		uiHandler.sendMessageDelayed(msg, delay);
	}

	/**
	 * The animation time is divided by a divisor taken from the "situation_count" system setting,
	 * which defaults to 0.
	 */
	private void sendTimedMessage(int action_tag, int index2)
	{

		int question_count = Settings.System.getInt(ActivityHolder.activity.getContentResolver(), "situation_count", 0);
		int project_data = 3;
		// Counts 0–3 give divisor 1, 4–7 give 2, and 8 or more give 3. So a chow lasts 4200, 2100
		// or 1400 ms and is posted as message 15 with the seat and animation resource.
		if (question_count > 3 && question_count < 8)
		{
			project_data = 2;
		}
		else if (question_count < 8)
		{
			if (question_count >= 20)
			{
				project_data = 4;
			}
			else
			{
				project_data = 1;
			}
		}
		switch (action_tag)
		{
		case 1:
			sendDelayedMessage(15, 4200 / project_data, index2, R.anim.animation_chi, 0);
			break;
		case 2:
			sendDelayedMessage(15, 4020 / project_data, index2, R.anim.animation_peng, 0);
			break;
		case 3:
			sendDelayedMessage(15, 4080 / project_data, index2, R.anim.animation_gang, 0);
			break;
		case 4:
			sendDelayedMessage(15, 5160 / project_data, index2, R.anim.animation_hu, 0);
			break;
		}

	}

	public final void cancelClock()
	{
		// Both are nulled, so a later call does nothing and onCreate can schedule a fresh timer.
		if (clockTimer != null || clockTask != null)
		{
			clockTimer.cancel();
			clockTask.cancel();
			clockTask = null;
			clockTimer = null;
		}
	}

}
