/*
 * Runs a four-seat mahjong table on the device alone, with robot seats and seat 3 as the local
 * player. onCreate wires the views, the GameTable and sound singletons and a fixed current player,
 * then startNewGame deals from CardDealer and posts the first turn message. Later steps are posted
 * to Game6MessageHandler through sendDelayed or sendImmediate under a what code, while touches
 * select seat 3's tiles or open seat dialogs. handleDiscardAsServer picks which seat claims a
 * discard and calls handleAction, which applies codes 5, 4, 3 or 2, moves coins through
 * settleCoins and records payers in pendingActions for buildGameResult. Seats and pids are
 * converted with GameUtils relative to pid 1, and the inherited helper carries the selection, hint
 * and state shared with the view.
 */
package com.talritia.majiang.activity;

import android.annotation.SuppressLint;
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
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.app.dialog.PlayerInfoDialog;
import com.talritia.ggg.util.CardDealer;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.R;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.core.PlayerHand;
import com.talritia.majiang.core.SeatDiscardChooser;
import com.talritia.majiang.core.WinChecker;
import com.talritia.majiang.dialog.LotteryDialog;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;
import com.talritia.majiang.view.Game6View;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;

import sfs2x.client.core.IEventListener;

@SuppressLint("UseSparseArrays")
public class Game6Activity extends BaseActivity implements View.OnTouchListener, IEventListener {

	public Context context;
	/**
	 * Static handle to the live activity; onCreate sets it and onDestroy clears it, so it is null
	 * whenever no table is running.
	 */
	public static Game6Activity instance;
	final String tag = getClass().getSimpleName();
	public GameTable gameTable;
	/**
	 * Read from the launching intent's fromSplash extra and passed to GameUtils.checkDailyFreeUse
	 * on every deal; onNewIntent does not refresh it.
	 */
	public boolean fromSplash; 
	/**
	 * Coordinates of the last ACTION_UP that passed the 300 ms debounce in onTouch.
	 */
	private int touchX;
	private int touchY;
	ScreenLayout resourceLoader;
	AppData gameData;
	Game6View gameView;
	ImageView effectView;
	ImageView backgroundView;
	LotteryDialog gameSettings;
	private SoundManager soundPlayer;
	/**
	 * Receives every message posted through sendDelayed and sendImmediate; onDestroy empties its
	 * queue.
	 */
	public Game6MessageHandler handler;
	/**
	 * Maps a winning pid to the list of pids that pay it; the hu branch of handleAction fills it,
	 * buildGameResult reads it and startNewGame clears it. A second hu by the same pid replaces
	 * that pid's earlier entry.
	 */
	final HashMap pendingActions = new HashMap();
	private PlayerInfoDialog seatDialog;
	/**
	 * Time of the last accepted ACTION_UP; ups within 300 ms of it are ignored and do not move it.
	 */
	public long lastClickTime;
	/**
	 * One discard chooser per seat index 0..3, rebuilt over each new hand in startNewGame.
	 */
	SeatDiscardChooser[] playerAis = new SeatDiscardChooser[4];
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The inherited helper is reset before the instance and views are set, so no selection or
		// state from an earlier table carries over.
		helper.reset();
		
		instance = this;
		setContentView(R.layout.activity_game6);
		SoundManager.getInstance().init(this);
		this.fromSplash = getIntent().getBooleanExtra("fromSplash", false);
 
		
		gameView = (Game6View) findViewById(R.id.game6View);
		backgroundView =  (ImageView)findViewById(R.id.ivDrawTile);
		effectView = (ImageView) findViewById(R.id.ivDiscardTile);
		handler = new Game6MessageHandler(this);
		
		gameData = AppData.getInstance();
		
		try{
			
			context = this;  

			 
			gameTable = GameTable.getInstance();
			gameTable.resetPlayers();
			
			// A fanThreshold of 0 lets the turnCount test in the pong branch of handleAction pass
			// for any non-negative turnCount.
			gameTable.fanThreshold = 0;
			gameTable.gameMode = 6;

			resourceLoader = ScreenLayout.getInstance(this);
			soundPlayer = SoundManager.getInstance();
			soundPlayer.playMusic(R.raw.playing);
			soundPlayer.startMusic();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		gameView.resetBitmaps();
		running = true;
		helper.setState(GameValues.STATE_INIT);
		helper.countdownSeconds = 15;
		helper.lastDiscardTile = 0;
		gameView.requestFocus();
		gameView.setOnTouchListener(this);
		
		helper.seatIndex = 1;
		
		// The current player's base unit is what handleAction and buildGameResult multiply: with
		// 100 here, a concealed kong pays the konger 300.
		Player player = new Player();
		player.setId(26);
		player.setName("川麻单机场");
		player.setClientIdx(7);
		player.setUseProp(false);
		player.setBaseUnit(100);
		
		Logger.debug(tag, "川麻单机场！");
		
		
		// Must be set before startNewGame, because the deal and every later settlement read
		// getCurrentPlayer.
		AppData.getInstance().setCurrentPlayer(player);
		startNewGame();
	}
	
	

