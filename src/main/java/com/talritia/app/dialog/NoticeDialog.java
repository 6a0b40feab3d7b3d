package com.talritia.app.dialog;

import android.app.Dialog;
import android.webkit.WebView;

/**
 * Holds the state NoticeDialog$NoticeJavaScriptInterface reads: the click timestamp, the handler
 * and the log tag.
 */
public final class NoticeDialog extends Dialog {	
	public NoticeHandler handler;
	long lastClickTime;
	public static WebView webView;
	String logTag;
	protected NoticeDialog() {
		super(null);
	}
}
