/*
 * Runs the lobby screen. It binds the hall buttons, the ground gallery, the balance labels and the
 * broadcast dialog, then registers itself for the game client's "extensionResponse" and "roomJoin"
 * events. Server replies reach dispatch on the client's thread and are turned into Message codes
 * for MainHandler, the billing handler, the broadcast dialog or any open game activity's loading
 * dialog. Player data is shared through AppData. MainHandler, HeartbeatTask and MarqueeRunnable
 * all read this activity's package-visible fields. onCreate must come from SplashActivity with a
 * logged-in user, or the app exits and restarts the splash.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.data.Stats;
import com.talritia.ggg.data.Task;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.app.dialog.BroadcastDialog;
import com.talritia.app.dialog.CheckInDialog;
import com.talritia.app.dialog.NoticeDialog;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.BadgeView;
import com.talritia.ggg.view.CustomGallery;
import com.talritia.majiang.activity.Game1Activity;
import com.talritia.majiang.activity.Game2Activity;
import com.talritia.majiang.activity.Game4Activity;
import com.talritia.majiang.activity.HelpActivity;
import com.talritia.majiang.resource.TileBitmapCache;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;

public class MainActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Set in onCreate and never cleared here, so other screens can reach the lobby through
	 * getInstance.
	 */
	public static MainActivity instance;
	/**
	 * Mirrors the "isFirstIn" preference, which defaults to true. It is reread in onCreate and on
	 * each window-focus gain.
	 */
	public static boolean firstIn = true;
	public CustomGallery gallery;
	ImageView personInfoView;
	TextView nameText, coinText, goldText;
	public TextView balanceText;
	private ImageView joinView;
	private ImageView exitView;
	private BroadcastDialog roomDialog;
	TextView onlineText, joinText;
	/**
	 * The same list AppData.getPlayerList returns in initView. Index i here is expected to match
	 * GGGApplication.items index i, which holds the gallery views.
	 */
	public ArrayList groups;
	/**
	 * When true, PLAYERSINROOM replies are ignored. onNewIntent resets it to false.
	 */
	public boolean playersRequested = false;
	private ImageButton payButton;
	private ImageButton refreshButton;
	private ImageButton coinButton;
	private ImageButton mallButton;
	private ImageButton rechargeButton;

	long timestamp;

	/**
	 * Preference key for the gallery index restored in initView, which falls back to 1 when it is
	 * unset.
	 */
	public final String lastGroundKey = "lastGround";
	AnimationDrawable firstAnimation, secondAnimation, thirdAnimation;
	SharedPreferences prefs;
	public CheckInDialog groundDialog;
	/**
	 * 获取单例
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Sets each ground's lock icon from the ground id, the user's coins and two system settings,
	 * then updates the task badge. A group whose id is 21 to 29, or id 20 with a malformed record,
	 * hits continue and keeps its old icon. For ids 1–19 and 30–99 the lock hides only when the
	 * coins lie within [getBalanceLimit, getBalanceMax]. For example, 500 coins against the range
	 * 1000–50000 leaves it visible. Ids of 0 or less and ids of 100 or more are always unlocked.
	 */
	final void refreshGroupViews() {
		// update icons
		for (int i = 0; i < groups.size(); i++) {
			Player group = (Player) groups.get(i);
			int gid = group.getId();
			ImageView v = (ImageView) GGGApplication.items.get(i)
					.findViewById(R.id.galleryitemlock);
			boolean visible = true;
			if (gid > 0) {
				if (gid < 20 || gid >= 30) {
					if (gid < 100) {
						// in valid range defined
						int minCoin = group.getBalanceLimit();
						int maxCoin = group.getBalanceMax();
						long coins = AppData.getInstance().userInfo
								.getCoin();
						if (coins >= minCoin && coins <= maxCoin) {
							// enabled
							visible = false;
						}
					} else {
						visible = false;
					}
				} else {
					// For ids 20–29, a system setting of 1 unlocks every such ground before the
					// per-id checks run.
					int coin = Settings.System.getInt(getContentResolver(),
							"OpenDJ_MAJIANG_talritia", 0);
					if (coin == 1) {
						visible = false;
					} else {
						if (gid == 20) {
							// Ground 20 is governed by a "yyyyMMdd_count" record. With today's
							// date and count 6 the lock shows. With count 5 it hides. Any other
							// date hides it and erases the record, so the count starts afresh each
							// day.
							String djUsedS = Settings.System.getString(
									getContentResolver(), "djUsed_MAJIANG_talritia");
							if (djUsedS != null) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyyMMdd", Locale.getDefault());
								String dateNow = sdf.format(new Date());
								String[] splits = djUsedS.split("_");
								if (splits.length == 2) {
									if (splits[0].equals(dateNow)) {
										if (Integer.parseInt(splits[1]) > 5) {
											visible = true;
										} else {
											visible = false;
										}
									} else {
										visible = false;
										Settings.System.putString(getContentResolver(),
												"djUsed_MAJIANG_talritia", null);
									}
								} else {
									// malformed record: leave the icon as it is
									continue;
								}
							} else {
								visible = false;
							}

						} else {
							// other tool grounds keep their current icon state
							continue;
						}
					}
				}
			} else {
				visible = false;
			}

			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		// Counts tasks whose status is -1. The badge is created lazily on the task button and is
		// hidden with empty text when the count drops to zero.
		int pendingTaskCount = 0;
		for (int i = 0; i < AppData.getInstance().pendingTasks.size(); i++) {
			if (AppData.getInstance().pendingTasks.get(i).getStatus() == -1) {
				// 任务没有完成
				++pendingTaskCount;
			}
		}

		if (pendingTaskCount > 0) {
			if (taskBadge == null) {
				taskBadge = new BadgeView(this, taskButton);
			}
			taskBadge.setMargin(0);
			taskBadge.setTextSize(12);
			taskBadge.setText(String.valueOf(pendingTaskCount));
			taskBadge.setPadding(0, 0, 0, 0);
			taskBadge.setBackgroundResource(R.drawable.badge_bg);
			taskBadge.show();
		} else {
			if (taskBadge != null) {
				taskBadge.setText("");
				taskBadge.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void dispatch(BaseEvent event) {
		CommonLoading.close();
		Logger.verbose(tag, "SFS dispatch event : " + event.getType());
		if (event.getType().equalsIgnoreCase("roomJoin")) {
			Logger.error("房间ID：", "获取房间ID"); // 此处用于获取房间ID
			// Stores the joined room in AppData and persists its id and the join time in the
			// "MAJIANG_talritia" preferences.
			AppData.getInstance().room = ((Room) event.getArguments().get("room"));
			int roomID = AppData.getInstance().room.getId();
			SharedPreferences.Editor e = prefs.edit();
			e.putInt("roomid", roomID);
			e.putLong("time", System.currentTimeMillis());
			e.commit();
			Logger.error("房间ID：", roomID + "");
		}
		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			SFSObject params = (SFSObject) event.getArguments().get("params");
			String cmd = (String) ((HashMap) event.getArguments()).get("cmd");
			// Read for every extension reply, although only the COMMONRESULT branches use it.
			String command = params.getUtfString("command");
			if (cmd.equals("BALANCEUPDATE")) {

				long coins = params.getLong("coin");// 玩家的当前金币数
				// 玩家积分
				int jifen = params.getInt("gold");

				AppData.getInstance().userInfo.setCoin(coins);
				AppData.getInstance().userInfo.setGold(jifen);

				Logger.verbose(tag, ">>>>>>>>>>>更新余额：coin :" + coins+" gold:"+jifen);

				// Code 0 carries "coins|gold", for example "12000|35", for the handler to split
				// and display.
				Message msg1 = new Message();
				msg1.what = 0;
				msg1.obj = String.valueOf(coins) + "|" + String.valueOf(jifen);
				handler.sendMessage(msg1);
			}
			if (cmd.equals("PERSONINFOMODIFY")) {
				int result = params.getInt("result").intValue();
				Logger.verbose(tag, "SFS dispatch result : " + result);
				String reason = params.getUtfString("reason");
				if (result == 0) {
					Logger.debug(tag, "");

				} else {
					String msg = "更新失败！原因：" + reason;
					Logger.debug(tag, msg);
				}
			}
			if (cmd.equals("TASKDONE")) {
				int taskid = params.getInt("taskid").intValue();
				int btype = params.getInt("bonustype").intValue();// #0金币1元宝2道具
				int bcount = params.getInt("bonuscount").intValue();// 数量
				String bdesc = params.getUtfString("bonusdesc");// 描述
				long coins;
				int jifen;
				// Bonus type 0 takes the new coin total from the reply and keeps the local gold.
				// Any other type takes gold from the reply and keeps the local coins.
				if (btype == 0) {
					coins = params.getLong("coin");// 玩家的当前金币数
					jifen = AppData.getInstance().userInfo.getGold();// 玩家当前元宝数
				} else {
					coins = AppData.getInstance().userInfo.getCoin();// 玩家当前金币数
					jifen = params.getInt("gold");
				}

				AppData.getInstance().userInfo.setCoin(coins);
				AppData.getInstance().userInfo.setGold(jifen);

				Message msg1 = new Message();
				msg1.obj = String.valueOf(coins) + "|" + String.valueOf(jifen);
				msg1.what = 0;
				handler.sendMessage(msg1);

				Logger.debug(tag, "~~~类型：bonustype" + btype);
				Logger.debug(tag, "~~~数量：bonuscount" + bcount);
				Logger.debug(tag, "~~~描述：bonusdesc" + bdesc);
				// The row is set to status 1 before it is selected by that status, so the query
				// below finds it. get(0) requires the task row to exist locally.
				String sql = "update task set status=1 where taskid=" + taskid;
				DatabaseManager.getInstance().execute(sql);
				String type = "";
				if (btype == 0) {
					type = "金币";
				} else if (btype == 1) {
					type = "元宝";
				} else if (btype == 2) {
					type = "道具";
				}
				sql = "select * from task where status=1 and taskid="
						+ taskid;
				Task task = (Task) DatabaseManager.getInstance()
						.queryObjects(sql, Task.class).get(0);
				String msg = "恭喜完成" + task.getContent() + "任务。您获得了"
						+ bcount + type + bdesc;

				Logger.debug(tag, msg);

				// Code 11 is posted before code 21, which carries the completion text, so both are
				// queued in that order.
				Message msg2 = new Message();
				msg2.what = 11;
				this.handler.sendMessage(msg2);

				Message msgtmp = new Message();
				msgtmp.what = 21;
				msgtmp.obj = msg;
				this.handler.sendMessage(msgtmp);
			}
			if (cmd.equals("RECHARGE")) { // 将返回的订单号和校验码交给计费处理
				String serialno = params.getUtfString("serialno");
				String keycode = params.getUtfString("keycode");
				Message msg = new Message();
				msg.what = 2;
				msg.getData().putString("serialno", serialno);
				msg.getData().putString("keycode", keycode);
				// Forwards the order number and check code to BillingManager as message 2. Payment
				// handling continues there.
				BillingManager.getInstance().handler.sendMessage(msg);
				CommonLoading.close();
				Logger.error(tag, "充值：订单号=" + serialno);
			}
			if (cmd.equals("SCROLLMSG")) {
				final SFSObject params2 = (SFSObject) event.getArguments().get("params");
				// A broadcast is kept when it has no gid, has gid 0, or names a gid present in
				// AppData's player list. All others are dropped.
				if (!params2.containsKey("gid")
						|| params2.getInt("gid").intValue() == 0
						|| AppData.getInstance().findPlayerById(
								params2.getInt("gid").intValue()) != null) {
					final BroadcastMessage msg = new BroadcastMessage();
					msg.setSenderUid(params2.getInt("senderuid").intValue());
					// Angle brackets in names and content are replaced with entities before
					// storage, so the text shows literally.
					msg.setSenderName(""
							+ params2.getUtfString("sendername").replaceAll(">", "&gt;")
									.replaceAll("<", "&lt;"));
					msg.setSenderShortNo(params2.getInt("sendershortno").intValue());
					msg.setSenderVip(params2.getInt("sendervip").intValue());
					msg.setReceiverUid(params2.getInt("receiveruid").intValue());
					msg.setReceiverName(""
							+ params2.getUtfString("receivername").replaceAll(">", "&gt;")
									.replaceAll("<", "&lt;"));
					msg.setReceiverShortNo(params2.getInt("receivershortno")
							.intValue());
					msg.setReceiverVip(params2.getInt("receivervip").intValue());
					msg.setContent(""
							+ params2.getUtfString("content").replaceAll(">", "&gt;")
									.replaceAll("<", "&lt;"));
					Logger.error(tag, "接受到消息啦！");

					// Keeps chatMessages newest-first with at most 20 entries. The oldest is
					// dropped before the new one is pushed on the front.
					if (chatMessages.size() >= 20) {
						chatMessages.removeLast();
					}

					chatMessages.addFirst(msg);

					Message msgx = new Message();
					msgx.obj = msg;
					msgx.what = 5;
					roomDialog.handler.sendMessage(msgx);
				}
			}
			if (cmd.equals("USERPROPLIST")) {
				Logger.error(tag, "begin handle user_prop_list event");
				SFSArray props = (SFSArray) params.getSFSArray("props");
				Vector<Counter> lobbyList = AppData.getInstance()
						.getProps();
				// The shared prop list is cleared even when the reply holds no props. Game
				// activities are notified only when at least one prop arrived.
				lobbyList.clear();
				if (null != props && props.size() > 0) {
					for (int i = 0; i < props.size(); i++) {
						SFSObject prop = (SFSObject) props.getSFSObject(i);
						Counter newPopItem = new Counter();
						newPopItem.setTotal(prop.getInt("count").intValue());
						newPopItem.setPropId(prop.getInt("pid").intValue());
						lobbyList.add(newPopItem);
					}

					// The same code, 2, goes to whichever of the three game activities has a live
					// loading dialog.
					Message message = new Message();
					message.what = 2;

					if (Game1Activity.instance != null
							&& Game1Activity.instance.loadingDialog != null) {
						Game1Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

					if (Game2Activity.instance != null
							&& Game2Activity.instance.loadingDialog != null) {
						Game2Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

					if (Game4Activity.instance != null
							&& Game4Activity.instance.loadingDialog != null) {
						Game4Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

				}
			}
			if (cmd.equals("COMMONRESULT")) {
				reason = params.getUtfString("reason");
				Integer resultInt = params.getInt("result");
				// BUYPROP results go out as code 3 with the result in arg1. USEPROP results go out
				// as code 4 with the reason text as obj.
				if (command.equals("BUYPROP")) {
					Message message = new Message();
					message.what = 3;
					message.arg1 = resultInt.intValue();
					if (Game1Activity.instance != null
							&& Game1Activity.instance.loadingDialog != null) {
						Game1Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

					if (Game2Activity.instance != null
							&& Game2Activity.instance.loadingDialog != null) {
						Game2Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

					if (Game4Activity.instance != null
							&& Game4Activity.instance.loadingDialog != null) {
						Game4Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}
				} else if (command.equals("USEPROP")) {
					String msg = params.getUtfString("reason");
					Message message = new Message();
					message.obj = msg;
					message.what = 4;
					message.arg1 = resultInt.intValue();
					if (Game1Activity.instance != null
							&& Game1Activity.instance.loadingDialog != null) {
						Game1Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

					if (Game2Activity.instance != null
							&& Game2Activity.instance.loadingDialog != null) {
						Game2Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

					if (Game4Activity.instance != null
							&& Game4Activity.instance.loadingDialog != null) {
						Game4Activity.instance.loadingDialog.handler
								.sendMessage(message);
					}

				}
			}

		}

		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			SFSObject params = (SFSObject) event.getArguments().get("params");
			String cmd = (String) ((HashMap) event.getArguments()).get("cmd");

			if (cmd.equals("COMMONRESULT")) {
				CommonLoading.close();
				String command = params.getUtfString("command");
				if (command.equals("JOINGROUND")) {
					// Keeps the join failure reason in the shared field, then posts code 20 after
					// 10 ms so the handler can read it.
					reason = params.getUtfString("reason");
					Logger.error(tag, "reason" + reason);
					handler.sendEmptyMessageDelayed(20, 10);
				}

			}

			if (cmd.equals("PLAYERSINROOM")) {
				Logger.error(tag, "房间内用户~~~房间内用户");
				if (!playersRequested) {
					// Parses the room's player list into AppData only while playersRequested is
					// false, then posts code 24.
					GameUtils.parsePlayerList(params);
					handler.sendEmptyMessage(24);
				}

			}

			if (cmd.equals("MATCHSUCCESSMSG")) {
				final String msg = params.getUtfString("content");
				Logger.debug(tag, "MATCH_SUCCESS_MSG:" + msg);
				Message message = new Message();
				message.what = 27;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * The last server reason string, written by both COMMONRESULT branches in dispatch and read
	 * elsewhere through this field.
	 */
	String reason;
	private ImageButton helpButton;
	ImageButton userbagButton;
	private ImageButton lotteryButton;
	private ImageButton settingButton;
	private ImageButton shopButton;
	private ImageButton rankButton;
	ImageButton taskButton;
	ImageButton eventButton;

	/**
	 * Must run after the views are bound and prefs is set. It wires the gallery, restores the last
	 * ground, seeds the chat list, registers for server events and may show the first-pay offer.
	 */
	private void initView() {
		joinText.setOnClickListener(this);
		personInfoView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		joinView.setOnClickListener(this);

		gallery.setAdapter(GGGApplication.manager);
		groups = AppData.getInstance().getPlayerList();
		gallery.setOnItemSelectedListener(new SoundOnSelectListener(this));
		gallery.setOnItemClickListener(new GroundItemClickListener(this));

		int last_ground = prefs.getInt(lastGroundKey, 1);
		Logger.error(tag, "last_ground is: " + last_ground);

		// The position is the item count times 10001 plus last_ground. With 5 items and
		// last_ground 1 that gives 50006, which is 1 modulo 5.
		gallery.setSelection(GGGApplication.items.size() * 10000
				+ GGGApplication.items.size() + last_ground, true);
		Vector<BroadcastMessage> messages = AppData.getInstance()
				.getBroadcasts();
		// Copies at most the 20 newest broadcasts into chatMessages, newest first. For 30 stored
		// messages, j runs from 29 down to 10, giving 20 entries. The marquee starts 6 s later,
		// and only when there was at least one message.
		if (messages != null && messages.size() > 0) {
			if (messages.size() < 20) {
				for (int j = messages.size() - 1; j >= 0; j--) {
					if (messages.get(j).getSenderUid() == 0) {
						chatMessages.add(messages.get(j));
					} else {
						chatMessages.add(messages.get(j));
					}
				}
			} else {
				for (int j = messages.size() - 1; j > messages.size() - 21; j--) {
					if (messages.get(j).getSenderUid() == 0) {
						chatMessages.add(messages.get(j));
					} else {
						chatMessages.add(messages.get(j));
					}
				}
			}

			handler.postDelayed(refreshRunnable, 6000);
		}
		GGGApplication.game.a("extensionResponse", this);
		GGGApplication.game.a("roomJoin", this);
		// The first-pay offer reappears on every launch until the "FirstPay_MAJIANG_talritia"
		// preference is set. Its tag has the form "MainActivity_FIRSTPAY_<price>".
		boolean userPaid = prefs.getBoolean("FirstPay_MAJIANG_talritia", false);
		if (GameConfig.enableFlagB && !userPaid) {
			int price = GameConfig.limitJ;
			String activity = "MainActivity";
			String desc = "即刻拥有更多更好玩的享受！";
			String stage = "FIRSTPAY";
			boolean needClose = true;
			String prompt = GameUtils.buildPayPrompt(price, desc);
			String msg = activity + "_" + stage + "_" + price;
			GameUtils.showPayDialog(this, needClose, prompt, msg, price);
		}
	}

	/**
	 * Scans groups from the end and returns the highest index whose id is 1–99, not 20, 23 or 26,
	 * lies within [minGround, maxGround], and whose coin range holds the user's coins. It returns
	 * -1 if none match. For example, with ids 1, 2, 3, ranges up to 10000, 50000 and 200000, and
	 * 30000 coins, it returns index 1.
	 */
	static int findNewestVisibleGround(MainActivity activity,
			final int minGround, final int maxGround) {

		// search in reverse order, until found the first visible one.
		for (int i = activity.groups.size() - 1; i >= 0; i--) {
			Player group = (Player) activity.groups.get(i);

			int mj = group.getId();
			if (mj > 0 && mj != 20 && mj != 23 && mj != 26 && mj < 100
					&& (mj >= minGround && mj <= maxGround)) {

				int minCoin = group.getBalanceLimit();
				int maxCoin = group.getBalanceMax();
				long coin = AppData.getInstance().userInfo.getCoin();
				if (coin >= minCoin && coin <= maxCoin) {
					// current gird view is visible to the user.
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public void onClick(android.view.View v) {

		switch (v.getId()) {

		case R.id.hall_btn_buyshortno: // 商城
			Intent intent = new Intent(this, ShoppingMallActivity.class);
			intent.putExtra("toShortNo", true);
			startActivity(intent);
			break;
		// Shows the same pay prompt as the first-pay offer, but with needClose false and the tag
		// "MainActivity_COIN_<price>".
		case R.id.hall_btn_addcoin:
			int price = GameConfig.limitJ;
			String activity = "MainActivity";
			String desc = "即刻拥有更多更好玩的享受！";
			String stage = "COIN";
			boolean needClose = false;
			String prompt = GameUtils.buildPayPrompt(price, desc);
			String msg = activity + "_" + stage + "_" + price;
			GameUtils.showPayDialog(this, needClose, prompt, msg, price);
			break;
		case R.id.tv_action:
			showDialogAtButton();
			break;
		case R.id.main_horn:
			showDialogAtButton();
			break;
		case R.id.iv_avatar: // 点击头像跳转到个人资料页面
			startActivity(new Intent(this, PersonInfoActivity.class));
			overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
			break;
		case R.id.hall_btn_help:
			startActivity(new Intent(this, HelpActivity.class));
			overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
			break;
		// The exit confirmation uses the same text as the back key, but with the
		// RetryClickListener and ClickSoundListener pair.
		case R.id.exit_btn:
			CommonAlertDialog
					.show("还有不少好玩的等着你呢，是否确定退出？",
							R.drawable.ic_btn_yellow,
							R.drawable.ic_btn_blue,
							0,
							new RetryClickListener(this),
							new ClickSoundListener(this),
							null);
			break;
		case R.id.hall_btn_settings:
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
			break;
		case R.id.hall_btn_pay:
			startActivity(new Intent(this, PayActivity.class));
			break;
		case R.id.hall_btn_shop:
			startActivity(new Intent(this, ShoppingMallActivity.class));
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.hall_btn_task:
			startActivity(new Intent(this, TaskActivity.class));
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

			// Codes 12, 10 and 26 are posted 50 ms after the target activity is started, so they
			// run after this click returns.
			handler.sendEmptyMessageDelayed(12, 50);
			break;
		case R.id.hall_btn_rank:
			startActivity(new Intent(this, RankActivity.class));
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.hall_btn_guaguale:
			startActivity(new Intent(this, LotteryActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.hall_btn_bag:
			startActivity(new Intent(this, UserbagActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			handler.sendEmptyMessageDelayed(10, 50);
			break;
		case R.id.hall_btn_event:
			startActivity(new Intent(this, EventActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			handler.sendEmptyMessageDelayed(26, 50);
			break;
		case R.id.hall_btn_quick:
			handler.sendEmptyMessage(28);
			break;
		case R.id.btn_recharge:
			startActivity(new Intent(this, PayActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityHolder.activity = this;
		instance = this;
		handler = new MainHandler(this);
		prefs = getSharedPreferences("MAJIANG_talritia",
				Context.MODE_PRIVATE);
		firstIn = prefs.getBoolean("isFirstIn",true);
		// 只有从SplashActivity跳转过来才继续初始化
		if (getIntent().getBooleanExtra("fromSplash", false)
				&& AppData.getInstance().userInfo != null) {
			// do nothing
		} else {
			GameUtils.exitApp(this);
			startActivity(new Intent(this, SplashActivity.class));
			return;
		}

		gallery = (CustomGallery) findViewById(R.id.main_gallery);
		nameText = (TextView) findViewById(R.id.tv_name);
		goldText = (TextView) findViewById(R.id.tv_coin);
		
		//设置字体  右上角的元宝数// 渐变字色
        TextPaint paint = goldText.getPaint();
        // The gradient runs vertically over the first 20 pixels of the text. CLAMP repeats the end
        // colours beyond that.
        LinearGradient gradient = new LinearGradient(0, 0, 0, 20, 
                0xFFFEFE3C, 0xFFFFA123, Shader.TileMode.CLAMP);// 设置渐变字体色
        paint.setShader(gradient);
		
		coinText = (TextView) findViewById(R.id.tv_draws);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		personInfoView = (ImageView) findViewById(R.id.iv_avatar);// 头像
		exitView = (ImageView) findViewById(R.id.exit_btn);// 退出游戏
		joinView = (ImageView) findViewById(R.id.main_horn);
		onlineText = (TextView) findViewById(R.id.online_tv);
		joinText = (TextView) findViewById(R.id.tv_action);

		userbagButton = (ImageButton) findViewById(R.id.hall_btn_bag);
		userbagButton.setOnClickListener(this);
		helpButton = (ImageButton) findViewById(R.id.hall_btn_help);
		helpButton.setOnClickListener(this);
		lotteryButton = (ImageButton) findViewById(R.id.hall_btn_guaguale);
		lotteryButton.setOnClickListener(this);
		settingButton = (ImageButton) findViewById(R.id.hall_btn_settings);
		settingButton.setOnClickListener(this);
		shopButton = (ImageButton) findViewById(R.id.hall_btn_shop);
		shopButton.setOnClickListener(this);
		rankButton = (ImageButton) findViewById(R.id.hall_btn_rank);
		rankButton.setOnClickListener(this);
		taskButton = (ImageButton) findViewById(R.id.hall_btn_task);
		taskButton.setOnClickListener(this);
		eventButton = (ImageButton) findViewById(R.id.hall_btn_event);
		eventButton.setOnClickListener(this);
		coinButton = (ImageButton) findViewById(R.id.hall_btn_addcoin);
		coinButton.setOnClickListener(this);
		mallButton = (ImageButton) findViewById(R.id.hall_btn_buyshortno);
		mallButton.setOnClickListener(this);
		refreshButton = (ImageButton) findViewById(R.id.hall_btn_quick);
		refreshButton.setOnClickListener(this);
		rechargeButton = (ImageButton) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
		payButton = (ImageButton) findViewById(R.id.hall_btn_pay);
		payButton.setOnClickListener(this);

		initView();

		Logger.error(tag, "金币数:~~");
		// Any exception while filling the header, such as an image index outside faceSmall, is
		// printed and swallowed, so the lobby still opens.
		try {
			UserInfo2 currentPlayer = AppData.getInstance().userInfo;
			nameText.setText(currentPlayer.getName());
			// tv_coin (goldText) shows the short number, while tv_draws (coinText) shows the gold
			// value.
			goldText.setText(String.valueOf(currentPlayer.getShortNo()));
			coinText.setText(String.valueOf(currentPlayer.getGold()));
			long coin = currentPlayer.getCoin();
			String str = String.valueOf(coin);
			// From 10,000,000 coins upward, the balance is shown in units of 10,000 using integer
			// division. For example, 12,345,678 shows as 1234万.
			if (coin >= 10000000) { // 大额金币以“万”为单位显示
				str = (coin / 10000) + "万";
			}
			balanceText.setText(str);
			Logger.error(tag, str);

			personInfoView.setImageBitmap(TileBitmapCache.getInstance().faceSmall[currentPlayer.getImage()]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CommonLoading.close();
		roomDialog = new BroadcastDialog(this);

		// The heartbeat first fires after 1 s and then every 5 s on the timer's own thread until
		// onDestroy cancels the timer.
		timer.schedule(refreshTask, 1000, 5000);

		// When GGGApplication.initialized is set, this reports "pay_step_0" and requests an order
		// for GameConfig.limitM tagged "SurvivalService_<price>". Otherwise it shows the notice
		// and check-in dialogs and runs the update check.
		if (GGGApplication.initialized) {
			int price = GameConfig.limitM;
			String activityName = "SurvivalService";
			String stage = activityName + "_" + price;
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("location_amount", stage);
			EventReporter.reportEventWithParams("pay_step_0", map);
			BillingManager.getInstance().requestOrder(
					AppData.getInstance().userInfo.getUid(), price, this, stage);
		} else {
			showGroundDialog();
			UmengUpdateAgent.setUpdateOnlyWifi(false); // 关闭友盟的wifi更新确认
			UmengUpdateAgent.update(this); // 友盟检查更新
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();

		// Drops every pending message and runnable, including the marquee, so nothing reaches the
		// destroyed screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag = false;
		// For back, the superclass handler is skipped and the exit confirmation is shown instead,
		// with the RefreshClickListener and ExitClickSoundListener pair.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonAlertDialog
					.show("还有不少好玩的等着你呢，是否确定退出？",
							R.drawable.ic_btn_yellow,
							R.drawable.ic_btn_blue,
							0,
							new RefreshClickListener(this),
							new ExitClickSoundListener(this),
							null);
			returnFlag = false;
		} else {
			returnFlag = super.onKeyDown(keyCode, event);
		}
		return returnFlag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityHolder.activity = this;
		// A relaunch of the existing lobby allows the next PLAYERSINROOM reply to be parsed again.
		// An "exit" extra closes the app.
		playersRequested = false;
		Logger.error(tag, "onNewIntent");
		boolean exit = intent.getBooleanExtra("exit", false);
		if (exit) {
			GameUtils.exitApp(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the marquee while the screen is hidden. onResume restarts it.
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(tag, "onResume");
		ActivityHolder.activity = this;
		
		// Removes any queued copy before running the marquee at once, so only one chain of marquee
		// callbacks stays scheduled.
		handler.removeCallbacks(refreshRunnable);
		refreshRunnable.run();
		SoundManager.getInstance().playMusic(R.raw.ground_bg);
		if (!GGGApplication.initialized) {
			SoundManager.getInstance().startMusic();
		}
		// Recomputes the locks and the task badge on every return, since coins, settings or tasks
		// may have changed elsewhere.
		refreshGroupViews();
	}

	@Override
	protected void onStart() {
		super.onStart();

		SoundManager.getInstance().playMusic(R.raw.ground_bg);
		if (!GGGApplication.initialized) {
			SoundManager.getInstance().startMusic();
		}
		ActivityHolder.activity = this;

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// On the first focus gain of a fresh install, this opens the guide and writes
			// "isFirstIn" false immediately, so the guide and welcome toast appear once. The toast
			// shows GameConfig.timeoutMs as the coin amount.
			firstIn = prefs.getBoolean("isFirstIn",true);
			Logger.debug(tag, "isFirstIn is " + firstIn);
			if (firstIn) {
				handler.sendEmptyMessageAtTime(11, 2000);
				startActivity(new Intent(this, com.talritia.majiang.activity.GuideStep1Activity.class)); // the newbie guide, first time only
				SharedPreferences.Editor e = prefs.edit();
				e.putBoolean("isFirstIn",false);
				e.commit();
				ToastUtils.showLongToast(this, "欢迎光临，我们给您送了"
						+ GameConfig.timeoutMs + "金币和一张三倍金币卡。希望您喜欢！");
				firstIn = false;
			}
		}

	}

	/**
	 * Posts the notice dialog 500 ms out when AppData has a non-empty notice URL. It shows the
	 * check-in dialog only when stats exist and carry a nonzero task id.
	 */
	final void showGroundDialog() {
		if (AppData.getInstance().noticeUrl.length() > 0) {
			handler.sendEmptyMessageDelayed(25, 500);
			new NoticeDialog(this).handler.sendEmptyMessageDelayed(2, 500);
		}

		Stats stats = AppData.getInstance().stats;
		if (stats == null || stats.getTaskId() == 0) {
			// no need to show such dialog.
		} else {
			groundDialog = new CheckInDialog(instance);
			groundDialog.show();
		}
	}

	/**
	 * Broadcast history for the chat dialog, newest first and capped at 20 by initView and
	 * dispatch.
	 */
	final LinkedList<BroadcastMessage> chatMessages = new LinkedList<BroadcastMessage>();
	TimerTask refreshTask = new HeartbeatTask(this);
	private final Timer timer = new Timer();
	Runnable refreshRunnable = new MarqueeRunnable(this);
	public MainHandler handler = null;
	int counter = 0;
	/**
	 * Log tag: the runtime simple class name.
	 */
	final String tag = getClass().getSimpleName();

	/**
	 * 请求加入当前选中的场次，并提示场次信息。
	 */
	public final void joinGroup() {
		AppData.getInstance().resetSeats();

		SFSObject params = new SFSObject();
		Player currentPlayer = AppData.getInstance().getCurrentPlayer();
		int gid = currentPlayer.getId();

		params.putInt("gid", gid);
		Logger.error(tag, "申请加入场gid" + gid + "~");
		GGGApplication.game
				.send(new ExtensionRequest("JOINGROUND", params, (byte) 0), true);
		String tile = "";
		if (currentPlayer.getBaseFan() > 0) {
			tile = "，" + currentPlayer.getBaseFan() + "番起胡。";
		} else {
			tile = "，推倒胡。";
		}
		ToastUtils.showLongToast(
				this,
				"您正在进入：" + currentPlayer.getName() + "，底注："
						+ currentPlayer.getBaseUnit() + tile);
	}

	/**
	 * Show the broadcast dialog when the action text or the broadcast icon is
	 * clicked.
	 */
	private void showDialogAtButton() {
		int[] locations = new int[2];
		int x = locations[0];
		int y = locations[1];
		Window window = roomDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		wl.x = x;
		// Offsets the dialog down by the action text's height, so it sits below that line.
		wl.y = y + joinText.getHeight();
		int width = AppData.getInstance().selectedIndex;
		int height = AppData.getInstance().pageIndex;
		wl.width = width - x - 10;
		wl.height = height - y - 100;
		wl.alpha = 1.0f;
		window.setAttributes(wl);
		UserInfo2 currentUser = AppData.getInstance().userInfo;
		roomDialog.showWithMessages(currentUser, filter, chatMessages, this,
				width - x - 10, height - y - 100);
	}

	int filter = 0;
	protected long lastTick = 0;
	private BadgeView taskBadge;

	/**
	 * Static so the handler and heartbeat can update the online label through the activity
	 * reference they hold. It must be called on the UI thread.
	 */
	static void updateOnlineCount(MainActivity activity, int count) {
		activity.onlineText.setText("在线人数：" + count + "人");
		activity.onlineText.invalidate();
	}
}
