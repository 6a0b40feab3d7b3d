package com.talritia.ggg.data;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import sfs2x.client.entities.Room;

/**
 * Single shared holder of client state, reached through getInstance. The constructors create none
 * of the collections, so call initData before any getter that returns a list or callers receive
 * null.
 */
public final class AppData {
	/**
	 * Static, so the 24 slots are shared by every instance and stay null until assigned.
	 */
	public static Bitmap[] tileBitmaps = new Bitmap[24];
	public String channelCode = "C1000";
	public UserInfo2 userInfo;
	public Stats stats;
	public Vector<UserInfo2> seats;
	public Vector seatPlayerNames;
	public boolean[] seatReady;
	public String statusText = "";
	public Room room = null;
	public String noticeUrl = "";
	public int selectedIndex;
	private Player currentPlayer;
	private ArrayList players;
	private int localPid;
	private int currentTile;
	private int poolSize;
	private int population;
	private Vector<BroadcastMessage> broadcasts;
	private Vector props;
	private Vector shortNos;
	private ArrayList bestShortNos;
	public ArrayList<Task> pendingTasks;
	public HashMap cache;
	public float screenScale = 1.0f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public String wxAppId = "YOUR_WX_APP_ID";
	public int pageIndex;
	// 称号 -> 图标资源
	public HashMap<String, Integer> titleIcons = new HashMap<String, Integer>();
	/**
	 * Both maps must hold the same title keys; a title missing from one gets null from that map.
	 */
	public HashMap<String, Integer> titleIconsSmall = new HashMap<String, Integer>();
	public String selectedTitle = "";
	private AppData(){}
	AppData(byte unused) {
		this();
	}
   public static AppData getInstance(){
	   return AppDataHolder.INSTANCE;
   }
	/**
	 * Needs initData first, since seats is null until then. Loops over seats but indexes
	 * seatReady, so both must keep the same length or this throws.
	 */
	public final void resetSeats() {
		for (int i = 0; i < seats.size(); i++) {
			seats.set(i, null);
			seatReady[i] = false;
		}
	}
	public final Player getCurrentPlayer() { return currentPlayer; }
	public final void setCurrentPlayer(Player player) { currentPlayer = player; }
	public final Player findPlayerById(int id) {
		if (players == null || players.size() <= 0) return null;
		for (int i = 0; i < players.size(); i++) {
			Player player = (Player) players.get(i);
			if (player.getId() == id) {
				return player;
			}
		}
		return null;
	}
	/**
	 * Returns the live list, not a copy; changes made by callers alter shared state.
	 */
	public final ArrayList getPlayerList() { return players; }
	public final int getLocalPid() {
		return localPid;
	}
	public final void setLocalPid(int localPid) {
		this.localPid = localPid;
	}
	public final int getCurrentTile() {
		return currentTile;
	}
	public final void setCurrentTile(int currentTile) {
		this.currentTile = currentTile;
	}
	public final ArrayList getBestShortNos() { return bestShortNos; }
	public final int getPoolSize() {
		return poolSize;
	}
	public final void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}
	public final int getPopulation() {
		return population;
	}
	public final void setPopulation(int population) {
		this.population = population;
	}
	public final Vector<BroadcastMessage> getBroadcasts() {
		return broadcasts;
	}
   public static Setting loadSetting() {
	   Setting setting = null;
	   // Only the first row is used; an empty setting table gives null, so callers must check.
	   ArrayList settings = DatabaseManager.getInstance().queryObjects("select * from setting", Setting.class);
	   if (settings.size() > 0) {
		   setting = (Setting) settings.get(0);
	   }
	   return setting;
   }
   public final Vector getProps() { 
	   return props; 
   }
   public final Vector getShortNos() { return shortNos; }
   public final void initData() {
		userInfo = new UserInfo2();
		stats = new Stats();
		props = new Vector();
		shortNos = new Vector();
		players = new ArrayList();
		playerList = new ArrayList<Integer>();
		bestShortNos = new ArrayList();
		// Four null entries are added up front so seats.set(i) in resetSeats has slots to fill;
		// keep this count equal to the seatReady length.
		seats = new Vector<UserInfo2>();
		seats.add(null);
		seats.add(null);
		seats.add(null);
		seats.add(null);
		seatPlayerNames = new Vector();
		seatReady = new boolean[4];
		Logger.error("AppData", "AppData初始化");
		broadcasts = new Vector<BroadcastMessage>();
		// Calling initData again replaces every list, but these puts only overwrite the same keys,
		// so no duplicates build up.
		titleIcons.put("初入牌坛", Integer.valueOf(2130838048));
		titleIcons.put("出世新手", Integer.valueOf(2130838059));
		titleIcons.put("声名鹊起", Integer.valueOf(2130838063));
		titleIcons.put("声名赫赫", Integer.valueOf(2130838064));
		titleIcons.put("但求一败", Integer.valueOf(2130838065));
		titleIcons.put("横扫千军", Integer.valueOf(2130838066));
		titleIcons.put("破败", Integer.valueOf(2130838067));
		titleIcons.put("散财童子", Integer.valueOf(2130838068));
		titleIcons.put("破产王", Integer.valueOf(2130838069));
		titleIcons.put("遍地伤", Integer.valueOf(2130838049));
		titleIcons.put("家财万贯", Integer.valueOf(2130838050));
		titleIcons.put("家有余财", Integer.valueOf(2130838051));
		titleIcons.put("百万富翁", Integer.valueOf(2130838052));
		titleIcons.put("壕无人性", Integer.valueOf(2130838053));
		titleIcons.put("靓丽人生", Integer.valueOf(2130838054));
		titleIcons.put("加速世界", Integer.valueOf(2130838055));
		titleIcons.put("红有三", Integer.valueOf(2130838056));
		titleIcons.put("单机少年", Integer.valueOf(2130838057));
		titleIcons.put("初尝胜果", Integer.valueOf(2130838058));
		titleIcons.put("百战百胜", Integer.valueOf(2130838060));
		titleIcons.put("牌局制霸", Integer.valueOf(2130838061));
		titleIcons.put("赛场主宰", Integer.valueOf(2130838062));
		titleIconsSmall.put("初入牌坛", Integer.valueOf(2130838025));
		titleIconsSmall.put("出世新手", Integer.valueOf(2130838036));
		titleIconsSmall.put("声名鹊起", Integer.valueOf(2130838040));
		titleIconsSmall.put("声名赫赫", Integer.valueOf(2130838041));
		titleIconsSmall.put("但求一败", Integer.valueOf(2130838042));
		titleIconsSmall.put("横扫千军", Integer.valueOf(2130838043));
		titleIconsSmall.put("破败", Integer.valueOf(2130838044));
		titleIconsSmall.put("散财童子", Integer.valueOf(2130838045));
		titleIconsSmall.put("破产王", Integer.valueOf(2130838046));
		titleIconsSmall.put("遍地伤", Integer.valueOf(2130838026));
		titleIconsSmall.put("家财万贯", Integer.valueOf(2130838027));
		titleIconsSmall.put("家有余财", Integer.valueOf(2130838028));
		titleIconsSmall.put("百万富翁", Integer.valueOf(2130838029));
		titleIconsSmall.put("壕无人性", Integer.valueOf(2130838030));
		titleIconsSmall.put("靓丽人生", Integer.valueOf(2130838031));
		titleIconsSmall.put("加速世界", Integer.valueOf(2130838032));
		titleIconsSmall.put("红有三", Integer.valueOf(2130838033));
		titleIconsSmall.put("单机少年", Integer.valueOf(2130838034));
		titleIconsSmall.put("初尝胜果", Integer.valueOf(2130838035));
		titleIconsSmall.put("百战百胜", Integer.valueOf(2130838037));
		titleIconsSmall.put("牌局制霸", Integer.valueOf(2130838038));
		titleIconsSmall.put("赛场主宰", Integer.valueOf(2130838039));
		// Needs ActivityHolder.activity to be set. Mode 0 is MODE_PRIVATE.
		SharedPreferences prefs = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", 0);
		// The default title is one of the keys above, so its icons are found before any title is
		// saved.
		selectedTitle = prefs.getString("titles", "初入牌坛");
	}
	private static final class AppDataHolder {
		static final AppData INSTANCE = new AppData((byte) 0);
	}
   // Seats that left during the round, cleared by the result dialog.
   public ArrayList<Integer> playerList;
}
