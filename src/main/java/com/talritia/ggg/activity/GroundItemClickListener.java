/*
 * Handles taps on the ground list. After an 800 ms debounce it makes the tapped Player current in
 * AppData and routes by its id. Ids 0 and 20 open their screens directly. Ids 23 and 26 open
 * theirs only when a system setting flag is 1, and otherwise show a pay dialog. Every other id is
 * checked against the user's coin balance and the player's limits; a successful entry joins a
 * group, saves the position in preferences and reports an event. Any exception is logged and
 * swallowed.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.BillingCallback;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.Game5Activity;
import com.talritia.majiang.activity.Game6Activity;

import java.util.HashMap;
import java.util.Map;

final class GroundItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MainActivity activity;

	GroundItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		try {
			long l1 = System.currentTimeMillis();
			// Taps within 800 ms of the last accepted tap are dropped, and only accepted taps move
			// lastTick.
			if (l1 - activity.lastTick >= 800L) {
				activity.lastTick = l1;
				// Wraps the position into the item count, e.g. position 13 with 5 items becomes 3.
				// This wrapped value is what gets saved as lastGround.
				i = i % GGGApplication.items.size();
				Player player = (Player) view.getTag();
				int j = player.getId();
				AppData.getInstance().setCurrentPlayer(player);
				if (j == 0) {
					Intent intent = new Intent(activity, LotteryActivity.class);
					activity.startActivity(intent);
				} else if (j == 20) {
					Intent intent1 = new Intent(activity, Game3Activity.class);
					intent1.putExtra("fromMain", true);
					activity.startActivity(intent1);
				} else if (j == 23) {
					// The flag is read with default 0, so a device without the setting always gets
					// the pay dialog.
					if (android.provider.Settings.System.getInt(
							activity.getContentResolver(), "OpenDJ_MAJIANG_talritia", 0) == 1) {
						Intent intent2 = new Intent(activity, Game5Activity.class);
						intent2.putExtra("fromMain", true);
						activity.startActivity(intent2);
					} else {
						int minJDJ = GameConfig.limitJ;
						// The amount plus a fixed suffix forms the prompt, and the same amount
						// keys the dialog as "MainActivity_GROUND_" followed by the amount.
						String prompt = GameUtils.buildPayPrompt(minJDJ, "\u624D\u80FD\u8FDB\u573A\u54E6\uFF01");
						String skey = "MainActivity_GROUND_" + minJDJ;
						BillingManager.getInstance().callback = new BillingCallback(false, activity);
						GameUtils.showPayDialog(activity, false, prompt, skey, minJDJ);
					}
				} else if (j == 26) {
					if (android.provider.Settings.System.getInt(
							activity.getContentResolver(), "OpenDJ_MAJIANG_talritia", 0) == 1) {
						Intent intent3 = new Intent(activity, Game6Activity.class);
						intent3.putExtra("fromMain", true);
						activity.startActivity(intent3);
					} else {
						int minJDJ = GameConfig.limitJ;
						String prompt = GameUtils.buildPayPrompt(minJDJ, "\u624D\u80FD\u8FDB\u573A\u54E6\uFF01");
						String skey = "MainActivity_GROUND_" + minJDJ;
						BillingManager.getInstance().callback = new BillingCallback(false, activity);
						GameUtils.showPayDialog(activity, false, prompt, skey, minJDJ);
					}
				} else if (player != null) {
					Logger.debug(activity.logTag,
							(new StringBuilder("Balancelimit:")).append(
									player.getBalanceLimit()).toString());
					long l2 = AppData.getInstance().userInfo.getCoin();
					// Both bounds are strict, so a balance equal to the limit or the max still
					// enters. E.g. with limit 1000 and max 100000, 5000 coins joins while 500
					// coins gets the pay dialog priced at GameConfig.limitL.
					if (l2 < player.getBalanceLimit()) {
						int minDDZ = GameConfig.limitL;
						String prompt = GameUtils.buildPayPrompt(minDDZ, "\u624D\u80FD\u8FDB\u573A\u54E6\uFF01");
						String skey = "MainActivity_GROUND_" + minDDZ;
						GameUtils.showPayDialog(activity, false, prompt, skey, minDDZ);
					} else if (l2 > player.getBalanceMax()) {
						ToastUtils.showShortToast(activity,
								"\u60A8\u7684\u5B9E\u529B\u8FDC\u8D85\u8FD9\u4E2A\u573A\uFF0C\u5230\u66F4\u9AD8\u573A\u53BB\u5F81\u670D\u5427\uFF01");
					} else {
						CommonLoading.show();
						MainActivity.getInstance().joinGroup();
						SharedPreferences.Editor editor = activity.prefs.edit();
						Object obj = MainActivity.getInstance();
						obj.getClass();
						// commit writes synchronously, so lastGround is stored before the event is
						// reported.
						editor.putInt("lastGround", i).commit();
						Map params = new HashMap();
						params.put("ground_name", player.getName());
						EventReporter.reportEventWithParams("situation_step_1", params);
						Logger.debug(activity.logTag,
								(new StringBuilder("\u8FDB\u5165\u5230")).append(player.getName())
										.toString());
					}
				}
			}
		} catch (Exception exception) {
			// An empty items list (modulo by zero), a view without a Player tag, or any failing
			// call all end here and are only logged.
			exception.printStackTrace();
			Logger.error(activity.logTag, exception.getMessage());
		}
	}
}
