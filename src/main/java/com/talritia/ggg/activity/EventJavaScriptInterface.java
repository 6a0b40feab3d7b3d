/*
 * Exposes two methods to the event page's JavaScript. firstPay places a first-recharge order
 * through BillingManager unless a preference flag shows the offer was already used. JoinMatch
 * sends a JOINGROUND request when the chosen room is open, and otherwise posts a what-0 message
 * carrying a notice to EventActivity's handler. Both methods work on fields of the EventActivity
 * passed to the constructor.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.requests.ExtensionRequest;

public class EventJavaScriptInterface {
	
	Context context;
	
	final EventActivity activity;
	
	EventJavaScriptInterface(EventActivity activity, Context theContext) {
		this.activity = activity;
        this.context = theContext;
    }
	
	// 统计支付点击：支付位置+金额 例:gameover_20元
    @JavascriptInterface
    public void firstPay(){
    	long clickTime = System.currentTimeMillis();
		// Shares EventActivity.lastClickTime, so a second call within 800 ms of an accepted one is
		// dropped.
		if (clickTime - this.activity.lastClickTime < 800) {
			return;
		} else {
			this.activity.lastClickTime = clickTime;
		}
		// The flag is set in the preferences once a payment succeeds; while it is unset an order
		// may be placed.
		boolean hasFirstPay = ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", Context.MODE_PRIVATE)
				.getBoolean("FirstPay_MAJIANG_talritia", false);
		if (hasFirstPay) {
			ToastUtils.showLongToast(ActivityHolder.activity, "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u5df2\u7ecf\u53c2\u52a0\u8fc7\u9996\u51b2\u6d3b\u52a8\uff0c\u4e0d\u80fd\u518d\u53c2\u52a0\u4e86\u3002");
		} else {
			HashMap<String, String> pramaMap = new HashMap<String, String>();
			// The reported tag starts with this class's simple name, while the tag passed to
			// requestOrder starts with EventActivity_; both end with GameConfig.limitJ, which is
			// also the order amount.
			pramaMap.put("location_amount", getClass().getSimpleName() + "_" + GameConfig.limitJ);
			EventReporter.reportEventWithParams("pay_step_0", pramaMap);
			String lastArgs = "EventActivity_" + GameConfig.limitJ;
			BillingManager.getInstance().requestOrder(AppData.getInstance().userInfo.getUid(), GameConfig.limitJ, this.activity, lastArgs);
		}
    }
    
    @JavascriptInterface
    public void JoinMatch(int groundId) {
		Logger.error(this.activity.logTag2, "Join to " + groundId + " Ground");
		Player player = AppData.getInstance().findPlayerById(groundId);
		// Each of the three checks calls getEventState again and so reads the clock again. In the
		// open state the seats are reset and the current player is set before the request goes
		// out, and then the activity finishes.
		if (EventActivity.getEventState(player) == 2) {
			AppData.getInstance().resetSeats();
			AppData.getInstance().setCurrentPlayer(player);
			ISFSObject params = new SFSObject();
			params.putInt("gid", groundId);
			ExtensionRequest request = new ExtensionRequest("JOINGROUND", params, (byte)0);
			GGGApplication.game.send(request, true);
			this.activity.finish();
		} 
		if(EventActivity.getEventState(player) == 1){
			// WebView calls bridge methods on a background thread, so the notice is handed to the
			// activity's handler with delay 0 instead of being shown here.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = "\u5bf9\u4e0d\u8d77\uff0c\u8fd8\u6ca1\u5230\u6bd4\u8d5b\u65f6\u95f4\uff0c\u8bf7\u5173\u6ce8\u6211\u4eec\u7684\u6bd4\u8d5b\u63d0\u9192";
			activity.handler.sendMessageDelayed(msg, 0);
		}
		if(EventActivity.getEventState(player) == 3){
			Message msg = new Message();
			msg.what = 0;
			msg.obj = "\u5bf9\u4e0d\u8d77\uff0c\u76ee\u524d\u4e0d\u5728\u6bd4\u8d5b\u671f\u95f4\uff0c\u8bf7\u5173\u6ce8\u6211\u4eec\u7684\u6700\u65b0\u6d3b\u52a8";
			activity.handler.sendMessageDelayed(msg, 0);
		}
	}
	
}
