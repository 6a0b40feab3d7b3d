/*
 * Runs the splash screen that gets the game ready and turns the server's login reply into client
 * state. onCreate works out screen scale factors, starts background loader threads, connects to
 * the SmartFox server and registers for the "login" event when a network is present. dispatch then
 * copies the login payload into the AppData and GameConfig singletons: user profile, configuration
 * strings, rooms and matches, props, check-in, tasks, short numbers, broadcasts and notices. It
 * also schedules match reminders on the timer and posts notifications. Finally it calls
 * buildGroundViews on the sorted room list, stores the views and a LoopPagerAdapter in
 * GGGApplication statics, and queues message 0 for the SplashHandler. The room list must be
 * complete before the broadcast filter and the view building run, because both read it.
 */
package com.talritia.ggg.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.adapter.LoopPagerAdapter;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.data.Stats;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.data.Wallet;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.network.SmartFoxController;
import com.talritia.ggg.service.NetworkBroadcastReceiver;
import com.talritia.ggg.util.DeviceInfo;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.analytics.MobclickAgent;
import com.xgdata.XGAccount;
import com.xgdata.XGGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

public class SplashActivity extends BaseActivity implements IEventListener{

	/**
	 * Set near the end of onCreate, so it stays null until the first instance has been created.
	 */
	public static SplashActivity  instance=null;
	private TextView			tipView;
	/**
	 * Holds the match reminder tasks that dispatch schedules, one per future start time.
	 */
	public Timer timer=new Timer();
	
	/**
	 * 登陆loading
	 */
	private int loginFlag=0;
	
	/**
	 * Created in onCreate and passed this activity; dispatch queues message 0 on it after the page
	 * views exist, and onDestroy drops any message still pending.
	 */
	protected SplashHandler		handler=null;
	final String TAG = this.getClass().getSimpleName();


	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		setContentView(R.layout.activity_splash);
		handler=new SplashHandler(SplashActivity.this);

		// The server connection and the login listener are set up only when a network is present;
		// without one, dispatch is never reached from this screen and no room views are built
		// here.
		if(GameUtils.checkNetworkConnected(this)){
			CommonLoading.message="登录中 请稍候";
			CommonLoading.show();
			SmartFoxController.getInstance().connect();
			Logger.debug(TAG, "addListener");

			// Must be undone in onDestroy, or later login events would still reach a destroyed
			// activity.
			GGGApplication.game.addEventListener("login",this);

		}
		AppData.getInstance().initData();		
		SoundManager.getInstance().init(this);
		
		// The loader threads started here and below run concurrently, and nothing orders them
		// against each other or against the login reply.
		new Thread(new SplashInitTask(this)).start();
		
		new Thread(new SplashBootTask(this)).start();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//获取屏幕信息
		
		AppData.getInstance().selectedIndex = metrics.widthPixels;
		AppData.getInstance().pageIndex = metrics.heightPixels;
		Logger.error(TAG, "屏幕分辨率:width:"+metrics.widthPixels+"~height:"+metrics.heightPixels);
		// Scale is measured against a 960x540 design size; for example, 1920x1080 gives 2.0 on
		// both axes, while 800x480 gives 0.833 and 0.889.
		float scaleX=metrics.widthPixels/960.0f;
		float scaleY=metrics.heightPixels/540.0f;
		
		AppData.getInstance().scaleX=scaleX;
		AppData.getInstance().scaleY=scaleY;
		// Takes the smaller factor so content scaled uniformly still fits both axes; for 800x480
		// that is 0.833.
		AppData.getInstance().screenScale=(scaleX>scaleY?scaleY:scaleX);
		
		
		
		 // Defaults to 1, meaning there is no saved account; it stays 1 if reading the preferences
		 // throws.
		 loginFlag =1;
		   
