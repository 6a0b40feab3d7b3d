/*
 * Takes a test along the program's own path to an online table: from the launcher through the
 * splash and the lobby into a room, then the waiting table and the game screen. freshStart runs
 * before each test and resets static state left by the previous one. enterRoom, startGame and
 * dealAll must run in that order, each feeding the client the server message the next step
 * expects. Every activity built goes into opened so the @After method can stop its threads and
 * timers. startGame records sentBefore so the tests can read only the requests made after the
 * deal.
 */
package com.talritia.majiang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.network.SmartFoxController;
import com.talritia.majiang.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.BaseRequest;
import sfs2x.client.requests.IRequest;

/**
 * The way into an online table as the program takes it (launcher, lobby, room, waiting table, game)
 * with the server's messages delivered through the SmartFox stand-in; shared by the online tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnlineTables {
	/**
	 * The local player's pid; player() gives it the stored user's uid and makes it dealer.
	 */
	protected static final int ME = 1;
	/**
	 * The 13 tiles dealt to every other seat, also sent as their hand in draws and wins.
	 */
	protected static final int[] OTHER_HAND = { 2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 16, 18 };

	protected Application app;
	/**
	 * Every activity built here, so that each one can be stopped after the test.
	 */
	protected final List<Activity> opened = new ArrayList<Activity>();
	/**
	 * The number of requests sent when the deal ended; commands(sentBefore) starts at the game
	 * screen.
	 */
	protected int sentBefore;

	@Before
	public void freshSingletons() throws Exception {
		app = freshStart();
	}

	/** Resets what outlives one test's application (the controller listens on the old client); shared by the screen tests. */
	public static Application freshStart() throws Exception {
		// Nulling the static instances makes getInstance build fresh ones bound to this test's
		// client.
		setStatic(SmartFoxController.class, "instance", null);
		setStatic(DatabaseManager.class, "instance", null);
		// Left null so toLobby can tell when the splash has filled it again.
		AppData.getInstance().pendingTasks = null;
		GameUtils.payDialog = null; // a pay dialog kept from an earlier test's window
		Application app = RuntimeEnvironment.getApplication();
		// A device has a home screen; the in-game toasts look for it before showing.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.android.launcher";
		Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// Registers a home activity for the launcher package, which the toasts look up.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeIntent, home);
		return app;
	}

	/** From the launcher through the splash to the lobby it starts. */
	public static ActivityController<MainActivity> toLobby(Application app) throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(com.talritia.ggg.activity.SplashActivity.class, launch).setup();
		// Waits up to 200 × 10 ms for the splash's loaders.
		for (int i = 0; i < 200 && AppData.getInstance().pendingTasks == null; i++) {
			Thread.sleep(10); // the splash's loader threads fill the task list that the lobby reads
		}
		// Runs the splash's posted work, which starts the lobby.
		idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@After
	public void stopThreadsAndTimers() throws Exception {
		for (Activity a : opened) {
			if (a instanceof BaseActivity) {
				((BaseActivity) a).running = false;
			}
			if (a instanceof DesktopActivity) {
				((DesktopActivity) a).cancelSecondTimer();
				((DesktopActivity) a).cancelRandomTimer();
			} else if (a instanceof Game1Activity) {
				((Game1Activity) a).cancelRefreshTimer();
				Game1Activity.instance = null; // later tests' prop lists would reach its never-shown prop dialog
			} else if (a instanceof Game2Activity) {
				((Game2Activity) a).cancelClock();
			} else if (a instanceof Game4Activity) {
				((Game4Activity) a).cancelTimers();
			}
		}
		// The connection timer belongs to the controller, not to an activity, so it is stopped
		// separately.
		stopConnectTimer();
	}

	/** The connection timeout would fire into later tests; shared by the screen tests. */
	public static void stopConnectTimer() throws Exception {
		((Timer) field(SmartFoxController.class, "timer").get(SmartFoxController.getInstance())).cancel();
	}

	/** The app keeps some dialogs in static fields: none is left showing for the next test. */
	public static void dismissDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only dialogs still showing are dismissed.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * The local hand from startGame, which playRound sends back in each of the local player's
	 * draws.
	 */
	protected int[] myHand;

	protected DesktopActivity enterRoom(int gid) throws Exception {
		MainActivity lobby = toLobby(app).get();
		opened.add(lobby);
		// Looks for the lobby cell whose tagged Player has the room id and clicks it as a user
		// would; with no match, nothing is clicked.
		for (int i = 0; i < GGGApplication.items.size(); i++) {
			View cell = GGGApplication.items.get(i);
			Player room = (Player) cell.getTag();
			if (room != null && room.getId() == gid) {
				lobby.gallery.getOnItemClickListener().onItemClick(lobby.gallery, cell, i, i);
				break;
			}
		}
		Map<String, Object> joined = new HashMap<String, Object>();
		// The client is told it joined room 700 + gid.
		joined.put("room", new Room(700 + gid));
		GGGApplication.game.dispatchEvent(new BaseEvent("roomJoin", joined));
		SFSObject inRoom = new SFSObject();
		inRoom.putSFSArray("playerlist", list(player(ME, false)));
		// The local player is the only one listed; the client answers by starting the waiting
		// table.
		server("PLAYERSINROOM", inRoom);
		idle();
		Intent desktop = shadowOf(app).getNextStartedActivity();
		assertEquals(DesktopActivity.class.getName(), desktop.getComponent().getClassName());
		return (DesktopActivity) open(desktop);
	}

	/** GAMESTART, then every seat's INITDEAL; returns the game screen the table opens. */
	protected Intent dealAll(int seats, int[] mine) throws Exception {
		SFSObject start = new SFSObject();
		SFSArray all = new SFSArray();
		for (int pid = 1; pid <= seats; pid++) {
			all.addSFSObject(player(pid, true));
		}
		start.putSFSArray("playerlist", all);
		server("GAMESTART", start);
		for (int pid = 1; pid <= seats; pid++) {
			SFSObject deal = pidParams(pid);
			List<Integer> tiles = new ArrayList<Integer>();
			// The local pid gets the given hand; every other pid gets OTHER_HAND.
			for (int t : pid == ME ? mine : OTHER_HAND) {
				tiles.add(t);
			}
			deal.putIntArray("handtiles", tiles);
			server("INITDEAL", deal);
		}
		// Runs the posted work so the table starts the game screen.
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	protected Intent startGame(int gid, int seats, int[] mine) throws Exception {
		myHand = mine;
		enterRoom(gid);
		for (int pid = 2; pid <= seats; pid++) {
			// The other seats join already ready.
			server("NEWPLAYERJOINED", player(pid, true));
		}
		for (int pid = 1; pid <= seats; pid++) {
			server("PLAYERREADY", pidParams(pid));
		}
		Intent game = dealAll(seats, mine);
		// Taken after the deal, so the game screen's requests are counted from here.
		sentBefore = GGGApplication.game.sentRequests().size();
		return game;
	}

	protected Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		opened.add(activity);
		return activity;
	}

	/**
	 * Wraps a command and its parameters as an extensionResponse event, as the SmartFox client
	 * delivers them.
	 */
	public static void server(String cmd, ISFSObject params) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("cmd", cmd);
		args.put("params", params);
		GGGApplication.game.dispatchEvent(new BaseEvent("extensionResponse", args));
	}

	protected static SFSObject player(int pid, boolean ready) {
		SFSObject p = new SFSObject();
		// Other pids get uid 20000 + pid.
		p.putInt("uid", pid == ME ? AppData.getInstance().userInfo.getUid() : 20000 + pid);
		p.putInt("pid", pid);
		p.putUtfString("name", "P" + pid);
		p.putInt("shortno", 0);
		p.putLong("coin", 50000L);
		p.putInt("gold", 0);
		p.putInt("explevel", 1);
		p.putInt("played", 0);
		p.putInt("winned", 0);
		p.putInt("quitted", 0);
		p.putUtfString("signature", "");
		p.putInt("sex", 0);
		p.putInt("image", 1);
		p.putBool("isdealer", pid == ME);
		p.putBool("isready", ready);
		return p;
	}

	protected static SFSObject pidParams(int pid) {
		SFSObject p = new SFSObject();
		p.putInt("pid", pid);
		return p;
	}

	protected static SFSArray list(ISFSObject... values) {
		SFSArray a = new SFSArray();
		for (ISFSObject v : values) {
			a.addSFSObject(v);
		}
		return a;
	}

	protected static List<String> commands(int from) {
		List<String> out = new ArrayList<String>();
		List<IRequest> sent = GGGApplication.game.sentRequests();
		for (int i = from; i < sent.size(); i++) {
			ISFSObject content = ((BaseRequest) sent.get(i)).getContent();
			String cmd = content.getUtfString("c");
			// Robots are asked for on a random timer while seats are empty.
			if (cmd != null && !cmd.equals("ADDROBOT")) {
				out.add(cmd);
			}
		}
		return out;
	}

	/** Taps the drawer button at the right edge of the Game1 view; returns the menu it opens. */
	protected static Dialog openMenu(Game1Activity game) throws Exception {
		Thread.sleep(310); // the game ignores a tap within 300 ms of the last one
		// x is one less than AppData's selectedIndex and y half its pageIndex; the down and the up
		// are both sent at that point.
		float x = AppData.getInstance().selectedIndex - 1, y = AppData.getInstance().pageIndex / 2;
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** The text of the latest toast (a text toast, or one whose view is or holds a text). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast.getView();
		// A toast whose view is a TextView is read directly; a custom view is read through its
		// tv_toast, and a toast with no view through the shadow's text.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		return view != null ? ((TextView) view.findViewById(R.id.tv_toast)).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	protected static void idle() {
		// Runs the main looper's tasks that are due without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs what falls due, delayed posts
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static Field field(Class<?> type, String name) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// A null target sets the field as a static.
		field(type, name).set(null, value);
	}
}
