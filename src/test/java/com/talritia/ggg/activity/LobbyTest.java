/*
 * Robolectric tests of the lobby and of the alerts shown when the connection fails. Before each
 * test, OnlineTables.freshStart resets shared state and returns the Application. Each test then
 * enters the lobby or builds an activity and drives it through clicks, key events and timer tasks
 * run by hand. The tests check the views, the dialogs, the started intents and the requests that
 * GGGApplication.game records in sentRequests. After each test the connect timer and the lobby's
 * Timer are stopped so that they cannot fire into later tests.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static com.talritia.majiang.activity.OnlineTables.field;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.network.SmartFoxController;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.OnlineTables;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.LogoutRequest;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	/**
	 * Set before each test; used for system services, preferences and the started-activity checks
	 * on its shadow.
	 */
	private Application app;

	@Before
	public void freshSingletons() throws Exception {
		app = OnlineTables.freshStart();
	}

	@After
	public void stopTimers() throws Exception {
		// The connection timeout and the lobby's refresh would fire into later tests.
		OnlineTables.stopConnectTimer();
		// The lobby's Timer field is private, so it is read by reflection; nulling instance makes
		// tests that never open a lobby skip this step.
		if (MainActivity.instance != null) {
			((Timer) field(MainActivity.class, "timer").get(MainActivity.instance)).cancel();
			MainActivity.instance = null;
		}
	}

	private MainActivity enterLobby() throws Exception {
		// The get() call yields the MainActivity that OnlineTables reaches from the launcher,
		// already logged in with the test account.
		return OnlineTables.toLobby(app).get();
	}

	@Test
	public void loginFromLauncherReachesLobbyWithTheAccount() throws Exception {
		MainActivity lobby = enterLobby();
		assertEquals("Player", lobby.nameText.getText().toString());
		assertEquals("50000", lobby.balanceText.getText().toString());
		// The entry cell and the offline rooms 20, 23, 26 come first, then the account's rooms.
		assertEquals(AppData.getInstance().getPlayerList().size(), GGGApplication.items.size());
		// Room 1 and room 26 must both be in the player list, so the list holds both online and
		// offline rooms.
		assertTrue(AppData.getInstance().findPlayerById(1) != null && AppData.getInstance().findPlayerById(26) != null);
		assertTrue(lobby.gallery.getAdapter() == GGGApplication.manager);
		// The first login's account is kept in the app's own preferences, its password not cut from the user name.
		ISFSObject login = null;
		// Keeps the content of the last LoginRequest sent; if none was sent, login stays null and
		// the next line throws.
		for (IRequest request : GGGApplication.game.sentRequests()) {
			login = request instanceof LoginRequest ? request.getMessage().getContent() : login;
		}
		// For example, a user name ending in the password text would mean the password was
		// appended to it.
		assertFalse(login.getUtfString("un").endsWith(login.getUtfString("pw")));
		assertEquals(null, Settings.System.getString(app.getContentResolver(), "putao.password"));
		assertEquals(login.getUtfString("pw"), app.getSharedPreferences("MAJIANG_talritia", 0).getString("putao.password", null));
		// The login schedules the daily reminder; when it goes off, the reminder notification shows.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// Sending the alarm's PendingIntent only posts the work; idling the main looper delivers
		// it, and only then is notification id 2 posted.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
		assertEquals("好久没来打麻将了，快回来玩两局吧！", shadowOf(reminder).getContentText().toString());
	}

	@Test
	public void heartbeatRefreshesOnlineCountsOfOnlineRoomsOnly() throws Exception {
		MainActivity lobby = enterLobby();
		// Runs the refresh task directly instead of waiting for the Timer, then idles so that the
		// view updates it posts are applied.
		lobby.refreshTask.run();
		shadowOf(Looper.getMainLooper()).idle();
		int jitter = 0;
		for (int i = 0; i < GGGApplication.items.size(); i++) {
			Player room = (Player) lobby.groups.get(i);
			String shown = ((TextView) GGGApplication.items.get(i).findViewById(R.id.onlineBottom)).getText().toString();
			int gid = room.getId();
			// Online rooms have a gid from 1 to 99 other than the offline 20, 23 and 26, and each
			// shows a count such as "1012人在线". Every other cell must show empty text.
			if (gid > 0 && gid < 100 && gid != 20 && gid != 23 && gid != 26) {
				int count = Integer.parseInt(shown.replace("人在线", ""));
				// With a population of 1000, a shown count from 113 to 1887 passes, since the
				// offset must be under 888 either way.
				assertTrue(Math.abs(count - room.getPopulation()) < 888);
				jitter += count - room.getPopulation();
			} else {
				assertEquals("", shown);
			}
		}
		// Example: if the total population is 5000 and the offsets are +12 and -7, the lobby must
		// read 在线人数：5005人.
		assertEquals("在线人数：" + (AppData.getInstance().getPopulation() + jitter) + "人", lobby.onlineText.getText().toString());
	}

	@Test
	public void quickMatchJoinsARoomOfTheLastPlayedDecadeElseTheHighestAffordableOne() throws Exception {
		MainActivity lobby = enterLobby();
		// lastGround holds an index into groups, not a gid, so the index is looked up from the
		// room object.
		lobby.prefs.edit().putInt("lastGround", lobby.groups.indexOf(AppData.getInstance().findPlayerById(10))).commit();
		lobby.findViewById(R.id.hall_btn_quick).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, lastJoinedGid());
		// The offline rooms are never matched: from room 20 the search widens to every decade.
		lobby.prefs.edit().putInt("lastGround", lobby.groups.indexOf(AppData.getInstance().findPlayerById(20))).commit();
		lobby.findViewById(R.id.hall_btn_quick).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Room 20 is offline, so the match falls back to the highest affordable room among all
		// rooms, which this account's rooms make room 30.
		assertEquals(30, lastJoinedGid());
	}

	private static int lastJoinedGid() {
		ISFSObject content = null;
		// Only the last sent request counts; it must be a JOINGROUND command, and its gid is read
		// from the nested "p" object.
		for (IRequest request : GGGApplication.game.sentRequests()) {
			content = request.getMessage().getContent();
		}
		assertEquals("JOINGROUND", content.getUtfString("c"));
		return content.getSFSObject("p").getInt("gid").intValue();
	}

	@Test
	public void backKeyLeavesTheLobbyOnlyAfterConfirm() throws Exception {
		MainActivity lobby = enterLobby();
		lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Lets the posted dialog show before ShadowDialog is asked for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveImagev).performClick(); // cancel
		assertFalse(confirm.isShowing());
		assertFalse(lobby.isFinishing());

		lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// On this dialog the neutral button confirms the exit; the test expects the activity to
		// finish and a LogoutRequest to be the last request sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.neutralImagev).performClick(); // confirm
		assertTrue(lobby.isFinishing());
		IRequest last = null;
		for (IRequest request : GGGApplication.game.sentRequests()) {
			last = request;
		}
		assertTrue(last instanceof LogoutRequest);
	}

	@Test
	public void failedConnectionShowsTheAlertWithRetryExitAndOfflineGame() throws Exception {
		// A plain built Activity is placed in ActivityHolder so that the controller has a window
		// to show its alert on.
		ActivityHolder.activity = Robolectric.buildActivity(Activity.class).setup().get();
		SmartFoxController.getInstance().connect();
		// The server does not answer: the attempt's answer is a failure.
		GGGApplication.game.connect("192.0.2.1", 9933);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!GGGApplication.game.isConnected() && GGGApplication.game.sentRequests().isEmpty());
		// The 20 s connection timer runs out.
		((TimerTask) field(SmartFoxController.class, "connectTimer").get(SmartFoxController.getInstance())).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("服务器连接失败，可能是服务器去火星了，请您重试！",
				((TextView) alert.findViewById(R.id.message)).getText().toString());
		assertThreeButtonsShow(alert);
		// The negative button opens the offline game, and fromSplash tells Game3Activity where it
		// was entered from.
		alert.findViewById(R.id.negativeImagev).performClick();
		Intent offline = shadowOf(app).getNextStartedActivity();
		assertEquals(Game3Activity.class.getName(), offline.getComponent().getClassName());
		assertTrue(offline.getBooleanExtra("fromSplash", false));
	}

	@Test
	public void startWithoutNetworkShowsTheAlertWhoseRetryStartsTheSplashAgain() throws Exception {
		// A null active network makes the splash take its no-network path at startup.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) alert.findViewById(R.id.message)).getText().toString().startsWith("您尚未联网"));
		assertThreeButtonsShow(alert);
		// The neutral button here retries, which restarts SplashActivity and finishes the current
		// one.
		alert.findViewById(R.id.neutralImagev).performClick();
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Each of the alert's three buttons shows its image and answers a tap. */
	private static void assertThreeButtonsShow(Dialog alert) {
		// A button counts only if it is shown, has a click listener and has a drawable.
		for (int id : new int[] { R.id.neutralImagev, R.id.positiveImagev, R.id.negativeImagev }) {
			ImageView button = (ImageView) alert.findViewById(id);
			assertTrue(button.isShown() && button.hasOnClickListeners() && button.getDrawable() != null);
		}
	}
}
