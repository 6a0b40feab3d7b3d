/*
 * Runs a single-player round at a two-seat table against robot players, dealing hands only to
 * seats 1 and 3 and making seat 3 the dealer. onCreate binds the views, sets the shared GameTable
 * to mode 5 with a zero fan threshold, stores the current room Player, and calls startGame, which
 * deals the hands and posts the first handler message. Touch events go to onTileTouched and
 * gameView, while applyTurn, the sound methods and the two message senders drive turns through
 * Game5MessageHandler. State is shared through the inherited helper, the AppData and GameTable
 * singletons, and the static currentActivity, which onDestroy clears along with any pending
 * messages.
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

import com.talritia.majiang.R;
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
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.dialog.ResultDialog;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.view.Game5View;

import sfs2x.client.core.IEventListener;

public class Game5Activity extends BaseActivity implements View.OnTouchListener,
		IEventListener {
	final String logTag6 = getClass().getSimpleName();// 日志标签
    Game5View gameView;
	private int touchX;
	private int touchY;
	public Game5MessageHandler handler;// 消息处理
	private SoundManager soundPlayer;
	public boolean isPlaying = false;
	public boolean isActive = false;
	/**
	 * Static handle to the live instance, set in onCreate and cleared to null in onDestroy.
	 */
	public static Game5Activity currentActivity;
	/**
	 * Time of the last accepted ACTION_UP; any release within 300 ms of it is ignored.
	 */
	public long lastClickTime;
	public ImageView loadingImage;
	private PlayerInfoDialog dialog;
	public boolean fromSplash;
	AppData dataManager;
	public Context context;
	public GameTable gameCore;// 游戏流程处理
	ImageView bgImage;
	ScreenLayout resourceLoader;
	ResultDialog cardState;// 结果对话框

	// 切换当前座位，并按动作类型设置是否可点击
	static void applyTurn(Game5Activity activity, int seat, int turnSeat, int action) {
		// Action 3 sets the index to 1, the value onTileTouched needs before a hand tile can be
		// picked; every other action sets 0, which blocks picking.
		activity.helper.seatIndex = turnSeat;
		if (action == 3) {
			activity.setIndex(1);
			Logger.error(activity.logTag6, "这里更改了 click_able 数据为：1");
		} else {
			activity.setIndex(0);
			Logger.error(activity.logTag6, "这里更改了 click_able 数据为：0");
		}
		activity.dataManager.setCurrentTile(seat);
		// Cleared before drawTile, so no earlier discard stays magnified.
		activity.helper.lastDiscardTile = 0;
		activity.gameCore.drawTile(seat, action);
		// The action is passed as the first seat argument and -1 as the second, which matches no
		// seat, so only the action sets the state; action 3, for example, ends in STATE_SEAT_3.
		activity.playSeatSounds(action, -1);
	}
	
	// 开始游戏
	public final void startGame() {
		// Hides the loading image, then resets players, bitmaps and seats before new data is
		// loaded, so a restart through onNewIntent begins from clean seats.
		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);
		gameCore.resetPlayers();
		gameView.resetBitmaps();
		dataManager.resetSeats();
		// The local pid is 1; playEffectSound later uses it as the offset for seat distances.
		dataManager.setLocalPid(1);
		// 查询数据库，获取虚拟体验玩家信息
		Cursor cursor=null;
		try{
			// Loads the robot players from the database; any failure is only logged and the round
			// goes on, and the cursor is closed either way.
			cursor= DatabaseManager.getInstance().queryAndLog("select * from robot");
			GameUtils.loadPlayersFromCursor(cursor);
		}catch(Exception e){
			Logger.info(logTag6, "执行查询语句遇到未知异常：select * from robot");
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		// Seat 3 is made dealer before the free-use check, so this holds even when the round stops
		// there.
		dataManager.seats.get(3).setDealer(true);
		int times = GameUtils.checkDailyFreeUse(this,fromSplash);
		// A count above 5 from checkDailyFreeUse ends the method here: the loading image is hidden
		// and the seats are reset, but no tiles are dealt and the render thread is not started.
		if(times > 5 ){
			return;
		}
		// Only seats 1 and 3 are dealt, each from its own dealHand call, and each is then marked
		// not finished.
		CardDealer.fillHonorTiles();
		running = true;
		gameView.startRenderThread();
		// 初始化游戏
		helper.setState(GameValues.STATE_START);
		int[] hand;// 临时存储牌组
		hand = new int[14];
		int[] initTiles = CardDealer.dealHand();
		for (int i = 0; i < 13; i++)
			hand[i] = initTiles[i];
		gameCore.initHand(initTiles, 1);
		gameCore.players[1].isFinished = false;
		hand = new int[14];
		initTiles = CardDealer.dealHand();
		for (int i = 0; i < 13; i++)
			hand[i] = initTiles[i];
		gameCore.initHand(initTiles, 3);
		gameCore.players[3].isFinished = false;
		// 重置手中牌数量
		GameUtils.resetHandTiles(1);
		GameUtils.resetHandTiles(3);
		// Sets the seat 1 state and then the seat 3 state, so STATE_SEAT_3 remains; the what-0
		// message with seats 1 and 3 is delivered 500 ms later.
		playSeatSounds(1, 3);
		sendDelayedMessage(0, null, 1, 3, 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.reset();
		currentActivity = this;
		// 设置视图
		setContentView(R.layout.activity_game5);
		// 设置音频管理器
		SoundManager.getInstance().init(this);
		fromSplash = this.getIntent().getBooleanExtra("fromSplash", false);
		gameView = (Game5View) findViewById(R.id.game5View);
		bgImage = (ImageView) findViewById(R.id.ivDrawTile);
		loadingImage = (ImageView) findViewById(R.id.ivDiscardTile);
		this.handler = new Game5MessageHandler(this);
		gameView.resetBitmaps();
		dataManager = AppData.getInstance();
		try {
			context = this;
			gameCore = GameTable.getInstance();
			gameCore.resetPlayers();
			// The shared GameTable is set to mode 5 with a zero fan threshold; an exception
			// anywhere in this block is only printed, and the steps after it still run.
			gameCore.fanThreshold = 0;
			gameCore.gameMode =5;
			resourceLoader = ScreenLayout.getInstance(this);
			soundPlayer = SoundManager.getInstance();
			soundPlayer.playMusic(2131034115);
			soundPlayer.startMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The round starts at STATE_START with no last discard, a 15-second countdown and seat 1
		// as the current seat.
		running = true;// 是否在运行
		helper.setState(GameValues.STATE_START);
		helper.lastDiscardTile = 0;
		helper.countdownSeconds = 15;
		gameView.requestFocus();
		gameView.setOnTouchListener(this);
		helper.seatIndex = 1;
		// The current room is a local Player record with id 23, client index 7, no props and a
		// base unit of 100.
		Player character = new Player();
		character.setId(23);
		character.setName("二人单机场");
		character.setClientIdx(7);
		character.setUseProp(false);
		character.setBaseUnit(100);
		Logger.debug(logTag6,"国标二人单机场！");
		AppData.getInstance().setCurrentPlayer(character);
		// startGame comes last because it uses gameView, loadingImage, dataManager and gameCore,
		// all of which are assigned above.
		startGame();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Starts a new round on the existing instance; the new intent is not read, so fromSplash
		// keeps the value it got in onCreate.
		startGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler messages are removed so that delayed game steps do not run against a
		// destroyed activity; the static reference is cleared before the bitmaps are recycled.
		running = false;
		this.handler.removeCallbacksAndMessages(null);
		currentActivity = null;
		gameView.recycleBitmaps();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// 如果按了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.error(logTag6, "单机页面点击后退按钮");
			// Back opens a confirm dialog with exit and cancel listeners and does not pass the key
			// to super; the method still returns false.
			CommonAlertDialog.show("是否确定退出", R.drawable.confirm,
					R.drawable.cancel, 0, new Game5ExitClickListener(
							this), new Game5ClickListener(this), null);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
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
	public boolean onTouch(View view, MotionEvent motion) {
			boolean returnValue = false;
			// Masking with ACTION_MASK compares only the action, without the pointer index bits.
			switch (motion.getAction() & MotionEvent.ACTION_MASK) {
			// 如果按下（触摸屏幕）
			case MotionEvent.ACTION_DOWN:
				int touchX0 = (int) motion.getX();
				int touchY0 = (int) motion.getY();
				// A press inside the vertical band of the hand tiles selects the tile under x.
				if (touchY0 >= this.gameView.tileTop
						&& touchY0 < this.gameView.tileBottom) {
					try {
						this.onTileTouched(touchX0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Every release clears the selection and the lifted position and sets
				// STATE_SEAT_3, even when the release is then ignored.
				helper.selectedTile = 0;
				helper.posX = 0.0F;
				helper.setState(GameValues.STATE_SEAT_3);
				long curTime = System.currentTimeMillis();
				// A release less than 300 ms after the last accepted one returns false with no hit
				// test.
				if (curTime - this.lastClickTime < 300L) {
					return returnValue;
				}
				this.lastClickTime = curTime;
				boolean find = false;
				this.touchX = (int) motion.getX();
				this.touchY = (int) motion.getY();
				// avatarRects rows are left, top, right and bottom; a release strictly inside one
				// row opens a PlayerInfoDialog for that index and returns false, otherwise the
				// point goes to gameView.onTouch and the method returns true.
				for (int i = 0; i < gameView.avatarRects.length; i++) {
					if (this.touchX > gameView.avatarRects[i][0]
							&& this.touchY > gameView.avatarRects[i][1]
							&& this.touchX < gameView.avatarRects[i][2]
							&& this.touchY < gameView.avatarRects[i][3]) {
						find = true;
						this.dialog = new PlayerInfoDialog(this, i);
						this.dialog.show();
						break;
					}
				}
				if (!find) {
					try {
						this.gameView.onTouch(this.touchX, this.touchY);
						Logger.error(logTag6, "Action_UP && clickEvent");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				return returnValue;
			case MotionEvent.ACTION_MOVE:
				int touchX = (int) motion.getX();
				int touchY = (int) motion.getY();
				// A drag within the tile band reselects the tile under the finger and returns
				// true; outside the band the selection is cleared as on release and the switch
				// ends, so true is returned.
				if (touchY >= this.gameView.tileTop
						&& touchY < this.gameView.tileBottom) {
					try {
						this.onTileTouched(touchX);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				try {
					helper.selectedTile = 0;
					helper.posX = 0.0F;
					helper.setState(GameValues.STATE_SEAT_3);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}

			}
			returnValue = true;
			return returnValue;
	}

	private void onTileTouched(int x) {
		// Seat 3 is the local hand: three tiles per meld plus the loose tiles must total 14 (2
		// melds and 8 in hand, for example), and this together with index 1 allows a pick.
		int i = 3 * gameCore.players[3].meldCount
				+ gameCore.players[3].handCount;
		if (getIndex() == 1 && i == 14 && gameView.tileRects != null)
			try {
				int j = 0;
				// tileRects rows hold left x, right x and the tile value. The first row whose span
				// contains x, whose left edge is positive and that is not already lifted becomes
				// the selection, raised a third of a tile above tileTop, and a what-9 message with
				// code 10 is sent. Moving within the tile that is already lifted matches nothing,
				// so the message is not sent again.
				while (j < gameCore.players[3].handCount) {
					if ((x > gameView.tileRects[j][0])
							&& (x < gameView.tileRects[j][1])
							&& (gameView.tileRects[j][0] > 0.0F)
							&& (helper.posX != gameView.tileRects[j][0])) {
						helper.selectedTile = (int) gameView.tileRects[j][2];
						helper.posX = gameView.tileRects[j][0];
						helper.posY = (gameView.tileTop - gameView.tileHeight / 3);
						helper.setState(GameValues.STATE_TILE_SELECTED);
						sendSpecialMessage(0, 0, 10);
						break;
					}
					j++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
	}

	// 播放出牌、吃、碰、杠、胡及牌滑动的音效
	public final void playEffectSound(int pid, int tile, int callType) {
		// When seat 3 is in auto-play, no effect sound plays.
		if (dataManager.seats.get(3).getAutoPlay())
			return;
		// The local pid is used as the seat offset passed to getSeatDistance.
		int i = dataManager.getLocalPid();
		String effectSound="";
		switch (callType) {
		case 9:// 出牌
			// A seat with sex 0 uses the t0_ set, otherwise t1_. For example, a discard of tile
			// 5 becomes "t1_5".
			effectSound = dataManager.seats.get(GameUtils
					.getSeatDistance(pid, i)).getSex() == 0 ? "t0_" + tile
					: "t1_" + tile;
			break;
		case 1:// 吃
			// Chi, peng, gang and hu follow the same sex rule with a fixed suffix, so a peng by a
			// seat whose sex is 1 plays t1_peng.
			effectSound = dataManager.seats.get(GameUtils
					.getSeatDistance(pid, i)).getSex() == 0 ? "t0_chi"
					: "t1_chi";
			break;
		case 2:// 碰
			effectSound = dataManager.seats.get(GameUtils
					.getSeatDistance(pid, i)).getSex() == 0 ? "t0_peng"
					: "t1_peng";
			break;
		case 3:// 杠
			effectSound = dataManager.seats.get(GameUtils
					.getSeatDistance(pid, i)).getSex() == 0 ? "t0_gang"
					: "t1_gang";
			break;
		case 5:// 胡
			effectSound = dataManager.seats.get(GameUtils
					.getSeatDistance(pid, i)).getSex() == 0 ? "t0_hu" : "t1_hu";
			break;
		case 10://牌滑动
			effectSound="sound_click";
			break;
		default:
			break;
		}
		soundPlayer.playEffect(effectSound);
	}

	// 将两个座位号转换为对应的界面状态
	final void playSeatSounds(int firstPui, int secondPui) {
		// Only the state changes here. Each argument from 0 to 3 sets its seat state, with the
		// second overriding the first, and any other value is ignored.
		if (firstPui == 3)
			helper.setState(GameValues.STATE_SEAT_3);
		else if (firstPui == 0)
			helper.setState(GameValues.STATE_SEAT_0);
		else if (firstPui == 2)
			helper.setState(GameValues.STATE_SEAT_2);
		else if (firstPui == 1)
			helper.setState(GameValues.STATE_SEAT_1);
		if (secondPui == 3)
			helper.setState(GameValues.STATE_SEAT_3);
		else if (secondPui == 0)
			helper.setState(GameValues.STATE_SEAT_0);
		else if (secondPui == 2)
			helper.setState(GameValues.STATE_SEAT_2);
		else if (secondPui == 1)
			helper.setState(GameValues.STATE_SEAT_1);
	}

	// 使用延迟信息传递对象信息，用来更新界面
	public final void sendDelayedMessage(int what, Object o, int arg1,
			int arg2, int delay) {
		// The message goes to Game5MessageHandler after delay milliseconds; onDestroy drops any
		// message still pending.
		Message msg = new Message();
		msg.what = what;
		msg.obj = o;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		this.handler.sendMessageDelayed(msg, delay);
	}

	// 发送特殊消息
	public final void sendSpecialMessage(int arg1, int arg2, int msgCode) {
		// Unlike sendDelayedMessage, this is queued at once, always with what 9 and the code boxed
		// in obj.
		Message msg = new Message();
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = Integer.valueOf(msgCode);
		msg.what = 9;
		this.handler.sendMessage(msg);
	}

	// 在吃、碰、杠、胡时，发送显示动画的消息
	public final void showActionEffect(int actionType, int seatIndex) {
		int num = 3;
		// 读取系统设置
		int count = Settings.System.getInt(ActivityHolder.activity
				.getContentResolver(), "situation_count", 0); 
		if(count>3&&count<8){
			num=2;
		}else if(count<8){
			num = (count >= 20) ? 4 : 1;
		}

		// Each action posts what 15 at once, with the duration in obj, the seat in arg1 and the
		// animation resource in arg2; any other action type posts nothing.
		switch (actionType) {
		case 1://吃
			int chiTime = 4200 / num;
			sendDelayedMessage(15, Integer.valueOf(chiTime), seatIndex,
					R.anim.animation_chi, 0);
			break;
		case 2://碰
			int pengTime = 4020 / num;
			sendDelayedMessage(15, Integer.valueOf(pengTime), seatIndex,
					R.anim.animation_peng, 0);
			break;
		case 3://杠
			int gangTime = 4080 / num;
			sendDelayedMessage(15, Integer.valueOf(gangTime), seatIndex,
					R.anim.animation_gang, 0);
			break;
		case 4://胡
			int huTime = 5160 / num;
			sendDelayedMessage(15, Integer.valueOf(huTime), seatIndex,
					R.anim.animation_hu, 0);
			break;
		default:
			break;
		}
	}
}