	@Override
	protected void onNewIntent(Intent intent) {
		// A reused activity starts a fresh deal without rebuilding its views or the table
		// singleton.
		startNewGame();
	}


	@Override
	protected void onDestroy() {
		Logger.error(tag, "onDestroy~~");
		super.onDestroy();
		// Dropping queued messages keeps delayed turn, effect and voice messages from running once
		// the activity is gone.
		this.handler.removeCallbacksAndMessages(null);
		super.running = false;
		instance = null;
		this.gameView.recycleBitmaps();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.error(tag, "单机页面点击后退按钮");
			// Back never reaches the superclass: a confirm dialog appears with exit and cancel
			// listeners, and the method returns false.
			CommonAlertDialog.show(
					"是否确定退出",
					R.drawable.confirm,
					R.drawable.cancel,
					0,
					new Game6ExitClickListener(this),
					new Game6ClickListener(this),
					null);
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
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
	public boolean onTouch(View v, MotionEvent event) {
		// Masking the action gives the same code whichever pointer index the event carries.
		final int touch_pointer_down = event.getAction() & MotionEvent.ACTION_MASK;
		switch (touch_pointer_down) {
			case MotionEvent.ACTION_DOWN: {
				int y = (int) event.getY();
				int x = (int) event.getX(); 
				// Only touches inside the hand band, handTop inclusive and handBottom exclusive,
				// try to select a tile; DOWN and MOVE share this path, so dragging across the hand
				// re-selects.
				if(y >= gameView.handTop && y < gameView.handBottom){ 
					try{
						tryClickTile(x);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:{
				// Releasing always drops the selection and returns to the local seat state, even
				// when the debounce below ignores the tap.
				helper.selectedTile = 0;
				helper.posX = 0;
				
				helper.setState(GameValues.STATE_SEAT3);
				long currentTimeMillis = System.currentTimeMillis();
				long j = currentTimeMillis - this.lastClickTime;
				// Debounce: with lastClickTime at 1000, an up at 1200 gives 200 and is dropped,
				// while one at 1300 is accepted and becomes the new lastClickTime.
				if (j >= 300) {
					this.lastClickTime = currentTimeMillis;
					this.touchX = (int) event.getX();
					this.touchY = (int) event.getY();
					// infoRects rows are left, top, right, bottom; a point strictly inside row i
					// opens that seat's info dialog and ends handling, so the table never sees the
					// tap.
					for (int i = 0; i < gameView.infoRects.length; i++) {
						if (this.touchX > gameView.infoRects[i][0] && this.touchY > gameView.infoRects[i][1]
								&& this.touchX < gameView.infoRects[i][2] && this.touchY < gameView.infoRects[i][3]) {
							this.seatDialog = new PlayerInfoDialog(this, i);
							this.seatDialog.show();
							return false;
						}
					}
					try{ 
						// A tap outside every info rect goes to the view's own hit test.
						gameView.handleTouch(this.touchX, this.touchY);
						Logger.error(tag, "Action_UP && clickEvent");
						
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				}
				
				// Reached only by a debounced up; returning false leaves the event unconsumed.
				return false;
			}
			case MotionEvent.ACTION_MOVE:{ 
				int y = (int) event.getY();
				int x = (int) event.getX(); 
				if(y >= gameView.handTop && y < gameView.handBottom){ 
					try{
						tryClickTile(x);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}else{
					try{ 

						// Leaving the band clears the lifted tile so no selection stays shown
						// outside it.
						helper.selectedTile = 0;
						helper.posX = 0;
						
						helper.setState(GameValues.STATE_SEAT3);
						
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				break;
			}
		}
		
		return true;
	}
	
	private void tryClickTile(int touchX){ 
			
			// Seat 3's tile count with each meld counted as three: two melds and eight in hand
			// make 14, the size at which a discard is due.
			int count = gameTable.players[3].meldCount * 3 + gameTable.players[3].handCount;
		 
			// getIndex is 1 only after handleDraw for seat 3 or the pong branch of handleAction
			// sets it, so taps at any other time select nothing.
			if(getIndex() == 1  && count == 14){
			
				if(gameView.handRects != null){
					try{
						// Each handRects row holds left, right and tile value. The loop covers
						// kongCount rows and stops at the first one containing touchX; rows with
						// left 0 are skipped, and so is the row already lifted (left equal to
						// posX), so a drag within one tile fires only once.
						for(int i=0;i<gameTable.players[3].kongCount;i++){
							
							if(touchX > gameView.handRects[i][0] && touchX < gameView.handRects[i][1] 
									&& gameView.handRects[i][0] > 0 && helper.posX != gameView.handRects[i][0])
							{
								helper.selectedTile = (int)gameView.handRects[i][2];

								helper.posX = gameView.handRects[i][0];
								// The chosen tile is drawn a third of a tile height above the hand
								// band.
								helper.posY = gameView.handTop - TileBitmapCache.getInstance().tileFaceOnBg2[3].getHeight()/3;

								
								helper.setState(GameValues.STATE_TILE_SELECTED);
								// Posts message 9 carrying 10 at once, the same code that
								// playSound maps to the click sound.
								sendImmediate(0, 0, 10); 
								
								break;
							}
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
	
	}

	/**
	 * 生成本局结算数据：胡牌番型、各玩家金币变化，流局时附带花猪列表
	 */
	ISFSObject buildGameResult() {
		// The result holds fanlist and playerpoints, then huazhulist only when the wall is empty,
		// then pid, winningtype, loserid, winningfans and winningtile.
		ISFSObject result = new SFSObject();
		ISFSArray huazhuList = new SFSArray();
		int baseCoin = gameData.getCurrentPlayer().getBaseUnit();
		int[] addCoins = new int[5];
		SFSArray fanList = new SFSArray();
		for (int sIndex = 0; sIndex < 4; sIndex++) {
			PlayerHand hand = gameTable.players[sIndex];
			// Only seats that have won add fans; each fanResults entry is an int array whose first
			// element becomes the fid, tagged with the winner's pid.
			if (hand.isPassed) {
				Logger.error(tag, "计算winPlayerCount中玩家index为:" + sIndex + "胡牌|");
				for (int i = 0; i < hand.fanResults.size(); i++) {
					ISFSObject fan = new SFSObject();
					fan.a("pid", GameUtils.getSeatRotation(sIndex));
					fan.a("fid", ((int[]) hand.fanResults.get(i))[0]);
					fanList.a(fan);
				}
			}
		}
		result.a("fanlist", fanList);

		ISFSArray points = new SFSArray();
		// pendingActions maps a winner pid (1..4) to the pids that pay it. With baseCoin 100 and
		// score 4, a winner with two payers gains 800 and each payer loses 400; addCoins has
		// 5 slots so pids index it directly and slot 0 stays unused.
		for (int pid = 1; pid <= 4; pid++) {
			ArrayList payers = (ArrayList) pendingActions.get(pid);
			if (payers != null) {
				for (int i = 0; i < payers.size(); i++) {
					int payer = (Integer) payers.get(i);
					// The multiple is the winner's own score, so every payer of one winner pays
					// the same amount.
					int multiple = gameTable.players[GameUtils.getSeatDistance(pid, 1)].score;
					addCoins[payer] += 0 - baseCoin * multiple;
					addCoins[pid] += multiple * baseCoin;
				}
			}
		}

		// winnerPid becomes the first pid with the largest strictly positive gain and stays 0 if
		// no pid gains; the penalties added below do not change it.
		int maxCoin = 0;
		int winnerPid = 0;
		for (int pid = 1; pid <= 4; pid++) {
			SFSObject point = new SFSObject();
			point.a("pid", pid);
			point.a("addcoin", addCoins[pid]);
			// coin is the seat's stored coin plus this round's change; the stored coin itself is
			// not updated here.
			point.a("coin", gameData.seats.get(GameUtils.getSeatDistance(pid, 1)).getCoin() + addCoins[pid]);
			point.a("addexp", 0);
			points.a(point);
			if (maxCoin < addCoins[pid]) {
				maxCoin = addCoins[pid];
				winnerPid = pid;
			}
		}
		result.a("playerpoints", points);

		// 牌墙已摸完，按流局处理花猪
		if (CardDealer.pool.size() <= 0) {
			// Seats that WinChecker reports as not listening go into huazhuPids and the rest into
			// normalPids, each a comma-terminated pid list such as "2,4,".
			Logger.error(tag, "流局处理|");
			String normalPids = "";
			String huazhuPids = "";
			for (int pid = 1; pid <= 4; pid++) {
				int sIndex = GameUtils.getSeatDistance(pid, 1);
				if (!WinChecker.isListening(gameTable.players[sIndex])) {
					huazhuPids = huazhuPids + pid + ",";
				} else {
					normalPids = normalPids + pid + ",";
				}
			}
			// Each huazhu pays 8 base units to every listening pid. With base 100, huazhu 2 and 4,
			// and listening 1 and 3, pids 2 and 4 each lose 1600 and pids 1 and 3 each gain 1600.
			// With no listening pid a huazhu is listed but loses nothing.
			if (!huazhuPids.equals("")) {
				int[] penalties = new int[5];
				Logger.error(tag, "pid为" + huazhuPids + "是花猪|");
				// split drops trailing empty strings, and the empty checks guard any that remain.
				String[] huazhuArray = huazhuPids.split(",");
				for (int i = 0; i < huazhuArray.length; i++) {
					if (!huazhuArray[i].equals("")) {
						int huazhuPid = Integer.parseInt(huazhuArray[i]);
						if (huazhuPid > 0) {
							int lostCoin = 0;
							ISFSObject huazhu = new SFSObject();
							huazhu.a("pid", huazhuPid);
							huazhuList.a(huazhu);
							if (!normalPids.equals("")) {
								String[] normalArray = normalPids.split(",");
								for (int k = 0; k < normalArray.length; k++) {
									if (!normalArray[k].equals("")) {
										int normalPid = Integer.parseInt(normalArray[k]);
										int penaltyCoin = baseCoin * 8;
										penalties[normalPid] += penaltyCoin;
										lostCoin += penaltyCoin;
										Logger.error(tag, "pid:" + normalPid + "|金币:+" + penaltyCoin + "|");
									}
								}
							}
							penalties[huazhuPid] += -lostCoin;
							Logger.error(tag, "pid:" + huazhuPid + "|金币:-" + lostCoin + "|");
						}
					}
				}
				for (int pid = 1; pid <= 4; pid++) {
					// points was filled in pid order, so index pid - 1 is that pid's entry; its
					// addcoin and coin are overwritten with the penalty included.
					SFSObject point = (SFSObject) points.g(pid - 1);
					point.a("addcoin", addCoins[pid] + penalties[pid]);
					point.a("coin", gameData.seats.get(GameUtils.getSeatDistance(pid, 1)).getCoin() + addCoins[pid] + penalties[pid]);
				}
			}
			// huazhulist is added whenever the wall is empty, even when it names no pid.
			result.a("huazhulist", huazhuList);
		}
		result.a("pid", winnerPid);
		// winningtype is the selfDraw flag of winnerPid's seat.
		result.a("winningtype", gameTable.players[GameUtils.getSeatDistance(winnerPid, 1)].selfDraw);
		result.a("loserid", 0);
		result.a("winningfans", 0);
		result.a("winningtile", 0);
		return result;
	}

	/**
	 * 单机模式下打出一张牌后，依次检查其他玩家能否胡、杠、碰
	 */
	void handleDiscardAsServer(String[] actions, int ownerPid, int ownerIndex, int tile) {
		Logger.error(tag, "AsAServerownerPID：" + ownerPid + " ，ownerIndex：" + ownerIndex + " ，tile：" + tile);
		boolean claimed = false;
		int claimIndex = -1;
		boolean selfClaim = false;
		boolean huClaimed = false;
		// Walks the other three seats in turn order after the discarder: from ownerIndex 1 it
		// checks 2, 3 and 0, and step 4 lands back on the discarder and is skipped.
		for (int step = 1; step <= 4; step++) {
			int playerIndex = (ownerIndex + step) % 4;
			PlayerHand hand = gameTable.players[playerIndex];
			Logger.error(tag, "AsAServer打牌后的检查：playerIndex：" + playerIndex + "：" + actions[playerIndex]);
			if (playerIndex == ownerIndex) {
				continue;
			}
			// Every seat holding code 5 counts, so one discard can feed several winners. Other
			// seats are resolved at once through handleAction; seat 3 is left to the player unless
			// its isFinished flag is set, and claimIndex ends on the last hu seat.
			if (actions[playerIndex].contains("5")) {
				if (playerIndex == 3 && !hand.isFinished) {
					selfClaim = true;
				} else {
					handleAction(actions[playerIndex], ownerPid, playerIndex, tile, false);
				}
				huClaimed = true;
				claimIndex = playerIndex;
			} else if (huClaimed) {
				claimed = false;
			} else {
				// Codes 3 and 2 go to the first seat in turn order holding either; a later seat's
				// 3 does not outrank an earlier seat's 2.
				if (!claimed && actions[playerIndex].contains("3")) {
					if (playerIndex == 3) {
						selfClaim = true;
					}
					claimIndex = playerIndex;
					claimed = true;
				}
				if (!claimed && actions[playerIndex].contains("2")) {
					claimed = true;
					if (playerIndex == 3) {
						selfClaim = true;
					}
					claimIndex = playerIndex;
				}
			}
		}
		// A hu by another seat is resolved through message 2; a claim by seat 3 hands control to
		// the player with helper.hint set to seat 3's options. When nobody claims, message 2
		// follows after 200 ms with no owner.
		if (huClaimed) {
			// When seat 3 may hu, no message 2 is posted here, even if other seats' hus were
			// already applied above.
			if (!selfClaim) {
				this.sendDelayed(2, null, ownerPid, claimIndex, 100);
			} else {
				helper.hint = actions[3];
				setIndex(2);
				playSoundPair(3, -1);
			}
		} else if (claimed) {
			if (!selfClaim) {
				handleAction(actions[claimIndex], ownerPid, claimIndex, tile, false);
			} else {
				helper.hint = actions[3];
				setIndex(2);
				playSoundPair(3, -1);
			}
		} else {
			this.sendDelayed(2, null, 0, 0, 200);
		}
	}

	void handleAction(String pInAction, int pidSend, int pidReceive, int value, boolean pInIsSelf) {
		int[] tiles;
		int tile;
		int rate ;
		
		 // pidSend is the discarder's pid and pidReceive the acting seat index; they become
		 // ownerPosition, a seat index, and actionPostition, a pid.
		 int ownerPosition =  GameUtils.getSeatDistance( pidSend, 1 );
		 int actionPostition = GameUtils.getSeatRotation(pidReceive);
		
		 helper.seatIndex = actionPostition;
		 
		 Logger.error(tag, "处理 Action：" + pInAction + "，ownerPID：" + pidSend + " ，handlerIndex：" + pidReceive + " ，tile：" + value);
		 // The first matching code wins in the order 5, 4, 3, 2, so a string holding several acts
		 // on the first of these.
		 final PlayerHand handlerPlayer = gameTable.players[pidReceive];
		
		 if (pInAction.contains("5")){
			 gameTable.passClaim(pidReceive, value, ownerPosition);
			 handlerPlayer.drawnTile = value;
			 // The winning tile is appended to handBuffer at kongCount; once kongCount reaches 14
			 // it is not appended.
			 if( handlerPlayer.kongCount < 14){
				 handlerPlayer.handBuffer[ handlerPlayer.kongCount ].value = value;
				  handlerPlayer.kongCount ++;
			}
			 
			handlerPlayer.isPassed = true;
			 handlerPlayer.isFinished = false;
			 this.showEffect(4, pidReceive);
			 this.playSoundPair( pidReceive, ownerPosition );
			 
			 
			 // For a self-drawn win every seat that has not won pays, and the winner's own seat
			 // drops out because isPassed was just set; otherwise only the discarder pays. The
			 // list is stored under the winner's pid for buildGameResult.
			 ArrayList winnerList = new ArrayList();
			 if(handlerPlayer.selfDraw){
				for (int sIndex = 0; sIndex < 4; sIndex++){
					if (!gameTable.players[sIndex].isPassed) {
						winnerList.add(GameUtils.getSeatRotation(sIndex));
					}
				}
			 }else{
				 winnerList.add(GameUtils.getSeatRotation(ownerPosition));
		 	 }
			 
			 
			 pendingActions.put(GameUtils.getSeatRotation(pidReceive), winnerList);

			 // Only a player-chosen hu posts message 2 here; for automatic hus
			 // handleDiscardAsServer posts it itself.
			 if(pInIsSelf){
				 this.sendDelayed(2, null, pidSend, pidReceive, 100);
			 } 
	    }else if (pInAction.contains("4")) {
	    	
	    	// For seat 3, isFinished makes handleDiscardAsServer take a later hu automatically
	    	// instead of prompting the player.
	    	handlerPlayer.isFinished = true;
	        this.sendImmediate(pidSend, 0, 4);
			// Store the first waiting tile with setCurrentTile so later steps read it back as the
			// current tile.
			int robbedTile = handlerPlayer.waitTiles[0];
			this.gameData.setCurrentTile(robbedTile);
			this.sendDelayed(1, Integer.valueOf(robbedTile), actionPostition, pidReceive, 100);	
	    }else if (pInAction.contains("3")) { 
	        tiles = new int[3];
	        // A nonzero checkResult gives the kong tile from the player's own hand. Otherwise the
	        // tile last stored with setCurrentTile is used.
	        if( handlerPlayer.checkResult != 0 ){
		        // applyPong is given three copies of the chosen tile, and both the acting and
		        // discarding hands are laid out again.
		        tiles[0] = handlerPlayer.checkResult;
		        tiles[1] = handlerPlayer.checkResult;
		        tiles[2] = handlerPlayer.checkResult;
		        tile = handlerPlayer.checkResult;
	        }else{
	        	tiles[0] = this.gameData.getCurrentTile();
	            tiles[1] = this.gameData.getCurrentTile();
	            tiles[2] = this.gameData.getCurrentTile();
	            tile = this.gameData.getCurrentTile();
	        }
	         gameTable.applyPong(pidReceive, tiles, tile, ownerPosition);
	         GameUtils.resetHandTiles(pidReceive);
	         if (pidReceive != ownerPosition) {
	        	 GameUtils.resetHandTiles(ownerPosition);
	         } 
	         // winType picks the effect: 4 plays the concealed-kong animation with rain, 3 and 5
	         // the exposed-kong animation with wind, anything else the plain kong animation.
	         rate = handlerPlayer.winType;
	         Logger.error(tag, "kongtype is: " + rate);
	         if(rate == 4){
	        	 showEffect(6, pidReceive);
	         }else if(rate == 3){
	        	 showEffect(5, pidReceive);
	         }else if(rate == 5){
	        	 showEffect(5, pidReceive);
	         }else{
	        	 showEffect(3, pidReceive);
	         }
	         
	         SFSArray chips = new SFSArray();
	         int rate1 = AppData.getInstance().getCurrentPlayer().getBaseUnit();
	         // With base 100, winType 4 gives the actor +300 and -100 to each other pid that has
	         // not won; seats that have won are left out, while the actor's +300 stays fixed.
	         if(rate == 4){
	        	for(int sIndex =1; sIndex <=4; sIndex++){
	        		int ownerId = GameUtils.getSeatDistance(sIndex, 1);
	        		if(gameTable.players[ownerId].isPassed){
	        			continue;
	        		}
		            SFSObject ftChip = new SFSObject();
		            ftChip.a("pid", (sIndex));
		            
	        		if(sIndex == actionPostition){
	        			ftChip.a("addcoin", rate1 * 3);
	        		}else{
	    	            ftChip.a("addcoin", 0 - rate1);
	        		}
	        		chips.a(ftChip);
	        	}
	        }else if(rate == 3){
	        	// winType 3: the discarder's pid pays one unit to the actor.
	        	SFSObject ftChip = new SFSObject();
	            ftChip.a("pid", (pidSend));
	            ftChip.a("addcoin", 0 - rate1);
	            chips.a(ftChip);

	        	SFSObject ftChip1 = new SFSObject();
	        	ftChip1.a("pid", (actionPostition));
	        	ftChip1.a("addcoin", rate1 + 0);
	            
	        	chips.a(ftChip1);
	        }else if(rate == 5){ 
        		   
	        	// winType 5: each pid other than pidSend that has not won pays one unit and the
	        	// actor gains that count, so three payers give +300 at base 100.
	        	int nonDrawer = 0;
	        	
	        	for(int sIndex =1; sIndex <=4; sIndex++){
	        		if(sIndex == pidSend || gameTable.players[GameUtils.getSeatDistance(sIndex, 1)].isPassed){
	        			continue;
	        		}
		            SFSObject ftChip = new SFSObject();
		            ftChip.a("pid", ( sIndex));
		             
		            ftChip.a("addcoin", 0 - rate1);
		            nonDrawer += 1;
		            chips.a(ftChip);
	        	}
	        	SFSObject ftChip1 = new SFSObject();
	        	ftChip1.a("pid", ( actionPostition));
	        	ftChip1.a("addcoin", nonDrawer * rate1);
	            chips.a(ftChip1);
	        }
	         
	        // Only winTypes 3, 4 and 5 build chips, so any other type moves no coins.
	        if(rate >= 3){
	        	settleCoins(chips, pidReceive, rate);
	        } 
	        playSoundPair( pidReceive, pidReceive );
	        
	        
	        helper.seatIndex = GameUtils.getSeatRotation(pidReceive);
	        
	        // Message 0 follows after 200 ms with the actor's pid and seat.
	        this.sendDelayed(0, null, actionPostition, pidReceive, 200);
	    }else if (pInAction.contains("2")) {
				        
	        // Both meld tiles and the claimed tile come from the tile last stored with
	        // setCurrentTile.
	        tiles = new int[2];
	        
	        for(int sIndex =0; sIndex <2; sIndex++){
	        	tiles[sIndex] = this.gameData.getCurrentTile();
	        }
	        tile = this.gameData.getCurrentTile();
	        gameTable.applyMeld(pidReceive, tiles, tile, ownerPosition);
	        GameUtils.resetHandTiles(ownerPosition);
	        GameUtils.resetHandTiles(pidReceive);
	        this.showEffect(2, pidReceive);
	        this.sendImmediate(actionPostition, 0, 2);
	        this.playSoundPair( pidReceive, ownerPosition );
	        
	        // A robot seat posts message 1 with tile 0 after 100 ms. For the player, a winning
	        // hand with turnCount at or above fanThreshold is offered code 4 through hint;
	        // otherwise setIndex(1) lets tryClickTile pick a discard.
	        if(!pInIsSelf){
	            this.sendDelayed(1, Integer.valueOf(0), actionPostition, pidReceive, 100);
	        }else{
				if(WinChecker.checkWin(gameTable.players[3]) && gameTable.players[3].turnCount >= gameTable.fanThreshold){
 						setIndex( 2);
 						
 						helper.hint = "4";
				}else{
					setIndex( 1);
					
					helper.setState(GameValues.STATE_SEAT3);
				}
	        }  
	       
	    }
	}

	/**
	 * 结算金币
	 * @param chips 金币变动数组
	 * @param pidReceive 操作玩家座位
	 * @param pInWinType 杠的类型
	 */
	private void settleCoins( ISFSArray chips, int pidReceive, int pInWinType ) { 
		
		// chipNum is indexed by seat and keeps each seat's last change from chips; a seat absent
		// from chips stays 0.
		final int[] chipNum = new int[4];//各座位的金币变动
		String voiceName = "";
		for(int i=0; i < chips.c(); i++){
			ISFSObject chip = chips.g(i);
			int pid = chip.g("pid");
			// Seat indexes are measured from localPid, which startNewGame sets to 1.
			int sIndex = GameUtils.getSeatDistance(pid, gameData.getLocalPid());
			// The change is written straight into the seat's stored coin.
			int addMoney = chip.g("addcoin");
			
			chipNum[sIndex] = addMoney;
			long longAddMoney = gameData.seats.get(sIndex).getCoin() + addMoney;
			gameData.seats.get(sIndex).setCoin(longAddMoney);
			// When all four pids appear the text names everyone; otherwise each paying seat's name
			// is prepended with a separator, and the trailing one is removed below.
			if(chips.c() == 4){
				voiceName = "大家";
			}else{
				if(addMoney < 0){
					voiceName = gameData.seats.get(sIndex).getName() + "，" + voiceName;
				}
			}
		}
		Logger.error(tag, "钱数是：" + chipNum[0] +"："+ chipNum[1]+"："+ chipNum[2]+"："+ chipNum[3]);
		
		String rain;
		// Win type 4 uses the rain phrase and every other type the wind phrase.
		if(pInWinType == 4){
			rain = "下雨啦"; 
		}else{
			rain = "刮风啦"; 
		}
		if(voiceName.endsWith("，")){
			voiceName = voiceName.substring(0, voiceName.length() - 1); 
		}
		// pidReceive is read as a seat index. For seat 3 the text states seat 3's gain; for
		// another actor it states seat 3's loss, or a general line when seat 3 did not lose.
		if(pidReceive == 3){
			voiceName =  rain + "，我赚到了 " + voiceName + " " + chipNum[3] + "个金币哦";
		}else{
			if(chipNum[3] < 0){
				
				voiceName = "被" + gameData.seats.get(pidReceive).getName() + rain
							+ "，我输给他" + Math.abs(chipNum[3]) + "个金币！";
			}else{
				
				voiceName = "刮风下雨啦，大家收衣服啦";
			}
		}
		
		// The text travels as message 8 after 100 ms.
		this.sendDelayed(8, voiceName, 0, 0, 100);
	}

	void handleDraw(int tile, int currentPlayer, int playerIndex) {
		// setIndex(1) for seat 3 enables tap selection in tryClickTile; every other seat gets 0.
		helper.seatIndex = currentPlayer;
		if (playerIndex == 3) {
			setIndex(1);
		} else {
			setIndex(0);
		}
		// Stored so a following kong or pong in handleAction reads this tile.
		this.gameData.setCurrentTile(tile);
		helper.lastDiscardTile = 0;
		gameTable.drawTile(tile, playerIndex);
		playSoundPair(playerIndex, -1);
	}

	void refreshSeat(int position) {
		// Only switches the table state to that seat.
		playSoundPair(position, -1);
	}
	 
	
	public final void startNewGame()    {
		
        this.effectView.clearAnimation();
        this.effectView.setVisibility(View.GONE);
        
		// Table, view, seat and settlement state are all reset before robots load; localPid 1 is
		// the reference that settleCoins and playSound convert pids against.
		gameTable.resetPlayers();
        
        gameView.resetBitmaps();
        
        
        gameData.resetSeats();
        gameData.setLocalPid(1);
        pendingActions.clear();

        Cursor cur = null;
        try{
  	      // Robot rows from the local database fill the seats; a failed query is only logged, and
  	      // the cursor is closed either way.
  	      cur = DatabaseManager.getInstance().queryAndLog("select * from robot");
  	      GameUtils.loadPlayersFromCursor(cur); 
  	    }catch(Exception e){
  	      Logger.info(tag, "执行查询语句遇到未知异常：select * from robot");
  	    }finally{
  	      if(cur != null)
  	        cur.close();
  	    }
        this.gameData.seats.get(3).setDealer(true);
        
        // When checkDailyFreeUse returns more than 5 the method stops after the reset, with no
        // hand dealt and no turn message posted.
        int dailyCount = GameUtils.checkDailyFreeUse(this, fromSplash);
        if (dailyCount > 5){
            return;
        }
        
        // The wall is refilled once, then each seat 0..3 in order receives a hand and a discard
        // chooser built over it.
        CardDealer.fillSuitTiles();
        for (int pid = 0; pid < 4; pid++) {
            int[] tiles = CardDealer.dealHand();
            this.gameTable.initHand(tiles, pid);
            this.playerAis[pid] = new SeatDiscardChooser(gameTable.players[pid].hand, gameTable.players[pid].handCount, pid);
            gameTable.players[pid].isPassed = false;
            gameTable.players[pid].isFinished = false;
            this.playerAis[pid].chooseDiscard();
            GameUtils.resetHandTiles(pid);
        }
        
        running = true;
        gameView.loadAvatars();
        helper.setState(GameValues.STATE_INIT);

        
        // These two calls only set the table state; (2, 3) runs last, leaving it at SEAT3.
        this.playSoundPair( 0, 1 );
        this.playSoundPair( 2, 3 );
        
        // Message 0 after 200 ms starts play with arg1 1 and arg2 3.
        this.sendDelayed(0, null, 1, 3, 200);
    }
	
	public final void playSound( int pInIntValueMove, int pInActionStringMove, int pInPmoveInt_7){ 
	 String soundName = "";
	 // No sound plays when seat 3's auto-play flag is set. A seat whose sex is 0 gets the t0
	 // variant and any other seat gets t1.
	 if (!this.gameData.seats.get(3).getAutoPlay())
	 {
	     // pInIntValueMove is a pid, converted to a seat against localPid to read that seat's sex;
	     // pInPmoveInt_7 picks the sound: 2 peng, 3 gang, 4 ting, 5 hu, 9 a name ending in
	     // pInActionStringMove, 10 click.
	     int localPid = this.gameData.getLocalPid();
	     switch (pInPmoveInt_7)
	     {
	     
	     case 3: 
	     {
	     if (this.gameData.seats.get(GameUtils.getSeatDistance(pInIntValueMove, localPid)).getSex() == 0)
	     {
	       soundName = "sc_t0_gang";
	     }
	     else
	     {
	       soundName = "sc_t1_gang";
	     }
	     break;
	     }
	     case 5: 
	     {
	     if (this.gameData.seats.get(GameUtils.getSeatDistance(pInIntValueMove, localPid)).getSex() == 0)
	     {
	       soundName = "sc_t0_hu";
	     }
	     else
	     {
	       soundName = "sc_t1_hu";
	     }
	     break;
	     }
	     case 2: 
	     {
	     if (this.gameData.seats.get(GameUtils.getSeatDistance(pInIntValueMove, localPid)).getSex() == 0)
	     {
	       soundName = "sc_t0_peng";
	     }
	     else
	     {
	       soundName = "sc_t1_peng";
	     }
	     break;
	     }
	     case 4:
	     if (this.gameData.seats.get(GameUtils.getSeatDistance(pInIntValueMove, localPid)).getSex() == 0)
	     {
	       soundName = "t0_ting";
	     }
	     else
	     {
	       soundName = "t1_ting";
	     }
	     break;
	     
	     case 9:
	     if (this.gameData.seats.get(GameUtils.getSeatDistance(pInIntValueMove, localPid)).getSex() == 0)
	     {
	       // For code 9 the int is appended as text, so 15 gives sc_t0_15.
	       soundName = "sc_t0_" + pInActionStringMove;
	     }
	     else
	     {
	       soundName = "sc_t1_" + pInActionStringMove;
	     }
	     break;
	     case 10: 
	     soundName = "sound_click";
	     break;
	     }
	     soundPlayer.playEffect(soundName);
	 }
	}
	
	final void playSoundPair( int ownerPosition, int actionPosition ) {
		// Sets only the helper state: first for ownerPosition, then for actionPosition. A value
		// outside 0..3, such as -1, skips its part, so playSoundPair(3, -1) sets SEAT3.
		if(ownerPosition == 3){
			helper.setState(GameValues.STATE_SEAT3);
		}else if(ownerPosition == 0){
			helper.setState(GameValues.STATE_SEAT0);
		}else if(ownerPosition == 2){
			helper.setState(GameValues.STATE_SEAT2);
		}else if(ownerPosition == 1){
			helper.setState(GameValues.STATE_SEAT1);
		}

		if(actionPosition == 3){
			helper.setState(GameValues.STATE_SEAT3);
		}else if(actionPosition == 0){
			helper.setState(GameValues.STATE_SEAT0);
		}else if(actionPosition == 2){
			helper.setState(GameValues.STATE_SEAT2);
		}else if(actionPosition == 1){
			helper.setState(GameValues.STATE_SEAT1);
		}
	}
	
	/**
	 * Posts a message with the given what, obj and args, to run on the handler after delay
	 * milliseconds.
	 */
	public final void sendDelayed(int action, Object obj, int arg1, int arg2, int delay)
	  {
	    Message msg = new Message();
	    msg.what = action;
	    msg.obj = obj;
	    msg.arg1 = arg1;
	    msg.arg2 = arg2;
	    this.handler.sendMessageDelayed(msg, delay);
	  }

	  /**
	   * Always posts what 9 with value boxed as obj; it is queued at once rather than run inline.
	   */
	  public final void sendImmediate(int arg1, int arg2, int value)
	  {
	    Message msg = new Message();
	    msg.arg1 = arg1;
	    msg.arg2 = arg2;
	    msg.obj = value;
	    msg.what = 9;
	    this.handler.sendMessage(msg);
	  }
	  
	  private void showEffect(int effect, int pid)
	  {
	    int pointer = 0;
	    // The situation_count system setting, defaulting to 0, picks a divisor: 4 to 7 gives
	    // pointer 1, below 4 gives 0, 8 or more gives 2. With 5, the kong value 4080 becomes 2040.
	    int situationCount = Settings.System.getInt(ActivityHolder.activity.getContentResolver(), "situation_count", 0);
	    if ((situationCount > 3) && (situationCount < 8)) {
	      pointer = 1;
	    } else if (situationCount < 8) {
	      pointer = situationCount >= 20 ? 3 : 0;
	    } else {
	      pointer = 2;
	    }
	    // Each effect posts message 15 at once with its value as obj, the pid as arg1 and the
	    // animation resource as arg2; the hu value 5160 is never divided, and effect 0 or an
	    // unknown code posts nothing.
	    switch (effect)
	    {
	    case 0: 
	      break;
	    case 3: 
	      this.sendDelayed(15, Integer.valueOf(4080 / (pointer + 1)), pid, R.anim.animation_gang, 0);
	      break;
	    case 2: 
	      this.sendDelayed(15, Integer.valueOf(4020 / (pointer + 1)), pid, R.anim.animation_peng, 0);
	      break;
	    case 1: 
	      this.sendDelayed(15, Integer.valueOf(4200 / (pointer + 1)), pid, R.anim.animation_chi, 0);
	      break;
	    case 4: 
	      this.sendDelayed(15, Integer.valueOf(5160), pid, R.anim.animation_hu, 0);
	      break;
	    case 5: 
	      this.sendDelayed(15, Integer.valueOf(4320 / (pointer + 1)), pid, R.anim.animation_minggang, 0);
	      this.soundPlayer.playEffect("sc_wind");
	      break;
	    case 6: 
	      this.sendDelayed(15, Integer.valueOf(4530 / (pointer + 1)), pid, R.anim.animation_angang, 0);
	      this.soundPlayer.playEffect("sc_rain");
	    }
	    return;
	  }

	
}
