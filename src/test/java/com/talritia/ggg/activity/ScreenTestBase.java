/*
 * Sets up each screen test: a fresh start, a login that reaches the lobby, and every sound allowed
 * to play; screens are then opened by tapping lobby buttons. Server traffic is scripted both ways:
 * reply feeds an extension response in and runs the looper, sent reads back the last request for a
 * command, and result builds a COMMONRESULT body. The teardown dismisses dialogs, runs the looper,
 * then stops the connect timer, so nothing carries into the next test.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static com.talritia.majiang.activity.OnlineTables.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.majiang.activity.OnlineTables;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import sfs2x.client.requests.IRequest;

/** The lobby reached from the launcher with the stand-in's login, from which each screen is opened. */
abstract class ScreenTestBase {
	/**
	 * The application from freshStart, whose shadow records the activities started.
	 */
	Application app;
	/**
	 * The lobby every test opens its screens from.
	 */
	MainActivity lobby;

	@Before
	public void enterLobby() throws Exception {
		app = OnlineTables.freshStart();
		// The list survives freshStart and may be null, hence the check before clearing.
		if (AppData.getInstance().getBestShortNos() != null) {
			AppData.getInstance().getBestShortNos().clear(); // recommended numbers an earlier test added
		}
		// Every sound plays, as on a device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		lobby = OnlineTables.toLobby(app).get();
	}

	@After
	public void closeDialogsAndStopConnectTimer() throws Exception {
		OnlineTables.dismissDialogs();
		idle(0);
		OnlineTables.stopConnectTimer();
	}

	/** Taps a lobby button and starts the screen it opens. */
	<T extends Activity> T open(int lobbyButton, Class<T> type) {
		// The click must start an activity of the given type; the screen is then built from that
		// same intent so its extras reach it.
		lobby.findViewById(lobbyButton).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Delivers an extension response from the server. */
	static void reply(String cmd, ISFSObject params) {
		OnlineTables.server(cmd, params);
		idle(0);
	}

	/**
	 * Builds the body of a COMMONRESULT reply: the command it answers, its result code and a
	 * reason text.
	 */
	static SFSObject result(String command, int result, String reason) {
		SFSObject params = new SFSObject();
		params.putUtfString("command", command);
		params.putInt("result", result);
		params.putUtfString("reason", reason);
		return params;
	}

	/** The parameters of the last extension request sent with this command, or null. */
	static ISFSObject sent(String cmd) {
		// Scans every request so the last match wins. A matching request without a "p" object
		// gives an empty one, so null is returned only for a command never sent.
		ISFSObject found = null;
		for (IRequest request : GGGApplication.game.sentRequests()) {
			ISFSObject content = request.getMessage().getContent();
			// Each extension request carries its command under "c" and its parameters under "p".
			if (cmd.equals(content.getUtfString("c"))) {
				found = content.getSFSObject("p") != null ? content.getSFSObject("p") : new SFSObject();
			}
		}
		return found;
	}
}
