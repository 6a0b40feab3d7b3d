package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.ActivityHolder;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

import java.util.HashMap;

/**
 * The public notice: a web view showing AppData's notice link, or the bundled web/notice.htm when
 * the link does not answer. NoticeJavaScriptInterface reads the click timestamp, the handler and
 * the log tag.
 */
public final class NoticeDialog extends Dialog implements View.OnClickListener {	
	public NoticeHandler handler;
	long lastClickTime;
	public static WebView webView;
	String logTag;
	public NoticeDialog(Context context) {
		super(context, R.style.CustomDialog);
		logTag = getClass().getSimpleName();
		handler = new NoticeHandler(this);
		setContentView(R.layout.notice_dialog);
		webView = (WebView) findViewById(R.id.notice_wv1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new NoticeJavaScriptInterface(this, context), "android");
		webView.setBackgroundColor(0);
		findViewById(R.id.notice_dialog_close).setOnClickListener(this);
		// The link is checked off the main thread; message 4 loads it, message 3 the bundled page.
		new Thread() {
			@Override
			public void run() {
				String link = AppData.getInstance().noticeUrl;
				Message msg = handler.obtainMessage(GameUtils.getUrlStatusCode(link) == 200 ? 4 : 3, link);
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public final void onClick(View v) {
		dismiss();
	}

	public static class NoticeJavaScriptInterface {
		Context mContext ;
		final NoticeDialog noticeDialog;
		NoticeJavaScriptInterface(NoticeDialog noticeDialog,Context c)
		{
			this.noticeDialog = noticeDialog;
			this.mContext = c;
		}
		/**
		 * A second call within 800 ms of the last accepted call is ignored. Otherwise it either
		 * refuses a repeat first pay or starts an order of GameConfig.limitJ.
		 */
		@JavascriptInterface
		public void firstPay() {
			long now = System.currentTimeMillis();
			if( now - noticeDialog.lastClickTime < 800 ) return;
			noticeDialog.lastClickTime = now;
			// The preference that PaymentCallback sets means first pay was already taken. A missing
			// preference reads as false, which allows the order.
			if (ActivityHolder.activity.getSharedPreferences("MAJIANG_talritia", 0).getBoolean("FirstPay_MAJIANG_talritia", false))
			{
				ToastUtils.showLongToast(ActivityHolder.activity, "对不起，您已经参加过首冲活动，不能再参加了。");
			}else
			{
				// The same step id, e.g. "NoticeDialog_600" when limitJ is 600, goes to both the event
				// report and the order request.
				String payStepID = "NoticeDialog_"+GameConfig.limitJ;
				   HashMap<String, String> mapBuy = new HashMap<String, String>(); 
				   mapBuy.put("location_amount",payStepID ); 
			       EventReporter.reportEventWithParams("pay_step_0",mapBuy); 
				BillingManager.getInstance().requestOrder(AppData.getInstance().userInfo.getUid(), GameConfig.limitJ,ActivityHolder.activity,payStepID);
			}
		}
		/**
		 * Forwards a as what and b as obj to noticeDialog.handler, with no delay.
		 */
		@JavascriptInterface
		public void toEventList(int a ,String b)
		{
			Logger.error(noticeDialog.logTag, "NoticDialogStart EventActivity. Param a="+a+";b="+b);
			 Message msg = new Message();
			 msg.what = a;
			 msg.obj = b;
			 noticeDialog.handler.sendMessageDelayed(msg, 0);
		}
	}
}
