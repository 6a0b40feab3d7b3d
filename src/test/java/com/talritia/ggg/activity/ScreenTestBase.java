package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.network.SmartFoxController;
import com.talritia.majiang.activity.OnlineTables;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.IRequest;

/** The lobby reached from the launcher with the stand-in's login, from which each screen is opened. */
abstract class ScreenTestBase {
	Application app;
	MainActivity lobby;

	@Before
	public void enterLobby() throws Exception {
		app = OnlineTables.freshStart();
		if (AppData.getInstance().getChatMessages() != null) {
			AppData.getInstance().getChatMessages().clear(); // recommended numbers an earlier test added
		}
		// Every sound plays, as on a device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		lobby = OnlineTables.toLobby(app).get();
	}

	@After
	public void closeDialogsAndStopConnectTimer() throws Exception {
		// The app keeps some dialogs in static fields: none is left showing for the next test.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		idle(0);
		((Timer) field(SmartFoxController.class, "timer").get(SmartFoxController.getInstance())).cancel();
	}

	/** Taps a lobby button and starts the screen it opens. */
	<T extends Activity> T open(int lobbyButton, Class<T> type) {
		lobby.findViewById(lobbyButton).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Delivers an extension response from the server. */
	static void reply(String cmd, ISFSObject params) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("cmd", cmd);
		args.put("params", params);
		GGGApplication.game.dispatchEvent(new BaseEvent("extensionResponse", args));
		idle(0);
	}

	static SFSObject result(String command, int result, String reason) {
		SFSObject params = new SFSObject();
		params.putUtfString("command", command);
		params.putInt("result", result);
		params.putUtfString("reason", reason);
		return params;
	}

	/** The parameters of the last extension request sent with this command, or null. */
	static ISFSObject sent(String cmd) {
		ISFSObject found = null;
		for (IRequest request : GGGApplication.game.sentRequests()) {
			ISFSObject content = request.getMessage().getContent();
			if (cmd.equals(content.getUtfString("c"))) {
				found = content.getSFSObject("p") != null ? content.getSFSObject("p") : new SFSObject();
			}
		}
		return found;
	}

	/** The text of the latest toast (a text toast, or one whose view is or holds a text). */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast.getView();
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		return view != null ? ((TextView) view.findViewById(R.id.tv_toast)).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
