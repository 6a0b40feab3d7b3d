/*
 * Builds and runs the end-of-hand result dialog from one server result object. onCreate reads the
 * winner, loser, fan total, winning tile, per-player points, hand tiles and fan list. It maps each
 * pid to a seat index relative to the local player, fills that seat's row, draws the hand and
 * lists the fans. It also records stats and queues delayed messages on its GameMessageHandler. A
 * one-second timer drives the countdown through onCountdownTick, and the buttons call leaveRoom or
 * returnToMain; both end by dismissing the dialog and stopping the timers. Seat, ready and
 * kicked-player state lives in the shared AppData instance and is changed both here and there.
 */
package com.talritia.majiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.LotteryScratchView;
import com.talritia.majiang.R;
import com.talritia.majiang.activity.DesktopActivity;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.Game5Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.xgdata.XGGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class ResultDialog extends Dialog implements View.OnClickListener {
	/**
	 * Server result for this hand. It is read only in onCreate, so the dialog must be created
	 * after this object is complete.
	 */
	private final ISFSObject resultData;
	AppData gameData;
	/**
	 * One map per fan entry, each holding the single key "fan", which the SimpleAdapter binds to
	 * game_result_fan_text.
	 */
	private ArrayList fanList;

	private TextView topCoinText;
	private TextView rightCoinText;
	private TextView bottomCoinText;
	private TextView selfCoinText;

	ImageButton closeButton;
	RelativeLayout resultPanel;
	ImageView cornerImageLeft;
	ImageView cornerImageRight;
	ImageView cornerImageCenter;
	TextView titleText;

	private ImageView handTilesImage;
	private GridView fanGrid;

	private TextView selfNameText;
	private TextView topNameText;
	private TextView rightNameText;
	private TextView bottomNameText;

	private TextView selfExpText;

	private ImageView exitButton;
	private ImageView nextGameButton;

	private TextView summaryText;
	TextView scoreText;
	ImageView headerImage;
	ImageView footerImage;
	ImageView watermarkImage;

	private LotteryScratchView scratchView;

	private ImageView topStatusIcon;
	private ImageView rightStatusIcon;
	private ImageView bottomStatusIcon;
	private ImageView selfStatusIcon;

	ImageView selfAvatar;
	private ImageView rightAvatar;
	private ImageView bottomAvatar;
	private ImageView topAvatar;

	/**
	 * Task currently scheduled on timer. A null value tells onWindowFocusChanged that the
	 * countdown must be started again.
	 */
	TimerTask countdownTask = null;
	private Timer timer = new Timer();
	/**
	 * Seconds left before leaveRoom runs on its own. From 15, the sixteenth decrementing call to
	 * onCountdownTick brings it to -1 and leaves the room.
	 */
	int countdown = 15;

	/**
	 * Both flags come only from the local player's points entry. protectedFlag also counts the
	 * balance as negative when stats are recorded.
	 */
	boolean kicked = false;
	boolean protectedFlag = false;

	public GameMessageHandler handler = null;

	final Context context;
	/**
	 * Last dialog whose onCreate ran; it is overwritten by each new dialog.
	 */
	public static ResultDialog instance;

	int renewBalance = 0;

	final String tag = this.getClass().getSimpleName();

	/**
	 * Makes the scratch background build only on the first focus gain, not on every later one.
	 */
	private boolean backgroundDrawn = false;

	private int winnerId;
	private int loserId;
	private int winningFans;
	private int winningTile;
	private boolean winningByDraw;

	public int seatIndex = -1;
	public int turnCount = 0;
	private boolean isWinner = false;
	private boolean isPracticeMode = false;
	/**
	 * Comma-terminated list of codes for the special fans in this hand, for example "201,210,"
	 * when two listed fans are present; it stays "" when none match.
	 */
	public String fanCodes = "";

	private int playedCount;
	private int winCount;

	private LinearLayout leftInfoPanel;
	private LinearLayout rightInfoPanel;

	/**
	 * Only stores its arguments; every view and all result parsing wait for onCreate.
	 */
	public ResultDialog(Context context, ISFSObject resultData) {
		super(context, R.style.CustomDialog);
		this.resultData = resultData;
		this.context = context;
	}

	/**
	 * Decides where the player goes after the result: the desk, the main screen, or, in modes 4
	 * and 5, a prompt or a new local round. It is reached from the exit button and from
	 * onCountdownTick when the countdown expires.
	 */
	final void leaveRoom() {
		try {
			// Failures while dismissing are swallowed so that the timers are still stopped below.
			dismiss();
		} catch (Exception ignored) {
		}
		stopTimers();
		
		// Networked rooms. The desk path is tried only when the local seat is missing or is not on
		// auto play.
		if ((GameTable.getInstance().gameMode != 4) && (GameTable.getInstance().gameMode != 5)) {
			// seat 3 is the local player
			if ((gameData.seats == null) || (gameData.seats.get(3) == null) || !gameData.seats.get(3).getAutoPlay()) {

				// The desk screen is opened only while getCoin() lies within [getBalanceLimit(),
				// getBalanceMax()] of the current room. Outside that range a toast is posted and the
				// main screen opens.
				if ((gameData.userInfo.getCoin() <= gameData.getCurrentPlayer().getBalanceMax())
						&& (gameData.userInfo.getCoin() >= gameData.getCurrentPlayer().getBalanceLimit())) {
					// Takes the local seat out of the kicked list, so the drain loop further down
					// never clears seat 3.
					if (gameData.playerList.size() > 0) {
						for (int i = 0; i < gameData.playerList.size(); i++) {
							if (gameData.playerList.get(i).intValue() == 3) {
								gameData.playerList.remove(i);
							}
						}
					}
					AppData.getInstance().seatReady[3] = false;
					Intent intent = new Intent(context, DesktopActivity.class);
					// The desk opens only if the local seat is still filled or the mode is 2.
					// Otherwise the local player counts as gone and is sent to the main screen.
					if ((gameData.seats.get(3) != null) || (GameTable.getInstance().gameMode == 2)) {
						context.startActivity(intent);
						((BaseActivity) context).finish();
					} else {
						Logger.error(tag, "超时自己被T了超时自己被T了");
						returnToMain();
					}
				} else {
					// Exactly one toast is posted, chosen by which bound the coin count broke, and
					// it is posted to the UI thread.
					if ((gameData.userInfo.getCoin() > gameData.getCurrentPlayer().getBalanceMax())) {
						((Activity) context).runOnUiThread(new HigherLevelRunnable(this));
					} else if ((gameData.userInfo.getCoin() < gameData.getCurrentPlayer().getBalanceLimit())) {
						((Activity) context).runOnUiThread(new NotEnoughCoinsTask(this));
					}
					
					// Both out-of-range cases end on the main screen after the toast is queued.
					returnToMain();
				}
			
			} else {
				returnToMain();
			}
			
			// Empties the kicked list, and for each seat index in it nulls the seat and clears its
			// ready flag. For example, a list of [0, 2] empties seats 0 and 2.
			if (gameData.playerList.size() > 0) {
				while (gameData.playerList.size() > 0) {
					int seatIndex = gameData.playerList.remove(0);
					gameData.seats.set(seatIndex, null);
					gameData.seatReady[seatIndex] = false;
				}
			}
		} else {
			// Practice modes 4 and 5: pending kicked seats are discarded, not cleared from seats.
			if(gameData.playerList != null) {
				gameData.playerList.clear();
			}
			// The prompt needs the main activity, its handler and a network connection. If any is
			// missing, the next local round starts directly through the same calls
			// RetryClickListener makes.
			if ((MainActivity.getInstance() != null) && (MainActivity.getInstance().handler != null) && (GameUtils.isNetworkConnected((BaseActivity) context))) {
				CommonAlertDialog.show("更好运、更刺激、更多道具、超低流量的真人场等待您去碾压！", R.drawable.confirm, R.drawable.cancel, 0, new ContinueClickListener(this), new RetryClickListener(this), null);
			} else {
				if(GameTable.getInstance().gameMode == 4) {
					((Game3Activity)context).startRound();
				} else if(GameTable.getInstance().gameMode == 5) {
					((Game5Activity)context).startGame();
				}
			}
		}
		
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// onCreate already sets countdownTask, so this restarts the countdown only after
			// cancelCountdownTask has cleared it.
			if (countdownTask == null) {
				startCountdown();
			}

			if (!backgroundDrawn) {
				// The background is loaded, scaled to the scratch view, passed to initScratch, and
				// then the scaled copy is recycled.
				Bitmap bm = 
						BitmapUtil.loadBitmap(context ,R.drawable.game_result_bg);
				// Sizes are read at focus time, when the view has been laid out; in onCreate an
				// unlaid view reports 0.
				int width = scratchView.getWidth();
				int height = scratchView.getHeight();
				Bitmap scaledBitmap = BitmapUtil.scaleBitmap(bm, width, height);

				// The source bitmap is recycled only when scaleBitmap returned a different object,
				// so the bitmap handed to initScratch is never the one freed here.
				if (scaledBitmap != bm && !bm.isRecycled()) {
					bm.recycle();
				}
				scratchView.initScratch(scaledBitmap, true, width, height);
				if (!scaledBitmap.isRecycled()) {
					scaledBitmap.recycle();
				}

				backgroundDrawn = true;
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// Any click on this dialog turns off auto play for the local seat first, if that seat
		// exists.
		if ((gameData != null) && (gameData.seats != null) && (gameData.seats.get(3) != null)) {
			gameData.seats.get(3).setAutoPlay(false);
		}
		switch (v.getId()) {
			case R.id.game_result_exit:
				leaveRoom();
				break;
			// The close button skips leaveRoom's desk logic, goes straight to the main screen and
			// queues message 28 after 1000 ms.
			case R.id.resultdialog_closebutton:
				dismiss();
				stopTimers();
				returnToMain();
				MainActivity.getInstance().handler.sendEmptyMessageDelayed(28, 1000);
				break;
			// In modes 4 and 5, a game started from the splash screen exits the app. The break
			// inside that branch leaves the switch before returnToMain runs, so returnToMain is
			// reached only in the other cases.
			case R.id.game_result_continue:
				if(GameTable.getInstance().gameMode == 4) {
					if(((Game3Activity)context).fromSplash) {
						dismiss();
	    				GameUtils.exitApp(((Game3Activity)context));
	    				break;
					} else {
						dismiss();
					}
				} else if(GameTable.getInstance().gameMode == 5) {
					if(((Game5Activity)context).fromSplash) {
						dismiss();
	    				GameUtils.exitApp(((Game5Activity)context));
	    				break;
					} else {
						dismiss();
					}
				}
				returnToMain();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.error(tag, "onCreate");
		this.setContentView(R.layout.game_result);

		this.gameData = AppData.getInstance();
		this.handler = new GameMessageHandler(this);
		// Publishes this dialog through the static field before any view work, so code reading
		// instance sees it during the rest of onCreate.
		instance = this;

		titleText = (TextView) findViewById(R.id.resultdialog_titletext);
		scratchView = (LotteryScratchView) findViewById(R.id.scratchView);
		cornerImageCenter = (ImageView) findViewById(R.id.corner_image_center);
		cornerImageLeft = (ImageView) findViewById(R.id.corner_image_left);
		cornerImageRight = (ImageView) findViewById(R.id.corner_image_right);
		scoreText = (TextView) findViewById(R.id.score_text);
		resultPanel = (RelativeLayout) findViewById(R.id.resultpanel);

		closeButton = (ImageButton) findViewById(R.id.resultdialog_closebutton);
		closeButton.setOnClickListener(this);

		// Layout rows: u0 is the local player, u1 the bottom row, u2 the right row and u3 the top
		// row.
		this.selfNameText = 
				(TextView) findViewById(R.id.u0_nickname);
		this.bottomNameText = 
				(TextView) findViewById(R.id.u1_nickname);
		this.rightNameText = 
				(TextView) findViewById(R.id.u2_nickname);
		this.topNameText = 
				(TextView) findViewById(R.id.u3_nickname);

		this.selfExpText = 
				(TextView) findViewById(R.id.u0_exp);

		this.selfCoinText = 
				(TextView) findViewById(R.id.u0_coin);
		this.bottomCoinText = 
				(TextView) findViewById(R.id.u1_coin);
		this.rightCoinText = 
				(TextView) findViewById(R.id.u2_coin);
		this.topCoinText = 
				(TextView) findViewById(R.id.u3_coin);

		this.fanGrid = (GridView) findViewById(R.id.fan_gridview);
		// Transparent cache hint and selector keep grid cells from showing a highlight.
		this.fanGrid.setCacheColorHint(0x00000000);
		this.fanGrid.setSelector(R.color.transparent);

		this.summaryText = 
				(TextView) findViewById(R.id.resultdialog_summarytext);

		this.exitButton = 
				(ImageView) findViewById(R.id.game_result_exit);
		this.nextGameButton = 
				(ImageView) findViewById(R.id.game_result_continue);

		this.selfStatusIcon = 
				(ImageView) findViewById(R.id.u0_winorlost);
		this.bottomStatusIcon = 
				(ImageView) findViewById(R.id.u1_winorlost);

		this.rightStatusIcon = 
				(ImageView) findViewById(R.id.u2_winorlost);
		this.topStatusIcon = 
				(ImageView) findViewById(R.id.u3_winorlost);

		this.selfAvatar = (ImageView) findViewById(R.id.u0_headimg);
		this.bottomAvatar = 
				(ImageView) findViewById(R.id.u1_headimg);
		this.rightAvatar = 
				(ImageView) findViewById(R.id.u2_headimg);
		this.topAvatar = 
				(ImageView) findViewById(R.id.u3_headimg);

		this.handTilesImage = 
				(ImageView) findViewById(R.id.handtiles_iv);
		
		this.watermarkImage = (ImageView) findViewById(R.id.resultdialog_watermark);

		this.leftInfoPanel = 
				(LinearLayout) findViewById(R.id.userinfo_left);
		this.rightInfoPanel = 
				(LinearLayout) findViewById(R.id.userinfo_right);

		this.exitButton.setOnClickListener(this);
		this.nextGameButton.setOnClickListener(this);

		// Modes 4, 5 and 6 count as practice; practice skips activation and played-game stats
		// below.
		if ( (GameTable.getInstance().gameMode == 4)
				|| (GameTable.getInstance().gameMode == 6)
				|| (GameTable.getInstance().gameMode == 5)) {
			isPracticeMode = true;
		}

		GameUtils.recordSituationStats(context, gameData.getCurrentPlayer().getName(), isPracticeMode, false);
				
		// The first countdown task runs at once and then every second until stopTimers or
		// cancelCountdownTask cancels it.
		this.countdownTask = new ScheduledRefreshTask(this);
		this.timer.schedule(countdownTask, 0L, 1000L);

		this.winnerId = resultData.g("pid");
		// A winner id equal to getLocalPid() marks this hand as won in isWinner.
		if(winnerId == AppData.getInstance().getLocalPid()) {
			isWinner = true;
		}
		
		this.winningByDraw = resultData.d("winningtype");
		this.loserId = resultData.g("loserid");

		this.winningFans = resultData.g("winningfans");
		this.winningTile = resultData.g("winningtile");

		String statusMessage = "";
		String toAppendMsg = "";
		ISFSArray playerPoints = resultData.l("playerpoints");

		ISFSObject playerPoint;
		// Each entry's pid becomes a seat index relative to the local pid (0 next, 1 opposite, 2
		// previous, 3 self). Mode 2 uses getPositionDiffResult for this instead of
		// getSeatDistance.
		for (int i = 0; i < playerPoints.c(); i++) {
			playerPoint = playerPoints.g(i);
			int pid = playerPoint.g("pid");
			int seatIndex = GameUtils.getSeatDistance(pid, AppData.getInstance().getLocalPid());

			if (GameTable.getInstance().gameMode == 2) {
				seatIndex = GameUtils.getPositionDiffResult(pid, AppData.getInstance().getLocalPid());
			}

			// The seat must be filled in AppData.seats for the row to be drawn.
			UserInfo2 userInfo2 = gameData.seats.get(seatIndex);
			int coinNumber = playerPoint.g("addcoin");

			// seats: 0 next, 1 opposite, 2 previous, 3 self
			if (seatIndex == 3) {
				this.selfNameText.setText(userInfo2.getName());
				this.selfExpText.setText("经验：+" + playerPoint.g("addexp"));

				this.selfAvatar.setImageBitmap((TileBitmapCache.getInstance()).faceSmall[userInfo2.getImage()]);

				bindPlayerView(pid, selfNameText, selfCoinText, selfStatusIcon, selfAvatar, coinNumber, userInfo2);

				// Each optional field is read only when the b call on its own key passes. A
				// missing key leaves protectedFlag false, renewBalance 0 and kicked false.
				if (playerPoint.b("ifprotected")) {
					protectedFlag = playerPoint.d("ifprotected");
				}

				if (playerPoint.b("renewbalance")) {
					renewBalance = playerPoint.g("renewbalance");
				}

				if (playerPoint.b("ifkicked")) {
					this.kicked = playerPoint.d("ifkicked");
				}

				// played and winned also update the shared user info, through setPlayCount and
				// setWinCount.
				if(playerPoint.b("played")) {
					playedCount = playerPoint.g("played");
					gameData.userInfo.setPlayCount(playedCount);
				}
				if(playerPoint.b("winned")) {
					winCount = playerPoint.g("winned");
					gameData.userInfo.setWinCount(winCount);
				}
				if(playerPoint.b("explevel")) {
					gameData.userInfo.setExpLevel(playerPoint.g("explevel"));
				}
			} else {
				// In modes 2 and 5, any non-local entry hides both side info panels.
				if ( GameTable.getInstance().gameMode == 2 
						|| GameTable.getInstance().gameMode == 5) {
					leftInfoPanel.setVisibility(View.INVISIBLE);
					rightInfoPanel.setVisibility(View.INVISIBLE);
				}

				// Seat 0 fills the bottom row, seat 1 the right row and seat 2 the top row; any
				// other index draws nothing.
				if (seatIndex == 0) {
					bindPlayerView(pid, bottomNameText, bottomCoinText, bottomStatusIcon, bottomAvatar, coinNumber, userInfo2);
				}
				if (seatIndex == 1) {
					bindPlayerView(pid, rightNameText, rightCoinText, rightStatusIcon, rightAvatar, coinNumber, userInfo2);
				}
				if (seatIndex == 2) {
					bindPlayerView(pid, topNameText, topCoinText, topStatusIcon, topAvatar, coinNumber, userInfo2);
				}
			}

			// Each kicked player is added to statusMessage, with nothing before the first name and
			// a comma before each later one. For example, if seats 0 and 2 are kicked, the text
			// reads the next-seat label and name, a comma, then the previous-seat label and name.
			if (playerPoint.b("ifkicked") && playerPoint.d("ifkicked")) {
				String statusStr = "";
				switch (seatIndex) {
					case 3:
						statusMessage = "“我”";
						break;
					case 0:
						statusStr = "下家" + "“" + userInfo2.getName() + "”";
						break;
					case 1:
						statusStr = "对家" + "“" + userInfo2.getName() + "”";
						break;
					case 2:
						statusStr = "上家" + "“" + userInfo2.getName() + "”";
						break;
					default:
						break;
				}
				statusMessage = statusMessage + toAppendMsg + statusStr;

				int idxInSeat = GameUtils.getSeatDistance(pid, gameData.getLocalPid());
				if (GameTable.getInstance().gameMode == 2) {
					idxInSeat = GameUtils.getPositionDiffResult(pid, gameData.getLocalPid());
				}

				// Queues the kicked seat for leaveRoom, which empties it later. The seat is marked
				// not ready now.
				gameData.playerList.add(idxInSeat);
				gameData.seatReady[idxInSeat] = false;

				toAppendMsg = "，";
			}
		}
		// The kicked notice appears 2500 ms after creation, through ShowMessageTask on this
		// dialog's handler.
		if (statusMessage.length() > 0) {
			statusMessage = statusMessage + "被清掉啦！";
			this.handler.postDelayed(new ShowMessageTask(this, statusMessage), 2500L);
		}

		ISFSArray array = resultData.l("handtiles");
		// Hand tiles are copied in server order into an int array for drawHandBitmap.
		int[] handTiles = new int[array.c()];
		for (int i = 0; i < array.c(); i++) {
			handTiles[i] = array.d(i);
		}
		Logger.debug(tag, "winningtile =" + winningTile);

		// The hand is drawn with the winning tile and scaled by 0.6 on both axes; a 1000 by 100
		// bitmap becomes 600 by 60.
		Bitmap reducedBitmap = GameUtils.drawHandBitmap(handTiles, winningTile, null);// 画牌
		Matrix matrix = new Matrix();
		matrix.postScale(0.6F, 0.6F);

		Bitmap handTilesBitmap = Bitmap.createBitmap(reducedBitmap, 0, 0, reducedBitmap.getWidth(), reducedBitmap.getHeight(), matrix, true);
		// The unscaled bitmap is freed only when createBitmap returned a new object.
		if ((handTilesBitmap != reducedBitmap) && !reducedBitmap.isRecycled()) {
			reducedBitmap.recycle();
		}

		// Any bitmap the ImageView already shows is recycled before it is replaced.
		BitmapDrawable tempDrawable = (BitmapDrawable) this.handTilesImage.getDrawable();
		if ((tempDrawable != null) && (tempDrawable.getBitmap() != null) && !tempDrawable.getBitmap().isRecycled()) {
			tempDrawable.getBitmap().recycle();
		}
		this.handTilesImage.setImageBitmap(handTilesBitmap);

		array = resultData.l("fanlist");
		HashMap hashMap = null;
		fanList = new ArrayList();
		for (int i = 0; i < array.c(); i++) {
			ISFSObject tmp = array.g(i);
			hashMap = new HashMap();
			int count = tmp.g("count");
			String fanName = tmp.i("name");
			// The fan value shown is number when count is 1, otherwise count times number. For
			// example, count 2 and number 3 shows 6.
			if (count == 1) {
				hashMap.put("fan", fanName + ":" + tmp.g("number") + "番");
			} else {
				hashMap.put("fan", fanName + ":" + tmp.g("count") * tmp.g("number") + "番");
			}
			fanList.add(hashMap);
			
			
			// Each of these names appends its own code and a comma to fanCodes. Names not listed
			// add nothing.
			if(fanName.equals("大三元")){
				fanCodes = fanCodes + "201,";
			}
			if(fanName.equals("大四喜")){
				fanCodes = fanCodes + "202,";
			}
			if(fanName.equals("绿一色")){
				fanCodes = fanCodes + "203,";
			}
			if(fanName.equals("九莲宝灯")){
				fanCodes = fanCodes + "204,";
			}
			if(fanName.equals("四杠")){
				fanCodes = fanCodes + "205,";
			}
			if(fanName.equals("连七对")){
				fanCodes = fanCodes + "206,";
			}
			if(fanName.equals("十三幺")){
				fanCodes = fanCodes + "207,";
			}
			if(fanName.equals("清幺九")){
				fanCodes = fanCodes + "208,";
			}
			if(fanName.equals("小四喜")){
				fanCodes = fanCodes + "209,";
			}
			if(fanName.equals("小三元")){
				fanCodes = fanCodes + "210,";
			}
			
			if(fanName.equals("字一色")){
				fanCodes = fanCodes + "211,";
			}
			if(fanName.equals("四暗刻")){
				fanCodes = fanCodes + "212,";
			}
			if(fanName.equals("一色双龙会")){
				fanCodes = fanCodes + "213,";
			}
			if(fanName.equals("一色四节高")){
				fanCodes = fanCodes + "214,";
			}
			if(fanName.equals("一色四同顺")){
				fanCodes = fanCodes + "215,";
			}
			
			
		}
		// The adapter uses ActivityHolder.activity as its context, not this dialog's context.
		SimpleAdapter simpleAdapter = new SimpleAdapter(ActivityHolder.activity, fanList,
				R.layout.game_result_fan, new String[] { "fan" },
				new int[] { R.id.game_result_fan_text });

		fanGrid.setAdapter(simpleAdapter);

		// The winner's seat index is found the same way as in the player loop, including the mode
		// 2 case.
		int resultPosition = GameUtils.getSeatDistance(winnerId, AppData.getInstance().getLocalPid()); 
		if (GameTable.getInstance().gameMode == 2) {
			resultPosition = GameUtils.getPositionDiffResult(winnerId, AppData.getInstance().getLocalPid());
		}

		String summaryStr = "“" + gameData.seats.get(resultPosition).getName() + "”";
		switch (resultPosition) {
			case 0:
				summaryStr = "下家" + summaryStr;
				break;
			case 1:
				summaryStr = "对家" + summaryStr;
				break;
			case 2:
				summaryStr = "上家" + summaryStr;
				break;
			// When the local player wins, the label is blank, so the text starts directly with the
			// fan count, for example "胡了8番" for 8 fans.
			case 3:
				summaryStr = "";
				break;
			default:
				break;
		}

		summaryStr = summaryStr + "胡了" + this.winningFans + "番";
		summaryText.setText(summaryStr);

		if (winnerId == gameData.getLocalPid()) {
			Logger.debug(tag, " win sound. ");
			SoundManager.getInstance().playEffect("win");
		}

		// Message 3 goes to this dialog's own handler one second after creation.
		this.handler.sendEmptyMessageDelayed(3, 1000);

		HashMap map = new HashMap();
		map.put("ground_name", gameData.getCurrentPlayer().getName());
		EventReporter.reportEventWithParams("situation_step_2", map);

		// Activation runs at most once per install: after XGGame.Active, the has_actived flag is
		// written, and later dialogs skip this block. Activation needs a phone radio or a null
		// user name.
		if(!isPracticeMode) {
			SharedPreferences tempSharedPreferences = this.context.getSharedPreferences("MAJIANG_talritia", 0);
			if (!tempSharedPreferences.getBoolean("has_actived", false)) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if ((tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) || (AppData.getInstance().userInfo.getName() == null)) {
					XGGame.Active(context);
					tempSharedPreferences.edit().putBoolean("has_actived", true).commit();
				}
			}
		}

		if(!isPracticeMode) {
			String groundName = gameData.getCurrentPlayer().getName();
			// Counted as negative when the server marked the player protected, or when
			// getCoin() is zero or below.
			boolean isBalanceNegative = protectedFlag || (gameData.userInfo.getCoin() <= 0);
			boolean isSharedRoom = false;
			
			// Room ids from 100 to 199 count as shared. For example, 150 is shared, while 99 and
			// 200 are not.
			int roomType = gameData.getCurrentPlayer().getId();
			
			if(roomType >= 100 && roomType < 200) {
				isSharedRoom = true;
			}

			GameUtils.recordGamePlayed((BaseActivity)context, groundName, isBalanceNegative, isWinner, isSharedRoom, roomType, fanCodes);
		}

		headerImage = (ImageView) findViewById(R.id.helpImage1);
		footerImage = (ImageView) findViewById(R.id.helpImage2);
		
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the dialog closes only through its buttons or the countdown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops the running countdown task and nulls it, so the next focus gain starts a fresh one
	 * through startCountdown.
	 */
	static void cancelCountdownTask(ResultDialog dialog) {
		if (dialog.countdownTask != null) {
			dialog.countdownTask.cancel();
			dialog.countdownTask = null;
		}
	}

	/**
	 * Restarted countdowns use DelayedRefreshTask on the same timer, running at once and then each
	 * second.
	 */
	final void startCountdown() {

		this.countdownTask = new DelayedRefreshTask(this);
		this.timer.schedule(countdownTask, 0L, 1000L);
	}
	
	/**
	 * Common exit path: it closes this dialog and any open prompt, stops the timers, resets the
	 * shared seats, and leaves the server room in all modes but 4 and 5. It then replaces the host
	 * activity with MainActivity.
	 */
	public final void returnToMain() {
		try {
			dismiss();
			CommonAlertDialog.close();
		} catch (Exception ignored) {
		}
		stopTimers();

		// Seats are reset before MainActivity starts, so it never sees this hand's players.
		gameData.resetSeats();

		if ((GameTable.getInstance().gameMode != 4) && GameTable.getInstance().gameMode != 5) {
			GameNetwork.getInstance().leaveRoom();
		}

		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((BaseActivity) context).finish();
	}

	/**
	 * Fills one player's row. The winner gets the self-draw or win icon and a "+" before the
	 * coins, e.g. "金币：+120". On a self-draw every other player gets zi_lost; otherwise only
	 * loserId gets zi_dianpao.
	 */
	private void bindPlayerView(int pid, TextView nameTextView, TextView coinTextView, ImageView statusIcon, ImageView avatar, int coinNumber, UserInfo2 userInfo) {
		nameTextView.setText(userInfo.getName());
		String coinString = "";

		if (this.winnerId == pid) {
			if (this.winningByDraw) {
				statusIcon.setImageResource(R.drawable.zimo);
			} else {
				statusIcon.setImageResource(R.drawable.zi_win);
			}
			coinString = "+";
		} else {
			// A non-winner on a non-self-draw that is not loserId keeps the layout's own icon. A
			// self-draw gives every non-winner zi_lost.
			if (!this.winningByDraw && (this.loserId == pid)) {
				statusIcon.setImageResource(R.drawable.zi_dianpao);
			}

			if (this.winningByDraw) {
				statusIcon.setImageResource(R.drawable.zi_lost);
			}
		}
		coinTextView.setText("金币：" + coinString + coinNumber);

		// The avatar index comes from getImage and must fall within faceSmall.
		avatar.setImageBitmap((TileBitmapCache.getInstance()).faceSmall[userInfo.getImage()]);
	}

	/**
	 * Closes the result before a pay prompt opens.
	 */
	final void closeResultDialog() {
		// Unlike returnToMain, this starts no activity and keeps the current seats.
		dismiss();
		stopTimers();
	}

	/**
	 * Cancels both the task and the timer and nulls them, so a second call does nothing.
	 */
	private void stopTimers() {
		if (this.countdownTask != null) {
			this.countdownTask.cancel();
			this.countdownTask = null;
		}

		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	// one countdown step: leaves the room once the counter drops below zero
	static void onCountdownTick(ResultDialog dialog) {
		// In modes 4 and 5 the counter stays at 15, so this call only resends 15 and never reaches
		// leaveRoom.
		if ((GameTable.getInstance().gameMode != 4) && (GameTable.getInstance().gameMode != 5)) {
			dialog.countdown--;
		}
		Logger.error(dialog.tag, "curNum=" + dialog.countdown);
		if (dialog.countdown < 0) {
			dialog.leaveRoom();
		} else {
			// While time remains, message 1 carries the current count to GameMessageHandler.
			Message message = new Message();
			message.obj = dialog.countdown;
			message.what = 1;
			dialog.handler.sendMessage(message);
		}
	}
}
