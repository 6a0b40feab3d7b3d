/*
 * A table lobby screen where players gather and get ready before a mahjong hand starts. onCreate
 * picks a game mode from the current player's id and links four seat views to AppData's shared
 * seats list and seatReady flags. Server extension responses arrive in dispatch, which updates
 * those shared seats and flags and then posts numbered messages to DesktopHandler through
 * sendDelayedMessage; onClick sends ready, cancel and change-room requests the other way. Two
 * timers run while waiting: a one-second DesktopTimerTask and a DesktopMessageTask on a random
 * period. Both stop when the game begins, on exit and on destroy.
 */
package com.talritia.majiang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.majiang.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.app.dialog.PlayerInfoDialog;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameNetwork;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.GameTable;
import com.talritia.majiang.dialog.ConfirmDialog;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.ExtensionRequest;

public class DesktopActivity extends BaseActivity implements View.OnClickListener, IEventListener {

    /**
     * Per-seat view arrays, indexed 0..3 and filled in onCreate: 0 is the right panel, 1 the top,
     * 2 the left and 3 the bottom, which is the local player's seat throughout this class.
     */
    private final TextView[] scoreTexts = new TextView[4];
    private final TextView[] coinTexts = new TextView[4];
    private final TextView[] levelTexts = new TextView[4];
    private final TextView[] nameTexts = new TextView[4];
    GameNetwork networkManager;
    private final ImageView[] flagViews = new ImageView[4];
    private final ImageView[] avatarViews = new ImageView[4];
    private final ImageView[] readyImages = new ImageView[4];
    private Button readyButton;
    private Button backButton;
    private Button switchButton;
    /**
     * Shared by the ready, change-room and leave buttons and by the back key, so a press within
     * 800 ms of the last accepted one on any of them is ignored.
     */
    public long lastClickTime;
    GameTable gameState;
    AppData userData;
    private ImageView avatarView3;
    private ImageView avatarView1;
    private ImageView avatarView2;
    private ImageView avatarView0;
    private ImageView flagView3;
    private ImageView flagView2;
    private ImageView flagView1;
    private ImageView flagView0;
    private TextView levelText3;
    private TextView levelText2;
    private TextView levelText1;
    private TextView levelText0;
    private TextView nameText3;
    private TextView nameText2;
    private TextView nameText1;
    private TextView nameText0;
    private TextView scoreText3;
    private TextView scoreText2;
    private TextView scoreText1;
    private TextView scoreText0;
    private TextView coinText3;
    private TextView coinText2;
    private TextView coinText1;
    private TextView coinText0;
    private RelativeLayout seatPanel2;
    private RelativeLayout seatPanel0;
    private RelativeLayout seatPanel1;
    private RelativeLayout seatPanel3;
    private ConfirmDialog confirmDialog;

   
    public RelativeLayout tableBackground;
    TextView countdownText;
    public DesktopHandler handler;
    /**
     * Reset to 15 in onCreate, changeRoom and onNewIntent.
     */
    int countdownSeconds = 15;
    /**
     * canSwitchTable is cleared by changeRoom and set again by server commands 1 and 7; while it
     * is false, the change-room and leave buttons only show a "please wait" toast.
     */
    public boolean canLeave = true;
    public boolean canSwitchTable = true;    
    /**
     * Set by onNewIntent. It delays the deal-complete message by 2500 ms and disables the ready
     * button after onResume auto-readies.
     */
    private boolean reconnecting = false;
    /**
     * 1 while waiting (set in onCreate and onNewIntent) and 2 once command 7 or 8 arrives; in
     * phase 2, leave notifications (command 3) are ignored.
     */
    public int roomPhase;
    /**
     * Assigned in onCreate from the class's simple name; disp logs under it at error level.
     */
    String TAG;
    private ImageView readyImage3;
    private ImageView readyImage2;
    private ImageView readyImage1;
    private ImageView readyImage0;
    private TextView tipText;
    private TileBitmapCache tileResource;
    private Timer timer;
	private TimerTask mTask;
	private PlayerInfoDialog playerInfoDialog;
	private Timer timer2;
	private TimerTask mTask2;
	private ImageView btnCoin;
	private AlertDialog cancelDialog;

	private void disp(String info){
    	Logger.error(TAG, info);
    }
    
	
	/**
	 * Clears seats 0..2 but keeps seat 3, the local player, then asks the server for another
	 * table. gid is the current player's id, and roomid is added only when a room is set. Message
	 * 1 is posted at once. canSwitchTable stays false until command 1 or 7 comes back.
	 */
	public final void changeRoom(){
		this.canSwitchTable = false;
		
		for (int i = 0; i < 3; i++) {
			this.userData.seats.set(i, null);
		}
		
		this.countdownSeconds = 15;
        
		ISFSObject request = new SFSObject();
		request.a("gid", AppData.getInstance().getCurrentPlayer().getId());
		if (AppData.getInstance().room != null) {
			request.a("roomid", AppData.getInstance().room.a());
		}
		GGGApplication.game.a(new ExtensionRequest("CHANGEROOM", request, (byte) 0));
		sendDelayedMessage(1, null, 0, 0);		
	}


