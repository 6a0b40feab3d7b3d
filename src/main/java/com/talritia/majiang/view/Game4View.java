/*
 * Draws a four-seat mahjong table onto a SurfaceView and turns taps on it into game moves sent
 * through GameNetwork. surfaceCreated marks the activity running, starts a GameClockThread once,
 * loads the four avatars and asks the helper for a refresh. drawFrame then paints each frame,
 * rebuilding only the seats named by its refresh code or whose cached bitmap is null. While
 * painting, it records the screen hit rectangles (handRects, actionRects, chiRects) that
 * handleClick later reads together with activity.getIndex(), so a tap is judged against the layout
 * of the last drawn frame. Player index 3 in GameTable is always the local player.
 */
package com.talritia.majiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.PropDialog;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.GameValues;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.R;
import com.talritia.majiang.activity.Game4Activity;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.resource.ScreenLayout;
import com.talritia.majiang.resource.TileBitmapCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Game4View extends SurfaceView implements SurfaceHolder.Callback{
	/**
	 * Both constructors cast the Context to Game4Activity, so inflating this view in any other
	 * Context throws ClassCastException.
	 */
	final Game4Activity activity;
	private SurfaceHolder holder;
	/**
	 * Holds the canvas locked by surfaceCreated or drawFrame, so that their finally blocks can
	 * post exactly the canvas they locked.
	 */
	private Canvas canvas;
	private TileBitmapCache assets;
	private GameNetwork gameSender;
	private GameTable gameState;
	private AppData gameData;
	private ScreenLayout layout;
	
	/**
	 * One row per action button, as [left, right, top, bottom, actionId] in screen coordinates.
	 * buildActionBar rebuilds it whenever the bar is drawn, and handleClick hit-tests against it
	 * in states 2 and 5.
	 */
	private float[][] actionRects;
	/**
	 * One row per offered chi pair, as [left, right, firstTile, secondTile]. Rows for options that
	 * were not drawn stay all zero, and an x range of 0 to 0 can never match a tap.
	 */
	private float[][] chiRects;
	/**
	 * Eighteen rows of [left, right, tileId] for the local hand, rebuilt each time the own hand is
	 * redrawn. Unused rows stay zero and never match a tap, because x > 0 and x < 0 cannot both
	 * hold.
	 */
	public float[][] handRects;
	/**
	 * Button ids in the order they are drawn. It is parallel to actionRects, whose fifth column
	 * repeats each id.
	 */
	private int[] actionIds;
	
	/**
	 * The per-seat Bitmap fields point at the matching reusable Buffer fields once built, so one
	 * bitmap can be reachable through two fields. This is why recycleBitmaps checks isRecycled
	 * before every call.
	 */
	private Bitmap bottomHandBitmap, bottomDiscardBitmap, rightHandBitmap, rightDiscardBitmap;
	private Bitmap leftHandBitmap, leftDiscardBitmap, topHandBitmap, topDiscardBitmap;
	private Bitmap bottomHandBuffer, bottomDiscardBuffer, rightHandBuffer, rightDiscardBuffer;
	private Bitmap topHandBuffer, topDiscardBuffer, leftHandBuffer, leftDiscardBuffer, seatWindBuffer;
	
	/**
	 * Composed avatar-frame icons per seat. They are rebuilt by buildIconBitmap only when null or
	 * on a refreshAll frame, and the old icon is recycled first.
	 */
	private Bitmap bottomIcon,rightIcon,leftIcon,topIcon;
	/**
	 * The avatar* bitmaps are loaded and scaled once in surfaceCreated and then reused on every
	 * frame.
	 */
	private Bitmap actionBarBitmap, chiBitmap, windBitmap,avatarLeft,avatarTop,avatarRight,avatarBottom;
	private Bitmap tableBitmap;
	private Paint highlightPaint,centerTextPaint,seatCountPaint,idTextPaint;
	private Thread drawThread; 
	
	private Bitmap lastTileBitmap;
	
	/**
	 * Set from tileFaceOnBg2[3] in initView. drawFrame later replaces tileHeight with the height
	 * of the own-hand buffer, about 1.1 times the face height, while handBottom keeps its initial
	 * value.
	 */
	public float tileWidth,tileHeight;
	/**
	 * Top-left corner of the prop drawer. It is computed once and shared by the drawer drawing and
	 * the drawer tap test in handleClick.
	 */
	private float panelX,panelY;
	/**
	 * Vertical band of the local hand. A tap counts as a discard tap only when y lies in [handTop,
	 * handBottom).
	 */
	public float handTop,handBottom;
	
	public float discardTileWidth,discardTileHeight;
	
	/**
	 * Per-seat icon rectangle [left, top, right, bottom] and the text anchors for name and score.
	 * All three are filled only when that seat's icon is rebuilt.
	 */
	public float[][] playerRects,nameTextPos,scoreTextPos;
	private Paint nameTextPaint,scoreTextPaint;
	/**
	 * Coin text per seat. Amounts of at least 10000 are shown in whole units of 万, for example
	 * 123456 becomes "12万" through integer division.
	 */
	public String[] scoreTexts = new String[4];
	
	int tickCounter = 0;
	private final String tag=this.getClass().getSimpleName();
	 /**
	  * timeSeparator alternates between ":" and " " on every frame, so the clock colon blinks at
	  * the frame rate.
	  */
	 String timeText,timeSeparator=" ";
	

	
	/**
	 * Constructor for code; the one below is for XML inflation. Both share initView.
	 */
	public Game4View(Context context) {
		super(context);
		this.activity = (Game4Activity) context;
		initView();
	}

	public Game4View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Game4Activity) context;
		initView();
	}
	
	
	
	/**
	 * Recycles every cached seat, bar, chi, wind and buffer bitmap that is still live. The
	 * avatars, tableBitmap and lastTileBitmap are not touched here. The fields keep their
	 * references afterwards.
	 */
	public final void  recycleBitmaps() {
	    // The isRecycled guard matters because bottomHandBitmap and bottomHandBuffer refer to the
	    // same bitmap after a frame, and the two would otherwise be recycled twice.
	    if (bottomHandBitmap != null && !bottomHandBitmap.isRecycled()) {
			bottomHandBitmap.recycle();
		}
	    if (bottomIcon != null && !bottomIcon.isRecycled()) {
			bottomIcon.recycle();
		}
	    if (bottomDiscardBitmap != null && !bottomDiscardBitmap.isRecycled()) {
			bottomDiscardBitmap.recycle();
		}
	    if (rightIcon != null && !rightIcon.isRecycled()) {
			rightIcon.recycle();
		}
	    if (leftIcon != null && !leftIcon.isRecycled()) {
			leftIcon.recycle();
		}
	    if (topIcon != null && !topIcon.isRecycled()) {
			topIcon.recycle();
		}
		if (leftHandBitmap != null && !leftHandBitmap.isRecycled()) {
			leftHandBitmap.recycle();
		}
	    if (leftDiscardBitmap != null && !leftDiscardBitmap.isRecycled()) {
			leftDiscardBitmap.recycle();
		}
	    if (topHandBitmap != null && !topHandBitmap.isRecycled()) {
			topHandBitmap.recycle();
		}
	    if (topDiscardBitmap != null && !topDiscardBitmap.isRecycled()) {
			topDiscardBitmap.recycle();
		}
	    if (rightHandBitmap != null && !rightHandBitmap.isRecycled()) {
			rightHandBitmap.recycle();
		}
	    if (rightDiscardBitmap != null && !rightDiscardBitmap.isRecycled()) {
			rightDiscardBitmap.recycle();
		}
	    if (actionBarBitmap != null && !actionBarBitmap.isRecycled()) {
			actionBarBitmap.recycle();
		}
	    if (chiBitmap != null && !chiBitmap.isRecycled()) {
			chiBitmap.recycle();
		}
		if (windBitmap != null && !windBitmap.isRecycled()) {
			windBitmap.recycle();
		}
		// The buffer checks below may find bitmaps that were already recycled through their
		// aliasing *Bitmap fields above.
		if ( bottomHandBuffer!= null &&  !bottomHandBuffer.isRecycled()) {
			bottomHandBuffer.recycle();
		}
		if ( bottomDiscardBuffer != null &&!bottomDiscardBuffer.isRecycled()) {
			bottomDiscardBuffer.recycle();
		}
		
		if ( leftDiscardBuffer != null &&!leftDiscardBuffer.isRecycled()) {
			leftDiscardBuffer.recycle();
		}
		if ( leftHandBuffer != null &&!leftHandBuffer.isRecycled()) {
			leftHandBuffer.recycle();
		}
		if ( topHandBuffer != null &&!topHandBuffer.isRecycled()) {
			topHandBuffer.recycle();
		}
		if ( topDiscardBuffer != null &&!topDiscardBuffer.isRecycled()) {
			topDiscardBuffer.recycle();
		}
		if ( rightHandBuffer != null &&!rightHandBuffer.isRecycled()) {
			rightHandBuffer.recycle();
		}
		if ( rightDiscardBuffer != null &&!rightDiscardBuffer.isRecycled()) {
			rightDiscardBuffer.recycle();
		}
		
		if ( seatWindBuffer != null &&!seatWindBuffer.isRecycled()) {
			seatWindBuffer.recycle();
		}
	}


	/**
	 * Runs from both constructors. It registers this view as the surface callback, binds the
	 * shared singletons, sizes the hit arrays and paints, and prepares an initial clock string. It
	 * must run before any surface callback or frame, since all of them read these fields.
	 */
	private void   initView() {
		this.holder = this.getHolder();
		this.holder.addCallback(this);
		assets = TileBitmapCache.getInstance();
		layout=ScreenLayout.getInstance(activity);
		gameState = GameTable.getInstance();
		gameData = AppData.getInstance();
		tableBitmap = assets.desktopSc;
		handTop = layout.m1x;
		gameSender=GameNetwork.getInstance();
		// Sized here so that handleClick sees all-zero rows, which match nothing, if a tap arrives
		// before the first frame.
		handRects=new float[18][3];
		chiRects=new float[3][4];
		playerRects=new float[4][4];
		nameTextPos=new float[4][2];
		scoreTextPos=new float[4][2];
		
		tileWidth=assets.tileFaceOnBg2[3].getWidth();
		tileHeight=assets.tileFaceOnBg2[3].getHeight();
		handBottom=handTop+tileHeight;
		
		// Two pixels are taken off the discard width so that adjacent discards overlap slightly
		// when laid out by buildBottomDiscard.
		discardTileWidth=assets.outcardTilesBottom[3].getWidth()-2;
		discardTileHeight=assets.outcardTilesBottom[3].getHeight();
		
		// selectedIndex and pageIndex act throughout this view as the right and bottom extents of
		// the drawing area. The drawer is right-aligned and vertically centred. For example, 1280
		// by 720 with a 100 by 300 drawer gives (1180, 210).
		panelX=gameData.selectedIndex-assets.drawer.getWidth();
		panelY=(gameData.pageIndex-assets.drawer.getHeight())/2;
		
		
		// Used for marked tiles. Canvas.drawBitmap applies the paint's alpha, so these tiles are
		// drawn slightly translucent at 200 of 255.
		highlightPaint=new Paint();
		highlightPaint.setColor(Color.RED);
		highlightPaint.setAlpha(200);
		
		 centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 centerTextPaint.setTextSize(layout.textPaint);
		 centerTextPaint.setColor(activity.getResources().getColor(R.color.blue));
		 centerTextPaint.setAntiAlias(true);
		 centerTextPaint.setTextAlign(Paint.Align.CENTER);
		 
		 nameTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 nameTextPaint.setTextSize(layout.textPaint);
		 nameTextPaint.setColor(activity.getResources().getColor(R.color.white));
		 nameTextPaint.setAntiAlias(true);
		 nameTextPaint.setTextAlign(Paint.Align.LEFT);
		 
		 scoreTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 scoreTextPaint.setTextSize(layout.textPaint);
		 scoreTextPaint.setColor(activity.getResources().getColor(R.color.blue));
		 scoreTextPaint.setAntiAlias(true);
		 scoreTextPaint.setTextAlign(Paint.Align.LEFT);
		 
		 idTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		 idTextPaint.setTextSize(layout.textPaint);
		 idTextPaint.setColor(activity.getResources().getColor(R.color.white));
		 
		 Calendar calendar= Calendar.getInstance(TimeZone.getDefault());
		 int hour=calendar.get(Calendar.HOUR_OF_DAY);
		 int minute=calendar.get(Calendar.MINUTE);
		 // Zero-pads by prefixing "00" and keeping the last two characters. For example, hour 7
		 // gives "007" and then "07".
		 String hourTmp="00"+hour;
		 String hours=hourTmp.substring(hourTmp.length()-2);
		 String minuteTmp="00"+minute;
		 String minutes=minuteTmp.substring(minuteTmp.length()-2);
		 // timeSeparator starts as " ", so this first toggle yields ":" and the initial text reads
		 // like "09:05".
		 if(timeSeparator.equals(":")){
			 timeSeparator=" ";
		 }else if(timeSeparator.equals(" ")){
			 timeSeparator=":";
		 }
		 timeText=hours+timeSeparator+minutes;
		
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	/**
	 * Creates the drawing thread and the avatars on the first surface creation only. A recreated
	 * surface reuses them and only requests a redraw.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface is locked and posted once just to set running under the holder lock.
		canvas = null;
		try {
			// Locking and posting an untouched canvas here also serves as the first post to the
			// new surface.
			canvas = this.holder.lockCanvas(null);
			// Synchronises on the holder, the same lock drawFrame holds while painting, so running
			// is not changed in the middle of a frame.
			synchronized (this.holder) {
				activity.running = true;
			 
				boolean surf=activity.running;
				
			}
		} finally {
			// 这里显示在SURFACE上
			if (canvas != null)
				this.holder.unlockCanvasAndPost(canvas);
		}
		// The null check keeps a recreated surface from starting a second GameClockThread. The
		// seats list must already hold four entries here, or get(3) throws.
		if (drawThread == null) {
			drawThread = new GameClockThread(this);
			drawThread.start();
			// 加载四个座位的头像并缩放到 0.75
			int leftUid=gameData.seats.get(0).titleIcon;
			avatarLeft=BitmapUtil.loadAvatar(activity,leftUid);
			avatarLeft=BitmapUtil.scaleBitmap(avatarLeft, 0.75f);
			
			int rightUid=gameData.seats.get(1).titleIcon;
			 avatarRight=BitmapUtil.loadAvatar(activity,rightUid);
			avatarRight=BitmapUtil.scaleBitmap(avatarRight,0.75f);
			
			int topUid=gameData.seats.get(2).titleIcon;
			 avatarTop=BitmapUtil.loadAvatar(activity,topUid);
			avatarTop=BitmapUtil.scaleBitmap(avatarTop,0.75f);
			
			int bottomUid=gameData.seats.get(3).titleIcon;
			 avatarBottom=BitmapUtil.loadAvatar(activity,bottomUid);
			avatarBottom=BitmapUtil.scaleBitmap(avatarBottom,0.75f);
		}
		
		
		// Asks the helper for a refreshSelf frame, which rebuilds the local hand and its discards
		// on the next drawFrame.
		activity. helper.setState(GameValues.refreshSelf);
		

	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		
	}

	/**
	 * Nulls the four hand bitmaps and the four icons without recycling them. The next drawFrame
	 * rebuilds each of these because it treats null as stale. The discard bitmaps are rebuilt
	 * together with their hands.
	 */
	public final void   clearCache() {
		 bottomHandBitmap = null;
	     rightHandBitmap = null;
	     leftHandBitmap = null;
	     topHandBitmap = null;
	     bottomIcon=null;
	     rightIcon=null;
	     leftIcon=null;
	     topIcon=null;
		
	}
	
	
	 /**
	  * Decides what a tap at (x, y) means from the click state returned by activity.getIndex(): 5
	  * is the ting discard choice, 1 a normal discard, 2 the action bar, 3 the chi-pair choice,
	  * and anything else falls through to a reset. An active autoplay cancel button and the prop
	  * drawer take priority over all states. It is synchronized on the view, so two taps are
	  * handled one after the other.
	  */
	 public   final synchronized void   handleClick(int x, int y) {
	    	int clickAble = activity.getIndex();
	    	 // It is the player's own turn when the current owner id equals getLocalPid().
	    	 boolean turn = activity.helper.seatIndex == gameData.getLocalPid();
	        // kongCount serves here, as in drawFrame, as the count of concealed hand tiles. A
	        // total of 14 means a full hand with a drawn tile, for example 2 melds (6) plus 8 in
	        // hand.
	        int arraySize = gameState.players[3].kongCount + gameState.players[3].meldCount * 3;
	        if (gameData.seats.get(3).getAutoPlay()&&activity.trusteeEnabled ) {
	        	// The cancel button sits in the bottom-right corner of the table image, matching
	        	// where drawFrame draws tuoguanWithCancel.
	        	int left=assets.desktopSc.getWidth()-assets.tuoguanWithCancel.getWidth();
	        	int top=assets.desktopSc.getHeight()-assets.tuoguanWithCancel.getHeight();
	            if (x>left && y>top) { 
	                // Turning autoplay off clears both the activity flag and the seat flag, then
	                // forces a full redraw so all seats repaint.
	                activity.requestTurnCheck();
	                activity.trusteeEnabled = false;
	                gameData.seats.get(3).setAutoPlay(false);
	                activity.helper.setState(GameValues.refreshAll);
	            }
	        } else if ( !activity.trusteeEnabled && x > panelX && y > panelY &&  y < panelY + assets.drawer.getHeight() ) { 
	            new PropDialog(activity).show();
	        } else {
	            Logger.debug(tag,"mView~data.click_able~~~~"+clickAble+"~~pid:"+gameData.getLocalPid()+"~~user_pid:"+gameData.userInfo.getUid());
	            // State 5 is entered from action 4 below. In it, only the pass button is drawn,
	            // because drawFrame builds the bar from {6} alone.
	            if ((clickAble == 5  )&& arraySize == 14 ) {
	                // 听牌
	                int action = -1;
	                // actionIds and actionRects come from the most recent buildActionBar call made
	                // by drawFrame, and the first rectangle containing the tap wins.
	                for (int i = 0; i < actionIds.length; i++) {
	                	Logger.debug(tag,"mView~action"+i+"："+actionIds[i]);
	                    if ( x > actionRects[i][0] && x < actionRects[i][1] && y > actionRects[i][2] && y < actionRects[i][3]) {
	                        action = (int) actionRects[i][4];
	                        break;
	                    }
	                }
	                Logger.error(tag,"判断用户点击 Action 的哪个按钮："+ action);
	                // Passing on ting unmasks the hand and returns to state 1, so any tile can
	                // then be discarded normally.
	                if (action == 6) {
	                    Logger.debug(tag,"听牌，弃");
	                    activity.helper.hint = "";
	                    activity.setIndex(1);
	                    Logger.error(tag,"这里设置了 click_able 为1，"+GameUtils.getCallerInfo()); 
	                     Logger.error(tag," 弃听，清理整个的mask 状态");
	                    // Only the first 14 slots of handBuffer are cleared, so handBuffer must
	                    // hold at least 14 entries.
	                    for (int i = 0; i < 14; i++) {
	                        gameState.players[3].handBuffer[i].isHidden = false;
	                    }
	                    activity.helper.setState(GameValues.refreshSelf); 
	                    return;
	                }
	                
	                if (y >= handTop && y < handBottom && turn ) {  //这里捕获点击打牌操作
	                    int tileId = -1;
	                    int index = -1;
	                    // Only x is matched here, since the y band was already checked. Slots are
	                    // left to right, so the first rectangle containing x decides.
	                    for (int i = 0; i < handRects.length; i++) {
	                        if (x > handRects[i][0] && x < handRects[i][1]) {
	                            tileId = (int) handRects[i][2];
	                            index = i;
	                            break;
	                        }
	                    }
	                    Logger.error(tag,"要打掉的牌在hand_coordinate的index is："+ index);
	                    if (index != -1 && tileId != -1) { 
	                    	// A masked tile is one not found in waitTiles when action 4 ran, so
	                    	// taps on it are ignored and nothing is sent.
	                    	if(!gameState.players[3].handBuffer[index].isHidden){
		                        Logger.error(tag,"mView玩家点击的牌：" + tileId  + "~，在 drawHandTiles 数组的 index 是~" + index);
		                        // A ting discard masks the whole hand, sends reaction 4 and sets
		                        // isFinished before the discard itself is sent.
		                        if (clickAble == 5 && !gameState.players[3].handBuffer[index].isHidden)   //打出的牌未被 mask 时，mask 所有手牌并发送听牌请求
		                        { 
		                        	 Logger.error(tag," 听了，清理整个的mask 状态");
			                        for (int i = 0; i < 14; i++) {
			                            gameState.players[3].handBuffer[i].isHidden = true;
			                        }
			                        gameSender.sendReaction(4, tileId, null, activity.helper.seatIndex);
			                        gameState.players[3].isFinished = true;
		                        }
	                        // The click state is set to 0 and the hint is cleared before anything
	                        // is sent. A repeated tap then no longer matches the state 5 branch.
	                        activity.setIndex(0);
		                    Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
	                        activity.waitingForDiscard = false;
	                        activity.helper.hint = "";
	                        // The local event is posted before sendDiscard goes out. The values 24
	                        // and 9 are passed through to the activity as given.
	                        activity.postDelayedMessage(24, gameState.players[3], tileId, 3, 0);
	                        activity.postTileEvent(gameData.getLocalPid(), tileId, 9);
	                        gameSender.sendDiscard(tileId);
                    	}
                       
                    }
                }
            } else if (clickAble == 1 && arraySize == 14) { // 正常点击-点击打牌
                if (y >= handTop && y < handBottom && turn) {
                    int tileId = -1;
                    int index = -1;
                    for (int i = 0; i < handRects.length; i++) {
                        if (x > handRects[i][0] && x < handRects[i][1]) { 
                            tileId = (int) handRects[i][2];
                            index = i;
                            break;
                        }
                    }
                    Logger.error(tag,"要打掉的牌在hand_coordinate的index is："+ index);
                    if (index != -1 && tileId != -1) { 
                        if (clickAble == 1) {
                        	Logger.error(tag,"mView玩家点击的牌：" + tileId  + "~，在 drawHandTiles 数组的 index 是~" + index);
                            activity.setIndex(0);
                            Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
                            activity.helper.hint = "";
                            activity.postDelayedMessage(24, gameState.players[3], tileId, 3, 0);
                            activity.postTileEvent(gameData.getLocalPid(), tileId, 9);
                            gameSender.sendDiscard(tileId);
                        }
                    }
                }
            } else if (clickAble == 2) {  //这里捕获点击吃，碰，杠，听，胡，弃
                int action = -1;
                for (int i = 0; i < actionIds.length; i++) { 
                    Logger.debug(tag,"mView~action"+i+"："+actionIds[i]);
                    if ( x > actionRects[i][0] && x < actionRects[i][1] &&
                            y > actionRects[i][2] && y < actionRects[i][3]) {
                        action = (int) actionRects[i][4];
                        break;
                    }
                }
                Logger.error(tag,"判断用户点击 Action 的哪个按钮："+ action);
                int[] tile;
                int owner;
                // A tap outside every button leaves the state unchanged, so the bar stays on
                // screen.
                if (action == -1) { 
                	Logger.debug(tag,"跳出处理");
                	}
                else if (action == 1) { 
                     Logger.debug(tag, "mView请求吃牌~~吃牌数组长度：" + gameState.players[3].pendingCount);
                    // getMelds(3) returns candidate pairs as rows of [tile, tile], and a row
                    // counts only when its first value is above 0. With a single candidate it is
                    // sent at once; otherwise state 3 shows the choice through buildChiBitmap.
                    int[][] chiTiles = gameState.getMelds(3);
                    if (gameState.players[3].pendingCount == 1) {
                        tile = new int[2];
                        for (int i = 0; i < chiTiles.length; i++) {
                            if (chiTiles[i][0] > 0) {
                            	 Logger.debug(tag,"mView上传给服务器的吃牌数组："+ chiTiles[i][0] +  "~~~" + chiTiles[i][1]);
                                tile[0] = chiTiles[i][0];
                                tile[1] = chiTiles[i][1];
                                break;
                            }
                        }
                        owner = activity.helper.seatIndex;
                        Logger.debug(tag,"mView点击吃按钮：nowtile:" + gameData.getCurrentTile() + "~owner:" + owner);
                        activity.setIndex(0);
                        Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
                        gameSender.sendReaction(1,gameData.getCurrentTile(), tile, owner);
                    } else {
                        // pendingCount other than 1 moves to state 3. buildChiBitmap then sizes
                        // its bitmap from pendingCount, which must be at least 1 or the computed
                        // width goes negative.
                        activity.setIndex(3);
                        Logger.error(tag,"这里设置了 click_able 为3，"+GameUtils.getCallerInfo());  
                        activity.helper.setState(GameValues.refreshTable);
                    }
                }  else if (action == 2) {
                	 activity.setIndex(0);
                	 Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
                	 // The pung reaction carries two copies of the current tile, taken from
                	 // getCurrentTile().
                	 tile = new int[] { gameData.getCurrentTile(), gameData.getCurrentTile()};
                	 owner = activity.helper.seatIndex;
                	 Logger.debug(tag,"请求碰牌~~~owner:" + owner);
                	 gameSender.sendReaction(2, gameData.getCurrentTile(), tile, owner);
                 }
                else if (action == 3) {
                	Logger.debug(tag,"请求杠牌~~~kongTileId:" + gameState.players[3].checkResult);
                    activity.setIndex(0);
                    Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
                    // The kong reaction always carries three copies of the kong tile, whichever
                    // source it came from.
                    tile = new int[3];
                    owner = activity.helper.seatIndex;
                    int kongTileId;
                    // A nonzero checkResult names the kong tile. Otherwise the kong is on the tile
                    // from getCurrentTile().
                    if (gameState.players[3].checkResult != 0) {
                    	 kongTileId=gameState.players[3].checkResult;
                        tile[0] = gameState.players[3].checkResult;
                        tile[1] = gameState.players[3].checkResult;
                        tile[2] = gameState.players[3].checkResult;
                    } else {
                    	 kongTileId=gameData.getCurrentTile();
                        tile[0] = gameData.getCurrentTile();
                        tile[1] = gameData.getCurrentTile();
                        tile[2] = gameData.getCurrentTile();
                    }
                    gameSender.sendReaction(3, kongTileId, tile, owner);
                } else if (action == 4) {
                    // Masking happens locally only. The ting reaction itself is sent later from
                    // the state 5 discard path, together with the chosen tile.
                    Logger.error(tag, "mView听牌~~听牌数组长度：" + gameState.players[3].waitTiles.length);
                    // 不在听牌数组中的手牌全部 mask
                    for (int i = 0; i < gameState.players[3].handBuffer.length; i++) {
                        // binarySearch is only valid when waitTiles is sorted ascending. Hand
                        // tiles not found in it are masked, and masked tiles cannot be discarded
                        // in state 5.
                        int binarySearch = Arrays.binarySearch(gameState.players[3].waitTiles, gameState.players[3].handBuffer[i].value);
                        Logger.error(tag, "轮询显示数组，牌的 ID 为：" + gameState.players[3].handBuffer[i].value + "，查询结果为：" + binarySearch);
                        if (binarySearch < 0) {
                            gameState.players[3].handBuffer[i].isHidden = true;
                        }
                    }
                    // timeoutSeconds is set to 15 as the player enters state 5.
                    activity.setIndex(5);
                    activity.timeoutSeconds = 15;
                    Logger.error(tag,"这里设置了 click_able 为5，"+GameUtils.getCallerInfo());  
                    activity.helper.setState(GameValues.refreshSelf);
                } else if (action == 5) {
                	 // The hu reaction carries a flat list: three tiles per meld, plus a fourth
                	 // for meld types 3 and above, then every concealed tile. For example, melds
                	 // [3,5,5,5] and [1,2,3,4] with concealed tiles 7 and 7 give
                	 // 5,5,5,5,2,3,4,7,7.
                	 Logger.debug(tag, "点击胡牌按钮");
                    // The state goes to -1 before sending, which matches none of the handled
                    // states, so later taps fall to the final reset branch.
                    activity.setIndex(-1);
                    Logger.error(tag,"这里设置了 click_able 为-1，"+GameUtils.getCallerInfo());  
                 List<Integer> hu=new ArrayList<Integer>();
                    for (int i = 0; i < gameState.players[3].meldCount; i++) {
                        int max = 1;
                        for (int j = 1; j <= 3; j++) {
                        	hu.add(gameState.players[3].melds[i][j]);
                            // The max flag adds the duplicate only once per meld, on j equal to 1,
                            // so a type 3 or 4 meld yields four entries, not six.
                            if (gameState.players[3].melds[i][0] >= 3 && max != 0) {
                            	hu.add(gameState.players[3].melds[i][j]);
                                max = 0;
                            }
                        }
                    }
                    // handBuffer[0..kongCount-1] are the concealed tiles, the same range drawFrame
                    // draws.
                    for (int i = 0; i < gameState.players[3].kongCount; i++) {
                    	hu.add(gameState.players[3].handBuffer[i].value);
                    }
                    int[] hus = new int[hu.size()];
                    for (int i = 0; i < hu.size(); i++) {
                        hus[i] = (int) hu.get(i);
                    } 
                    owner=activity.helper.seatIndex;
                    gameSender.sendReaction(5,gameData.getCurrentTile(), hus, owner);
                } else if (action == 6) { 
                	Logger.debug(tag,"点击弃牌按钮" + "gameActivity.drawItem.getTurn()：" + activity.helper.seatIndex + "~~data.getM_pid():" + gameData.getLocalPid());
                    activity.helper.hint = ""; 
                    // Passing clears the pending chi candidates, so a stale pair cannot be offered
                    // again.
                    gameState.players[3].pendingCount = 0;
                    gameState.players[3].checkGroups = new int[3][2];
                    // When it is not the local turn, reaction 8 is sent and the state drops to 0.
                    // On the local turn nothing is sent; the state returns to 1 so the player can
                    // still discard.
                    if (activity.helper.seatIndex != gameData.getLocalPid()) { 
                    	Logger.debug(tag,"放弃按钮发pass~~~");
                        activity.setIndex(0);
                        Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
                        gameSender.sendReaction(8, gameData.getCurrentTile(), null, activity.helper.seatIndex);
                    } else {
                        activity.setIndex(1);
                        Logger.error(tag,"这里设置了 click_able 为1，"+GameUtils.getCallerInfo());  
                    }
                    activity.helper.setState(GameValues.refreshTable);  
                    
                } else {
                	Logger.debug(tag,"mView吃碰杠听胡击穿");
                }
            } else if (clickAble == 3) {  //这里捕获点击吃牌的具体两张
                for (int i = 0; i < chiRects.length; i++) {
                    if (x > chiRects[i][0] && x < chiRects[i][1]) {
                        int owner = activity.helper.seatIndex;
                        int[] tile= new int[]{(int) chiRects[i][2], (int) chiRects[i][3]};
                        Logger.debug(tag,"mView选择吃牌组合：tile:" + tile[0] + "~~" + tile[1]);
                        gameSender.sendReaction(1,gameData.getCurrentTile(), tile, owner);
                        activity.setIndex(0);
                        Logger.error(tag,"这里设置了 click_able 为0，"+GameUtils.getCallerInfo());  
                        activity.helper.setState(GameValues.refreshSelf); 
                        break;
                    }
                }
            } else if (arraySize == 14) {
                if (!gameData.seats.get(3).getAutoPlay() ) {
                    if (activity.helper.seatIndex == gameData.getLocalPid() && clickAble != 1) { 
                        activity.setIndex(1);
                        Logger.error(tag,"这里设置了 click_able 为1，"+GameUtils.getCallerInfo());  
                        Logger.debug(tag,"点击事件击穿,重置click_able");
                    }
                }
                 
            }
        }

	 }

	    /**
	     * Builds the action bar and refreshes actionIds and actionRects to match it. With null,
	     * the ids come from helper.hint. With an array, such as {6} in state 5, that array is used
	     * as is. Returns null when there is nothing to show.
	     */
	    private Bitmap   buildActionBar(int[] acts) {
	         if (acts == null) {
	            actionIds = null;
	            // An empty hint leaves actionIds null, so the method returns null and drawFrame
	            // skips the bar. A non-numeric entry in hint makes parseInt throw, and drawFrame's
	            // catch then ends the frame.
	            if (activity.helper.hint.length() > 0 && !activity.helper.hint.equals("")) {
	                String[] strs = activity.helper.hint.split(",");
	                actionIds = new int[strs.length + 1];
	                // hint is read in reverse and the pass id 6 is always appended last.
	                // For example, "1,2" gives [2,1,6].
	                for (int i = strs.length - 1, j = 0; i >= 0; i--, j++) {
	                	actionIds[j] = Integer.parseInt(strs[i]);
	                }
	                actionIds[actionIds.length - 1]=6;  //把6所代表的放在动作的tile工效字符串之后，这里注意6这个数字代表了那个动作，他必须是有效的图像索引值数字，即必须小于图像图库数组的长度
	            }
	        } else {
	        	actionIds = acts;
	        }
	        // Null is returned when there is no hint and no ids were passed, and drawFrame
	        // then draws no bar.
	        if (actionIds == null || actionIds.length == 0) {
	            return null;
	        }
	        // Every button takes the size of tableActions[1], whatever its own image, so all slots
	        // are equal. Each id must be a valid index into tableActions.
	        float width = assets.tableActions[1].getWidth() * actionIds.length;
	        float height = assets.tableActions[1].getHeight();
	        Bitmap bitmap = Bitmap.createBitmap((int)width, (int)height,  Bitmap.Config.ARGB_8888);
	        
	        // Must use the same formula as drawFrame, which draws the bar independently. For
	        // example, 3 buttons 80 wide with selectedIndex 1280 give left 990 and slots 990–1070,
	        // 1070–1150 and 1150–1230.
	        float left=gameData.selectedIndex-bitmap.getWidth() -50;  
	        float top=gameData.pageIndex-bitmap.getHeight()-120*gameData.screenScale; 
	        Canvas c = new Canvas(bitmap);
	        actionRects = null;
	        actionRects = new float[actionIds.length][5];
	        for (int i = 0; i < actionIds.length; i++) {
	            c.drawBitmap(assets.tableActions[actionIds[i]], assets.tableActions[1].getWidth() * i, 0, null);
	            actionRects[i][0] =left+assets.tableActions[1].getWidth() * i;
	            actionRects[i][1] = actionRects[i][0]+assets.tableActions[1].getWidth();
	            actionRects[i][2] =top;
	            actionRects[i][3] =top+height;
	            actionRects[i][4] = actionIds[i];
	        }
	        return bitmap;
	    }
	    
	    

	    
	
	    /**
	     * Draws each chi candidate from getMelds(3) as two adjacent tiles, with 10 px between
	     * candidates, and records each candidate's x span and tiles in chiRects. It is called only
	     * while the state is 3.
	     */
	    private Bitmap   buildChiBitmap() {
	    	// For example, 2 candidates with 60 px tiles give 60 × 2 × 2 + 10 = 250 px.
	    	float width = assets.tileFaceOnBg1[1].getWidth() * 2 * gameState.players[3].pendingCount+(gameState.players[3].pendingCount-1)*10;  
	        float height = assets.tileFaceOnBg1[1].getHeight();
	        Bitmap bitmap = Bitmap.createBitmap((int)width, (int)height,  Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas(bitmap); 
	        int[][] chiItems = gameState.getMelds(3);
	        // The same horizontal centring that drawFrame uses to place this bitmap, so the
	        // chiRects spans are in screen coordinates.
	        float left=(gameData.selectedIndex-width)/2;
	        chiRects = null;
	        chiRects = new float[3][4];
	        float pos = 0;
	        // Only the first three rows are scanned. The x position advances only for rows that
	        // are drawn, so skipped rows leave no gap.
	        for (int i = 0; i < 3; i++) {
	            if (chiItems[i][0] > 0) {
	                c.drawBitmap(assets.tileFaceOnBg1[chiItems[i][0]], pos, 0, null);
	                chiRects[i][0] = left+pos;
	                pos += assets.tileFaceOnBg1[1].getWidth();
	                c.drawBitmap(assets.tileFaceOnBg1[chiItems[i][1]], pos, 0, null);
	                chiRects[i][1] = chiRects[i][0]+assets.tileFaceOnBg1[1].getWidth() * 2;
	                pos += assets.tileFaceOnBg1[1].getWidth() + 10;
	                chiRects[i][2] = chiItems[i][0];
	                chiRects[i][3] = chiItems[i][1];
	                Logger.debug(tag,"mView画吃牌组合："+ chiItems[i][0] + "~~" + chiItems[i][1]); 
	            }
	        }
	        return bitmap;
	    }
	  
	 
	    

	    /**
	     * Lays out the local discards on a reused buffer two rows high and fifteen wide.
	     * handTileCount is used as the number of exposedTiles entries. Tiles with isOpen are drawn
	     * with highlightPaint.
	     */
	    private Bitmap   buildBottomDiscard() {
	        float width = discardTileWidth*15;  
	        float height = discardTileHeight * 2;
	        float tw=discardTileWidth;
	        float d_height =discardTileHeight;
	        // The buffer is created once at the first call and only erased afterwards, so its size
	        // never follows later changes to discardTileWidth.
	        if ( bottomDiscardBuffer==null) {
	        	bottomDiscardBuffer = Bitmap.createBitmap((int)width, (int)height,  Bitmap.Config.ARGB_8888);
	        }
	        bottomDiscardBuffer.eraseColor(Color.TRANSPARENT);
	        Canvas c = new Canvas(bottomDiscardBuffer);
	        if (gameState.players[3].handTileCount > 0) {
	            float top=d_height;
	            float left=0;
	            for (int i = 0; i < gameState.players[3].handTileCount; i++) {
	                // The first fifteen discards, i from 0 to 14, fill the lower row. The
	                // sixteenth restarts at the left of the upper row. Tiles past the thirtieth
	                // fall outside the bitmap and are clipped.
	                if (i > 14 && top == d_height) {
	                    top = 0;
	                    left = 0;
	                }
	                if (gameState.players[3].exposedTiles[i].isOpen) {
	                    c.drawBitmap(assets.outcardTilesBottom[gameState.players[3].exposedTiles[i].value], left, top, highlightPaint);
	                    } else {
	                    	c.drawBitmap(assets.outcardTilesBottom[gameState.players[3].exposedTiles[i].value], left, top, null);
	                }
	                left += tw;
	            }
	        } 
	        return bottomDiscardBuffer;
	    }

	    
	    /**
	     * Lays out seat 0's discards in two vertical columns stacked upward from the bottom of a
	     * reused buffer. Discards 0–12 go in the column at numberBase, and discards from 13 on go
	     * in the column at x 0.
	     */
	    private Bitmap   buildLeftDiscard() {
	    	float lds_x=layout.numberBase;
	    	float lds_y=layout.numberTop;
	    	float ld_width=layout.numberGap;
	    	float ld_height=layout.numberTotalHeight;
	        if (leftDiscardBuffer  == null) {
	        	leftDiscardBuffer= Bitmap.createBitmap((int)ld_width, (int)ld_height,  Bitmap.Config.ARGB_8888);
	        }
	        leftDiscardBuffer.eraseColor(Color.TRANSPARENT);
	        Canvas c = new Canvas(leftDiscardBuffer);
	        if (gameState.players[0].handTileCount > 0) {
	            // Drawing from the last discard back to the first puts each earlier tile over its
	            // upper neighbour wherever they overlap.
	            for (int i = gameState.players[0].handTileCount - 1; i >= 0; i--) {
	            	float left;
	                int index;
	                // For example, discard 14 becomes index 1 in column x 0, one numberTop step
	                // above that column's bottom tile.
	                if (i > 12) {
	                    left =0;
	                    index = i - 13;
	                } else {
	                    index = i;
	                    left = lds_x;
	                }
	                float top=ld_height - assets.sideTilesLeft[3].getHeight() - index * lds_y;
	                if (gameState.players[0].exposedTiles[i].isOpen) {
	                	c.drawBitmap(assets.sideTilesLeft[gameState.players[0].exposedTiles[i].value], left,top, highlightPaint);
	                    } else {
	                    	c.drawBitmap(assets.sideTilesLeft[gameState.players[0].exposedTiles[i].value], left, top, null);
	                }
	            }
	        } 
	        return leftDiscardBuffer;
	    }

	    
	    /**
	     * Draws seat 0's concealed tiles and melds into a reused vertical strip. Concealed tiles
	     * come first: face up if isPassed, as gangLeft backs if isFinished, and otherwise as
	     * handRight backs. Melds follow below them.
	     */
	    private Bitmap   buildLeftHand() {
	    	float lh_x=layout.numberWidth;
	    	float lh_y=layout.numberSpacing;
	    	float d_y=layout.numberY;
	    	float d_x=layout.numberOffsetX;
	    	float m_y=layout.numberHeight;
	    	float left=d_x;
	        if (leftHandBuffer == null) {
	        	leftHandBuffer= Bitmap.createBitmap((int)lh_x, (int)lh_y,  Bitmap.Config.ARGB_8888);
	        }
	        leftHandBuffer.eraseColor(Color.TRANSPARENT);
	        Canvas c = new Canvas(leftHandBuffer);
	        int top=0;
	        int count1 = gameState.players[0].meldCount * 3;
	        int index2 = gameState.players[0].kongCount;
	        int count2 = count1 + index2;
	        // Thirteen tiles means there is no drawn tile, so the column starts one step down,
	        // leaving room for a drawn tile at the top.
	        if (count2 == 13) {
	            top += d_y;
	        }
	        if (gameState.players[0].kongCount > 0) {
	            if (gameState.players[0].isPassed) {
	            	 Logger.debug(tag,"gameview刷新胡牌玩家index=0~winTileNums:"+gameState.players[0].stage);
	                float right = lh_x - assets.sideTilesLeft[1].getWidth();
	                for (int i = 0; i < gameState.players[0].kongCount; i++) {
	                	// When the player has won with a drawn tile, the last concealed tile is
	                	// pushed 20 px further down to set it apart.
	                	if(gameState.players[0].drawnTile>0 && i==gameState.players[0].kongCount-1 ){
		           			 top+=20;
		           		 }
	                    if (gameState.players[0].handBuffer[i].value > 0)
	                        c.drawBitmap(assets.sideTilesLeft[gameState.players[0].handBuffer[i].value], right, top, null);
	                    Logger.debug(tag,"玩家胡牌刷新UI~id:"+gameState.players[0].handBuffer[i].value);
	                    top += d_y;
	                }
	            } else {
	                for (int i = 0; i < gameState.players[0].kongCount; i++) {
	                    if (gameState.players[0].isFinished) {
	                        left = lh_x
	                                - assets.sideTilesLeft[1].getWidth();
	                        c.drawBitmap(assets.gangLeft, left, top, null);
	                    } else
	                        c.drawBitmap(assets.handRight, left, top, null);
	                    top += d_y;
	                }
	            }

	        } 
	        // Melds start 10 px below the concealed tiles, plus one tile height, and are drawn
	        // from the last meld to the first.
	        top = top + 10;
	        if (gameState.players[0].meldCount > 0) {
	            int top1 = top;
	            int top2= assets.sideTilesLeft[1].getHeight()
						+ top1;
	            left = lh_x
	                    - assets.sideTilesLeft[1].getWidth();
	            for (int i = gameState.players[0].meldCount - 1; i >= 0; i--) {
	                for (int j =3; j >0; j--) {
	                    if (gameState.players[0].melds[i][0] == 4)
	                        c.drawBitmap(assets.gangLeft, left, top2, null);
	                    else
	                        c.drawBitmap(assets.sideTilesLeft[gameState.players[0].melds[i][j]],
	                                left, top2, null);
	                    // For types 3 and 4, an extra tile is drawn 10 px above the middle tile,
	                    // so a four-tile meld shows as three with one stacked on top.
	                    if (gameState.players[0].melds[i][0] == 4 && j == 2)
	                        c.drawBitmap(assets.gangLeft, left, top2 - 10, null);
	                    if ((gameState.players[0].melds[i][0] == 3)&& j == 2)
	                        c.drawBitmap(assets.sideTilesLeft[gameState.players[0].melds[i][j]],
	                                left, top2 - 10, null);
	                    top2 += m_y;
	                }
	            }
	        } 
	        return leftHandBuffer;
	    }

	    /**
	     * Lays out seat 1's discards right to left from x = discardOffset × 14, fifteen per row.
	     * The sixteenth starts a second row at discardStep.
	     */
	    private Bitmap   buildTopDiscard() {
	        
	        float e_width =layout.discardWidth;
	        float e_height=layout.discardHeight;
	        float e_offset=layout.discardOffset;
	        float e_step=layout.discardStep;
	        if (topDiscardBuffer  == null) {
	        	topDiscardBuffer= Bitmap.createBitmap((int)e_width, (int)e_height,  Bitmap.Config.ARGB_8888);
	        }
	        topDiscardBuffer.eraseColor(Color.TRANSPARENT);
	        Canvas c = new Canvas(topDiscardBuffer);
	        float right =e_offset*14;
	        float top = 0;
	        if (gameState.players[1].handTileCount > 0) {
	            for (int i = 0; i < gameState.players[1].handTileCount; i++) {
	                if (i > 14 && top == 0) {
	                    right =e_offset*14;
	                    top = e_step;
	                }
	                if (gameState.players[1].exposedTiles[i].isOpen) {
	                	c.drawBitmap(assets.outcardTilesBottom[gameState.players[1].exposedTiles[i].value], right, top, highlightPaint);
	                    } else {
	                    	c.drawBitmap(assets.outcardTilesBottom[gameState.players[1].exposedTiles[i].value], right, top, null);
	                }
	                right -= e_offset;
	            }
	        } 
	        return topDiscardBuffer;
	    }

	    /**
	     * Draws seat 1's concealed tiles and melds left to right in a reused buffer. Concealed
	     * tiles are faces if isPassed, gangTop if isFinished, and handTop backs otherwise. Melds
	     * follow 10 px after the last concealed tile.
	     */
	    private Bitmap   buildTopHand() {
	    	float t_width =layout.pointerWidth;
	        float t_height=layout.pointerHeight;
	        float t_offset=layout.pointerOffset;
	        float t_step=layout.pointerStep;
	        float top;
	        if (topHandBuffer == null) {
	        	topHandBuffer= Bitmap.createBitmap((int)t_width, (int)t_height,  Bitmap.Config.ARGB_8888);
	        }
	        topHandBuffer.eraseColor(Color.TRANSPARENT);
	        Canvas c = new Canvas(topHandBuffer);
	        float dtop = t_height-t_step;
	        float left;
	        int count1 = gameState.players[1].meldCount * 3;
	        int index2 = gameState.players[1].kongCount;
	        int count2 = count1 + index2;
	        // With 13 tiles, one slot is left empty at the start, in the same way as for seat 0.
	        if (count2 == 13) {
	            left = assets.handTop.getWidth()-2;
	            top = 0;
	        } else {
	            left = 0;
	            top = 0;
	        }
	        if (gameState.players[1].kongCount > 0) {
	           if (gameState.players[1].isPassed) {
	        	   Logger.debug(tag,"gameview刷新胡牌玩家index=1~winTileNums:"+gameState.players[1].stage);
	                for (int i = 0; i < gameState.players[1].kongCount; i++) {
	                	// The drawn tile of a winning hand gets an extra 10 px gap before it.
	                	if(gameState.players[1].drawnTile>0 && i==gameState.players[1].kongCount-1 ){
	           			 left+=10;
	           		 }
	                    if (gameState.players[1].handBuffer[i].value > 0)
	                        c.drawBitmap(assets.outcardTilesTop[gameState.players[1].handBuffer[i].value],left, dtop, null);
	                    Logger.debug(tag,"玩家胡牌刷新UI~id:"+gameState.players[1].handBuffer[i].value);
	                    left += t_offset;
	                }
	            } else if (gameState.players[1].isFinished) {
	                for (int i = 0; i < gameState.players[1].kongCount; i++) {
	                    c.drawBitmap(assets.gangTop, left, top, null);
	                    // Backs advance by their width minus 2, so neighbouring backs overlap by 2
	                    // px.
	                    left += assets.gangTop.getWidth() -2;
	                }
	            } else {
	                for (int i = 0; i < gameState.players[1].kongCount; i++) {
	                    c.drawBitmap(assets.handTop, left, top, null);
	                    left +=assets.handTop.getWidth() -2;
	                }
	            }

	        } 
	        if (gameState.players[1].meldCount > 0) {
	            float dleft = left + 10;
	            for (int i =gameState.players[1].meldCount-1; i>=0; i--) {
	                for (int j =  3;j >0; j--) {
	                    if (gameState.players[1].melds[i][0] == 4)
	                        c.drawBitmap(assets.gangTop, dleft, dtop, null);
	                    else
	                        c.drawBitmap(assets.outcardTilesTop[gameState.players[1].melds[i][j]],
	                                dleft, dtop, null);
	                    // The stacked tile of a type 3 or 4 meld is drawn at y 0, above the normal
	                    // meld row at dtop.
	                    if (gameState.players[1].melds[i][0] == 4 && j == 2)
	                        c.drawBitmap(assets.gangTop, dleft, 0, null);
	                    if ((gameState.players[1].melds[i][0] == 3)&& j == 2)
	                        c.drawBitmap(assets.outcardTilesTop[gameState.players[1].melds[i][j]],dleft, 0,null);
	                    dleft += t_offset;
	                }
	            }
	        } 
	        return topHandBuffer;
	    }

	    /**
	     * Draws seat 2's strip top down into a reused buffer, with melds first and concealed tiles
	     * 10 px below them, or from the top when there are no melds. A winning hand returns early
	     * after drawing its faces, so the isFinished backs path never runs for it.
	     */
	    private Bitmap   buildRightHand() {
	    	 int startPos=0;
	    	 float z_width = layout.indicatorWidth;
		     float z_spc=layout.indicatorSpacing;
		     float h_height=layout.countHeight;
		     float h_y=layout.countTop;
	        if (rightHandBuffer == null) {
	    	rightHandBuffer =  Bitmap.createBitmap((int)z_width, (int)z_spc,  Bitmap.Config.ARGB_8888);
	        }
	        rightHandBuffer.eraseColor(Color.TRANSPARENT);
	        Canvas c = new Canvas(rightHandBuffer);
	      
	        float right =10;  
	        int top=startPos;
	         
	        if(gameState.players[2].meldCount>0){
	        	// 绘制吃碰杠      
	     		for (int i = 0; i < gameState.players[2].meldCount; i++) {
	     			// Melds here are drawn in forward order, j from 1 to 3, each step moving down
	     			// by countTop.
	     			for(int j=1;j<4;j++){
	     				 if (gameState.players[2].melds[i][0] == 4)
	 	               		c.drawBitmap(assets.gangLeft2, right, top, null);
	     				 else
	     					c.drawBitmap(assets.sideTilesRight[gameState.players[2].melds[i][j]], right, top, null);
	                     
	                     if (gameState.players[2].melds[i][0] == 4
	                             && 2 == j)
	                     	c.drawBitmap(assets.gangLeft2, right, top-10, null);
	                     if ((gameState.players[2].melds[i][0] == 3)&& 2 == j)
	                     	 c.drawBitmap(assets.sideTilesRight[gameState.players[2].melds[i][j]], right, top-10, null);
	                     top+=h_y;  
	     			}
	     		}
	     		
	     		// startPos is set only when melds exist, so without melds the concealed tiles
	     		// start at y 0.
	     		startPos=(top+10);
	         
	        }
	        
	         
	         top=startPos;
	        
	         if (gameState.players[2].kongCount > 0) {
	 	    		//胡牌之后,进行补刷，显示摸的牌
	 	            if (gameState.players[2].isPassed) { 
	 	            	Logger.debug(tag,"gameview刷新胡牌玩家index=2~winTileNums:"+gameState.players[2].stage);
	 	                for (int i =0; i<gameState.players[2].kongCount; i++) {
	 	                	
	 	                	// As on the other seats, the drawn tile of a winning hand is set 20 px
	 	                	// apart.
	 	                	if(gameState.players[2].drawnTile>0 && i==gameState.players[2].kongCount-1 ){
	 	               			 top+=20;
	 	               		 }
	 	                	if(gameState.players[2].handBuffer[i].value>0){
	 	                		 c.drawBitmap(assets.sideTilesRight[gameState.players[2].handBuffer[i].value], right, top, null);
	 	                	}
	 	                   Logger.debug(tag,"玩家胡牌刷新UI~id:"+gameState.players[2].handBuffer[i].value);
	 	                   top += h_y;
	 	                }
	 	                return rightHandBuffer;
	 	            }
	 	            
	 	    		 
	 	             
	             for (int i = 0; i < gameState.players[2].kongCount; i++) {
	                 if (gameState.players[2].isFinished)
	                     c.drawBitmap(assets.gangLeft2, right, top, null);
	                 else
	                     c.drawBitmap(assets.handLeft, right, top, null);
	                 // Backs advance by countHeight, while the face-up tiles above advance by
	                 // countTop.
	                 top += h_height;
	             }
	         } 
	        return rightHandBuffer;
	    }

	    
	    
	    /**
	     * Lays out seat 2's discards in two downward columns: discards 0–12 at x 0, and discards
	     * from 13 on at frameWidth, restarting from the top.
	     */
	    private Bitmap   buildRightDiscards() {
	    	float d_width = layout.indicatorGap;
		    float d_height = layout.frameHeight;
		    float d_right = layout.frameWidth;
		    float d_top = layout.frameTop;
		    if(rightDiscardBuffer  == null) {
		    	rightDiscardBuffer =  Bitmap.createBitmap((int)d_width, (int)d_height,  Bitmap.Config.ARGB_8888);
		    }
		    rightDiscardBuffer.eraseColor(Color.TRANSPARENT);
		    Canvas c = new Canvas(rightDiscardBuffer);
	        float right = 0;
	        float top = 0;
	        if (gameState.players[2].handTileCount > 0) {
	            for (int i = 0; i < gameState.players[2].handTileCount; i++) {
	                // The right == 0 test lets the column switch happen only once, on discard 13.
	                if (i > 12 && right == 0) {
	                    top = 0;
	                    right = d_right;
	                }
	                if (gameState.players[2].exposedTiles[i].isOpen) {
	                    c.drawBitmap(assets.sideTilesRight[gameState.players[2].exposedTiles[i].value], right, top, highlightPaint);
	                    } else {
	                    	c.drawBitmap(assets.sideTilesRight[gameState.players[2].exposedTiles[i].value], right, top, null);
	                }
	                top += d_top;
	            }
	        } 
	    
	        return rightDiscardBuffer;
	    }

	    
	    /**
	     * Paints one full frame under the holder lock. client_state chooses which cached seat
	     * bitmaps are rebuilt: refreshSelf, refreshAll and draggingTile rebuild the own hand,
	     * refreshLeft, refreshRight and refreshTop rebuild that seat, and refreshAll rebuilds
	     * everything including the icons. Seats with a null cache are rebuilt whatever the code.
	     */
	    public final void drawFrame(int client_state)  { 
	    	try {
		    	canvas = holder.lockCanvas();
		        // A null canvas means the surface is not ready. The frame is skipped, and the
		        // finally block finds nothing to post.
		        if( canvas==null){
		        	return;
		        }
	        synchronized(holder){ 
	        	// Shadows the field with a local copy, so this frame keeps drawing on the canvas
	        	// it locked.
	        	Canvas canvas=this.canvas;
	        	canvas.drawBitmap(tableBitmap, 0, 0, null);
	            int clickAble=activity.getIndex();
        	   if(AppData.getInstance().getCurrentPlayer().getBaseFan()==1) 
        	   canvas.drawText(gameData.statusText, layout.menuWidth, layout.menuHeight, idTextPaint);
	            if (client_state == GameValues.refreshSelf || bottomHandBitmap == null || client_state == GameValues.refreshAll || client_state == GameValues.draggingTile) { 
	                bottomHandBitmap=null;
					// The meld row starts a tenth of a tile down, leaving room for the stacked
					// tile drawn at y 0.
					float top=tileHeight/10;// 绘制自己的面子牌
					float left=0.0f;
					float left2=tileWidth;
					float height2 = tileHeight+top;
	                if( bottomHandBuffer== null) {
	                	// Created once, sized layout.rowWidth by the first frame's height2, and
	                	// then reused.
	                	bottomHandBuffer =  Bitmap.createBitmap((int)layout.rowWidth, (int)height2,  Bitmap.Config.ARGB_8888);
	                }
	                bottomHandBuffer.eraseColor(Color.TRANSPARENT);
	                Canvas c = new Canvas(bottomHandBuffer);
	                
	                // 绘制吃碰杠
	                if (gameState.players[3].melds[0][1] > 0) {
	                	for (int i = 0; i <4; i++) {
	    	                if (gameState.players[3].melds[i][0] <= 0)
	    	                    break;
	    	                for (int j = 1; j < 4; j++) {
	    	                    if (gameState.players[3].melds[i][0] == 4){  //暗杠	            	
	    	                    	c.drawBitmap(assets.gangSelf, left, top, null);
	    	                    }else{
	    	                    	c.drawBitmap(assets.tileFaceOnBg1[gameState.players[3].melds[i][j]], left, top, null);
	    	                    }  
	    		                    // Types 3 and 4 get a face-up tile at y 0 over the middle
	    		                    // slot, so a type 4 meld shows three gangSelf backs with one
	    		                    // face on top.
	    		                    if ((gameState.players[3].melds[i][0] == 3 || gameState.players[3].melds[i][0] == 4) && 2 == j) { 
	    		                     	c.drawBitmap(assets.tileFaceOnBg1[gameState.players[3].melds[i][j]], left, 0, null);
	    			                 }  
	    	                    left+=left2;
	    	                }
	                    }
	    	            // Gap between the melds and the concealed tiles, scaled to the screen.
	    	            left=left+20*gameData.screenScale;
	    	            

	                }
	                
					// Cleared before the new layout is recorded, so rectangles from a previous
					// hand size cannot linger.
					handRects=null;
					handRects=new float[18][3];
					int tileId = gameState.players[3].drawnTile;
					int handTiles=gameState.players[3].kongCount;
					String tiles="";
					for(int g=0;g<gameState.players[3].handBuffer.length;g++){
						tiles+=gameState.players[3].handBuffer[g].value;
						tiles+=",";
					}
					Logger.error(tag, "手牌:"+gameState.players[3].kongCount+"~nums:"+handTiles+"~"+tiles+"，抓的牌："+tileId+"，已经在最后打印了");
					for (int i = 0; i < handTiles; i++) {
						int g = gameState.players[3].handBuffer[i].value;
					        // The drawn tile is the last concealed slot and gets an extra 10 px.
					        // For example, with 8 concealed tiles, slot 7 starts 10 px after the
					        // end of slot 6.
					        if (tileId > 0 && i == handTiles - 1) {
                                left += 10;
                            }
	                        if (g > 0) { 
			                    if (gameState.players[3].isPassed) { 
			                        c.drawBitmap(assets.tileFaceOnBg1[g], left, top, null);
	                            } else {  
	                                // The tile being dragged is left out of its slot here and
	                                // drawn at posX/posY near the end of the frame. The match
	                                // needs its slot offset to equal posX - startX exactly.
	                                if (client_state == GameValues.draggingTile && activity.helper.selectedTile == g
	                                        && (activity.helper.posX - layout.startX) == left) {
	                                } else {
	                                	if(gameState.players[3].handBuffer[i].isHidden){
	                                		c.drawBitmap(assets.tileFaceOnBg2[g], left, top, highlightPaint);
	                                	}else{
	                                		c.drawBitmap(assets.tileFaceOnBg2[g], left, top, null);
	                                	}
	                                }
	                            }
	                        }else{
	                        	// An empty slot takes drawnTile as its id. It is not drawn, but if
	                        	// drawnTile is above 0 it still gets a hit rectangle.
	                        	g=tileId;
	                        }
	                        if (g > 0) {
							    // Rectangles are offset by layout.startX because the hand bitmap
							    // is drawn at that x. Their y band comes from handTop and
							    // handBottom, not from here.
							    handRects[i][0] = layout.startX + left;
							    handRects[i][1] = handRects[i][0] + tileWidth;
							    handRects[i][2] = g;  //数据结构为二维数组，g为int类型值，自动转换
	
							 }
	
				            left += left2;
	                      
					}
					bottomHandBitmap= bottomHandBuffer;
					// From here on, tileHeight is the hand buffer's height rather than the tile
					// face height.
					tileHeight= bottomHandBitmap.getHeight();
					bottomDiscardBitmap=null;
				    // The local discards are rebuilt together with the hand, so both always
				    // reflect the same state.
				    bottomDiscardBitmap= buildBottomDiscard();
				}
	            
	            canvas.drawBitmap(bottomHandBitmap,layout.startX,  layout.panelWidth, null);
	            canvas.drawBitmap(bottomDiscardBitmap, layout.buttonWidth, layout.bannerWidth, null);
	            // isPassed takes precedence, so a player who is both passed and finished shows
	            // only the ziHu marker.
	            if(GameTable.getInstance().players[3].isPassed) {
	    			canvas.drawBitmap(assets.ziHu,(layout.startX)-assets.ziHu.getWidth()-5,  layout.panelWidth+24* gameData.screenScale, null);
	    		}else if(GameTable.getInstance().players[3].isFinished){  
	    			canvas.drawBitmap(assets.ziTing,(layout.startX)-assets.ziTing.getWidth()-5,  layout.panelWidth+24* gameData.screenScale, null);
	    		}
	            if( bottomIcon == null ||  client_state== GameValues.refreshAll ) {
	            	   if (bottomIcon != null && !bottomIcon.isRecycled()) {
	           			bottomIcon.recycle();
	           		}
	            	bottomIcon=buildIconBitmap(gameData.seats.get(3).getImage());
	            	playerRects[3][0] = layout.box3Width;
	            	// For a non-dealer, the stored rectangle, and with it the name and score text,
	            	// sit half a zhuang marker lower. The icon itself is always drawn at
	            	// box3Height.
	            	if(gameData.seats.get(3).getDealer())
	            	playerRects[3][1] = layout.box3Height;
	            	else
	            	playerRects[3][1] = layout.box3Height+assets.zhuang.getHeight()/2;
					playerRects[3][2] = playerRects[3][0] + bottomIcon.getWidth();
					playerRects[3][3] = playerRects[3][1] + bottomIcon.getHeight();
					
	            	nameTextPos[3][0] = playerRects[3][2] + 2;
	            	nameTextPos[3][1] = playerRects[3][1] + layout.textPaint + 2f;
	            	
	            	scoreTextPos[3][0] = nameTextPos[3][0];
	            	scoreTextPos[3][1] = nameTextPos[3][1] + layout.textPaint + 2f;
	            	// The coin formatting example: 9999 stays "9999", and 10000 becomes "1万".
	            	long xiqian=gameData.seats.get(3).getCoin();
	            	String xiqianStr=String.valueOf(xiqian);
	            	if(xiqian>=10000){
	            		xiqian=xiqian/10000;
	            		xiqianStr=xiqian+"万";
	            	}
	            	  scoreTexts[3]=xiqianStr;
	            	 
	            }
	            canvas.drawBitmap(bottomIcon,layout.box3Width,layout.box3Height,null); 
	            canvas.drawBitmap(avatarBottom,layout.box3Width,layout.box3Height-avatarBottom.getHeight()-2,null);
	            nameTextPaint.setTextAlign(Paint.Align.LEFT);
	            scoreTextPaint.setTextAlign(Paint.Align.LEFT);
	    		canvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(3).getName(),nameTextPaint), nameTextPos[3][0], nameTextPos[3][1], nameTextPaint); 
	    		canvas.drawText(scoreTexts[3], scoreTextPos[3][0], scoreTextPos[3][1], scoreTextPaint); 
	    		
	    		if( rightIcon == null ||  client_state== GameValues.refreshAll ) {
	    			   if (rightIcon != null && !rightIcon.isRecycled()) {
	    	           			rightIcon.recycle();
	    	           		}
	    			rightIcon=buildIconBitmap(gameData.seats.get(2).getImage()); 
	    			playerRects[2][0] = layout.box2Width;
	    			playerRects[2][1] = layout.box2Height;
					playerRects[2][2] = playerRects[2][0] + rightIcon.getWidth();
					playerRects[2][3] = playerRects[2][1] + rightIcon.getHeight();
					
	    			// The name and score text for this seat are centred under the icon, which is
	    			// why the paints switch to CENTER alignment before drawing them.
	    			nameTextPos[2][0] = playerRects[2][0] + rightIcon.getWidth() / 2;
	            	nameTextPos[2][1] = playerRects[2][3] + layout.textPaint + 2f;
	                
	                scoreTextPos[2][0] = nameTextPos[2][0];
	            	scoreTextPos[2][1] = nameTextPos[2][1] + layout.textPaint + 2f;
	                long xiqian=gameData.seats.get(2).getCoin();
	                String xiqianStr=String.valueOf(xiqian);
	                if(xiqian>=10000){
	            		xiqian=xiqian/10000;
	            		xiqianStr=xiqian+"万";
	            	}
	            	 scoreTexts[2]=xiqianStr;
	    		}
	            // Seat 2's hand and discards are rebuilt as a pair on refreshRight, on refreshAll,
	            // or when the hand is null.
	            if(  client_state== GameValues.refreshRight || rightHandBitmap == null || client_state== GameValues.refreshAll) {
	            rightHandBitmap=null;
	            rightHandBitmap= buildRightHand(); 
	            rightDiscardBitmap=null;
	            rightDiscardBitmap= buildRightDiscards();
	            }
	            canvas.drawBitmap(rightIcon,layout.box2Width,layout.box2Height,null);
	            nameTextPaint.setTextAlign(Paint.Align.CENTER);
	            scoreTextPaint.setTextAlign(Paint.Align.CENTER);
	    		canvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(2).getName(),nameTextPaint), nameTextPos[2][0], nameTextPos[2][1], nameTextPaint); 
	    		canvas.drawText(scoreTexts[2], scoreTextPos[2][0], scoreTextPos[2][1], scoreTextPaint); 
	    		// Centres avatarTop horizontally over rightIcon: left = box2Width − (avatarWidth −
	    		// iconWidth) / 2.
	    		canvas.drawBitmap(avatarTop,layout.box2Width-(avatarTop.getWidth()-rightIcon.getWidth())/2,layout.box2Height-avatarTop.getHeight()-2,null);      
	            canvas.drawBitmap(rightHandBitmap, layout.smallWidth,  layout.smallHeight, null);  
	            canvas.drawBitmap(rightDiscardBitmap, layout.mediumWidth, layout.mediumHeight, null); 
	            if(GameTable.getInstance().players[2].isPassed) {
	    			canvas.drawBitmap(assets.ziHu, layout.box2Width, layout.box2Height-95* gameData.screenScale, null);
	    		}else if(GameTable.getInstance().players[2].isFinished){  
	    			canvas.drawBitmap(assets.ziTing,layout.box2Width,  layout.box2Height-95* gameData.screenScale, null);
	    		}
	    		
	    		if( leftIcon == null ||  client_state== GameValues.refreshAll ) {
	    			   if (leftIcon != null && !leftIcon.isRecycled()) {
	    	           			leftIcon.recycle();
	    	           		}
	    			leftIcon=buildIconBitmap(gameData.seats.get(0).getImage());
	    			playerRects[0][0] = layout.box0Width;
	    			playerRects[0][1] = layout.box0Height;
					playerRects[0][2] = playerRects[0][0] +leftIcon.getWidth();
					playerRects[0][3] = playerRects[0][1] + leftIcon.getHeight();
					
	    			nameTextPos[0][0] = playerRects[0][0] + leftIcon.getWidth() / 2;
	            	nameTextPos[0][1] = playerRects[0][3] + layout.textPaint + 2f;
	                
	                scoreTextPos[0][0] = nameTextPos[0][0];
	            	scoreTextPos[0][1] = nameTextPos[0][1] + layout.textPaint + 2f;   
	                 long xiqian=gameData.seats.get(0).getCoin();
	                 String xiqianStr=String.valueOf(xiqian);
	                 if(xiqian>=10000){
	             		xiqian=xiqian/10000;
	             		xiqianStr=xiqian+"万";
	             	}
	            	 scoreTexts[0]=xiqianStr;
	    		}
	            // Seat 0 is rebuilt on refreshLeft, on refreshAll, or when its hand is null, in
	            // the same way as seat 2.
	            if(  client_state== GameValues.refreshLeft ||leftHandBitmap == null || client_state== GameValues.refreshAll) { 
	            leftHandBitmap=null; 
	            leftHandBitmap= buildLeftHand();
	            leftDiscardBitmap=null; 
	            leftDiscardBitmap= buildLeftDiscard();
	            }
	            canvas.drawBitmap(leftIcon,layout.box0Width,layout.box0Height,null);
	            nameTextPaint.setTextAlign(Paint.Align.CENTER);
	            scoreTextPaint.setTextAlign(Paint.Align.CENTER);
	    		canvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(0).getName(),nameTextPaint), nameTextPos[0][0], nameTextPos[0][1], nameTextPaint); 
	    		canvas.drawText(scoreTexts[0], scoreTextPos[0][0], scoreTextPos[0][1], scoreTextPaint); 
	    		canvas.drawBitmap(avatarLeft,layout.box0Width-(avatarLeft.getWidth()-leftIcon.getWidth())/2,layout.box0Height-avatarLeft.getHeight()-2,null);
	            canvas.drawBitmap(leftHandBitmap, layout.bottomY,  layout.bottomHeight, null); 
	            canvas.drawBitmap(leftDiscardBitmap, layout.bottomSpan, layout.bottomGap, null); 
	            if(GameTable.getInstance().players[0].isPassed) {
	    			canvas.drawBitmap(assets.ziHu, layout.box0Width, layout.box0Height+5* gameData.screenScale, null);
	    		}else if(GameTable.getInstance().players[0].isFinished){  
	    			canvas.drawBitmap(assets.ziTing,layout.box0Width,  layout.box0Height-95* gameData.screenScale, null);
	    		}
	            
	            if( topIcon == null || client_state== GameValues.refreshAll ) {
	            	   if (topIcon != null && !topIcon.isRecycled()) {
	            			topIcon.recycle();
	            		}
	            	topIcon=buildIconBitmap(gameData.seats.get(1).getImage());
	            	playerRects[1][0] = layout.box1Width;
	            	playerRects[1][1] = layout.box1Height;
					playerRects[1][2] = playerRects[1][0] + topIcon.getWidth();
					playerRects[1][3] = playerRects[1][1] + topIcon.getHeight();
					
	            	nameTextPos[1][0] = playerRects[1][2] + 2f;
	            	nameTextPos[1][1] = playerRects[1][1] + layout.textPaint + 2f;
	            	
	            	scoreTextPos[1][0] = nameTextPos[1][0];
	            	scoreTextPos[1][1] =  nameTextPos[1][1] + layout.textPaint + 2f;
	            	 long xiqian=gameData.seats.get(1).getCoin();
	            	 String xiqianStr=String.valueOf(xiqian);
	                 if(xiqian>=10000){
	             		xiqian=xiqian/10000;
	             		xiqianStr=xiqian+"万";
	             	}
	            	 scoreTexts[1]=xiqianStr;
	            	
	            }
	            // Seat 1 is rebuilt on refreshTop, on refreshAll, or when its hand is null.
	            if(   client_state== GameValues.refreshTop ||topHandBitmap == null || client_state== GameValues.refreshAll) {
	            // 2.绘制手牌信息
	            topHandBitmap=null; 
	            topHandBitmap= buildTopHand();
	            // 3.绘制弃牌
	            topDiscardBitmap=null; 
	            topDiscardBitmap= buildTopDiscard();
	            }
	            // Toggled on every frame, so the colon blinks at whatever rate GameClockThread
	            // calls drawFrame.
	            timeSeparator = timeSeparator.equals(":") ? " " : ":";
	            timeText = GameUtils.formatClock(timeSeparator);
	            canvas.drawText(timeText, layout.box0Width+20*gameData.screenScale,layout.box1Height+layout.textPaint-5,nameTextPaint); 
	            canvas.drawBitmap(avatarRight,layout.box1Width-avatarRight.getWidth()-2,layout.box1Height+2,null);
	            canvas.drawBitmap(topIcon,layout.box1Width,layout.box1Height,null);
	            nameTextPaint.setTextAlign(Paint.Align.LEFT);
	            scoreTextPaint.setTextAlign(Paint.Align.LEFT);
	    		canvas.drawText(GameUtils.truncateToWidth(gameData.seats.get(1).getName(),nameTextPaint), nameTextPos[1][0], nameTextPos[1][1], nameTextPaint); 
	    		canvas.drawText(scoreTexts[1], scoreTextPos[1][0], scoreTextPos[1][1], scoreTextPaint); 
	            canvas.drawBitmap(topHandBitmap, layout.dialogWidth, layout.dialogGap, null);
	            canvas.drawBitmap(topDiscardBitmap, layout.dialogHeight, layout.dialogMargin, null);
	            if(GameTable.getInstance().players[1].isPassed) {
	    			canvas.drawBitmap(assets.ziHu,layout.dialogWidth+15*layout.pointerOffset+10* gameData.screenScale, layout.dialogGap+15* gameData.screenScale, null);
	    		}else if(GameTable.getInstance().players[1].isFinished){  
	    			canvas.drawBitmap(assets.ziTing,layout.dialogWidth+15*layout.pointerOffset+10* gameData.screenScale, layout.dialogGap+15* gameData.screenScale, null);
	    		}
	            // 7.中间的风箭
	            windBitmap = null;
	            // The current turn's screen seat chooses which clockRotations image forms the
	            // centre dial.
	            int seatN = seatOf(activity.helper.seatIndex);
	            // The buffer is sized from the image current on the first frame and reused for
	            // every seat afterwards.
	            if(seatWindBuffer==null ) { 
					seatWindBuffer = Bitmap.createBitmap(assets.clockRotations[seatN].getWidth(),
							assets.clockRotations[seatN].getHeight(), Bitmap.Config.ARGB_8888); 	 
	            }
	            // Keeps the last two digits of the countdown. For example, 5 gives "05" and 123
	            // gives "23".
	            String ti="00"+activity. helper.countdownSeconds;
	            int si=ti.length();
	            String tiStr=ti.substring(si-2);
	            float clock_textSize=30*gameData.screenScale;
	            // Created once, so its text size comes from the screenScale at the first frame.
	            if(seatCountPaint==null){
		  				
		  				seatCountPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		  				seatCountPaint.setAntiAlias(true);
		  				seatCountPaint.setColor(Color.BLACK);
		  				seatCountPaint.setTextSize(clock_textSize);
		  				seatCountPaint.setColor(activity.getResources().getColor(R.color.blue));
		  			}
	            seatWindBuffer.eraseColor(Color.TRANSPARENT);
				Canvas c = new Canvas(seatWindBuffer); 
				Rect rect=new Rect();
				seatCountPaint.getTextBounds(tiStr.toCharArray(), 0,tiStr.length(), rect);
				int text_width=rect.width();
				float text_x=(seatWindBuffer.getWidth()-text_width)/2;
				Paint.FontMetrics fm=  seatCountPaint.getFontMetrics();
				float text_height=fm.bottom - fm.top;
				// Centres the line box vertically and converts it to a baseline. For example,
				// height 100, top −28 and bottom 7 give a text height of 35 and a baseline of 100
				// − 32.5 − 7 = 60.5.
				float text_y= seatWindBuffer.getHeight() - (seatWindBuffer.getHeight() - (text_height)) / 2f - fm.bottom;
				c.drawBitmap(assets.clockRotations[seatN],0,0,null); 
				c.drawText(tiStr, text_x, text_y, seatCountPaint);
	            windBitmap = seatWindBuffer; 
	            canvas.drawBitmap(windBitmap, layout.centerX,  layout.maxLength, null);
	            int s = seatOf(activity.helper.seatIndex);
	            float left;
	            float top;
	            // Places the turn arrow on the side of the clock that faces the current seat. The
	            // arrow for seat 3 is placed below clockRotations[3] rather than below clock.
	            switch (s) {
	            case 0:
	            	left=layout.centerX+assets.clock.getWidth();
	                top= layout.maxLength+assets.clock.getHeight()/2-assets.arrows[0].getHeight()/2;
	                canvas.drawBitmap(assets.arrows[s], left, top, null);
	                break;
	            case 1:
	                 left =  layout.centerX+assets.clock.getWidth()/2-assets.arrows[1].getWidth()/2;
	                top = layout.maxLength-assets.arrows[1].getHeight();
	                canvas.drawBitmap(assets.arrows[s], left, top, null);
	                break;
	            case 2:
	           	 left = layout.centerX-assets.arrows[2].getWidth();
	                top = layout.maxLength+assets.clock.getHeight()/2-assets.arrows[2].getHeight()/2;
	                canvas.drawBitmap(assets.arrows[s], left, top, null);
	                break;
	            case 3:
	                  left = layout.centerX+assets.clock.getWidth()/2-assets.arrows[3].getWidth()/2;
	                  top = layout.maxLength +assets.clockRotations[3].getHeight();
	                canvas.drawBitmap(assets.arrows[s], left, top, null);
	                break;
	            }  
	            
	           // Remaining-tile counter, drawn with the name paint just under the clock text.
	           canvas.drawText("剩余:"+gameData.getPoolSize()+"张", layout.box0Width-20*gameData.screenScale, layout.box1Height+layout.textPaint*2-5, nameTextPaint); 
	          
	            // 8.绘制Action操作
	            if (clickAble == 2 || clickAble == 5) {
	                	Logger.debug(tag,  "into click_able==2||click_able==5 , creating action");
	                    // The bar is rebuilt every frame, so actionRects always matches the
	                    // current hint. State 5 only offers the pass button.
	                    if (clickAble == 2) {
	                    	 actionBarBitmap=buildActionBar(null);
	                    }else if(clickAble == 5){
	                    	 actionBarBitmap=buildActionBar(new int[]{6});
	                    }
	                    if(actionBarBitmap!=null) {
	                    	float left_=gameData.selectedIndex-actionBarBitmap.getWidth()-50;  
	                    	float top_ =gameData.pageIndex-actionBarBitmap.getHeight()-120*gameData.screenScale; 
	                        canvas.drawBitmap( actionBarBitmap,left_, top_, null);
	                        if (actionBarBitmap != null && !actionBarBitmap.isRecycled()) {
	                			actionBarBitmap.recycle();
	                		}
	                        actionBarBitmap=null;
	                    }
	            }

	            // 9 吃牌提示框
	            if (clickAble == 3) {
	                chiBitmap=null;
	                 chiBitmap= buildChiBitmap();
	                 float left_=(gameData.selectedIndex-chiBitmap.getWidth())/2;
	                 float top_=(gameData.pageIndex-chiBitmap.getHeight())/2;
	                 canvas.drawBitmap( chiBitmap, left_, top_, null);
	                 if (chiBitmap != null && !chiBitmap.isRecycled()) {
	                	 chiBitmap.recycle();
	            		}
	                 chiBitmap=null;
	            }
	            // Shows the last discarded tile next to whoever discarded it, rotated 270° for
	            // seat 0 and 90° for seat 2. It is hidden while the local seat is on autoplay.
	            if ( activity. helper.lastDiscardTile > 0&&!gameData.seats.get(3).getAutoPlay()) {
	                 lastTileBitmap=null;
	            	 lastTileBitmap = assets.tileFaceOnBg2[activity.helper.lastDiscardTile];
	                switch (seatOf( activity.helper.lastDiscardSeat)) {
	                case 0:  
	                	lastTileBitmap=BitmapUtil.rotateBitmap( lastTileBitmap, 270);
	                	canvas.drawBitmap( lastTileBitmap, 788f*gameData.screenScale, 216f*gameData.screenScale, null);
	                    break;
	                case 1: 
	                	canvas.drawBitmap( lastTileBitmap, 520f*gameData.screenScale, 125f*gameData.screenScale, null);
	                    break; 
	                case 2: 
	                	lastTileBitmap=BitmapUtil.rotateBitmap( lastTileBitmap, 90);
	                	canvas.drawBitmap( lastTileBitmap, 170f*gameData.screenScale, 200f*gameData.screenScale, null); 
	                    break; 
	                case 3: 
	                	canvas.drawBitmap( lastTileBitmap, 465f*gameData.screenScale,365f*gameData.screenScale, null);
	                    break; 
	                }

	            }
	            //绘制道具条
	            canvas.drawBitmap(assets.drawer,panelX, panelY, null);
	            
	            // The cancel button appears only when both the seat and the activity flags are
	            // set. Any frame without both clears both, so autoplay cannot stay on for the seat
	            // alone.
	            if (gameData.seats.get(3).getAutoPlay() && activity.trusteeEnabled ) {
	            	 canvas.drawBitmap(assets.tuoguanWithCancel, gameData.selectedIndex-assets.tuoguanWithCancel.getWidth(), gameData.pageIndex-assets.tuoguanWithCancel.getHeight(), null);
	            }else{
	            	activity.trusteeEnabled=false;
	            	gameData.seats.get(3).setAutoPlay(false);
	            	
	            }
	            // The crown is drawn at the arrowPositions entry for crownSeat.
	            if (activity. helper.crownSeat >= 0||client_state==GameValues.refreshAll ) {
	                canvas.drawBitmap(assets.crown, layout.arrowPositions[activity. helper.crownSeat][0]
	                        ,layout.arrowPositions[activity. helper.crownSeat][1], null);
	            }  
	            // Only the first seat whose getDealer() is true gets the zhuang marker.
	            for (int i = 0; i < 4; i++) { 
                    if ( gameData.seats.get(i) != null&& gameData.seats.get(i).getDealer()) {
                        canvas.drawBitmap(assets.zhuang, layout.labelPositions[i][0],layout.labelPositions[i][1], null);
                        break;
                    }
                }
	            // The dragged tile is drawn last so that it sits above everything else. Its slot
	            // in the hand was skipped earlier during a draggingTile frame.
	            if ( activity. helper.selectedTile> 0) { 
	                canvas.drawBitmap(assets.tileFaceOnBg2[activity. helper.selectedTile],  activity. helper.posX,  activity. helper.posY, null);
	            } 
	    } 
	 }catch(Exception   e){
		 e.printStackTrace();
	 }finally {
	        if (canvas != null) { 
	        	holder.unlockCanvasAndPost(canvas);
            }
	 }
	    }

	    // 构建头像框
	    private Bitmap   buildIconBitmap(int kind) {
	         float width =layout.avatarSize;  
	         float height =layout.avatarSize;  
	         Bitmap bitmap =  Bitmap.createBitmap((int)width, (int)height,  Bitmap.Config.ARGB_8888);
	        bitmap.eraseColor(Color.TRANSPARENT);
	         Canvas can = new Canvas(bitmap);
	        can.drawBitmap(assets.photoBg, 0, 0, null);
	        
	        Bitmap avatar;
	        try{
	        	// A null face, or an index outside the array, falls back to faces[0] inside the
	        	// photo frame.
	        	avatar=assets.faces[kind];
	        	if(avatar==null){
	        		avatar=assets.faces[0];
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        	avatar=assets.faces[0];
	        } 
	        // The face goes through copyBitmap and scaleBitmap, and both results are recycled once
	        // drawn.
	        Bitmap avatarCopy=BitmapUtil.copyBitmap(avatar);
	        Bitmap avatarCopyResize=BitmapUtil.scaleBitmap(avatarCopy,(int)width, (int)height); 
	        can.drawBitmap(avatarCopyResize, 0, 0, null);
	        if(avatarCopy != null&& !avatarCopy.isRecycled()){
	        	avatarCopy.recycle();
	        }
	        if(avatarCopyResize != null&& !avatarCopyResize.isRecycled()){
	        	// The identity check skips a second recycle when scaleBitmap returned the same
	        	// bitmap it was given.
	        	if(avatarCopy!=avatarCopyResize){
	        		avatarCopyResize.recycle();
	        	}
	        }
	        return bitmap;
	    }

	    /**
	     * Used for the clock dial, the turn arrow and the last-discard placement, all of which
	     * need a screen seat rather than a player id.
	     */
	    private int seatOf(int playerId) {
	        int seat;
	        // Maps a player id to a screen seat by its offset from getLocalPid(): offset 0 is seat
	        // 3, +1 or -3 is seat 0, +2 or -2 is seat 1, and +3 or -1 is seat 2. For example, own
	        // id 2 and player 4 give offset 2, so seat 1. Any other offset falls back to seat 0.
	        switch (playerId - gameData.getLocalPid()) {
	        case 0:
	            seat = 3;
	            break;
	        case 1:
	        case -3:
	            seat = 0;
	            break;
	        case 2:
	        case -2:
	            seat = 1;
	            break;
	        case -1:
	        case 3:
	            seat = 2;
	            break;
	        default:
	            seat = 0;
	            break;
	        }
	        return seat;
	    }

		 
		
	}
