/*
 * Shows an event page in a WebView whose script can call EventJavaScriptInterface, registered
 * under the name android, above a header with the coin and gold balances and buttons for returning
 * and recharging. The lastClickTime and handler fields are shared with that interface: it
 * debounces clicks against lastClickTime and posts user notices to handler. getEventState decides
 * whether a room is before, inside or after one of today's open windows, and JoinMatch uses that
 * result to decide whether joining goes ahead.
 */
package com.talritia.ggg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Player;
import com.talritia.ggg.util.GameUtils;

public class EventActivity extends BaseActivity {
	
	private TextView coinsText;
	
	private TextView ticketText;
	
	private ImageButton leftButton;
	
	private ImageButton rightButton;
	
	Intent launchIntent;
	
	/**
	 * Epoch milliseconds of the last accepted click in the JavaScript interface; calls within 800
	 * ms of it are ignored.
	 */
	long lastClickTime = 0;
	
	EventHandler handler = null;
	
	WebView webView = null;
	
	final String logTag2 = this.getClass().getSimpleName();
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // The interface posts its notices to this handler, so it has to exist before script calls
        // arrive.
        this.handler = new EventHandler(this);
        this.webView = (WebView) findViewById(R.id.event_wv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        EventJavaScriptInterface jsToJava = new EventJavaScriptInterface(this, this);
        webView.addJavascriptInterface(jsToJava, "android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setInitialScale(90);
        webView.setBackgroundColor(0);
        
        this.launchIntent = getIntent();
        EventLoader eventLoader = new EventLoader(this);
        eventLoader.start();
        webView.setWebChromeClient(new EventChromeClient(this));
        webView.setWebViewClient(new EventWebViewClient(this));
        
        // Get TextView of coins amount
        this.coinsText = (TextView) findViewById(R.id.txt_coin_num);
        // Get TextView of ticket amount
        this.ticketText = (TextView) findViewById(R.id.txt_gold_num);
        
        long coinAmount = AppData.getInstance().userInfo.getCoin(); 
        String coinAmountStr = "" + coinAmount;
        // Balances of 10,000,000 or more are shown divided by 10,000 with a suffix appended, so
        // 12,345,678 becomes 1234 plus the suffix; smaller balances are shown in full.
        if (coinAmount >= 10000000) {
        	long wanCoins = coinAmount / 10000;
        	coinAmountStr = wanCoins + "\u4e07";
        }
        this.coinsText.setText(coinAmountStr);
        this.ticketText.setText("" + AppData.getInstance().userInfo.getGold());
        
        this.leftButton = (ImageButton) findViewById(R.id.return_hall);
        this.leftButton.setOnClickListener(new EventNavClickListener(this));
        this.rightButton = (ImageButton) findViewById(R.id.goto_recharge);
        this.rightButton.setOnClickListener(new EventPayClickListener(this));
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads the schedule from the room's start times, separated by commas, and the
	 * window length in minutes from getOpenWindow. Returns 1, 2 or 3 as noted on status.
	 */
	static int getEventState(Player player) {
		String statusTimeStr = player.getStartTime();
		int statusMinutes = player.getOpenWindow();
		long nowTime = System.currentTimeMillis();
		StringBuilder timeSeg = new StringBuilder();
		timeSeg.append(statusTimeStr);
		timeSeg.append(",");
		// The appended comma changes nothing, because split drops trailing empty strings; an empty
		// start-time string yields no pieces and the method returns 1.
		String[] timeSegs = timeSeg.toString().split(",");
		int timeLen = timeSegs.length;
		int status = 1;	// 1 = not started yet, 2 = in progress, 3 = over
		// Start times are tested in order: one whose window contains now returns 2 at once,
		// otherwise status keeps the verdict of the last piece. With a 60-minute window at three
		// in the afternoon, starts at ten and at eight in the evening give 1, while the reversed
		// order gives 3.
		for (int i = 0; i < timeLen; i++) {
			String timeTmp = timeSegs[i];
			long milisTime = GameUtils.parseTodayTime(timeTmp);
			
			if (nowTime < milisTime) {
				status = 1;
			}
			
			// Both ends are inclusive, so now equal to the start or to the start plus the window
			// counts as in progress.
			if (nowTime >= milisTime && nowTime <= (statusMinutes * 60 * 1000 + milisTime)) {
				status = 2;
				break;
			}
			
			if (nowTime > (milisTime + (statusMinutes * 60 * 1000))) {
				status = 3;
			}
		}
		return status;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
}