			//查看应用私有配置中的账号
			String pUserName="";
			String pPassWord="";
			try{
				// The same preferences file is read again in dispatch for the title and written
				// there with the last logon time.
				SharedPreferences account=getSharedPreferences("MAJIANG_talritia", MODE_PRIVATE);
				pUserName=account.getString("putao.username", null);
				pPassWord=account.getString("putao.password", null);
				// Only when both the saved name and the saved password are non-null and non-empty
				// does loginFlag become 0.
				if(pUserName==null || pUserName.equals("") ||  pPassWord==null || pPassWord.equals("")){
		
					loginFlag=1;
				}else{
					//有数据就要自动登录
					loginFlag=0;
				}
			}catch(Exception e){
				
			}
			//后台线程执行麻将逻辑数据加载
			new Thread(new SplashMajiangInitTask(this)).start();
			//后台线程执行任务加载
			new Thread(new TaskLoader(this)).start();
		
		//提示语句
		tipView=(TextView)findViewById(R.id.number_tip);
		 String[] tips=getResources().getStringArray(R.array.array_tips);
		 // Math.random() is below 1.0, so the truncated index always falls between 0 and
		 // tips.length - 1.
		 int index=(int)(Math.random()*tips.length);
		 tipView.setText("提示:"+tips[index]);
		 tipView.setFocusable(true);
		 
	        
         SplashActivity.instance = this;
         //判断是否在断线处理中被调用启动的
         GGGApplication.initialized= this.getIntent().getBooleanExtra("fromSurvival", false);
         
        
         
     	  MobclickAgent.onError(this);
    	  MobclickAgent.updateOnlineConfig(this);
    	  MobclickAgent.setDebugMode(true); 