	/**
	 * Each dialog is closed in its own try block, so a failure on one still lets the others close.
	 * Called before leaving and on the back key.
	 */
	public final void dismissDialogs(){
		try{
			CommonAlertDialog.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if (GameUtils.payDialog!=null && GameUtils.payDialog.isShowing()){
				GameUtils.payDialog.dismiss();
				// payDialog is a static on GameUtils, so it is nulled here and later code sees no
				// stale dialog.
				GameUtils.payDialog=null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if (this.cancelDialog!=null && this.cancelDialog.isShowing()){
				this.cancelDialog.cancel();
				this.cancelDialog.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if (this.playerInfoDialog!=null && this.playerInfoDialog.isShowing()){
				this.playerInfoDialog.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}	
		try{
			if (this.confirmDialog!=null && this.confirmDialog.isShowing()){
				this.confirmDialog.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
    
    @Override
    public final void dispatch(BaseEvent event)
    {
    	// Only extension responses are handled; every other event type is dropped silently.
    	if (event.b().equalsIgnoreCase("extensionResponse")) {    		
    		HashMap map = (HashMap)event.c();
    		// The server's command string is mapped to a small int code; 0 means the string is not
    		// recognised, and nothing else runs.
    		int cmd = GameUtils.getMessageCode((String)map.get("cmd"));//get command
    		disp("cmd："+cmd);
    		if (cmd==0) {
    			disp("未知指令："+(String)map.get("cmd"));
    			return;
    		}
    		
    		// psd is the sender's seat index relative to the local pid and is used as the index
    		// into seats and seatReady. When params has no pid, or the lookup throws, pid and psd
    		// stay 0, so seat 0 is the one touched.
    		int pid = 0;
    		int psd = 0;
    		SFSObject params = (SFSObject)event.c().get("params");
    		if (params != null && params.b("pid")){
    			disp("cmd："+cmd);
    			try {
    				pid= params.g("pid");
    				// Mode 2, the two-player table, uses a different seat mapping from the
    				// four-seat modes.
    				if (this.gameState.gameMode == 2) {
    					psd = GameUtils.getPositionDiffResult(pid, userData.getLocalPid());
    				}else {
    					psd = GameUtils.getSeatDistance(pid, userData.getLocalPid()); //得到位置
    				}
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		
    		switch(cmd) {
    		// Each entry of the parsed list is treated as a seat index and refreshed through
    		// message 4. Leaving and switching are allowed again.
    		case 1:
    			this.canLeave = true;
    			this.canSwitchTable = true;        			         			
    			ArrayList list = GameUtils.parsePlayerList(params);
    			for (int i = 0; i < list.size(); i++) {
    				sendDelayedMessage(4, null, ((Integer)list.get(i)).intValue(), 0);
    			}        			
    			break;			
    		case 2://新用户进入房间
    			disp("新用户进入房间：pid:"+pid+"~~我的pid:"+this.userData.getLocalPid());
    			
    			UserInfo2 playerInfo = GameUtils.parsePlayerInfo(params);

    			// The seat write and the refresh post run inside a lock on the shared seats list.
    			synchronized (this.userData.seats) {
    				this.userData.seats.set(psd, playerInfo);
    				sendDelayedMessage(4, null, psd, 0);
    			}
    			
    			disp("uid="+params.g("uid") + 
    					",pid=" + pid + 
    					",昵称=" + params.i("name") + 
    					",靓号=" + params.g("shortno")+ 
    					",级别=" + params.g("explevel") + 
    					",金币=" + params.h("coin") + 
    					",玩=" + params.g("played") + 
    					"场,胜=" + params.g("winned") + 
    					",逃跑=" + params.g("quitted") + 
    					",心情签名=" + params.i("signature") + 
    					",是否庄家=" + params.d("isdealer")); 
    			
    			break;
    		case 3://用户离开房间
    			disp("用户离开房间：uid:"+params.g("uid"));
    			// Only seats 0..2 are searched, so the local seat 3 is never cleared here. The
    			// first seat whose uid matches is emptied and its hand count zeroed. Message 5
    			// then carries the "<name>离开游戏" text, and the random timer is restarted.
    			if (this.roomPhase != 2){			
    				for (int i = 0; i < 3; i++) {
    					if (userData.seats.get(i)!=null){
    						if (userData.seats.get(i).getUid()==params.g("uid").intValue()) {
    							String msg = userData.seats.get(i).getName() + "离开游戏";
    							userData.seats.set(i, null);
    							gameState.players[i].handCount = 0;
    							sendDelayedMessage(5, msg, i, 0);
    							startRandomTimer();
    							break;
    						}								
    					}
    				}
    			}        			 			
    			break;
    		case 4:
    			disp("用户掉线：");
    			disp("pid="+pid);							
    			try {
    				// An out-of-range psd throws here and is caught, but the seat refresh below is
    				// still posted.
    				userData.seatReady[psd] = false;
    			}catch(Exception e){
    				e.printStackTrace();
    			}				
    			sendDelayedMessage(4, null, psd, 0);
    			
    			break;
    		case 5:
    			disp("用户准备:pid="+pid+"~index:"+psd);
    			
    			// seatReady is indexed by the seat distance computed above. The catch path puts a
    			// placeholder player built from pid into that seat and sets its flag again.
    			try {
    				userData.seatReady[psd] = true;
    			}catch(Exception e){
    				e.printStackTrace();
    				UserInfo2 playerInfo2 = GameUtils.createEmptyPlayerInfo(pid);
    				userData.seats.set(psd, playerInfo2);
    				userData.seatReady[psd] = true;
    			}
    			
    			sendDelayedMessage(4, null, psd, 0);
    			int ct = 0;
    			
    			// Counts raised ready flags only, without checking that the seat is occupied.
    			for (int i = 0; i < 4; i++) {
    				if (userData.seatReady[i] == true){
    					ct++;
    				}
    			}
    			
    			// A start needs exactly 2 ready flags in mode 2 and exactly 4 otherwise. For
    			// example, with three seats ready in mode 1, a fourth ready makes ct 4. Message 8
    			// is then posted for 10000 ms later, and startGame is sent for the current room.
    			if (gameState.gameMode == 2) {						
    				if (ct == 2) {
    					sendDelayedMessage(8, null, 0, 10000);
    					GameNetwork.startGame(userData.room.a());
    				}
    			} else {
    				if (ct == 4) {
    					sendDelayedMessage(8, null, 0, 10000);
    					GameNetwork.startGame(userData.room.a());						
    				}
    			}
    			
    			break;
    		case 6:
    			disp("用户取消准备：pid="+pid);						
    			try {
    				userData.seatReady[psd] = false;
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			
    			sendDelayedMessage(4, null, psd, 0);
    			
    			break;
    		case 7:
    			disp("牌局开始，要等四手牌都下来了再进牌桌");
    			
    			this.canLeave = true;
    			this.canSwitchTable = true;
    			
    			ArrayList list2;
    			list2 = GameUtils.parsePlayerList(params);						
    			
    			// Refreshes the listed seats the same way as command 1. Phase 2 is then entered
    			// and both timers are cancelled, so the countdown and random tasks stop once the
    			// game begins.
    			for (int i = 0; i < list2.size(); i++) {
    				sendDelayedMessage(4, null, ((Integer)list2.get(i)).intValue(), 0);
    			}						
    			
    			this.roomPhase = 2;
    			cancelSecondTimer();
    			cancelRandomTimer();
    			
    			break;
    		case 8:
    			disp("初始发牌：index= " + psd + " , pid = " + pid);
    			
    			this.roomPhase = 2;
    			
    			// The server's handtiles list of Integers is copied into an int array and stored
    			// as seat psd's hand.
    			ArrayList handList= (ArrayList)params.j("handtiles");
    			int[] handtiles = new int[handList.size()];//提取手牌
    			for (int i = 0; i < handList.size(); i++) {
    				handtiles[i] = ((Integer)handList.get(i)).intValue();
    			}			
    			
    			this.gameState.initHand(handtiles, psd);	
    			// the game only starts once every seat has been dealt its hand
    			boolean flag = false;
    			// In the four-seat modes, each player index is walked in turn. A seat passes only
    			// with a non-zero handCount, an occupied seat and its ready flag raised. The first
    			// seat that fails stops the walk with flag false; flag becomes true only after all
    			// seats pass.
    			if (gameState.gameMode != 2) {
    				int ss = 0;
    				do {
    					if (ss >= this.gameState.players.length){
    						flag = true;
    						break;
    					}
    					if (this.gameState.players[ss].handCount == 0){
    						break;
    					}
    					if (this.userData.seats.get(ss)==null){
    						break;
    					}
    					if (this.userData.seatReady[ss] == false){
    						break;
    					}
    					ss++;
    				} while (true);
    				
    				if (flag) {
    					disp("四家发完牌，开始游戏");
    				}
    			} else {
    				// In mode 2 the walk starts and ends at seat 1, so only that seat's hand,
    				// occupancy and ready flag decide whether flag becomes true.
    				int s = 1;
    				do {
    					if (s > 1){
    						flag = true;
    						break;
    					}
    					if (this.gameState.players[s].handCount == 0){
    						break;
    					}
    					if (this.userData.seats.get(s)==null){
    						break;
    					}
    					if (this.userData.seatReady[s] == false){
    						break;
    					}
    					s++;
    				} while (true);
    				
    				if (flag) {
    					disp("两家发完牌，开始游戏");
    				}
    			}
    			// Once every checked seat has been dealt, message 2 is posted: after 2500 ms when
    			// the screen came back through onNewIntent, otherwise at once.
    			if (flag) {
    				if (this.reconnecting){
    					sendDelayedMessage(2, null, 0, 2500);
    				} else {
    					sendDelayedMessage(2, null, 0, 0);
    				}
    			}
    			
    			break;
    			
    			
    		case 25:
    			// Builds the rank line from myrank and playercount; for example, myrank 3 and
    			// playercount 12 give "当前排名:3/12". onResume clears it.
    			String str = "当前排名:";
    			str += params.g("myrank");
    			
    			str += "/";
    			str += params.g("playercount");
    			
    			this.userData.statusText = str;		
    			
    			break;
    			
    		default:
    			disp("未知指令："+(String)map.get("cmd"));
    		}        		
        }
	}

    
	@Override
	public void onClick(View view)
	{
		// Panel ids map to seats the same way as the arrays: left 2, right 0, top 1, bottom 3. A
		// tap opens the info dialog only for an occupied seat. In mode 2 the left and right panels
		// get no listener.
		switch (view.getId())
        {
        case R.id.desktop_left:
            if (this.userData.seats.get(2) != null){
            	showPlayerInfo(2);
            }
            break;
            
        case R.id.desktop_right:
        	if (this.userData.seats.get(0) != null){
        		this.showPlayerInfo(0);
            }
            break;
            
        case R.id.desktop_top:
        	if (this.userData.seats.get(1) != null){
        		this.showPlayerInfo(1);
            }   
            break;

            
        case R.id.desktop_bottom:
        	if (this.userData.seats.get(3) != null){
        		this.showPlayerInfo(3);
            }
            break;

        case R.id.desktop_start:
        	long l2 = System.currentTimeMillis();
            if (l2 - lastClickTime >= 800L){
            	lastClickTime = l2;
                // Only seats that are both occupied and ready are counted. When all four are, the
                // game is already starting, so only a toast is shown.
                int readyCount = 0;
                for(int i=0;i<4;i++){
                	if(userData.seats.get(i)!=null&&userData.seatReady[i]==true){
                		readyCount++;
                	}
                }
                if (readyCount==4){
                	Toast.makeText(DesktopActivity.this, "正在进入牌桌，请您稍候", Toast.LENGTH_SHORT).show();
                }else{
                	// Toggles the local ready state without waiting for the server's reply.
                	// Readying sends PLAYERREADY and stops the one-second timer; cancelling sends
                	// PLAYERCANCELREADY and restarts it. Nothing happens if seat 3 is empty.
                	if (userData.seats.get(3) != null){
                		if(userData.seatReady[3]==false){
                			
                            GameNetwork.sendExtension(this.userData.getLocalPid(), "PLAYERREADY");
                            
                            cancelSecondTimer();
                            
                            this.userData.seatReady[3] = true;
                            // cancel-ready background
                            readyButton.setBackgroundResource(R.drawable.btn_ready_cancle);
                                                        
                		}else{
                			
                            GameNetwork.sendExtension(this.userData.getLocalPid(), "PLAYERCANCELREADY");
                            
                            this.userData.seatReady[3] = false;
                            // ready background
                            readyButton.setBackgroundResource(R.drawable.btn_ready);                            						
						  
                            startSecondTimer();
                            
                		}              		
                	}
                }
            }
            
            break;
            
        case R.id.desktop_changeroom:
        	long l3 = System.currentTimeMillis();
            if (l3 - lastClickTime >= 800L){
            	lastClickTime = l3;
                // Switching tables needs the local seat to be occupied and not ready. The else
                // branch also covers an empty seat 3. The confirm dialog of type 2 carries the
                // switch request.
                if (this.userData.seats.get(3) != null && this.userData.seatReady[3] == false){
                	if(!canSwitchTable) {
        				Toast.makeText(DesktopActivity.this,"正在为您匹配新桌,请稍候", Toast.LENGTH_SHORT).show();
        				return;
        			}               	
           
                    confirmDialog = new ConfirmDialog(this, "是否换桌？", 2);
                    confirmDialog.show();
                    
                }else{
                	Toast.makeText(DesktopActivity.this, "准备后无法换桌，请取消准备。", Toast.LENGTH_SHORT).show();
                }            		            	
            }
            
            break;
            
        case R.id.desktop_quick_pay:            
        	// GameConfig.limitJ is passed both as the mode and in the tag string
        	// "DesktopActivity_<player name>_<mode>".
        	int gameMode  = GameConfig.limitJ;
			GameUtils.showPayDialog(DesktopActivity.this,false, GameUtils.buildPayPrompt(gameMode, "即刻拥有更多更好玩的享受！"), "DesktopActivity_"+userData.getCurrentPlayer().getName()+"_"+gameMode, gameMode);
        	
        	break;
            
        case R.id.desktop_leave:
        	long l4 = System.currentTimeMillis();
            if (l4 - lastClickTime >= 800L){
            	lastClickTime = l4;            		
                // Leaving follows the same rules as switching: seated, not ready and not
                // mid-switch. A type 1 confirm dialog asks first, and an empty seat 3 does
                // nothing.
                if (this.userData.seats.get(3) != null){
                	if (this.userData.seatReady[3] == false){
                		if(!canSwitchTable) {
                			Toast.makeText(DesktopActivity.this,"正在为您匹配新桌,请稍候", Toast.LENGTH_SHORT).show();
                			return;
                		}
               
                		confirmDialog = new ConfirmDialog(this, "是否退出当前牌局？", 1);
                		confirmDialog.show(); 
                    
                	}else{
                		Toast.makeText(DesktopActivity.this, "准备后无法离开，请取消准备。", Toast.LENGTH_SHORT).show();
                	}
                }
                
            }    
            
            break;      
                      
        default:
            break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		disp("onCreate~~");
		
		setContentView(R.layout.activity_desktop);
		
		// Without user info the app is exited, the splash screen is started, and onCreate returns
		// before the handler, timers and views are set up.
		if (AppData.getInstance().userInfo == null){
			GameUtils.exitApp(DesktopActivity.this);
			
			Intent intent = new Intent(DesktopActivity.this, SplashActivity.class);
			startActivity(intent);
			return;
		}
		
		handler = new DesktopHandler(this);
		
		this.networkManager = GameNetwork.getInstance();
	    GameNetwork.addListeners(this);
	    gameState = GameTable.getInstance();
	            	 
	    Player player = AppData.getInstance().getCurrentPlayer();
	    int titleIndex = player.getId();

	    // The mode comes from the current player's id ranges. For example, id 15 gives mode 2, id
	    // 140 gives mode 2, and id 50 falls to the default, mode 1. Mode 5 is never chosen here,
	    // but the background switch below handles it.
	    if (titleIndex > 0 && titleIndex < 10)
	      this.gameState.gameMode = 1;
        else if (titleIndex >= 10 && titleIndex < 20)
        	this.gameState.gameMode = 2;
        else if (titleIndex >= 20 && titleIndex < 30)
        	this.gameState.gameMode = 4;
        else if (titleIndex >= 30 && titleIndex < 40)
        	this.gameState.gameMode = 3;
        else if (titleIndex >= 100 && titleIndex < 130)
        	this.gameState.gameMode = 1; 
        else if (titleIndex >= 130 && titleIndex < 160)
        	this.gameState.gameMode = 2; 
        else if (titleIndex >= 160 && titleIndex < 190)
        	this.gameState.gameMode = 3;         
	    else
	    	this.gameState.gameMode = 1;
		
        this.gameState.resetPlayers();
        
        this.userData = AppData.getInstance();        
        this.tileResource = TileBitmapCache.getInstance();
        

		this.countdownSeconds = 15;
		
		TAG = getClass().getSimpleName();
        
        this.roomPhase = 1;
        
		// The reward ids checked depend on the level tag found in the player's name and on the
		// mode. Any id from 100 to 199 also checks "105".
		if (player.getName().indexOf("初级场") >=0 ) {
			if (this.gameState.gameMode == 3) {
				GameUtils.checkTaskReward("117");
			}
			if (this.gameState.gameMode == 2) {
				GameUtils.checkTaskReward("120");
			}
		}		
		
		
		if (player.getName().indexOf("中级场") >=0 ) {
			GameUtils.checkTaskReward("103");
			
			if (this.gameState.gameMode == 1){
				GameUtils.checkTaskReward("115");
			}
			
			if (this.gameState.gameMode == 3) {
				GameUtils.checkTaskReward("118");
			}
			if (this.gameState.gameMode == 2) {
				GameUtils.checkTaskReward("121");
			}
		}
		
		if (player.getName().indexOf("高级场") >=0 ) {
			GameUtils.checkTaskReward("104");
			
			if (this.gameState.gameMode == 1){
				GameUtils.checkTaskReward("116");
			}
			
			if (this.gameState.gameMode == 3) {
				GameUtils.checkTaskReward("119");
			}
			if (this.gameState.gameMode == 2) {
				GameUtils.checkTaskReward("122");
			}
		}
		
		if (titleIndex >= 100 && titleIndex < 200){
			GameUtils.checkTaskReward("105");
		}
		
        this.tableBackground = ((RelativeLayout)findViewById(R.id.desktop));
        
        this.avatarView2 = ((ImageView)findViewById(R.id.left_imageview));
        this.avatarView1 = ((ImageView)findViewById(R.id.top_imageview));
        this.avatarView0 = ((ImageView)findViewById(R.id.right_imageview));
        
        this.avatarView3 = ((ImageView)findViewById(R.id.bottom_imageview));        
        
        this.avatarViews[0] = this.avatarView0;
        this.avatarViews[1] = this.avatarView1;
        this.avatarViews[2] = this.avatarView2;
        this.avatarViews[3] = this.avatarView3;
        
        this.readyButton = ((Button)findViewById(R.id.desktop_start));
        this.backButton = ((Button)findViewById(R.id.desktop_leave));
        this.switchButton = ((Button)findViewById(R.id.desktop_changeroom));
        
        this.seatPanel2 = ((RelativeLayout)findViewById(R.id.desktop_left));
        this.seatPanel0 = ((RelativeLayout)findViewById(R.id.desktop_right));
        this.seatPanel1 = ((RelativeLayout)findViewById(R.id.desktop_top));
        this.seatPanel3 = ((RelativeLayout)findViewById(R.id.desktop_bottom));
       

	    // Top and bottom panels always take taps. The left and right panels are wired below only
	    // when they are not hidden for mode 2.
	    this.seatPanel1.setOnClickListener(this);
	    this.seatPanel3.setOnClickListener(this);
	    
	    switchButton.setOnClickListener(this);
	    this.backButton.setOnClickListener(this);
	    this.readyButton.setOnClickListener(this);
	    
	    this.btnCoin = ((ImageView)findViewById(R.id.desktop_quick_pay));
        this.btnCoin.setOnClickListener(this);        
        
        this.flagView3 = ((ImageView)findViewById(R.id.bottom_level));
        
        this.levelText3 = ((TextView)findViewById(R.id.bottom_shortnb));
        this.nameText3 = ((TextView)findViewById(R.id.bottom_nickname));
        this.coinText3 = ((TextView)findViewById(R.id.bottom_wealth));
        this.scoreText3 = ((TextView)findViewById(R.id.bottom_flee));
        
        this.readyImage3 = ((ImageView)findViewById(R.id.ready_bottom));                
        
        this.flagView2 = ((ImageView)findViewById(R.id.left_level));
        
        this.levelText2 = ((TextView)findViewById(R.id.left_shortnb));
        this.nameText2 = ((TextView)findViewById(R.id.left_nickname));
        this.coinText2 = ((TextView)findViewById(R.id.left_wealth));
        this.scoreText2 = ((TextView)findViewById(R.id.left_flee));
        
        this.readyImage2 = ((ImageView)findViewById(R.id.ready_left));
        
        this.flagView0 = ((ImageView)findViewById(R.id.right_level));
        
        this.levelText0 = ((TextView)findViewById(R.id.right_shortnb));
        this.nameText0 = ((TextView)findViewById(R.id.right_nickname));
        this.coinText0 = ((TextView)findViewById(R.id.right_wealth));
        this.scoreText0 = ((TextView)findViewById(R.id.right_flee));
        
        this.readyImage0 = ((ImageView)findViewById(R.id.ready_right));
        
        this.flagView1 = ((ImageView)findViewById(R.id.top_level));
        
        this.levelText1 = ((TextView)findViewById(R.id.top_shortnb));
        this.nameText1 = ((TextView)findViewById(R.id.top_nickname));
        this.coinText1 = ((TextView)findViewById(R.id.top_wealth));
        this.scoreText1 = ((TextView)findViewById(R.id.top_flee));
                   
        this.readyImage1 = ((ImageView)findViewById(R.id.ready_top));
         
        this.countdownText = ((TextView)findViewById(R.id.desktop_time));
        this.tipText = ((TextView)findViewById(R.id.desktop_marquee));
		final String[] gameTips = this.getResources().getStringArray(R.array.array_tips);
		// Picks a random index in [0, length) for the tip shown in the marquee.
		int index = (int)(Math.random()*(gameTips.length));
		this.tipText.setText("提示:"+gameTips[index]);	
		this.tipText.setFocusable(true);
	    
	    this.flagViews[0] = this.flagView0;
	    this.flagViews[1] = this.flagView1;
	    this.flagViews[2] = this.flagView2;
	    this.flagViews[3] = this.flagView3;
	    
	    //等级
	    this.levelTexts[0] = this.levelText0;
	    this.levelTexts[1] = this.levelText1;
	    this.levelTexts[2] = this.levelText2;
	    this.levelTexts[3] = this.levelText3;
	    //姓名
	    this.nameTexts[0] = this.nameText0;
	    this.nameTexts[1] = this.nameText1;
	    this.nameTexts[2] = this.nameText2;
	    this.nameTexts[3] = this.nameText3;
	    //金币
	    this.coinTexts[0] = this.coinText0;
	    this.coinTexts[1] = this.coinText1;
	    this.coinTexts[2] = this.coinText2;
	    this.coinTexts[3] = this.coinText3;
	    
	    this.scoreTexts[0] = this.scoreText0;
	    this.scoreTexts[1] = this.scoreText1;
	    this.scoreTexts[2] = this.scoreText2;
	    this.scoreTexts[3] = this.scoreText3;
	    
	    this.readyImages[0] = this.readyImage0;
	    this.readyImages[1] = this.readyImage1;
	    this.readyImages[2] = this.readyImage2;
	    this.readyImages[3] = this.readyImage3;
	    
	    // Mode 2 seats only two players, so the left and right panels are removed and their ready
	    // marks hidden.
	    if (this.gameState.gameMode == 2){
	      this.seatPanel2.setVisibility(View.GONE);
	      this.seatPanel0.setVisibility(View.GONE);
	      
	      this.readyImage2.setVisibility(View.INVISIBLE);
	      this.readyImage0.setVisibility(View.INVISIBLE);
	    } else {
	      this.seatPanel2.setOnClickListener(this);
	      this.seatPanel0.setOnClickListener(this);
	    }
	    BitmapDrawable tableDrawable =  null;
		// Modes 4 and 5 share one background, and any mode not listed gets the same background as
		// mode 1.
		switch (this.gameState.gameMode) {
		case 1:
			tableDrawable =  new BitmapDrawable(getResources(), this.tileResource.desktopGb);
			this.tableBackground.setBackgroundDrawable(tableDrawable);
			break;
		case 2:
			tableDrawable =  new BitmapDrawable(getResources(), this.tileResource.desktopDuel);
			this.tableBackground.setBackgroundDrawable(tableDrawable);
			break;
		case 3:
			tableDrawable =  new BitmapDrawable(getResources(), this.tileResource.desktopSc);
			this.tableBackground.setBackgroundDrawable(tableDrawable);
			break;
		case 4:
		case 5:
			tableDrawable =  new BitmapDrawable(getResources(), this.tileResource.desktopDj);
			this.tableBackground.setBackgroundDrawable(tableDrawable);
			break;		
		
		default:
			tableDrawable =  new BitmapDrawable(getResources(), this.tileResource.desktopGb);
			this.tableBackground.setBackgroundDrawable(tableDrawable);
			break;
		}
	    
	    // Both timers start here and seats already in AppData are drawn, so players who joined
	    // before this screen appear at once.
	    startSecondTimer();
	    startRandomTimer();
	    
	    refreshAllSeats();	    
	}

	/**
	 * The dialog is kept in a field so dismissDialogs can close it. The return value is always
	 * null.
	 */
	private AlertDialog showPlayerInfo(int position){
		playerInfoDialog = new PlayerInfoDialog(this, position);//控制头像信息框的显示(点击头像，拉起个人信息)		
		playerInfoDialog.show();
		
		return null;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (handler != null){
			// Drops pending handler messages, such as the 10-second message 8, so none runs after
			// the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		cancelSecondTimer();
		cancelRandomTimer();
	    // The roomid preference is written as 0 with commit before the network listener is
	    // removed.
	    SharedPreferences.Editor editor = getSharedPreferences("MAJIANG_talritia", 0).edit();
	    editor.putInt("roomid", 0);
	    editor.commit();
	    
	    GameNetwork.removeListeners(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// For the back key, super.onKeyDown is not called. Dialogs are closed, and a leave
		// confirmation appears only when the local seat is occupied and not ready, after the same
		// 800 ms debounce.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			this.dismissDialogs();// 返回之前，关闭所有对话框
			
			long l = System.currentTimeMillis();
			if (l - lastClickTime >= 800L) {
				lastClickTime = l;
				if (this.userData.seats.get(3) != null) {
					if (this.userData.seatReady[3] == false) {
						confirmDialog = new ConfirmDialog(this, "是否退出当前牌局？", 1);
						confirmDialog.show();
					}else{
						Toast.makeText(DesktopActivity.this, "准备后无法离开，请取消准备。", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}



	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		
		// Re-entry through a new intent re-registers the listener and restarts both timers. The
		// countdown text is set before countdownSeconds is reset to 15. reconnecting is marked
		// last, which changes onResume and the deal delay.
		GameNetwork.addListeners(this);
		this.gameState.resetPlayers();
		this.countdownText.setText(this.countdownSeconds+ "");
		
		this.roomPhase = 1;
		this.countdownSeconds = 15;
		
		startSecondTimer();
		startRandomTimer();    
		
		refreshAllSeats();
		
		reconnecting = true;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();		

		// When the local player is not ready, a simulated tap runs the desktop_start path of
		// onClick, which sends PLAYERREADY if seat 3 is occupied and the debounce allows it. After
		// a reconnect the button is then disabled, so ready cannot be cancelled.
		if (this.userData.seatReady[3] == false){
			readyButton.performClick();
			if(reconnecting){
				readyButton.setEnabled(false);
			}
		}		
		
	    // Auto-play is switched off for the local seat, and the rank text from command 25 is
	    // cleared.
	    if ((this.userData.seats != null) && (this.userData.seats.get(3) != null)){
	    	this.userData.seats.get(3).setAutoPlay(false);
	    }
	    this.userData.statusText = "";
	}


	/**
	 * Clears every seat view first, then redraws only the occupied seats, so panels of seats that
	 * emptied end up blank.
	 */
	public final void refreshAllSeats(){
		int i = 0;
		for (i = 0; i < 4; i++){
				this.avatarViews[i].setImageBitmap(null);
		      
				this.flagViews[i].setImageBitmap(null);
		      
				this.nameTexts[i].setText("");
		      
				this.levelTexts[i].setText("");
		      
				this.coinTexts[i].setText("");		      
				
				this.scoreTexts[i].setText("");
			
				this.readyImages[i].setVisibility(View.INVISIBLE);
		}	   
	   for (i = 0;  i < 4; i++){
		   if (this.userData.seats.get(i) != null){
	        	refreshSeat(i);
	        }
      }
	}


	/**
	 * getImage and getExpLevel are used as indices into the faceSmall and levelBadges bitmap
	 * arrays, so they must lie within those arrays. For seat 3, the ready button's background also
	 * follows the ready flag.
	 */
	public final void refreshSeat(int seatIndex){
		disp("刷新 << " + seatIndex + " >> 玩家UI");
		if (this.userData.seats.get(seatIndex) != null){
			this.avatarViews[seatIndex].setImageBitmap(TileBitmapCache.getInstance().faceSmall[this.userData.seats.get(seatIndex).getImage()]);
			
			this.flagViews[seatIndex].setImageBitmap(TileBitmapCache.getInstance().levelBadges[this.userData.seats.get(seatIndex).getExpLevel()]);
			
			this.nameTexts[seatIndex].setText(""+this.userData.seats.get(seatIndex).getName());
			
			this.levelTexts[seatIndex].setText(""+this.userData.seats.get(seatIndex).getExpLevel());
			
			this.coinTexts[seatIndex].setText(""+String.valueOf(this.userData.seats.get(seatIndex).getCoin()));		
		      
			this.scoreTexts[seatIndex].setText(""+this.userData.seats.get(seatIndex).getGold());
			
			if (this.userData.seatReady[seatIndex]){
				 this.readyImages[seatIndex].setVisibility(View.VISIBLE);
		      }else{
		    	  this.readyImages[seatIndex].setVisibility(View.INVISIBLE);
		      }
			if (seatIndex== 3) {
				if (this.userData.seatReady[3]){
					readyButton.setBackgroundResource(R.drawable.btn_ready_cancle);
				}else{
					readyButton.setBackgroundResource(R.drawable.btn_ready);
				}		           
			}
		}else{
				this.avatarViews[seatIndex].setImageBitmap(null);
		      
				this.flagViews[seatIndex].setImageBitmap(null);
		      
				this.nameTexts[seatIndex].setText("");
		      
				this.levelTexts[seatIndex].setText("");
		      
				this.coinTexts[seatIndex].setText("");			 
		      		
				this.scoreTexts[seatIndex].setText("");
          
				this.readyImages[seatIndex].setVisibility(View.INVISIBLE);			
		}      
	}



	
	/**
	 * Dialogs and timers are closed first, then the room is left, the listener removed, the seats
	 * reset and the room cleared, before MainActivity starts. This activity is not finished here.
	 */
	public final void exitToMain(){
		this.dismissDialogs();// 返回之前，关闭所有对话框
		
		cancelSecondTimer();
		cancelRandomTimer();
		
		networkManager.leaveRoom(); //离开房间
		GameNetwork.removeListeners(this);
		
		userData.resetSeats();
    	userData.room = null; 
    		
		startActivity(new Intent(DesktopActivity.this, MainActivity.class));
	}
	



	/**
	 * Wraps the values in a Message with arg2 always 0 and posts it after delay ms. handler is
	 * created in onCreate, so it must be set first. Codes used here: 1 after a room change, 2 when
	 * dealing completes, 4 to refresh seat arg1, 5 for a leave notice, and 8 ten seconds after a
	 * full ready.
	 */
	public final void sendDelayedMessage(int what, Object obj, int arg1, int delay){
		  Message msg = new Message();
	      msg.obj = obj;
	      msg.what = what;
	      msg.arg1 = arg1;
	      msg.arg2 = 0;
	      handler.sendMessageDelayed(msg, delay);
	}


	
	/**
	 * Only one random timer runs at a time, because the old one is cancelled first. The first
	 * delay and the period are the same value; for example, nextInt returning 1200 gives a task
	 * every 1900 ms.
	 */
	public final void startRandomTimer(){		
		cancelRandomTimer();
		
		timer = new Timer();
		mTask = new DesktopMessageTask(this);	    
		
		// random period between 700 and 4999 ms
		int sec = new Random(System.currentTimeMillis()).nextInt(4300) + 700;  
		
		timer.schedule(mTask, sec, sec);
	}

	
	/**
	 * Replaces any running countdown timer with a new one that first fires after 1 s and then
	 * every 1 s.
	 */
	public final void startSecondTimer(){
		
		cancelSecondTimer();
		
		timer2 = new Timer();
		mTask2 = new DesktopTimerTask(this);
		timer2.schedule(mTask2, 1000L, 1000L);
	}

	/**
	 * Calling this with no timer running does nothing. Both the Timer and its task are cancelled
	 * and nulled, so startRandomTimer builds fresh ones.
	 */
	public final void cancelRandomTimer(){
		if (timer != null){
		  timer.cancel();
	      timer = null;
	    }
	    if (mTask != null){
	      mTask.cancel();
	      mTask = null;
	    }		
	}

	
	/**
	 * Same pattern for the one-second timer. The fields are nulled even when already null, so
	 * repeated calls are harmless.
	 */
	public final void cancelSecondTimer(){
		if (timer2 != null){
	        timer2.cancel();
	    }
	    if (mTask2 != null){
	        mTask2.cancel();
	    }
		timer2 = null;
	    mTask2 = null;
	}
}
