/*
 * Handles bag screen messages with the activity held weakly, skipping them once it is gone. Each
 * message first refreshes the coin and gold labels from AppData, and then what selects the action,
 * with msg.arg1 as the result code. 1 and 2 reload the number and prop lists, 3 reports a
 * purchase, 4 and 6 report a use, 5 a deletion and 7 an unload. Several success paths notify
 * MainActivity's handler with what 9, or with what 22 carrying a number label or the user id.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.BackgroundDialogManager;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 背包界面的消息处理.
 * 
 */
final class UserbagHandler extends Handler {
	/** UserbagActivity 的弱引用 */
	WeakReference activityRef;

	UserbagHandler(UserbagActivity activity) {
		activityRef = new WeakReference(activity);
	}

	/**
	 * 处理消息.
	 */
	 @Override
	public void handleMessage(Message msg) {
		UserbagActivity activity = (UserbagActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		// The meaning of arg1 differs by case. For 3, 0 is success, 2 is the pay-prompt path and
		// anything else fails. For 4, 6 and 7, only 1 is failure. For 5, only 0 is success.
		int arg1 = msg.arg1;
		Logger.info(activity.tag, "收到handler：" + msg.what);
		long coin = AppData.getInstance().userInfo.getCoin();
		String coinText = String.valueOf(coin);
		// Same 万 formatting as the shopping mall: 10,000,000 coins are shown as "1000万".
		if (coin >= 10000000L)
		{
			coinText = "" + coin / 10000L + "万";
		}
		activity.coinText.setText(coinText);
		activity.goldText.setText("" + AppData.getInstance().userInfo.getGold());
		switch (msg.what) {
		case 1:
			//初始化靓号信息
			activity.refreshShortNoList();
			activity.shortNoAdapter.notifyDataSetChanged();
			break;
		case 2:
			//初始化道具信息
			activity.refreshPropList();
			activity.propAdapter.notifyDataSetChanged();
			break;
		case 3:
			// 如果购买成功,则提示
			// 如果购买失败，则弹出自己界面的失败提示
			if (arg1 == 0) {
				// 显示购买成功后的获得道具界面
				BackgroundDialogManager
						.show(R.drawable.buy_ok);

				// activity.name was set by BagItemClickListener when the buy dialog was opened.
				HashMap temp = new HashMap();
				temp.put("prop_name", activity.name);
				EventReporter.reportEventWithParams("prop_step_3", temp);

				Message msg1 = new Message();
				msg1.what = 9;
				MainActivity.getInstance().handler.sendMessage(msg1);

			} else if (arg1 == 2) {
				// The prompt, the callback tag and the item id all come from GameConfig.limitJ;
				// for example, a value of 5 gives the tag "UserbagActivity_5".
				int state = GameConfig.limitJ;
				String promptMsg = GameUtils.buildPayPrompt(state, "才能继续购买道具！");
				String callback = "UserbagActivity_" + state;
				// runOnUiThread runs the pay dialog at once when already on the UI thread and
				// posts it otherwise.
				activity.runOnUiThread(new BagPurchaseRunnable(this, activity,
						promptMsg, callback, state));
			} else {
				ToastUtils.showShortToast(activity, "购买道具失败");
			}
			break;
		case 4:
			// 如果使用成功，则显示提示
			// 如果使用失败，则弹出自己界面的失败提示
			if (arg1 == 1) {
				Logger.info(activity.tag, "使用道具失败，弹提示");
				ToastUtils.showShortToast(activity, "使用道具失败");
			} else {
				BackgroundDialogManager.show(R.drawable.props_use_ok);
			}
			break;
		case 5:
			// 如果删除成功，则显示提示
			// 如果删除失败，则弹出自己界面的失败提示
			if (arg1 == 0) {
				BackgroundDialogManager
						.show(R.drawable.delete_shortno_ok);
				// Only when the removed number matches the current title is MainActivity sent what
				// 22, carrying the user id (the default number).
				if (activity.label.equalsIgnoreCase(""
						+ AppData.getInstance().userInfo.getShortNo())) {
				
					Message msg1 = new Message();
					msg1.what = 22;
					msg1.obj = "" + AppData.getInstance().userInfo.getUid();
					// MainActivity.instance must be non-null here and in cases 6 and 7.
					MainActivity.instance.handler.sendMessage(msg1);
				}
			} else {
				Logger.info(activity.tag, "删除靓号失败，弹提示");
				ToastUtils.showShortToast(activity, "删除靓号失败");
			}
			break;
		case 6:
			// 如果使用成功，则显示提示
			// 如果使用失败，则弹出自己界面的失败提示
			if (arg1 != 1) {
				BackgroundDialogManager
						.show(R.drawable.shortno_use_ok);

				Message message1 = new Message();
				message1.what = 22;
				// On a successful use, the label of the number just used is passed to
				// MainActivity.
				message1.obj = activity.label;
				MainActivity.instance.handler.sendMessage(message1);
			} else {
				Logger.info(activity.tag, "使用靓号失败，弹提示");
				ToastUtils.showShortToast(activity, "使用靓号失败");
			}
			break;
		case 7:
			// 如果卸载成功，则显示提示
			// 如果卸载失败，则弹出自己界面的失败提示
			if (arg1 == 1) {
				Logger.info(activity.tag, "卸载靓号失败，弹提示");
				ToastUtils.showShortToast(activity, "卸载靓号失败");
			} else {
				BackgroundDialogManager
						.show(R.drawable.drop_shortno_ok);
				// Unlike deletion, unloading also rebuilds the number list here before the user id
				// is sent to MainActivity as what 22.
				activity.refreshShortNoList();
				activity.shortNoAdapter.notifyDataSetChanged();

				Message msg2 = new Message();
				msg2.what = 22;
				msg2.obj = ""+AppData.getInstance().userInfo.getUid();
				MainActivity.instance.handler.sendMessage(msg2);
			}

			break;
		default:
			break;
		}

	}
}