    	  MobclickAgent.setAutoLocation(false); 
         

	}


	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		Logger.debug(TAG, "removeListener");
		// Removing the listener first and then clearing all handler messages also discards the
		// message 0 that dispatch may have queued.
		GGGApplication.game.removeEventListener("login", this);
		 // 关闭全部消息
		handler.removeCallbacksAndMessages(null);

		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back calls exitApp and then still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameUtils.exitApp(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}




	/**
	 * Inflates one galleryitem cell for each non-null Player, in list order, and fills it from a
	 * map of display values. The Player is tagged on the cell so it can be found again, and the
	 * cells are returned in the same order as the list.
	 */
	@SuppressLint("InflateParams")
	private ArrayList buildGroundViews() {
		ArrayList t=new ArrayList();
		ArrayList players = AppData.getInstance().getPlayerList();


		for(int i=0;i<players.size();i++){

			Player player=(Player) players.get(i);
			if(player==null)continue;
			View cell = LayoutInflater.from(this).inflate(R.layout.galleryitem, null);

			HashMap map = new HashMap();
			int gid = player.getId();//房间编号
			if(player.getImage()!=null){
				// A non-numeric image string throws here and is not caught in this method, so the
				// exception ends the enclosing dispatch call.
				map.put("fanbg", Integer.parseInt(player.getImage()));
			}else{
				map.put("fanbg", 0);
			}
			
			int resId = 0;
			// Chooses the picture by id range: 10-19 use the pair image, 20-29 a single local
			// image, 30-39 the sc image. Any id below 10 or from 100 up uses the plain ground
			// image.
			if(gid>=10&&gid<100){
				if(gid<20){
					//专业一二人麻将
					if("3.0".equals("200.0")){
						resId = getResources().getIdentifier("ground_img_"+player.getImage(), "drawable", this.getPackageName());//资源名图片		
					}else{
						resId = getResources().getIdentifier("ground_img_pair_"+player.getImage(), "drawable", this.getPackageName());//资源名图片		
					}
				}else if(gid<30){
					//本地专业四人麻将
					resId = getResources().getIdentifier("ground_img_local", "drawable", this.getPackageName());//资源名图片	
				}else if(gid<40){
					//四川麻将
					//资源名图片
					resId = getResources().getIdentifier("ground_img_sc_"+player.getImage(), "drawable", this.getPackageName());
					// For ids 30-39, fanbg is replaced by the offset from 29; id 31 gives 2.
					map.put("fanbg", gid-29);
				}
			}else{
				//普通		
				resId = getResources().getIdentifier("ground_img_"+player.getImage(), "drawable", this.getPackageName());//资源名图片		
			}
			Logger.debug(TAG, "Ground img name :ground_img_"+player.getImage()+";id="+resId);
			map.put("image", resId);
			map.put("gid", gid);
			map.put("online", player.getPopulation()+"人在线");
			int balancelimit = player.getBalanceLimit();
			String chips = String.valueOf(balancelimit);
			// Limits of 10000 and above are shown in units of 10000 with integer division; 50000
			// becomes "5万" and 15000 becomes "1万".
			if(balancelimit>=10000){
				chips=(balancelimit/10000)+"万";
			}
			//更换最大金币
			if(gid<100){
				int max = player.getBalanceMax();
				// An upper bound is appended only below 100000000; for example, limit 50000 with
				// max 2000000 gives "5万至200万", and max 5000 gives "5万至5000".
				if(max<100000000){
					if(max>=10000){
						max=max/10000;
						chips+="至"+max+"万";
					}else{
						chips+="至"+max;
					}
				}
			}
			
			map.put("balancelimit", chips+"金币准入");
			map.put("baseunit", player.getBaseUnit()+"底注");
			map.put("str", player.getName());

			// A base fan of 0 shows the fixed label; any other value is shown followed by the 番起胡
			// suffix.
			if(player.getBaseFan()==0){
				map.put("basefan", "推倒胡");
			}else{
				map.put("basefan", player.getBaseFan()+"番起胡");
			}

			if(gid>=100){//	比赛场
				map.put("eventName", player.getName());//赛事名称
			}
			
			Logger.debug(TAG, "加载"+player.getName()+"数据");

			ImageView face_komon = (ImageView)cell.findViewById(R.id.face_komon);
			final LinearLayout face_head = (LinearLayout)cell.findViewById(R.id.face_head);
			final LinearLayout layout_bottom = (LinearLayout)cell.findViewById(R.id.layout_bottom);
			final ImageView face_image = (ImageView)cell.findViewById(R.id.face_image);
			final TextView face_text = (TextView)cell.findViewById(R.id.face_text);
			
			try {
				// Because && binds tighter than ||, this hides the online text for ids of 100 and
				// up, and also for ids 20-29 whatever the map holds.
				if (map.size() > 0&&gid>=100||gid>=20&&gid<30) {
					face_text.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				face_text.setVisibility(View.GONE);
				e.printStackTrace();
			}

			final TextView textBalanceLimit = (TextView)cell.findViewById(R.id.gallery_coin);
			final TextView textBasefan = (TextView)cell.findViewById(R.id.textBasefan);
			final TextView textBaseunit = (TextView)cell.findViewById(R.id.gallery_ante);
			
			// The vertical gradient spans 20 pixels from the top, and CLAMP repeats the edge
			// colours beyond that span.
			LinearGradient gradient = new LinearGradient(0, 0, 0, 20, 0xFFFCB501, 0xFFD24600, Shader.TileMode.CLAMP);
			TextView automatch = (TextView)cell.findViewById(R.id.galleryitem_eventname);
			automatch.getPaint().setShader(gradient);

			if (map.size() > 0) {
				face_image.setBackgroundResource((Integer)map.get("image"));
				
				// Rotates three badges by list position, so positions 0, 3, 6 get the first one;
				// the order comes from the sorted list.
				int unz=i%3+1;
				switch (unz) {
				case 1:
					face_komon.setBackgroundResource(R.drawable.icon_no_one);
					break;
				case 2:
					face_komon.setBackgroundResource(R.drawable.icon_no_two);
					break;
				case 3:
					face_komon.setBackgroundResource(R.drawable.icon_no_three);
					break;
				default:
					break;
				}
				
				// Ids below 100 show the online count; match entries from 100 up instead show the
				// event name and the plain badge.
				if(gid < 100)
					face_text.setText(map.get("online").toString());
				else {
					textBasefan.setVisibility(View.GONE);
					automatch.setText(map.get("eventName").toString());
					automatch.setVisibility(View.VISIBLE);
					face_komon.setBackgroundResource(R.drawable.icon_no_pic);
				}
				textBaseunit.setText(map.get("baseunit").toString());
				textBasefan.setText(map.get("basefan").toString());
				textBalanceLimit.setText(map.get("balancelimit").toString());

			}
			
			// Id 0 is the entry cell added first in dispatch; it hides every detail view and shows
			// only the matching icon.
			if (map.size() > 0 && gid == 0) {// 自动匹配
				
				face_head.setBackgroundResource(R.drawable.new_matching_icon);
				face_image.setVisibility(View.GONE);
				textBaseunit.setVisibility(View.GONE);
				face_text.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				face_komon.setVisibility(View.GONE);
				textBalanceLimit.setVisibility(View.GONE);
				textBasefan.setVisibility(View.GONE);
				
			}
			
			// The three local rooms replace the badge and the text set above and hide the coin and
			// ante rows; 23 and 26 also get a name label.
			if (map.size() > 0 && (gid == 20||gid==23||gid==26)) {
				face_komon.setBackgroundResource(R.drawable.icon_no_two);
				face_text.setText("送100万金币\n免流量,畅玩!");
				face_text.setVisibility(View.VISIBLE);
				layout_bottom.setVisibility(View.GONE);
				textBaseunit.setVisibility(View.GONE);
				textBalanceLimit.setVisibility(View.GONE);
				if(gid==23){
					automatch.setText("二人单机");
					automatch.setVisibility(View.VISIBLE);
				}
				if(gid==26){
					automatch.setText("川麻单机");
					automatch.setVisibility(View.VISIBLE);
				}
			}

			cell.setTag(player);// 绑定房间数据
			t.add(cell);


		}

		return t;
	}


	@Override
	public final void dispatch(BaseEvent baseEvent) {

		//处理登录事件
		Logger.debug(TAG, "SFS dispatch event : "+baseEvent.b());
		// Only the "login" event is handled. Each section below reads one key of the payload, and
		// a missing array or object skips that section.
		if(baseEvent.b().equals("login")){
			try{
				EventReporter.reportEvent("login_step_3");
				ISFSObject outData = (SFSObject)baseEvent.c().get("data");
				ISFSObject userinfoObject=outData.m("userinfo");
				UserInfo2 userInfo = new UserInfo2();
				if (userinfoObject!=null) {
					userInfo.setUid(userinfoObject.g("id"));
					String mobile = DeviceInfo.create(this).getSubscriberId();
					// The XG SDK is set up only when the subscriber id is longer than 10
					// characters and begins with "46".
					if(mobile!=null&&mobile.length()>10&&mobile.startsWith("46")){
						XGGame.init(this, AppData.getInstance().channelCode);
						XGAccount.getAccount(userInfo.getUid()+"");
					}
					
					Logger.error(TAG,"金币数:"+userinfoObject.h("coin")+"~~");
					userInfo.setName(userinfoObject.i("name"));
					userInfo.setPassword(userinfoObject.i("passwrod"));
					userInfo.setCoin(userinfoObject.h("coin"));
					userInfo.setGold(userinfoObject.g("gold"));
					userInfo.setPlayCount(userinfoObject.g("played"));
					userInfo.setWinCount(userinfoObject.g("winned"));
					userInfo.setQuitCount(userinfoObject.g("quitted"));
					userInfo.setExperience(userinfoObject.g("exp"));
					userInfo.setExpLevel(userinfoObject.g("explevel"));
					userInfo.setImage(userinfoObject.g("image"));
					userInfo.setShortNo(userinfoObject.g("shortno"));
					userInfo.setBestRecord(userinfoObject.g("bestrecord"));
					userInfo.setVip(userinfoObject.g("vip"));
					userInfo.setSex(userinfoObject.g("sex"));
					userInfo.setSignature(userinfoObject.i("signature"));
					DisplayMetrics metrics = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
					userInfo.setScreenWidth(metrics.widthPixels);//屏幕宽度
					userInfo.setScreenHeight(metrics.heightPixels);//屏幕高度

					// A stored title that is not in titleIcons leaves titleIcon null.
					SharedPreferences settings = this.getSharedPreferences("MAJIANG_talritia", MODE_PRIVATE);
					String titleName = settings.getString("title", "初入牌坛");
					Integer titleID = AppData.getInstance().titleIcons.get(titleName);
					userInfo.titleIcon = titleID;
					AppData.getInstance().userInfo = userInfo;
				}
				//规则话数据内容是#分隔，其余内容是;分隔，,分隔
				try{
					// Expected form is "J#K,L,M;levels;H;phone": for "10#1,2,3;x;0;y", limitJ
					// becomes 10, levelList "x", enableFlagH false, servicePhone "y" and K, L, M
					// become 1, 2, 3. A malformed part stops the parse there, and the fields after
					// it keep their earlier values.
					String rechargeString=outData.i("rechargeways");
					String first[]=rechargeString.split("#");
					GameConfig.limitJ=Integer.parseInt(first[0]);
					String second[]=first[1].split(";");
					GameConfig.levelList=second[1];
					if(second[2].equals("0")){
						GameConfig.enableFlagH=false;
					}else{
						GameConfig.enableFlagH=true;
					}
					GameConfig.servicePhone=second[3];
					String t[]=second[0].split(",");
					GameConfig.limitK=Integer.parseInt(t[0]);
					GameConfig.limitL=Integer.parseInt(t[1]);
					GameConfig.limitM=Integer.parseInt(t[2]);
					
				}catch(Exception e){
					
				}
				
				//计费开关
				try{
					// Three comma-separated flags map in order to B, C and D; "1,0,1" sets true,
					// false, true. Values other than "0" and "1" leave a flag unchanged.
					String cost=outData.i("billpolicy");
					String costSetting[]=cost.split(",");
					if(costSetting[0].equals("0")){
						GameConfig.enableFlagB=false;
					}else if(costSetting[0].equals("1")){
						GameConfig.enableFlagB=true;
					}
					
					if(costSetting[1].equals("0")){
						GameConfig.enableFlagC=false;
					}else if(costSetting[1].equals("1")){
						GameConfig.enableFlagC=true;
					}
					
					if(costSetting[2].equals("0")){
						GameConfig.enableFlagD=false;
					}else if(costSetting[2].equals("1")){
						GameConfig.enableFlagD=true;
					}
				}catch(Exception e){
					
				}
				
				//新用户金币与抽奖价格
				try{
					int newusercoin=outData.g("newusercoin");
					int lotteryprice=outData.g("lotteryprice");
					GameConfig.timeoutMs=newusercoin;
					GameConfig.timeoutMsAlt=lotteryprice;
				}catch(Exception e){
					
				}
				
				try{
					GameConfig.retryCount=outData.g("survivaldays");
				}catch(Exception e){
					
				}
				
				
			
				
				// The shared room list is rebuilt from scratch on every login reply.
				ArrayList players = AppData.getInstance().getPlayerList();
				players.clear();
				//初始化场地列表
				SFSArray groundArray=(SFSArray)outData.l("groundinfo");
				// The entry and local rooms are added only when the server sends at least one
				// ground; matches below are added either way.
				if(groundArray!=null&&groundArray.c()>0){
					// Id 0 is the entry cell that buildGroundViews shows as the matching icon.
					Player player=new Player();
					player.setClientIdx(0);
					player.setId(0);//入口
					players.add(player);
					
					//默认插入国标四人单机场
					if(AppData.getInstance().findPlayerById(20)==null){
						// Fixed local rooms 20, 23 and 26, each with base unit 100 and props off,
						// are added only if findPlayerById does not already return an entry for
						// that id.
						player=new Player();
						player.setId(20);
						player.setClientIdx(4);
						player.setUseProp(false);
						player.setBaseUnit(100);
						Logger.debug(TAG, "插入国标四人单机场！");
						players.add(player);
					}
					
					//默认插入国标二人单机场
					if(AppData.getInstance().findPlayerById(23)==null){
						player=new Player();
						player.setId(23);
						player.setClientIdx(7);
						player.setUseProp(false);
						player.setBaseUnit(100);
						Logger.debug(TAG, "插入国标二人单机场！");
						players.add(player);

					}
					
					//默认插入川麻二人单机场
					if(AppData.getInstance().findPlayerById(26)==null){
						player=new Player();
						player.setId(26);
						player.setClientIdx(10);
						player.setUseProp(false);
						player.setBaseUnit(100);
						Logger.debug(TAG, "插入川麻二人单机场！");
						players.add(player);
					}
					
					for(int i=0;i<groundArray.c();i++){
						ISFSObject gdata = groundArray.g(i);
						int gid=gdata.g("id");
						// A ground whose id findPlayerById already returns is skipped, so an id
						// repeated in the payload, or matching a local room, is added once.
						if(AppData.getInstance().findPlayerById(gid)==null){
							player=new Player();
							player.setId(gid);
							player.setName(gdata.i("name"));
							player.setImage(gdata.i("image"));
							player.setBalanceLimit(gdata.g("balancelimit"));
							player.setBaseUnit(gdata.g("baseunit"));
							player.setBaseFan(gdata.g("basefan"));
							player.setNotice(gdata.i("notice"));
							player.setRoomType(gdata.g("type"));
							//是否使用道具
							player.setUseProp(gdata.g("useprop")==1);
							//在线人数
							player.setPopulation(gdata.g("population"));
							player.setClientIdx(gdata.g("clientidx"));
							// The maximum is set only when the payload has that key; otherwise the
							// Player keeps its own default.
							if(gdata.b("balancemax")){
								player.setBalanceMax(gdata.g("balancemax"));
								Logger.error(TAG, "balancelimit"+gdata.g("balancelimit") +", max is："+gdata.g("balancemax"));
							}
							
							players.add(player);
						}
					}
				}
				
				//初始化比赛场
				SFSArray matchArray=(SFSArray)outData.l("match");
				// Matches carry start and end times and alert settings instead of population and
				// room type.
				if(matchArray!=null&&matchArray.c()>0){
					for(int i=0;i<matchArray.c();i++){
						ISFSObject gdata = matchArray.g(i);
						int gid=gdata.g("id");
						if(AppData.getInstance().findPlayerById(gid)==null){
							Player player=new Player();
							player.setId(gid);
							player.setName(gdata.i("name"));
							player.setImage(gdata.i("image"));
							player.setBalanceLimit(gdata.g("balancelimit"));
							player.setBaseUnit(gdata.g("baseunit"));
							player.setBaseFan(gdata.g("basefan"));
							player.setClientIdx(gdata.g("clientidx"));
							//比赛场开赛时间
							String timeSpanStr=gdata.i("starttime");
							player.setStartTime(timeSpanStr);
							//比赛场结束时间
							player.setEndTime(gdata.i("endtime"));
							player.setOpenWindow(gdata.g("openwindow"));
							//提前提醒的分钟数
							player.setAlertTime(gdata.g("alerttime"));
							//提醒内容
							player.setAlertContent(gdata.i("alertcontent"));
							player.setIfUseProp(gdata.g("ifuseprop"));
							
							
							//提前alerttime提醒
							if(timeSpanStr!=null&&timeSpanStr.length()>0){
								String spans[]= timeSpanStr.split(",");
								for(int j=0;j<spans.length;j++){
									try{
										long st=GameUtils.parseTodayTime(spans[j]);
										// Delay until reminder = start - now - alert minutes; with
										// a start one hour away and a 10 minute alert, 3600000 -
										// 600000 = 3000000 ms, or 50 minutes.
										long spanMs=st-System.currentTimeMillis()-player.getAlertTime()*60*1000;
										Logger.error(TAG, "st="+st+";ct="+System.currentTimeMillis()+";at="+player.getAlertTime()*60*1000);
										Logger.error(TAG, "比赛"+spanMs +"秒后开始提醒，负数不加提醒");
										 
										// Times already inside the alert window, or past, get no
										// reminder; a start time that fails to parse is logged and
										// skipped.
										if(spanMs>0){
											//在提前若干分钟之后提醒
											MatchStartTask mst=new MatchStartTask(this, (byte) 0);
											mst.pendingMatch=player;
											timer.schedule(mst, spanMs);
										}
									}catch(Exception e){
										Logger.error(TAG, "qipao timer"+e.getMessage());
									}
								}
							}
							Logger.debug(TAG, "balancelimit"+gdata.g("balancelimit"));
							players.add(player);
						}
					}
				}

				//重新排序
				Collections.sort(players, new ItemOrderComparator(this));
				//加载道具信息
				SFSArray propArray=(SFSArray)outData.l("props");
				// The players list has been sorted just above, so every later lookup and the page
				// views use that order. Props, short numbers and best numbers each replace their
				// stored list only when the reply holds a non-empty array.
				if(propArray!=null&&propArray.c()>0){
					
					AppData.getInstance().getProps().clear();
					for(int i=0;i<propArray.c();i++){
						SFSObject gdata = (SFSObject)propArray.g(i);
						Counter c=new Counter();
						c.setTotal(gdata.g("count"));
						c.setPropId(gdata.g("pid"));
						AppData.getInstance().getProps().add(c);
					}
				}
				
				//加载签到信息
				SFSObject checkinTask =(SFSObject) outData.m("checkintask");
				// Updates the existing stats object in place and stores the same reference back.
				if(checkinTask!=null){
					Stats s=AppData.getInstance().stats;
					s.setTaskId(checkinTask.g("taskid"));
					s.setBonusCount(checkinTask.g("bonuscount"));
					s.setCoin(checkinTask.h("coin"));
					s.setBonusGold(checkinTask.g("bonusgold"));
					s.setTomorrowCoin(checkinTask.g("tomorrowcoin"));
					s.setGold(checkinTask.g("gold"));
					AppData.getInstance().stats=s;
				}
				
				//加载任务状态信息
				String finishedTaskListString=outData.i("newtasklist");
				if(finishedTaskListString!=null&&finishedTaskListString.length()>0){
					String ids[]=finishedTaskListString.split(",");
					for(int i=0;i<ids.length;i++){
						if (ids[i] != null&&ids[i].length()>0) {
							String sql=
							"update task set status=1, donecount=requestcount where taskid="+DatabaseUtils.sqlEscapeString(ids[i]);
							// Each non-empty id marks its task row done by copying requestcount
							// into donecount; sqlEscapeString wraps the id in quotes, so "7"
							// becomes '7'.
							DatabaseManager.getInstance().execute(sql);

						}
					}
				}
				
				//加载短号列表
				SFSArray shortNoArray=(SFSArray)outData.l("shortnos");
				if(shortNoArray!=null&&shortNoArray.c()>0){
					AppData.getInstance().getShortNos().clear();
					for(int i=0;i<shortNoArray.c();i++){
						SFSObject gdata = (SFSObject)shortNoArray.g(i);
						Wallet s=new Wallet();
						s.setId(gdata.g("id"));
						s.setNumber(gdata.g("number"));
						s.setTime(gdata.h("optime"));
						s.setStatus(gdata.g("status"));
						AppData.getInstance().getShortNos().add(s);
						
					}
				}
				
				
				//小喇叭信息
				SFSArray scrollArray=(SFSArray)outData.l("scrollmsg");
				if(scrollArray!=null&&scrollArray.c()>0){

					AppData.getInstance().getBroadcasts().clear();
					for(int i=0;i<scrollArray.c();i++){
						SFSObject gdata = (SFSObject)scrollArray.g(i);
						// A message is kept when it has no gid, has gid 0, or names a room found
						// in the list built above.
						if(!gdata.b("gid")||0==gdata.g("gid")||AppData.getInstance().findPlayerById(gdata.g("gid"))!=null){
							//gid不存在或则=0 或者 gid定义并且存在
							BroadcastMessage bm = new BroadcastMessage();
							bm.setSenderUid(gdata.g("senderuid"));
							bm.setSenderName(""+gdata.i("sendername"));
							bm.setSenderShortNo(gdata.g("sendershortno"));
							bm.setSenderVip(gdata.g("sendervip"));
							
							bm.setReceiverUid(gdata.g("receiveruid"));
							bm.setReceiverName(""+gdata.i("receivername"));
							bm.setReceiverShortNo(gdata.g("receivershortno"));
							bm.setReceiverVip(gdata.g("receivervip"));

							bm.setContent(""+gdata.i("content"));
							AppData.getInstance().getBroadcasts().add(bm);//广播消息为主
						}
					}
					
				}
				
				//最佳短号
				SFSArray bestArray=(SFSArray)outData.l("bestshortno");
				if(bestArray!=null&&bestArray.c()>0){
					AppData.getInstance().getBestShortNos().clear();
					for(int i=0;i<bestArray.c();i++){
						SFSObject gdata = (SFSObject)bestArray.g(i);
						Wallet w = new Wallet();
						w.setValue(gdata.g("number"));
						w.setCost(gdata.g("price"));
						AppData.getInstance().getBestShortNos().add(w);
						
					}
				}

				SFSArray noticeArray=(SFSArray)outData.l("publicnotice");
				// Notices with position 1 are appended to the broadcasts, after any scroll
				// messages; other notices set noticeUrl, so the last such notice wins. If
				// scrollmsg was empty, the broadcast list is not cleared first.
				if(noticeArray!=null&&noticeArray.c()>0){
					for(int i=0;i<noticeArray.c();i++){
						SFSObject gdata = (SFSObject)noticeArray.g(i);
						if(gdata.g("position")==1){
							//加载滚动广播的消息
							BroadcastMessage bg = new BroadcastMessage();
							bg.setContent(gdata.i("content"));
							bg.setSenderUid(0);
							bg.setSenderName("系统公告");
							bg.setSenderShortNo(0);
							bg.setSenderVip(0);
							AppData.getInstance().getBroadcasts().add(bg);//广播消息为主
						}else{
							//其他信息链接地址
							AppData.getInstance().noticeUrl=gdata.i("link");	
						}
						
					}
				}
				
				//玩家总数
				AppData.getInstance().setPopulation(outData.g("population"));
				//消息通知部分
				SFSArray tasks=(SFSArray)outData.l("personmsg");
				// Each personal message is posted as a notification that opens this activity once
				// when tapped.
				if(tasks!=null&&tasks.c()>0){
					
					for(int i=0;i<tasks.c();i++){
						ISFSObject task = tasks.g(i);
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
						Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.gb_icon_notification)
								.setContentTitle(getString(R.string.app_name)).setContentText(task.i("content")).setContentIntent(contentIntent).build();
						//发送到通知
						notificationManager.notify(1, notification);
					}
				}
				// Views are built only after the list is sorted, so page order and badge rotation
				// follow the comparator.
				GGGApplication.items = buildGroundViews();
				GGGApplication.manager = new LoopPagerAdapter(this, GGGApplication.items);
				if(loginFlag==1){
					loginFlag=0;
				}
				//标记已连接
				SmartFoxController.getInstance().connected=true;
				// The same preferences file holds the last logon time. After the views and the
				// adapter are stored, message 0 is queued with no delay, so SplashHandler handles
				// it only after dispatch returns.
				SharedPreferences settings = getSharedPreferences("MAJIANG_talritia", MODE_PRIVATE);

				//延时加载视图对象
				handler.sendEmptyMessageDelayed(0, 0);
				
			     //保存登录时间
				SharedPreferences.Editor editor6=settings.edit();
				editor6.putLong("lastLogonTime", System.currentTimeMillis());
				editor6.commit();
				
				// The daily alarm is scheduled only when every step above has succeeded.
				NetworkBroadcastReceiver.scheduleDailyAlarm(this);
			
			}catch(Exception e){
				// Any exception not caught inside the sections ends the rest of dispatch,
				// including building the views and queuing the handler message, and is only
				// logged.
				e.printStackTrace();
				Logger.debug(TAG, "登录失败："+e.getMessage());
			
			}
		}
	}

}
