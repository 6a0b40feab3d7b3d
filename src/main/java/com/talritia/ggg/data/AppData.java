/*
 * Keeps the client's shared session state in one lazily created instance reached through
 * getInstance. initData must run before the seat, player, prop and broadcast collections are used,
 * since they stay null until then. It also fills two maps from each title name to a large and a
 * dark drawable, and reads the chosen title from shared preferences. Callers then read and change
 * the public fields and the collections the getters return directly, with no copies or locking, so
 * every caller sees the same objects.
 */
package com.talritia.ggg.data;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import sfs2x.client.entities.Room;

public final class AppData {
	/**
	 * Static, so it is shared by the class rather than the instance; all 24 slots start null and
	 * nothing here fills them.
	 */
	public static Bitmap[] tileBitmaps = new Bitmap[24];
	public String channelCode = "C1000";
	public UserInfo2 userInfo;
	public Stats stats;
	/**
	 * One UserInfo2 per seat index, or null for an empty seat; initData gives it four slots.
	 */
	public Vector<UserInfo2> seats;
	public Vector seatPlayerNames;
	/**
	 * Indexed alongside seats, and resetSeats clears both at each index with one counter.
	 */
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
	/**
	 * The three scale factors start at 1.0f, so anything multiplied by them is unchanged until
	 * they are set.
	 */
	public float screenScale = 1.0f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public String wxAppId = "YOUR_WX_APP_ID";
	public int pageIndex;
	// 称号 -> 图标资源
	public HashMap<String, Integer> titleIcons = new HashMap<String, Integer>();
	public HashMap<String, Integer> titleIconsSmall = new HashMap<String, Integer>();
	public String selectedTitle = "";
	private AppData(){}
	AppData(byte unused) {
		this();
	}
   /**
    * The holder idiom builds the instance on the first call, and the JVM's class-init locking
    * makes that happen once even across threads; the fields themselves stay unsynchronised.
    */
   public static AppData getInstance(){
	   return AppDataHolder.INSTANCE;
   }
	/**
	 * Needs initData first, since seats is null until then. Loops over seats but indexes
	 * seatReady, so both must keep the same length or this throws.
	 */
	public final void resetSeats() {
		// With the four seats from initData, i runs from 0 to 3 and each slot becomes null and
		// false; the Vector keeps size 4, so later set calls still find their slots.
		for (int i = 0; i < seats.size(); i++) {
			seats.set(i, null);
			seatReady[i] = false;
		}
	}
	public final Player getCurrentPlayer() { return currentPlayer; }
	public final void setCurrentPlayer(Player player) { currentPlayer = player; }
	/**
	 * Scans in order and returns the first entry whose getId equals id, or null for a null or
	 * empty list or no match; entries are cast to Player, so any other type in the raw list throws
	 * ClassCastException.
	 */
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
	 * Returns the live players list that findPlayerById searches, not the playerList field
	 * declared at the end.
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
   /**
    * Static and independent of initData: returns the first row cast to Setting, or null when the
    * table is empty; extra rows are ignored.
    */
   public static Setting loadSetting() {
	   Setting setting = null;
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
   /**
    * Each call replaces every collection with a new empty one and drops earlier contents; the
    * title maps are kept, but their puts reuse the same keys, so a second call leaves them
    * unchanged.
    */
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
		// This map and titleIconsSmall below hold the same 22 title keys, mapped to title_img_N
		// and title_dark_img_N drawables with matching N.
		titleIcons.put("初入牌坛", Integer.valueOf(R.drawable.title_img_1));
		titleIcons.put("出世新手", Integer.valueOf(R.drawable.title_img_2));
		titleIcons.put("声名鹊起", Integer.valueOf(R.drawable.title_img_3));
		titleIcons.put("声名赫赫", Integer.valueOf(R.drawable.title_img_4));
		titleIcons.put("但求一败", Integer.valueOf(R.drawable.title_img_5));
		titleIcons.put("横扫千军", Integer.valueOf(R.drawable.title_img_6));
		titleIcons.put("破败", Integer.valueOf(R.drawable.title_img_7));
		titleIcons.put("散财童子", Integer.valueOf(R.drawable.title_img_8));
		titleIcons.put("破产王", Integer.valueOf(R.drawable.title_img_9));
		titleIcons.put("遍地伤", Integer.valueOf(R.drawable.title_img_10));
		titleIcons.put("家财万贯", Integer.valueOf(R.drawable.title_img_11));
		titleIcons.put("家有余财", Integer.valueOf(R.drawable.title_img_12));
		titleIcons.put("百万富翁", Integer.valueOf(R.drawable.title_img_13));
		titleIcons.put("壕无人性", Integer.valueOf(R.drawable.title_img_14));
		titleIcons.put("靓丽人生", Integer.valueOf(R.drawable.title_img_15));
		titleIcons.put("加速世界", Integer.valueOf(R.drawable.title_img_16));
		titleIcons.put("红有三", Integer.valueOf(R.drawable.title_img_17));
		titleIcons.put("单机少年", Integer.valueOf(R.drawable.title_img_18));
		titleIcons.put("初尝胜果", Integer.valueOf(R.drawable.title_img_19));
		titleIcons.put("百战百胜", Integer.valueOf(R.drawable.title_img_20));
		titleIcons.put("牌局制霸", Integer.valueOf(R.drawable.title_img_21));
		titleIcons.put("赛场主宰", Integer.valueOf(R.drawable.title_img_22));
		titleIconsSmall.put("初入牌坛", Integer.valueOf(R.drawable.title_dark_img_1));
		titleIconsSmall.put("出世新手", Integer.valueOf(R.drawable.title_dark_img_2));
		titleIconsSmall.put("声名鹊起", Integer.valueOf(R.drawable.title_dark_img_3));
		titleIconsSmall.put("声名赫赫", Integer.valueOf(R.drawable.title_dark_img_4));
		titleIconsSmall.put("但求一败", Integer.valueOf(R.drawable.title_dark_img_5));
		titleIconsSmall.put("横扫千军", Integer.valueOf(R.drawable.title_dark_img_6));
		titleIconsSmall.put("破败", Integer.valueOf(R.drawable.title_dark_img_7));
		titleIconsSmall.put("散财童子", Integer.valueOf(R.drawable.title_dark_img_8));
		titleIconsSmall.put("破产王", Integer.valueOf(R.drawable.title_dark_img_9));
		titleIconsSmall.put("遍地伤", Integer.valueOf(R.drawable.title_dark_img_10));
		titleIconsSmall.put("家财万贯", Integer.valueOf(R.drawable.title_dark_img_11));
		titleIconsSmall.put("家有余财", Integer.valueOf(R.drawable.title_dark_img_12));
		titleIconsSmall.put("百万富翁", Integer.valueOf(R.drawable.title_dark_img_13));
		titleIconsSmall.put("壕无人性", Integer.valueOf(R.drawable.title_dark_img_14));
		titleIconsSmall.put("靓丽人生", Integer.valueOf(R.drawable.title_dark_img_15));
		titleIconsSmall.put("加速世界", Integer.valueOf(R.drawable.title_dark_img_16));
		titleIconsSmall.put("红有三", Integer.valueOf(R.drawable.title_dark_img_17));
		titleIconsSmall.put("单机少年", Integer.valueOf(R.drawable.title_dark_img_18));
		titleIconsSmall.put("初尝胜果", Integer.valueOf(R.drawable.title_dark_img_19));
		titleIconsSmall.put("百战百胜", Integer.valueOf(R.drawable.title_dark_img_20));
		titleIconsSmall.put("牌局制霸", Integer.valueOf(R.drawable.title_dark_img_21));
		titleIconsSmall.put("赛场主宰", Integer.valueOf(R.drawable.title_dark_img_22));
		// ActivityHolder.activity must be set before this runs; mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", 0);
		// With no stored "titles" value, the default 初入牌坛 is used, a key present in both maps.
		selectedTitle = prefs.getString("titles", "初入牌坛");
	}
	/**
	 * Putting INSTANCE in a nested class defers building it until getInstance first touches this
	 * class.
	 */
	private static final class AppDataHolder {
		static final AppData INSTANCE = new AppData((byte) 0);
	}
   // Seats that left during the round, cleared by the result dialog.
   public ArrayList<Integer> playerList;
}
