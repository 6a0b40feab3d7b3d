/*
 * Runs the client side of a SmartFox connection and its login as a single shared controller.
 * connect passes the host read from abk.ini and port 9933 to game.a, then schedules a
 * ConnectTimeoutTask 20 seconds ahead. dispatch handles each event name given to game.a in the
 * constructor. A successful "connection" event loads or creates stored credentials and sends a
 * LoginRequest with device details. Login errors and connection losses cancel the timeout and show
 * a retry dialog through showErrorDialog, while reconnect wraps connect with a network check and a
 * loading indicator.
 */
package com.talritia.ggg.network;

import android.content.Intent;
import android.content.SharedPreferences;

import com.talritia.ggg.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.BaseDialog;
import com.talritia.ggg.util.DeviceInfo;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.core.GameTable;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.LoginRequest;

public final class SmartFoxController implements IEventListener {

	/**
	 * Created lazily by getInstance; the private constructor means no other code builds one.
	 */
	private static SmartFoxController instance;
	final String tag;
	BaseDialog dialog = null;
	private String username;
	private String password;
	private String imei;
	private String imsi;
	private String iccid;
	private String userAgent;
	private String version;
	private int cmwap;
	private String channelId;
	/**
	 * Set to 1 by reconnect; while it is 1, a "login" event closes the loading indicator that
	 * reconnect showed.
	 */
	private int reconnectFlag;
	public boolean connected;
	/**
	 * One Timer serves every connection attempt, and its background thread runs the pending
	 * ConnectTimeoutTask.
	 */
	private final Timer timer = new Timer();
	/**
	 * Holds at most one pending task; connect, loginError and connection loss each cancel it and
	 * null it before replacing or dropping it.
	 */
	private TimerTask connectTimer = null;

	private SmartFoxController() {
		this.tag = getClass().getSimpleName();
		this.username = "";
		this.password = "";
		this.imei = "";
		this.imsi = "";
		this.iccid = "";
		this.userAgent = "";
		this.version = "";
		this.cmwap = 0;
		this.channelId = "";
		this.reconnectFlag = 0;
		this.connected = false;
		// Hands this listener to game.a together with each event name that dispatch later tests
		// for.
		GGGApplication.game.a("connection", this);
		GGGApplication.game.a("loginError", this);
		GGGApplication.game.a("connectionLost", this);
		GGGApplication.game.a("socketError", this);
		GGGApplication.game.a("connectionResume", this);
		GGGApplication.game.a("connectionRetry", this);
		GGGApplication.game.a("login", this);
		GGGApplication.game.o().l().a("OnError", this);
		GGGApplication.game.o().l().a("OnDisconnect", this);
		GGGApplication.game.a("connectionAttemptHttp", this);
		Logger.error(tag, "SmartFox created:" + GGGApplication.game.p() + " BlueBox enabled=" + GGGApplication.game.q());
	}

	/**
	 * Synchronized so concurrent first calls cannot build two controllers, each of which would
	 * hand itself to game.a again.
	 */
	public static synchronized SmartFoxController getInstance() {
		if (instance == null) {
			instance = new SmartFoxController();
		}
		return instance;
	}

