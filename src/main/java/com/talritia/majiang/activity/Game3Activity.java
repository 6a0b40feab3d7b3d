/*
 * Runs a four-seat mahjong table on one device, where seat 3 is the touch-driven seat and the
 * other seats' claims are applied directly. startRound loads seat data from the robot table, deals
 * 13 tiles to each seat and starts the view. From there the round moves on through Message codes
 * 0, 1, 2, 9 and 15, posted to Game3Handler by sendDelayedMessage and sendNoticeMessage. Discards
 * and claims share GameTable.getInstance(), AppData's current tile and the inherited helper
 * fields, so onTileDiscarded must store a discard before any claim on it reads it back. Touches on
 * the hand band select a tile, and a release goes to avatar hit tests or to the view.
 */
package com.talritia.majiang.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.app.dialog.PlayerInfoDialog;
import com.talritia.ggg.util.CardDealer;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.R;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.core.WinChecker;
import com.talritia.majiang.dialog.ResultDialog;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.view.Game3View;

import sfs2x.client.core.IEventListener;

public class Game3Activity extends BaseActivity implements View.OnTouchListener,
		IEventListener {
	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy.
	 */
	public static Game3Activity instance;
	public boolean exitRequested=false;

	public boolean dialogShowing = false;
	/**
	 * Read from the launching intent and passed to GameUtils.checkDailyFreeUse at each round
	 * start.
	 */
	public boolean fromSplash;

	final String tag = getClass().getSimpleName();


	public GameTable game;

	AppData dataManager;

	Game3View gameView;
	ResultDialog tableState;

	public Context appContext;
	private SoundManager soundManager;

	public ImageView animImage;
	ImageView loadingImage;

	public Game3Handler handler;


	private int touchX, touchY;

	private PlayerInfoDialog actionDialog;

	/**
	 * Time of the last accepted ACTION_UP; releases within 300 ms of it are ignored.
	 */
	public long lastClickTime;

	ScreenLayout config;

	/** 出牌后依次检查其他玩家的可执行操作 */
	void checkClaimsAfterDiscard(String[] actions, int ownerPID, int ownerIndex, int tile) {
		Logger.error(tag, "AsAServerownerPID："+ownerPID+" ，ownerIndex："+ownerIndex+" ，tile："+tile);
		// Visits the seats after the discarder in turn order, so ownerIndex 1 gives 2, 3, 0, and
		// then 1, which is skipped. Any code 5 counts as a claim. Otherwise the first seat to hold
		// 3, then 2, then 1 takes the claim, with those codes checked in that order inside each
		// seat.
		boolean claimed = false;
		int claimSeat = -1;
		boolean humanClaim = false;
		boolean huClaimed = false;
		for (int step = 1; step <= 4; step++) {
			int seat = (ownerIndex + step) % 4;
			PlayerHand hand = game.players[seat];
			Logger.error(tag, "AsAServer打牌后的检查：playerIndex："+seat+"："+actions[seat]);
			if (seat == ownerIndex)
				continue;

			// Every seat holding 5 is processed, not only the first, and claimSeat ends on the
			// last one found. Seat 3 is only flagged while its hand is unfinished; a finished seat
			// 3 is applied like the others.
			if (actions[seat].contains("5")) {
				if (seat == 3 && !hand.isFinished) {
					humanClaim = true;
				} else {
					handleAction(actions[seat], ownerPID, seat, tile, false);
				}
				huClaimed = true;
				claimSeat = seat;
			} else if (huClaimed) {
				claimed = false;
			} else {
				if (!claimed && actions[seat].contains("3")) {
					if (seat == 3)
						humanClaim = true;
					claimSeat = seat;
					claimed = true;
				}
				if (!claimed && actions[seat].contains("2")) {
					claimed = true;
					if (seat == 3)
						humanClaim = true;
					claimSeat = seat;
				}
				// 吃只能是下家
				if (!claimed && actions[seat].contains("1") && seat == (ownerIndex + 1) % 4) {
					claimed = true;
					if (seat == 3)
						humanClaim = true;
					claimSeat = seat;
				}
			}
		}

		// A 5 outranks every other claim, and the others' 5 claims were already applied in the
		// loop. If seat 3 holds one, it gets its action string as a hint and waits for input under
		// index 2.
		if (huClaimed) {
			if (humanClaim) {
				helper.hint = actions[3];
				setIndex(2);
				playSeatSounds(3, -1);
			}
		} else if (claimed) {
			if (!humanClaim) {
				handleAction(actions[claimSeat], ownerPID, claimSeat, tile, false);
			} else {
				helper.hint = actions[3];
				setIndex(2);
				playSeatSounds(3, -1);
			}
		} else {
			// No claims at all: message 2 follows after 200 ms.
			sendDelayedMessage(2, null, 0, 0, 200);
		}
	}

	/**
	 * Applies one claim by seat initialCall on tile curAction. The action string is tested for 5,
	 * 4, 3, 2 and 1 in that order, so a string holding several codes acts only on the first match.
	 * showComboBtn matters only for 2 and 1. When false, play goes straight on with message 1.
	 * When true, seat 3 is offered a win (index 2, hint 4) if WinChecker accepts its hand and
	 * turnCount reaches fanThreshold; otherwise it gets normal play under index 1.
	 */
	void handleAction(String action,int ownerPID,int initialCall,int curAction,boolean showComboBtn) {

		// getSeatDistance turns ownerPID into the discarder's seat, measured against id 1, for the
		// table calls below.
		int ownerSeat = GameUtils.getSeatDistance(ownerPID, 1);

		int ownerState;
		ownerState = GameUtils.getSeatRotation(initialCall);
		helper.seatIndex=ownerState;

		Logger.error(tag, "处理 Action："+action+"ownerPID："+ownerPID+" ，handlerIndex："+initialCall+" ，tile："+curAction);

		final PlayerHand currentHand = game.players[initialCall];
		if (action.contains("5")) {
			game.passClaim(initialCall, curAction, ownerSeat);

			currentHand.drawnTile = curAction;
			// handBuffer is written only while kongCount is below 14, so a full buffer does not
			// get the claimed tile.
			if (currentHand.kongCount < 14) {
				currentHand.handBuffer[currentHand.kongCount].value = curAction;
				currentHand.kongCount++;
			}

			currentHand.isPassed = true;
			currentHand.isFinished = false;
			scheduleAutoPlay(4, initialCall);
			playSeatSounds(initialCall, ownerSeat);
			sendDelayedMessage(2, null,ownerPID, initialCall,
					100);
			return;
		}else if (action.contains("4")) {
			currentHand.isFinished = true;
			sendNoticeMessage(ownerPID, 0, 4);

			// The first waiting tile is taken as the winning tile and kept as currentTile for message
			// 1.
			final int windex = currentHand.waitTiles[0];
			dataManager.setCurrentTile(windex);
			sendDelayedMessage(1, windex, ownerState, initialCall, 100);

		} else if (action.contains("3")) {
			// 杠
			final int[] meld = new int[3];
			int lastTile;
			// A checkResult of 0 means the kong uses the last discarded tile, which
			// onTileDiscarded stored in currentTile.
			if (currentHand.checkResult==0) {
				meld[0] = dataManager.getCurrentTile();
				meld[1] = dataManager.getCurrentTile();
				meld[2] = dataManager.getCurrentTile();
				lastTile = dataManager.getCurrentTile();
			} else {
				meld[0] = currentHand.checkResult;
				meld[1] = currentHand.checkResult;
				meld[2] = currentHand.checkResult;
				lastTile = currentHand.checkResult;
			}

			// Three copies of the tile plus lastTile go to applyPong. The discarder's hand is
			// reset only when it is a different seat from the claimer.
			game.applyPong(initialCall, meld,lastTile, ownerSeat);

			GameUtils.resetHandTiles(initialCall);
			if (initialCall!= ownerSeat) 
				GameUtils.resetHandTiles(ownerSeat);

			playSeatSounds(initialCall, initialCall);
			helper.seatIndex = GameUtils.getSeatRotation(initialCall);
			sendDelayedMessage(0, null, ownerState,initialCall,200);

		}else if (action.contains("2")) {
			// 碰
			final int[] meld = new int[2];
			// Two copies of the discard form the meld; the discard itself is passed separately to
			// applyMeld.
			for (int i = 0; i < 2; i++) 
				meld[i] =dataManager.getCurrentTile();

			game.applyMeld(initialCall, meld,dataManager.getCurrentTile(), ownerSeat);
			GameUtils.resetHandTiles(ownerSeat);
			GameUtils.resetHandTiles(initialCall);

			scheduleAutoPlay(2, initialCall);
			sendNoticeMessage(ownerState, 0, 2);

			playSeatSounds(initialCall, ownerSeat);

			if (!showComboBtn) {
				sendDelayedMessage(1, 0,ownerState,initialCall,100);
				return;
			}
			if (WinChecker.checkWin(game.players[3])&& game.players[3].turnCount>=game.fanThreshold) {
				setIndex(2);
				helper.hint="4";
			}else {
				setIndex(1);
				helper.setState(GameValues.STATE_SEAT_3);
			}

		} else if (action.contains("1")) {
			// 吃
			final int[][] chowOpts = game.getMelds(initialCall);
			// Takes the first option whose first tile is positive; if no option qualifies, meld
			// stays {0, 0} and is still passed to applyChow.
			final int[] meld = new int[2];
			for (int i = 0; i < chowOpts.length; i++) {
				if (chowOpts[i][0] <= 0) 
					continue;

				meld[0] = chowOpts[i][0];
				meld[1] = chowOpts[i][1];
				break;
			}

			game.applyChow(initialCall, meld, dataManager.getCurrentTile(),ownerSeat);

			GameUtils.resetHandTiles(ownerSeat);
			GameUtils.resetHandTiles(initialCall);

			sendNoticeMessage(ownerState, 0, 1);
			playSeatSounds(initialCall, ownerSeat);

			scheduleAutoPlay(1, initialCall);

			if (!showComboBtn) {
				sendDelayedMessage(1, 0,ownerState,initialCall,100);
				return;
			}
			if (WinChecker.checkWin(game.players[3])&& game.players[3].turnCount>=game.fanThreshold) {
				setIndex(2);
				Logger.error(tag, "这里更改了 click_able 数据为：2");
				helper.hint="4";
			}else {
				setIndex(1);
				Logger.error(tag, "这里更改了 click_able 数据为：1");
				helper.setState(GameValues.STATE_SEAT_3);
			}
		}

	}

	/** 处理出牌后的状态 */
	void onTileDiscarded(int tile, int rotation, int seatIndex) {
		// Seat 3's discard sets index 1 and any other seat sets 0. The tile is stored as the
		// current tile before game.drawTile, so claim handling reads this discard.
		helper.seatIndex = rotation;
		if (seatIndex == 3) {
			setIndex(1);
		} else {
			setIndex(0);
		}
		// currentTile holds the last discard, and the claim handlers read it back.
		dataManager.setCurrentTile(tile);
		helper.lastDiscardTile = 0;
		game.drawTile(tile, seatIndex);
		playSeatSounds(seatIndex, -1);
	}

	/** 重新开始一局游戏 */
	public void startRound() {
		animImage.clearAnimation();
		animImage.setVisibility(View.GONE);

		game.resetPlayers();

		gameView.clearCache();
		dataManager.resetSeats();

		dataManager.setLocalPid(1);
		Cursor c=  null;
		// 构建游戏设置四个人
		try
		{
			// Seat data comes from every row of the robot table. A failure is only logged and the
			// round goes on, and the cursor is closed either way.
			c =	DatabaseManager.getInstance().queryAndLog("select * from robot");
			GameUtils.loadPlayersFromCursor(c);
		}
		catch (Exception e)
		{
			Logger.info(tag, "执行查询语句遇到未知异常："+"select * from robot");
		}
		finally{if(null != c) c.close(); }
		UserInfo2 seat = dataManager.seats.get(3);
		seat.setDealer(true);
		// A result above 5 ends the round start here, after seat 3 is made dealer but before any
		// tile is dealt.
		if (GameUtils.checkDailyFreeUse(this, this.fromSplash) > 5)
			return;

		CardDealer.fillAllTiles();

		// cards only copies the first 13 tiles of each deal for the log line; initHand receives
		// the dealt array itself.
		final int[] cards = new int[14];
		// 给四个玩家发牌
		for (int i = 0; i < 4; i++) {
			final int[] dealt = CardDealer.dealHand();
			for (int j = 0; j < 13; j++) {
				cards[j] = dealt[j];
				Logger.error(tag, "手牌"+i+cards[j]);
			}

			game.initHand(dealt, i);
			game.players[i].isPassed = false;

			GameUtils.resetHandTiles(i);
		}
		running = true;

		gameView.startDrawing();
		helper.setState(GameValues.STATE_DEAL);
		// These two calls set the states of all four seats; message 0 then follows after 500 ms
		// with arg1 1 and arg2 3.
		playSeatSounds(0,1);
		playSeatSounds(2,3);
		sendDelayedMessage(0, null, 1,3,500);
	}


	private void onTileTouched(final int x) {

		// Each meld counts as 3 tiles, so selection needs index 1 and a seat 3 total of 14. For
		// example, 2 melds and 8 loose tiles give 6 + 8 = 14.
		int total = (game.players[3].meldCount * 3)	+ game.players[3].handCount;
		if (getIndex() == 1 && total  == 14
				&& gameView.handRects != null) {
			try {
				// Each handRects row holds left edge, right edge and tile value, and the loop runs
				// up to kongCount. A tile is taken only when x lies strictly inside it, its left
				// edge is positive and it is not already selected, so moving within one tile does
				// not resend the notice.
				for (int i = 0; i < game.players[3].kongCount; i++) {
					 
					if (x > gameView.handRects[i][0]&& x < gameView.handRects[i][1]
							&&  gameView.handRects[i][0] >0
							&& helper.posX != gameView.handRects[i][0]) {
						helper.selectedTile =  (int)gameView.handRects[i][2];
						helper.posX = gameView.handRects[i][0];
						// Lifts the selected tile a third of a tile height above the hand top.
						helper.posY = gameView.handTop -gameView.tileHeight / 3.0F;
						
						helper.setState(GameValues.STATE_TILE_PRESSED);
						sendNoticeMessage(0, 0, 10);
						return;
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// helper is reset before anything else in this activity reads it.
		helper.reset();
		instance = this;

		setContentView(R.layout.activity_game3);

        SoundManager.getInstance().init(this);//初始化音乐管理器
		Intent intent = getIntent();
		fromSplash = intent.getBooleanExtra("fromSplash", false);
		gameView = (Game3View) findViewById(R.id.game3View);
		loadingImage = (ImageView) findViewById(R.id.ivDrawTile);
		animImage = (ImageView) findViewById(R.id.ivDiscardTile);
		handler = new Game3Handler(this);
		
		gameView.clearCache();
		dataManager = AppData.getInstance();
		try {
			appContext = this;

			// The table is a shared singleton, so its players are reset here and fanThreshold 0
			// and gameMode 4 are set on it.
			game = GameTable.getInstance();
			game.resetPlayers();
			game.fanThreshold = 0;
			game.gameMode = 4;
			config = ScreenLayout.getInstance(this);
		 
			
			soundManager  =  SoundManager.getInstance();
			// 开始播放音乐
			soundManager.playMusic(R.raw.playing);
			soundManager.startMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		helper.lastDiscardTile = 0;

		helper.countdownSeconds = 15;
		gameView.requestFocus();
		gameView.setOnTouchListener(this);
		 
		helper.seatIndex = 1;

		Player currentUser = new Player();
		currentUser.setId(20);
		currentUser.setClientIdx(7);
		currentUser.setUseProp(false);
		currentUser.setBaseUnit(100);
		Logger.debug(tag, "国标四人单机场！");
		AppData.getInstance().setCurrentPlayer(currentUser);

		// startRound comes last because it uses gameView, game, dataManager, handler and animImage
		// set above.
		startRound();
	}



	@Override
	protected void onNewIntent(Intent intent) {
		 
		// Each new intent delivered to this activity starts a fresh round.
		startRound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		// Dropping pending delayed messages keeps queued game steps from running after destroy.
		handler.removeCallbacksAndMessages(null);
 

		instance = null;
		gameView.recycleBitmaps();
 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.error(tag, "单机页面点击后退按钮");
			// The back key is not passed to the superclass; a confirmation dialog takes over, and
			// the method returns false for it.
			CommonAlertDialog
					.show("是否确定退出", 
							R.drawable.confirm,
							R.drawable.cancel,
							0, new Game3ExitClickListener(this),
							new Game3ClickListener(this), null);
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean onTouch = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// A press inside the hand band (handTop inclusive, handBottom exclusive) tries to
			// select a tile.
			if (y >= gameView.handTop && y < gameView.handBottom) {
				try {
					onTileTouched(x);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			// A release always clears the selection, even when the debounce below then drops it.
			helper.selectedTile = 0;
			helper.posX = 0;
			helper.setState(GameValues.STATE_SEAT_3);

			long currentTimeMillis = System.currentTimeMillis();
			// For example, with an accepted release at 1000 ms, one at 1250 returns false and
			// keeps 1000, and one at 1310 is accepted.
			if (currentTimeMillis - this.lastClickTime < 300) {
				return onTouch;
			}
			this.lastClickTime = currentTimeMillis;
			touchX = (int) event.getX();
			touchY = (int) event.getY();

			// Avatar rects are left, top, right, bottom with strict bounds; a hit opens
			// PlayerInfoDialog for index j and skips handleClick.
			for (int j = 0; j < gameView.avatarRects.length; j++) {
				if (touchX > gameView.avatarRects[j][0]
						&& touchY > gameView.avatarRects[j][1]
						&& touchX < gameView.avatarRects[j][2]
						&& touchY < gameView.avatarRects[j][3]) {
					actionDialog = new PlayerInfoDialog(Game3Activity.this, j);
					actionDialog.show();
					return onTouch;
				}
			}

			try {
				gameView.handleClick(touchX, touchY);
				Logger.error(tag, "Action_UP && clickEvent");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			int x = (int) event.getX();
			int y = (int) event.getY();

			if (y >= gameView.handTop && y < gameView.handBottom) {
				try {
					onTileTouched(x);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// A move outside the hand band drops the selection.
			try {
				helper.selectedTile = 0;
				helper.posX = 0;
				helper.setState(GameValues.STATE_SEAT_3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		}
		// Every path that gets here reports the event handled; the early returns above report
		// false.
		onTouch = true;
		return onTouch;
	}

	/** 播放用户操作声音 */
	public final void playActionSound(int seatIndex,int tile, int actionType) {
		int actionSeatIndex = 0;
		UserInfo2 seat = dataManager.seats.get(3);
		// Sounds play only when seat 3 is not in auto-play.
		boolean ignoreVerify =seat.getAutoPlay();
		if (!ignoreVerify) {
			actionSeatIndex = dataManager.getLocalPid();
			// The speaker's seat comes from seatIndex measured against the local pid and picks the
			// seat whose sex chooses the sound set.
			int seatDistance = GameUtils.getSeatDistance(seatIndex, actionSeatIndex);
			String str = null;
			switch (actionType) {
			case 1:// 吃
				// Sex 0 picks the "t0_" sound set, and anything else picks "t1_".
				str =dataManager.seats.get(seatDistance).getSex()==0 ? "t0_chi"
								: "t1_chi";
				break;
			case 2:// 碰
				str = dataManager.seats.get(seatDistance).getSex()==0 ? "t0_peng"
						: "t1_peng";
				break;
			case 3:// 杠
				str = dataManager.seats.get(seatDistance).getSex()==0 ? "t0_gang"
						: "t1_gang";
				break;
				case 5:// 胡
					str = dataManager.seats.get(seatDistance).getSex()==0 ? "t0_hu"
							: "t1_hu";
					break;
			// Code 9 builds a per-tile sound name from the tile value; unknown codes pass an empty
			// name to playEffect.
			case 9:
				str = dataManager.seats.get(seatDistance).getSex()==0 ? "t0_"+tile
						: "t1_"+tile;
				break;
			case 10:
				str = "sound_click";
				break;
			default:
				str = "";
				break;
			}
			soundManager.playEffect(str);
		}
	}

	/** 按照位置移动用户状态 */
	final void playSeatSounds(int locationA, int locationB) {
		// Sets one helper state per argument, A first and then B; a value outside 0 to 3, such as
		// -1, sets nothing.
		if (locationA==3) {
			helper.setState( GameValues.STATE_SEAT_3);
		} else if (locationA==0) {
			helper.setState(GameValues.STATE_SEAT_0);
		} else if (locationA==2) {
			helper.setState(GameValues.STATE_SEAT_2);
		} else if (locationA==1) {
			helper.setState(GameValues.STATE_SEAT_1);
		}

		if (locationB==3) {
			helper.setState( GameValues.STATE_SEAT_3);
		} else if (locationB==0) {
			helper.setState(GameValues.STATE_SEAT_0);
		} else if (locationB==2) {
			helper.setState(GameValues.STATE_SEAT_2);
		} else if (locationB==1) {
			helper.setState(GameValues.STATE_SEAT_1);
		}
	}

	/** 延迟发送消息 */
	public final void sendDelayedMessage(int actionType,Object arg,
			int arg1, int arg2, int delay) {


		// The Message carries actionType as what, arg as obj and two ints, and is queued on
		// handler after delay milliseconds.
		Message message = new Message();
		message.what = actionType;
		message.obj = arg;
		message.arg1= arg1;
		message.arg2= arg2;
		handler.sendMessageDelayed(message, delay);
	}

	/** 发送一条消息 */
	public final void sendNoticeMessage(int type, int seatIndex, int value) {
		// Notices always use what 9 and are queued without delay; value travels boxed in obj.
		Message m = new Message();
		m.arg1= type;
		m.arg2 = seatIndex;
		m.obj = value;
		m.what = 9;
		handler.sendMessage(m);
	}

	private void scheduleAutoPlay(int actionCode,int seatIndex ) {
		// 根据 situation_count 设置调整时长
		int weight = 3;
		int speed = Settings.System.getInt(ActivityHolder.activity
				.getContentResolver(), "situation_count", 0);
		if (speed > 3 && speed < 8)
			weight = 2;
		else if (speed < 8) {
			if (speed >= 20)
				weight = 4;
			else
				weight = 1;
		}
		switch (actionCode) {
		// Message 15 goes out at once with the duration in obj, the seat in arg1 and the animation
		// resource in arg2; codes other than 1 to 4 send nothing.
		case 1:
			sendDelayedMessage(15, 4200 / weight, seatIndex, R.anim.animation_chi, 0);
			break;
		case 2:
			sendDelayedMessage(15, 4020 / weight, seatIndex, R.anim.animation_peng, 0);
			break;
		case 3:
			sendDelayedMessage(15, 4080 / weight, seatIndex, R.anim.animation_gang, 0);
			break;
		case 4:
			sendDelayedMessage(15, 5160 / weight, seatIndex, R.anim.animation_hu, 0);
			break;
		default:
			break;
		}
	}
}
