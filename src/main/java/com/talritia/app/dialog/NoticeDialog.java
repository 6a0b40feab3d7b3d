package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameUtils;

/**
 * The public notice: a web view showing AppData's notice link, or the bundled web/notice.htm when
 * the link does not answer. NoticeDialog$NoticeJavaScriptInterface reads the click timestamp, the
 * handler and the log tag.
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
		webView.addJavascriptInterface(new NoticeDialog$NoticeJavaScriptInterface(this, context), "android");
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
}