	public final void connect() {
		Logger.debug(tag, "SFSController->开始连接");
		this.connected = false;

		if (GGGApplication.game.n()) {
			try {
				Logger.error(tag, "SFS正在连接，强制取消连接尝试。");
				// When game.n() is true, the private boolean field "p" declared in SmartFox is set
				// to false on the game object by reflection; any reflection failure is only
				// logged, and connect still goes on.
				Field field = SmartFox.class.getDeclaredField("p");
				field.setAccessible(true);
				field.setBoolean(GGGApplication.game, false);
			} catch (SecurityException e) {
				Logger.error(tag, e.getMessage());
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				Logger.error(tag, e.getMessage());
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				Logger.error(tag, e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Logger.error(tag, e.getMessage());
				e.printStackTrace();
			}
		} else {
			try {
				// Otherwise game.s() runs when game.p() is true; exceptions are logged so a new
				// attempt is still started.
				if (GGGApplication.game.p())
					GGGApplication.game.s();
			} catch (NullPointerException e) {
				Logger.error(tag, e.getMessage());
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}
		}
		Logger.error(tag, "SFS开始连接");
		// 服务器地址取自assets/abk.ini的host
		GGGApplication.game.a(GameUtils.getAbkValue(ActivityHolder.activity, "host"), 9933);
		// Cancelling the old task first keeps two timeouts from being pending for one attempt when
		// connect is called repeatedly.
		if (this.connectTimer != null) {
			this.connectTimer.cancel();
			this.connectTimer = null;
		}
		this.connectTimer = new ConnectTimeoutTask(this);
		// 20000 ms, so the task runs 20 seconds after this call unless an event cancels it first.
		this.timer.schedule(this.connectTimer, 20000L);
	}

	public final synchronized void reconnect() {
		Logger.error(tag, "SFS尝试重连。");
		// Does nothing when GameUtils reports no network; otherwise shows the loading indicator
		// before connecting.
		if (GameUtils.checkNetworkConnected(ActivityHolder.activity)) {
			CommonLoading.show();
			connect();
			// Marks this attempt as a reconnect so the "login" branch of dispatch closes the
			// loading indicator shown above.
			reconnectFlag = 1;
			// A reconnect from any other screen opens MainActivity; the main and splash screens
			// are left as they are.
			if (!(ActivityHolder.activity instanceof MainActivity) && !(ActivityHolder.activity instanceof SplashActivity)) {
				Intent intent = new Intent(ActivityHolder.activity, MainActivity.class);
				ActivityHolder.activity.startActivity(intent);
			}
		}
	}

	static {
		// Runs once when the class loads, before any instance exists, so the IPv4 preference is
		// set for the process before the first connect.
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	/**
	 * Every event clears connected first; the four loss-type names go to the final branch and the
	 * others are matched one at a time.
	 */
	@Override
	public final void dispatch(BaseEvent evt) {
		Logger.verbose(tag, ("SFS dispatch event : " + evt.b()));
		this.connected = false;

		if ((!evt.b().equalsIgnoreCase("connectionLost")) && (!evt.b().equalsIgnoreCase("socketError")) && (!evt.b().equalsIgnoreCase("OnError")) && (!evt.b().equalsIgnoreCase("OnDisconnect"))) {
			if (evt.b().equalsIgnoreCase("connectionAttemptHttp")) {
				Logger.error(tag, "SFSController->SFS连接失败，尝试使用bluebox进行连接。");
			} else if (evt.b().equalsIgnoreCase("connectionResume")) {
				Logger.error(tag, "SFSController->CONNECTION_RESUME");
			} else if (evt.b().equalsIgnoreCase("connectionRetry")) {
				Logger.error(tag, "SFSController->CONNECTION_RETRY");
			} else if (evt.b().equalsIgnoreCase("loginError")) {
				// A login failure ends the attempt, so the pending timeout is dropped before the
				// dialog appears.
				if (this.connectTimer != null) {
					this.connectTimer.cancel();
					this.connectTimer = null;
				}
				// The server's error text is only logged; the user sees a fixed message.
				String str = (String) (evt.c().get("errorMessage"));
				Logger.verbose(tag, ("登录->" + str));
				CommonLoading.close();
				// 显示错误dialog
				showErrorDialog("登录异常啊，可能是服务器晕倒了，请您重试！");

			} else if (evt.b().equalsIgnoreCase("connection")) {

				// Only a true "success" value starts the login; any other value just logs.
				if (evt.c().get("success").equals(Boolean.valueOf(true))) {
					EventReporter.reportEvent("login_step_1");

					try {
						DeviceInfo deviceInfo = DeviceInfo.create(ActivityHolder.activity);

						SharedPreferences account = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", 0);
						this.username = account.getString("putao.username", null);
						this.password = account.getString("putao.password", null);
						// Either stored value being null or empty counts as a first login, and
						// both are created anew together.
						if ((this.username == null) || (this.username.equals("")) || (this.password == null)
								|| (this.password.equals(""))) {
							Logger.info(tag, "第一次登录，用户名和密码没有写到应用私有配置中去");
							this.imei = deviceInfo.getDeviceId();
							// The username falls back in order: device id, then MAC address, then
							// a random number.
							if ((this.imei == null) || (this.imei.equals(""))) {

								String macAddress = deviceInfo.getMacAddress();
								if (macAddress == null) {
									Logger.info(tag, "没有获取到IMEI，随机生成一个用户名");
									this.imei = ("" + Math.abs(new SecureRandom().nextLong()));
								} else {
									Logger.info(tag, "没有获取到IMEI，Mac地址作为用户名");
									this.imei = macAddress;
								}
							} else {
								Logger.info(tag, "获取到IMEI，把IMEI作为用户名");
								// "[0]*" matches an id made only of zeros, such as
								// "000000000000000", which is then replaced by a random
								// non-negative number.
								Pattern pattern = Pattern.compile("[0]*");
								if (pattern.matcher(this.imei).matches()) {
									Logger.info(tag, "获取到IMEI，但IMEI是0");
									this.imei = ("" + Math.abs(new SecureRandom().nextLong()));
								}
							}
							this.username = this.imei;
							// The password is a random long made non-negative and written in
							// decimal, for example "4821930457716".
							this.password = ("" + Math.abs(new SecureRandom().nextLong()));
							// commit writes both keys synchronously, so the next connection reads
							// the same pair and skips this block.
							account.edit().putString("putao.username", this.username)
									.putString("putao.password", this.password).commit();
							Logger.info(tag, "用户名和密码写入到应用私有配置中");
						}
						// From here on the payload's "imei" always equals the username, even when
						// that came from a MAC address or a random number.
						this.imei = this.username;
						this.imsi = deviceInfo.getSubscriberId();
						if (this.imsi == null) {
							this.imsi = "";
						}
						this.iccid = deviceInfo.getSimSerialNumber();
						if (this.iccid == null) {
							this.iccid = "";
						}
						this.userAgent = deviceInfo.getModel();
						this.version = "3.0";
						this.cmwap = 0;
						// Same abk.ini asset that supplies the host in connect; its "cid" entry
						// becomes the channel id sent to the server and stored in AppData.
						InputStream in = ActivityHolder.activity.getResources().getAssets().open("abk.ini");
						Properties properties = new Properties();
						properties.load(in);
						this.channelId = ((String) properties.get("cid"));
						SharedPreferences prefs = ActivityHolder.activity.getSharedPreferences(
								"MAJIANG_talritia", 0);
						String str = prefs.getString("title", "初入牌坛");
						ISFSObject loginData = new SFSObject();
						loginData.a("imei", imei);
						loginData.a("imsi", imsi);

						loginData.a("iccid", iccid);
						loginData.a("ua", userAgent);
						loginData.a("version", version);
						loginData.a("channelid", channelId);
						loginData.a("title", str);
						loginData.a("productid", "1045");
						loginData.a("cmwap", cmwap);
						AppData.getInstance().channelCode = channelId;
						LoginRequest request = new LoginRequest(this.username, this.password, "mahjong",
								loginData);
						CommonLoading.message = "登录中 请稍候";
						EventReporter.reportEvent("login_step_2");
						// Any exception above, such as a missing asset, is only printed, so no
						// LoginRequest is sent for that connection.
						GGGApplication.game.send(request, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs whether or not the send succeeded; an exception from game.a is logged
					// at debug level.
					if (GGGApplication.game != null) {
						try {
							GGGApplication.game.a((User) null);
						} catch (Exception exception) {
							Logger.debug(tag, exception.getMessage());
						}
					}
				} else {
					Logger.debug(tag, "登录->SFS连接失败");
				}
			} else if (evt.b().equals("login")) {
				Logger.debug(tag, "logon success!");
				if (this.reconnectFlag == 1) {
					CommonLoading.close();
				}
			}
		} else {
			Logger.error(tag, "SFSController->CONNECTION_LOST: " + evt.b());
			// When game.n() or game.p() is true the event is ignored: no dialog appears and the
			// timeout task stays pending.
			if ((GGGApplication.game.n()) || (GGGApplication.game.p()))
				return;

			if (this.connectTimer != null) {
				this.connectTimer.cancel();
				this.connectTimer = null;
			}
			CommonLoading.close();
			// 显示错误dialog
			showErrorDialog("服务器断连啦，可能是服务器还没睡醒，请您重试！");
		}
	}

	/**
	 * Shows nothing when GameTable's gameMode is 4, 5 or 6; for any other mode it closes the
	 * loading indicator and opens a dialog with retry, quit and standalone buttons, each bound to
	 * a listener built with this controller.
	 */
	void showErrorDialog(String msg) {
		int mode = GameTable.getInstance().gameMode;
		if (mode != 4 && mode != 6 && mode != 5) {
			CommonLoading.close();
			CommonAlertDialog.show(msg, R.drawable.retry, R.drawable.quit, R.drawable.standalone, new RetryClickListener(this), new ExitClickListener(this), new EnterGameClickListener(this));

		}
	}
}
