/*
 * Receives the outcome of a billing request and reacts to it. An error or a timeout is logged and
 * then handled exactly like a failure, which either returns to MainActivity or exits the app,
 * depending on exitOnFail. Success permanently records the unlock in system settings, shows a
 * toast, checks a task reward and restarts play in whichever game activity is held. Both the
 * failure path and the success path set BillingManager's callback field back to null.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.bbox.api.BillCallBack;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.Game5Activity;
import com.talritia.majiang.activity.Game6Activity;

public final class BillingCallback implements BillCallBack {
	/**
	 * When true, a failed payment closes the whole app; when false, it opens MainActivity instead.
	 */
	private final boolean exitOnFail;
	private final Activity activity;
	
	public BillingCallback(boolean exitOnFail, Activity activity) {
		this.exitOnFail = exitOnFail;
		this.activity = activity;
	}
	
	@Override
	public final void onBillingError(String message) {
		// Errors and timeouts only log their reason and then reuse onBillingFailed, so navigation
		// and the clearing of the callback stay in one place.
		Logger.error("Utils", "计费包扣费失败: " + message);
		this.onBillingFailed();
	}
	
	@Override
	public final void onBillingTimeOut() {
		Logger.error("Utils", "计费包扣费失败: " + "Timeout");
		this.onBillingFailed();
	}
	
	@Override
	public final void onBillingFailed() {
		if (!exitOnFail) {
			Intent intent = new Intent(this.activity, MainActivity.class);
			this.activity.startActivity(intent);
		} else {
			GameUtils.exitApp(this.activity);
		}
		// The callback is cleared only after navigation has started.
		BillingManager.getInstance().callback = null; 
	}
	
	/**
	 * The unlock flag is written to Settings.System as 1, so it lives outside the app's own
	 * storage and is read back by key elsewhere.
	 */
	@Override
	public final void onBillingSuccess() {
		//用户完成了游戏付款，需要永恒开启游戏功能。
		Settings.System.putInt(
				this.activity.getContentResolver(), 
				"OpenDJ_MAJIANG_talritia", 
				1);			
		
		BillingManager.getInstance().callback = null;	//恢复关键资源指向默认的空，表示任务完成
		
		ToastUtils.showLongToast(this.activity,
				"单机场已经永恒开启！碾压吧，英雄！");
		
		GameUtils.checkTaskReward("114");
		
		// Only these three game activities resume play; any other held activity just shows the
		// toast.
		if (this.activity instanceof Game3Activity) {
			((Game3Activity)this.activity).startRound();
		}
		if (this.activity instanceof Game5Activity) {
			((Game5Activity)this.activity).startGame();
		}
		if (this.activity instanceof Game6Activity) {
			((Game6Activity)this.activity).startNewGame();
		}
	}
}
