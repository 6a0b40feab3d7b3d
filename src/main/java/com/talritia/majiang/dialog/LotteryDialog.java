/*
 * Settlement dialog for a finished hand: onCreate reads the server result, writes coins, readiness
 * and stats back into the shared AppData seats, fills the score rows and the winning-hand text,
 * and queues kicked seats in gameData.playerList. A Timer task then lowers curNum once a second
 * and calls continueGame below zero, as the next button does directly. continueGame restarts the
 * table, shows the mode 6 prompt or leaves through returnToMain, which resets seats, leaves the
 * network room and opens MainActivity. Both continueGame and returnToMain stop the timer through
 * cancelTimers.
 */
package com.talritia.majiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.LotteryScratchView;
import com.talritia.majiang.R;
import com.talritia.majiang.activity.DesktopActivity;
import com.talritia.majiang.activity.Game4Activity;
import com.talritia.majiang.activity.Game6Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.MahjongScorer;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.xgdata.XGGame;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 描述: 抽奖结算对话框
 */
public final class LotteryDialog extends Dialog implements View.OnClickListener 
{
	
	/**
	 * 数据
	 */
	final private ISFSObject data;
	/**
	 * Cast to BaseActivity, Activity, Game4Activity or Game6Activity depending on the path and
	 * game mode, so it must be the hosting game activity.
	 */
	final Context context;
	
	public LotteryDialog(Context context, ISFSObject params) 
	{
		super(context, R.style.CustomDialog);
		this.data = params;
		this.context = context;
	}

	ImageView topIcon;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView titleText;
	TextView subtitleText;
	RelativeLayout rootLayout;
	ImageButton closeButton;
	ImageView cornerImageA;
	ImageView cornerImageB;
	
	TimerTask task = null;						// 倒计时任务
	/**
	 * Background thread for the countdown tasks; cancelTimers cancels and nulls it, and a
	 * cancelled Timer cannot schedule again.
	 */
	private Timer mTask = new Timer();
	/**
	 * Shared by both countdown tasks, which decrement before checking: from 15 the ticks report 14
	 * down to 0, and the sixteenth tick, about 15 s after scheduling, sees -1 and calls
	 * continueGame.
	 */
	int curNum = 15;	//倒计时秒数
	/**
	 * Set from the local seat's points entry in onCreate; true makes recordGamePlayed report the
	 * game as left.
	 */
	boolean isProtected = false;
	boolean isKicked = false;
	
	public GameUiHandler uiHandler = null;
	AppData gameData;
		
	int renewBalance = 3000;
	final String tag = getClass().getSimpleName();

	// 抽奖区
	private LotteryScratchView lotteryView;
	private GridView playerGrid;
	private ImageView nextButton;
	private ImageView exitButton;
	ImageView selfAvatar;
	private TextView selfName, seat0Name, seat1Name, seat2Name;
	private TextView selfCoinText, seat0CoinText, seat1CoinText, seat2CoinText, expText;
	private ImageView selfStatusIcon, seat0StatusIcon, seat1StatusIcon, seat2StatusIcon;
	private ImageView seat0Avatar, seat1Avatar,seat2Avatar;
	ImageView backgroundImage;
	private TextView resultText;
	private LinearLayout messageLayout;
	private boolean bgDrawn = false;
	
	public static LotteryDialog instance;
	
	// 游戏模式为4、5、6时为true
	private boolean isSpecialMode = false;
	
	// 自己是否胡牌
	private boolean selfFanned = false;

