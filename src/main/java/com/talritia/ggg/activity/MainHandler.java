/*
 * Dispatches numbered messages into updates of the hall screen: balance and rank text, name and
 * avatar, per-ground online counts, breathing-light animations on the bag, task and event buttons,
 * toasts, and entering a game room. The activity is held weakly so pending messages don't keep it
 * reachable, and each message reads it once. Case 28 picks a ground starting from the last one
 * saved in prefs, widens the search if needed, and otherwise posts a ShowEnterDialogTask with the
 * pay prompt. Case 100 toasts once after the first guide and then opens the ground dialog.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.data.UserInfo2;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.activity.DesktopActivity;
import com.talritia.majiang.resource.TileBitmapCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

/** MainActivity的Handler类 */
public final class MainHandler extends Handler {
	
	/**
	 * Weak so that queued or delayed messages do not keep a finished MainActivity reachable.
	 */
	WeakReference activityRef;
	
	MainHandler(MainActivity activity){
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		MainActivity activity = (MainActivity) activityRef.get();
		// With the activity gone, every message is dropped except 21 and 27, which only toast
		// through ActivityHolder.activity.
		if (activity == null && msg.what != 21 && msg.what != 27) {
			return;
		}
		
		switch (msg.what) {
		case 0: // 更新金币与元宝
			
			String strCoinAndGoldMsg = (String) msg.obj;
			// obj is "coins|yuanbao" and must contain at least one pipe; split takes a regex, so
			// the pipe is escaped. For example, "12345|67" gives coins 12345 and yuanbao "67".
			String[] strArrCoinAndGold = strCoinAndGoldMsg.split("\\|");
			
			String yuanbao = strArrCoinAndGold[1];
			// update wincoins
			long cur_wincoins = Long.parseLong(strArrCoinAndGold[0]);
			String wincoins = String.valueOf(cur_wincoins);
			// At 10,000,000 or more the count is shown in units of 万 using integer division, so
			// 12,345,678 becomes "1234万".
			if (cur_wincoins >= 10000000) {
				wincoins = cur_wincoins / 10000 + "万";
			}
			activity.balanceText.setText(wincoins);
			// update yuanbao
			activity.coinText.setText(yuanbao);

			activity.refreshGroupViews();
			activity.balanceText.invalidate();
			activity.coinText.invalidate();
			// Mirrors the coin text onto whichever activity ActivityHolder holds, if its layout
			// has these views; goldText there shows the user's gold, not the yuanbao from the
			// message.
			if (ActivityHolder.activity != null) {
				TextView coinText = (TextView) ActivityHolder.activity
						.findViewById(R.id.coinText);
				TextView goldText = (TextView) ActivityHolder.activity
						.findViewById(R.id.goldText);
				if (coinText != null) {
					coinText.setText(wincoins);
					coinText.invalidate();
				}
				if (goldText != null) {
					goldText.setText(AppData.getInstance().userInfo.getGold()
							+ "");
					goldText.invalidate();
				}
			}
			
			Logger.verbose(activity.tag,
					"更新余额，金币:" + strArrCoinAndGold[0] + ";元宝:" + strArrCoinAndGold[1]);

			break;
		case 1: // 更新排名
			String rankIndex = (String) msg.obj;
			// A null rank shows 无, which then fails parseInt, so the short number becomes 0.
			rankIndex = (null != rankIndex ? rankIndex : "无");
			activity.goldText.setText(rankIndex);

			// set user draws
			try {
				AppData.getInstance().userInfo.setShortNo(Integer
						.parseInt(rankIndex));
			} catch (Exception e) {
				AppData.getInstance().userInfo.setShortNo(0);
				e.printStackTrace();
			}
			break;
		case 23: // 刷新各场次在线人数
			int roundcount = 0;
			// Walks GGGApplication.items but reads activity.groups with the same index, so groups
			// must hold at least as many entries as items.
			for (int j = 0; j < GGGApplication.items.size(); j++) {
				Player player = (Player) activity.groups.get(j);
				int minLevel = player.getId();
				// Only ids from 1 to 99, other than 20, 23 and 26, get a jittered count.
				if (minLevel > 0 && minLevel != 20 && minLevel != 23 && minLevel != 26 && minLevel < 100) {
					Random rand = new Random();
					int randnumber = rand.nextInt();
					// nextInt can be negative, so the remainder lies between -887 and 887. For
					// example, population 500 with remainder -300 shows "200人在线".
					randnumber = randnumber % 888;
					int onlinecount = player.getPopulation() + randnumber;
					TextView tv = (TextView) (GGGApplication.items.get(j)).findViewById(R.id.onlineBottom);
					tv.setText(onlinecount + "人在线");
					roundcount += randnumber;
				}
			}
			
			// The total shown is the app-wide population plus the sum of every jitter added in the
			// loop.
			MainActivity.updateOnlineCount(activity, AppData.getInstance().getPopulation() + roundcount);
			break;
			
		// Sets the avatar from a drawable resource id, whereas case 17 uses the cached small face
		// bitmap. PersonInfoHandler sends what 17 to MainActivity.instance.handler after a profile
		// edit.
		case 3: // 更新名字与头像
			UserInfo2 user = AppData.getInstance().userInfo;
			activity.nameText.setText(user.getName());

			// getImage() indexes resourceIds directly, so it must be a valid index into that array.
			activity.personInfoView
					.setImageResource(GameConfig.resourceIds[user.getImage()]);
			break;
			
		case 17: // 更新自己的名字与头像
			UserInfo2 userInfo = AppData.getInstance().userInfo;
			activity.nameText.setText(userInfo.getName());
			// getImage() indexes faceSmall directly, so it must be a valid index into that array.
			activity.personInfoView.setImageBitmap(
				TileBitmapCache.getInstance().faceSmall[userInfo.getImage()]);
			break;
			
		case 9:
			// 在主界面开启闪烁动画
			Logger.error(activity.tag, "包裹呼吸灯启动");
			// Setting an animation-list resource makes getDrawable return an AnimationDrawable,
			// and the cast relies on that; cases 11 and 25 follow the same pattern.
			activity.userbagButton.setImageResource(R.anim.light_userbag);
			activity.firstAnimation = (AnimationDrawable) activity.userbagButton
					.getDrawable();
			activity.firstAnimation.start();
			break;
		case 10:
			Logger.error(activity.tag, "包裹呼吸灯关闭");
			activity.userbagButton
					.setImageResource(R.drawable.hall_btn_bag);
			// The null guard lets a close message arrive without an earlier start, and clearing
			// the field marks the light as off.
			if (activity.firstAnimation != null) {
				activity.firstAnimation.stop();
				activity.firstAnimation = null;
			}
			break;
		case 11:
			// 在主界面开启闪烁动画
			Logger.error(activity.tag, "任务呼吸灯启动");
			activity.taskButton.setImageResource(R.anim.light_task);
			activity.secondAnimation = (AnimationDrawable) activity.taskButton
					.getDrawable();
			activity.secondAnimation.start();
			break;
		case 12:
			// 关闭在主界面闪烁动画
			Logger.error(activity.tag, "任务呼吸灯关闭");
			activity.taskButton
					.setImageResource(R.drawable.hall_btn_task);
			if (activity.secondAnimation != null) {
				activity.secondAnimation.stop();
				activity.secondAnimation = null;
			}
			break;
		case 16:
			// Uses the same 万 formatting as case 0, but applied to activity.timestamp rather than
			// to message data.
			long count = activity.timestamp;
			String timetmp = String.valueOf(count);

			if (count < 10000000) {
				activity.balanceText.setText(timetmp);
			} else {
				String goldtimetmp = count / 10000 + "万";
				activity.balanceText.setText(goldtimetmp);
			}
			Logger.debug(activity.tag, "updateupdate___" + activity.timestamp);
			break;
		case 25:
			// 在主界面开启闪烁动画
			Logger.error(activity.tag, "活动呼吸灯启动");
			activity.eventButton.setImageResource(R.anim.light_event);
			activity.thirdAnimation = (AnimationDrawable) activity.eventButton
					.getDrawable();
			activity.thirdAnimation.start();
			break;
		case 26:
			// 在主界面关闭闪烁动画
			Logger.error(activity.tag, "活动呼吸灯关闭");
			activity.eventButton
					.setImageResource(R.drawable.hall_btn_event);
			if (activity.thirdAnimation != null) {
				activity.thirdAnimation.stop();
				activity.thirdAnimation = null;
			}
			break;
		case 20:
			// The text comes from activity.reason, so it must be set before what 20 is sent.
			ToastUtils.showShortToast(activity, activity.reason);
			break;
		case 21:
			ToastUtils.showShortToast(ActivityHolder.activity, "" + msg.obj);
			break;
		case 22:
			String rankIndexgold = (String) msg.obj;
			activity.goldText.setText(rankIndexgold);
			// set user draws
			try {
				AppData.getInstance().userInfo.setShortNo(Integer
						.parseInt(rankIndexgold));
			} catch (Exception e) {
				// Unlike case 1, a parse failure here falls back to the user id (the default number).
				AppData.getInstance().userInfo.setShortNo(AppData.getInstance().userInfo.getUid());
				e.printStackTrace();
			}
			break;
		case 24:
			Logger.error(activity.tag, "into Desktop");
			// Starts DesktopActivity and switches to the playing track; startMusic runs only while
			// GGGApplication.initialized is false.
			activity.startActivity(new Intent(activity, DesktopActivity.class));
			activity.playersRequested = true;
			SoundManager.getInstance().playMusic(R.raw.playing);; // 进入游戏，播放BGM
			if(!GGGApplication.initialized)
				SoundManager.getInstance().startMusic();
			break;
		case 27:// 临时弹出框
			ToastUtils
					.showShortToast(ActivityHolder.activity, "" + msg.obj);
			break;
		case 28:
			// 提示并进入遍历的某个场次
			int preferGroupIndex = activity.prefs.getInt("lastGround", 1);
			Player matchGroup = (Player) activity.groups.get(preferGroupIndex);
			// 首先根据上次进场
			int lower = 1;
			int upper = 99;
			if (matchGroup != null) {
				int level = matchGroup.getId();
				// Searches the decade of the last ground's id first: id 23 gives 20 to 29. Without
				// a saved group the range is 1 to 99.
				lower = level - level % 10;
				upper = lower + 9;
			}
			// 其次根据场次范围进行遍历
			int enter = MainActivity.findNewestVisibleGround(activity, lower, upper);
			// 默认规则遍历整个Player列表挑选
			if (enter == -1) {
				// findNewestVisibleGround returns -1 for no match, and this second pass widens the
				// search to 0 to 100.
				enter = MainActivity.findNewestVisibleGround(activity, 0, 100);
			}
			// 如果还是不行就是让弹充值框
			if (enter == -1) {
				int minRequired = GameConfig.limitL;
				String message = "金币不足，无法进任何场！" + GameUtils.buildPayPrompt(minRequired, "即可立即进场！");
				String settings = "MainActivity_GROUND_" + minRequired;
				// Posts the pay prompt and returns, so no room is joined and lastGround keeps its
				// old value.
				activity.runOnUiThread(new ShowEnterDialogTask(this, activity, message, settings, minRequired));
				return;
			}
			// 否则设定进场规则，进入对应的游戏房间
			Player tmpPlayer = (Player) activity.groups.get(enter);
			// Keeps the gallery in its current lap of the repeated list: with 5 groups and
			// selection 12, 12/5*5 is 10, so enter 3 selects 13.
			int position = activity.gallery.getSelectedItemPosition() / activity.groups.size() * activity.groups.size() + enter;
			activity.gallery.setSelection(position);
			SharedPreferences.Editor editor = activity.prefs.edit();
			// Saved before joining so that the next what 28 starts from this ground.
			editor.putInt("lastGround", enter).commit();
			HashMap<String, String> enterGroupData = new HashMap<String, String>();
			enterGroupData.put("ground_name", tmpPlayer.getName());
			EventReporter.reportEventWithParams(
					"situation_step_1", enterGroupData);
			Logger.debug(activity.tag, "进入到" + tmpPlayer.getName());
			AppData.getInstance().setCurrentPlayer(tmpPlayer);
			activity.joinGroup();
			break;
		case 100:
			// 首次完成新手引导时给出提示
			if (Settings.System.getInt(activity.getContentResolver(),
					"FirstGuide", 0) == 0) {
				Settings.System.putInt(activity.getContentResolver(),
						"FirstGuide", 1);
				ToastUtils.showLongToast(
						activity,
						"恭喜，您完成了新手引导。我们给您送了"
								+ GameConfig.timeoutMs
								+ "金币和一张三倍金币卡。");
			}

			activity.showGroundDialog();
			break;
		default:
			break;
		}
	}
}