	/**
	 * 
	 * 方法说明: 继续游戏
	 */
	final void continueGame() 
	{
		// continueGame can run on the timer thread or after the dialog is gone, so dismiss
		// failures are ignored and the timers still get cancelled.
		try 
		{
			dismiss();
		} 
		catch (Exception e) { }
			
		cancelTimers();
		
		if (GameTable.getInstance().gameMode == 6) 
		{
			// The closing seat-clearing loop is not reached in mode 6, so kicked seats queued by
			// onCreate are simply dropped.
			if (gameData.playerList != null) 
			{
				gameData.playerList.clear();	
			}
			
			// The prompt needs MainActivity's handler and a network connection; without them a new
			// game starts at once, which requires context to be a Game6Activity.
			if (MainActivity.getInstance() != null && MainActivity.getInstance().handler != null
				&& GameUtils.isNetworkConnected((BaseActivity) context)) 
			{
				CommonAlertDialog.show("\u66f4\u597d\u8fd0\u3001\u66f4\u523a\u6fc0\u3001\u66f4\u591a\u9053\u5177\u3001\u8d85\u4f4e\u6d41\u91cf\u7684\u771f\u4eba\u573a\u7b49\u5f85\u60a8\u53bb\u78be\u538b\uff01",R.drawable.confirm,R.drawable.cancel,0,
						new LeaveClickListener(LotteryDialog.this), 
						new RetryClickListener2(LotteryDialog.this), null);
			} 
			else 
			{
				((Game6Activity) context).startNewGame();
			}
		} 
		else 
		{
			// Seat 3 is the local player. onClick clears its auto-play flag first, so a button
			// press always enters this branch; only the timer path can reach the final else with an
			// auto-play seat.
			if (gameData.seats == null || gameData.seats.get(3) == null  || !gameData.seats.get(3).getAutoPlay()) {
				// Leaving happens only when the balance is strictly above the room's balance maximum
				// or strictly below its balance limit; a balance equal to either bound stays in the
				// room.
				if (gameData.userInfo.getCoin() > gameData.getCurrentPlayer().getBalanceMax() ) {
					((Activity)context).runOnUiThread(new HigherLevelRunnable2(this));
					returnToMain();
				} else if (gameData.userInfo.getCoin() < gameData.getCurrentPlayer().getBalanceLimit() ) {
					((Activity)context).runOnUiThread(new InsufficientCoinsRunnable(this));
					returnToMain();
				} else 
				{
					// Seat 3 entries are taken out of the kicked queue so the clearing loop that
					// ends this method leaves the local player's seat in place.
					if (gameData.playerList.size() > 0) 
					{
						for (int i=0; i<gameData.playerList.size(); i++) 
						{
							int seatIndex = gameData.playerList.get(i);
							if (seatIndex == 3) {
								gameData.playerList.remove(i);
							}
						}
					}
	
					// 继续当前对局
					AppData.getInstance().seatReady[3] = false;
					// The table restarts by finishing this activity and starting DesktopActivity;
					// only in mode 3 with seat 3 already null does the player go to the main
					// screen instead.
					Intent intent = new Intent(context, DesktopActivity.class);
					if (AppData.getInstance().seats.get(3) != null || GameTable.getInstance().gameMode != 3) 
					{							
						((BaseActivity) context).finish();
						((BaseActivity) context).startActivity(intent);
					} else {
						// 自己被T了
						Logger.error(tag, "\u8d85\u65f6\u81ea\u5df1\u88abT\u4e86\u8d85\u65f6\u81ea\u5df1\u88abT\u4e86");
						returnToMain();
					}
				}
			} else {
				returnToMain();
			}
					
			// Runs after whichever navigation was chosen: each seat still queued, normally those
			// reported kicked in onCreate, is set to null and marked not ready until the list is
			// empty.
			if (gameData.playerList.size() > 0) 
			{
				while (gameData.playerList.size() > 0) 
				{
					int seatIndex = gameData.playerList.remove(0);
					gameData.seats.set(seatIndex, null);
					gameData.seatReady[seatIndex] = false;
				}
			}
		}						
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) 
		{
			// onCreate schedules no task in mode 6, so there the countdown starts on first focus;
			// other modes already have a task and skip this.
			if (task == null) 
			{
				startCountdown();
			}
			// Sizing happens here rather than in onCreate because views report 0 width and height
			// before layout; bgDrawn limits it to the first focus.
			if (!bgDrawn) {
				Bitmap bg = BitmapUtil.loadBitmap(context, R.drawable.lottery_mask_img);
				int scaleWidth = lotteryView.getWidth();
				int scaleHeight = lotteryView.getHeight();
				Bitmap scaledBg = BitmapUtil.scaleBitmap(bg, scaleWidth, scaleHeight);
				// scaleBitmap can return the source itself, so the source is recycled only when a
				// separate scaled copy exists.
				if (scaledBg != bg && !bg.isRecycled()) {
					bg.recycle();
				}
				
				lotteryView.initScratch(scaledBg, true, scaleWidth, scaleHeight);
				// Recycled as soon as initScratch returns, so initScratch must take what it needs
				// from this bitmap during the call.
				if (!scaledBg.isRecycled()) {
					scaledBg.recycle();
				}
				bgDrawn = true;
			}
		} 
	}

	@Override
	public final void onClick(View v) 
	{
		// Any press means the player is present, so seat 3's auto-play is switched off before
		// acting.
		if (gameData != null && gameData.seats != null 
				&& gameData.seats.get(3) != null) {
			gameData.seats.get(3).setAutoPlay(false);
		}
		
		switch (v.getId()) 
		{ 
		case R.id.lottery_next:			// 再来一局
			continueGame();
			break;

		case R.id.lottery_retreat:		// 退出游戏
			if (GameTable.getInstance().gameMode == 6) 
			{			
				// Opened from the splash screen, mode 6 exits the app here and skips both
				// returnToMain and cancelTimers.
				if(((Game6Activity)context).fromSplash) 
				{
					this.dismiss();
					GameUtils.exitApp((Game6Activity) context);
					return;
				} 
				else 
				{
					this.dismiss();								
				}
			}
			returnToMain();
				
			break;

		case R.id.lottery_close:			// 退出游戏
			this.dismiss();
			cancelTimers();
			returnToMain();
			// Requires MainActivity.getInstance() and its handler to be non-null; the message goes
			// out 1000 ms later.
			MainActivity.getInstance().handler.sendEmptyMessageDelayed(28, 1000);
			break;
		}			
	}  
	
	/**
	 * Closes the settlement before a pay prompt opens.
	 */
	final void showKickDialog() {
		// Only closes the dialog and stops the countdown; no seat cleanup or navigation happens
		// here.
		dismiss();
		cancelTimers();
	}

	/**
	 * 
	 * 方法说明: 停止倒计时
	 * @return void 
	 */
	private void cancelTimers() {
		// Nulling after cancel makes repeat calls do nothing; the close button, for example, calls
		// this and then returnToMain, which calls it again.
		if (task != null) {
			task.cancel();
		   	task = null;
		} 
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	} 
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery);
		// gameData and uiHandler are set before the task is scheduled below, because ticks send to
		// uiHandler and continueGame reads gameData.
		gameData = AppData.getInstance();
		uiHandler = new GameUiHandler(this);
		instance = this;
		
		// 抽奖区
		lotteryView = (LotteryScratchView) findViewById(R.id.lottery_view);
		topIcon = (ImageView) findViewById(R.id.img_top);
		leftIcon = (ImageView) findViewById(R.id.img_left);
		rightIcon = (ImageView) findViewById(R.id.img_right);

		titleText = (TextView) findViewById(R.id.text_left);
		subtitleText = (TextView) findViewById(R.id.text_right);
		rootLayout = (RelativeLayout) findViewById(R.id.lottery_layout);
		closeButton = (ImageButton) findViewById(R.id.lottery_close);
		closeButton.setOnClickListener(this);

		selfName = (TextView) findViewById(R.id.lottery_user_name);
		seat0Name = (TextView) findViewById(R.id.lottery_name_0);
		seat1Name = (TextView) findViewById(R.id.lottery_name_1);
		seat2Name = (TextView) findViewById(R.id.lottery_name_2);

		expText = (TextView) findViewById(R.id.lottery_exp);
		selfCoinText = (TextView) findViewById(R.id.lottery_coin);
		seat0CoinText = (TextView) findViewById(R.id.lottery_coin_0);
		seat1CoinText = (TextView) findViewById(R.id.lottery_coin_1);
		seat2CoinText = (TextView) findViewById(R.id.lottery_coin_2);

		playerGrid = (GridView) findViewById(R.id.player_grid);
		playerGrid.setCacheColorHint(Color.TRANSPARENT);
		playerGrid.setSelector(R.color.TRANSPARENT);
		nextButton = (ImageView) findViewById(R.id.lottery_next);
		exitButton = (ImageView) findViewById(R.id.lottery_retreat);
		
		selfStatusIcon = (ImageView) findViewById(R.id.lottery_result_icon);
		seat0StatusIcon = (ImageView) findViewById(R.id.lottery_result_icon_0);
		seat1StatusIcon = (ImageView) findViewById(R.id.lottery_result_icon_1);
		seat2StatusIcon = (ImageView) findViewById(R.id.lottery_result_icon_2);
		
		selfAvatar = (ImageView) findViewById(R.id.lottery_player_avatar);
		seat0Avatar = (ImageView) findViewById(R.id.lottery_player_avatar_0);
		seat1Avatar = (ImageView) findViewById(R.id.lottery_player_avatar_1);
		seat2Avatar = (ImageView) findViewById(R.id.lottery_player_avatar_2);
		backgroundImage = (ImageView) findViewById(R.id.lottery_bg);
		messageLayout = (LinearLayout) findViewById(R.id.lottery_message_layout);
		
		nextButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		
		// 游戏模式判断
	    int gameMode = GameTable.getInstance().gameMode;
		
		// Modes 4, 5 and 6 are special: they skip the activation call and recordGamePlayed at the
		// end of onCreate.
		if (gameMode == 4
				|| gameMode == 6
				|| gameMode == 5) {
			isSpecialMode = true;
		}
		GameUtils.recordSituationStats(context, AppData.getInstance().getCurrentPlayer().getName()
				, isSpecialMode, false);
		
		
		// 倒计时
		if (GameTable.getInstance().gameMode != 6) 
		{
			// Zero delay means the first tick runs right away and reports 14.
			task = new CountdownTask2(this);
			mTask.schedule(task, 0, 1000); //每隔1秒执行一次
		}

		messageLayout.removeAllViews();
		resultText = new TextView(context);
		resultText.setTextColor(0xFF000000);
		resultText.setTextSize(16.0f);
		
		LinearLayout.LayoutParams resultTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 100);
		resultText.setLayoutParams(resultTextParams);
		resultText.setGravity(Gravity.CENTER);
		messageLayout.addView(resultText);

			// Each huazhulist pid becomes a local seat index; only modes 6 and 3 pass it on as a
			// delayed animation request, needing a Game6Activity or Game4Activity context
			// respectively.
			ISFSArray huazhuList = data.l("huazhulist");
			if (huazhuList != null) {
				for (int i=0; i<huazhuList.c(); i++) {
					ISFSObject huazhu = huazhuList.g(i);
					int playerIndex = huazhu.g("pid");
					// 此处的坐位要转换
					int seatIndex = GameUtils.getSeatDistance(playerIndex, AppData.getInstance().getLocalPid());
					if (GameTable.getInstance().gameMode == 6) {
						((Game6Activity)context).sendDelayed(15, 4530, 
								seatIndex, R.anim.animation_huazhu, 0);
					} else if (GameTable.getInstance().gameMode == 3) {
						((Game4Activity)context).postDelayedMessage(15, 4530, 
								seatIndex, R.anim.animation_huazhu, 0);
					}

				}
			}
			
			ISFSArray fanList = data.l("fanlist");
			if (fanList != null && fanList.c() > 0) {
				new HashMap<Integer, UserInfo2>();

				// Indexed by seat: [0] holds the seat's label and [1] its joined fan descriptions,
				// so every seat from getSeatDistance must be 0 to 3, that seat must be occupied,
				// and every fid must index MahjongScorer.fanNames and fanLevels.
				String seatNames[][] = new String[4][2]; 
				for (int i=0; i<fanList.c(); i++) {
					ISFSObject fan = fanList.g(i);
					int playerIndex = fan.g("pid");
					// 此处的坐位要转换
					int seatIndex = GameUtils.getSeatDistance(playerIndex, AppData.getInstance().getLocalPid());
					
					UserInfo2 fanPlayer = AppData.getInstance().seats.get(seatIndex);
					int typeId = fan.g("fid");
					String seatName = "\u201c" + fanPlayer.getName() + "\u201d";
					
					// Seats 0, 1 and 2 get a position prefix before the quoted name; seat 3 keeps
					// the bare quoted name and sets selfFanned for recordGamePlayed.
					switch (seatIndex) {
					case 3:
						selfFanned = true;
						break;
					case 2:
						seatName = "\u4e0a\u5bb6" + seatName;
						break;
					case 1:
						seatName = "\u5bf9\u5bb6" + seatName;
						break;
					case 0:
						seatName = "\u4e0b\u5bb6" + seatName;
						break;
					}
					
					// A later fan for the same seat is appended to its description and the first
					// label is kept; two fans for seat 1 give one entry listing both names with
					// their fan counts.
					if (seatNames[seatIndex][0] != null) {
						seatNames[seatIndex][1] += "\uff1b" + MahjongScorer.fanNames[typeId] 
							+ "\uff0c" + MahjongScorer.fanLevels[typeId] + "\u756a";
					} else {
						seatNames[seatIndex][0] = seatName;
						seatNames[seatIndex][1] = MahjongScorer.fanNames[typeId] 
								+ "\uff0c" + MahjongScorer.fanLevels[typeId] + "\u756a";
					}

				}

				String text = "";
				String spaceStr = "";
				// Seats are joined in index order 0 to 3, whatever the list order, with a
				// separator only between seats that have text.
				for (int i=0; i<4; i++) {
					if (seatNames[i][0] != null) {
						text += spaceStr + seatNames[i][0] + "\uff1a" + seatNames[i][1];
						spaceStr = "\uff0c";
					}
				}
				
				resultText.setText(text);
			} else {
				// 流局
				resultText.setText("\u8352\u724c\u4e86\uff0c\u6211\u548c\u6211\u7684\u5c0f\u4f19\u4f34\u90fd\u60ca\u5446\u4e86\uff0c\u6ca1\u4eba\u80e1\u5416......");
			}
		
		
		// 下面是输赢得分框
		// 输赢的金币数
		ISFSArray playerpoints = data.l("playerpoints");
		ISFSObject points;
		String nicknames = "";
		String seperator = "";
		
		// playerpoints must be present; its size is read directly.
		for (int i = 0; i < playerpoints.c(); i++) {
			points = playerpoints.g(i);
			// 此处的坐位要转换
			int playerIndex = points.g("pid");
			int seatIndex = GameUtils.getSeatDistance(playerIndex, AppData.getInstance().getLocalPid());
			int winorlose = points.g("addcoin");

			UserInfo2 winner = AppData.getInstance().seats.get(seatIndex);
			// The coin balance from "coin" is stored through setCoin; continueGame later
			// compares it with the room's balance bounds.
			winner.setCoin(points.h("coin"));
			// Only mode 3 copies the extra profile fields and the server's ready flag into the
			// shared seat data.
			if (GameTable.getInstance().gameMode == 3) {
				winner.setGold(points.g("gold"));
				winner.setExperience(points.g("exp"));
				winner.setDealer(points.d("isdealer"));
				AppData.getInstance().seatReady[seatIndex] = (boolean) points.d("isready");
			
				winner.setPlayCount(points.g("played"));
				winner.setWinCount(points.g("winned"));
				winner.setExpLevel(points.g("explevel"));
				AppData.getInstance().seatReady[seatIndex] = (boolean) points.d("isready");
			}
			
			switch (seatIndex) {
				case 3:
					expText.setText("\u7ecf\u9a8c\uff1a+" + points.g("addexp"));
					bindSeat(seatIndex, selfName, selfCoinText, selfStatusIcon, selfAvatar, winorlose, winner);
					
					if (GameTable.getInstance().gameMode == 3) 
					{
						long myCoins = points.h("coin");

						int myGolds = points.g("gold");
						GameUtils.sendPlayerMessage(myCoins, myGolds);
					}
					
					// These flags are taken only from the local seat's entry; renewBalance keeps
					// its default of 3000 unless a value arrives here.
					if (points.b("ifprotected")) 
					{
						isProtected = points.d("ifprotected");
					}

					if (points.b("renewbalance")) 
					{
						renewBalance = points.g("renewbalance");
					}
					
					if (points.b("ifkicked")) 
					{
						isKicked = points.d("ifkicked");
					}
					break;
				case 1:
					bindSeat(seatIndex, seat1Name, seat1CoinText, seat1StatusIcon, seat1Avatar, winorlose, winner);
					break;
				case 0:
					bindSeat(seatIndex, seat0Name, seat0CoinText, seat0StatusIcon, seat0Avatar, winorlose, winner);
					break;
				case 2:
					bindSeat(seatIndex, seat2Name, seat2CoinText, seat2StatusIcon, seat2Avatar, winorlose, winner);
					break;
				default:
					break;
			}
			
			// 如果被踢了
			if (points.b("ifkicked") && points.d("ifkicked")) {
				String name = "";
				switch (seatIndex) {
					case 3:
						name = "\u201c\u6211\u201d";
						break;
					case 1:
						name = "\u5bf9\u5bb6\u201c" + winner.getName() + "\u201d";
						break;
					case 0:
						name = "\u4e0b\u5bb6\u201c" + winner.getName() + "\u201d";
						break;
					case 2:
						name = "\u4e0a\u5bb6\u201c" + winner.getName() + "\u201d";
						break;
					default:
						break;
				}
				nicknames += seperator + name;
				seperator = "\uff0c";
				
				gameData.playerList.add(seatIndex);
				AppData.getInstance().seatReady[seatIndex] = false;
			}
		}
		
		if (nicknames.length() > 0) {
			ToastUtils.showShortToast(context, nicknames + "\u88ab\u6e05\u6389\u5566\uff01");
		}
		
		uiHandler.sendEmptyMessageDelayed(3, 1000);	
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ground_name", AppData.getInstance().getCurrentPlayer().getName());
		EventReporter.reportEventWithParams("situation_step_2", paramsMap);
		
		// 发送信鸽激活消息
		if (!isSpecialMode) {
			// Activation runs at most once while the has_actived flag stays set: the flag is
			// checked first and committed as true right after the call. It fires only when the
			// device has a phone type other than NONE or the user name is null.
			SharedPreferences userPrefs = context.getSharedPreferences(
					"MAJIANG_talritia",
					Context.MODE_PRIVATE);
			
			boolean activeFlag = userPrefs.getBoolean("has_actived", false);
			TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (!activeFlag
				&& (phoneMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
				|| AppData.getInstance().userInfo.getName() == null)) {
				XGGame.Active(context);
				
				// 发送了就不再发了
				userPrefs.edit().putBoolean( "has_actived", true).commit();
			}
		
		}
		
		if (!isSpecialMode) {
			String groundName = gameData.getCurrentPlayer().getName();
			// Counts as leaving when protected or when the balance is 0 or below after this hand.
			boolean isLeaveGame = isProtected || gameData.userInfo.getCoin() <=0; 
			int level = gameData.getCurrentPlayer().getId();
			// Current-player ids 100 to 199 are reported as an upgrade: id 150 gives true, 200
			// gives false.
			boolean isUpgrade = (level >= 100 
					&& level < 200);
			GameUtils.recordGamePlayed((BaseActivity) context
					, groundName, isLeaveGame
					, selfFanned, isUpgrade, level, "");
		}
		
		cornerImageA = (ImageView) findViewById(R.id.img_corner_a);
		cornerImageB = (ImageView) findViewById(R.id.img_corner_b);
	}

	@Override
	public final boolean onKeyDown(final int keyCode, KeyEvent event) 
	{
		// Back is consumed, so the dialog closes only through its buttons or the countdown.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	 /**
	  *  
	 * 方法说明: 绑定玩家座位
	 */
	private static void bindSeat(int slot, TextView nameText, TextView scoreText, ImageView statusIcon, ImageView headPortrait, int winorlose, UserInfo2 winner) {
		nameText.setText(winner.getName());
		// Resource 0 clears the previous icon; a passed seat then shows the win icon even with a
		// negative change, a negative change otherwise shows the loss icon, and anything else
		// shows none.
		statusIcon.setImageResource(0);
		if (GameTable.getInstance().players[slot].isPassed) {
			statusIcon.setImageResource(R.drawable.zi_win);
		} else if (winorlose < 0) {
			statusIcon.setImageResource(R.drawable.zi_lost);
		}
	
		// Non-negative changes get an explicit plus: 50 shows +50, 0 shows +0, and -200 keeps its
		// own minus.
		scoreText.setText("\u91d1\u5e01\uff1a" + (winorlose >= 0? "+" : "") + winorlose);
	
		// getImage indexes faceSmall and must be within that array.
		headPortrait.setImageBitmap(TileBitmapCache.getInstance().faceSmall[winner.getImage()]);	
	}
	
	/**
	 * 
	 * 方法说明: 开始倒计时
	 * @return void 
	 */
	final void startCountdown() 
	{
		// Reuses mTask and the current curNum, so the count continues instead of restarting at 15;
		// mTask must not have been cancelled yet.
		task = new RestartCountdownTask(this);
		mTask.schedule(task, 0, 1000); //每隔1秒执行一次
	} 
	
    /** 
    * 
    * 方法说明: 返回主界面
    * @return void 
    */
	public final void returnToMain() {
		// Several paths reach here after the dialog is already dismissed; failures are ignored so
		// the leave steps still run.
		try {
			dismiss();
		} catch (Exception e){}
		
		
		cancelTimers();
		
		AppData.getInstance().resetSeats();
		GameNetwork.getInstance().leaveRoom();
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((BaseActivity) context).finish();			
	}
	
	public int selectedIndex = -1;
	public int selectedCount = 0;
}
