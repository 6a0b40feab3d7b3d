/*
 * Shows the recharge screen. onCreate fills the coin and gold header from the shared user info,
 * then initPayPages builds one pager page per entry of the comma-separated GameConfig.levelList,
 * and finally the back button is set up according to the caller's "flag" extra. Each page gets its
 * own PayClickListener holding that page's amount, so a tap reports the tier that was touched. The
 * hardware back key is swallowed, which leaves the on-screen button as the only way out.
 */
package com.talritia.ggg.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.adapter.PayPagerAdapter;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.PayPagerItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sfs2x.client.core.IEventListener;

/**
 * 充值页面
 * 
 */
public class PayActivity extends BaseActivity implements IEventListener {
	private final String tag = this.getClass().getSimpleName();
	private ViewPager pager;
	private TextView coinText;
	private TextView goldText;
	private ImageButton backButton;
	long balance;

	/**
	 * Each tier turns one amount into coins at 10000 per unit, and into gold at 25 per unit only
	 * when enableFlagH is set. For example, "6" gives 60000 coins and 150 gold. A blank or
	 * non-numeric entry in levelList makes parseInt throw, and the screen then fails to open.
	 */
	private void initPayPages() {
		ArrayList<PayPagerItemView> list = new ArrayList<PayPagerItemView>();
		String[] levels = GameConfig.levelList.split(",");
		for (int i = 0; i < levels.length; i++) {
			Map<String, Integer> payItemData = new HashMap<String, Integer>();
			int payNum = Integer.parseInt(levels[i]);
			payItemData.put("payAmount", payNum);
			payItemData.put("payCoinNum", payNum * 10000);
			payItemData.put("payGoldNum", (GameConfig.enableFlagH ? payNum * 25
					: 0));
			payItemData.put("payDiscount", 0);

			PayPagerItemView pageView = new PayPagerItemView(this);
			pageView.bindData(payItemData);
			pageView.setOnClickListener(new PayClickListener(this, payNum));
			list.add(pageView);
		}
		PayPagerAdapter pagerAdapter = new PayPagerAdapter(list);
		pager.setAdapter(pagerAdapter);
		// Opens on the second tier rather than the first.
		pager.setCurrentItem(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		Logger.error(tag, "进入充值流程|");

		backButton = (ImageButton) findViewById(R.id.btn_back);
		coinText = (TextView) findViewById(R.id.textView_coin);
		goldText = (TextView) findViewById(R.id.textView_gold);

		// 设置账户信息
		long coin = AppData.getInstance().userInfo.getCoin();
		String text = String.valueOf(coin);
		// From 10,000,000 coins upward, the count is shown in units of 万 using integer division,
		// so 12,345,678 shows as "1234万". Smaller counts are shown in full.
		if (coin >= 10000*1000) {
			text = (coin / 10000) + "万";
		}
		coinText.setText(text);
		goldText.setText(AppData.getInstance().userInfo.getGold() + "");

		// 充值页面
		pager = (ViewPager) findViewById(R.id.pay_viewpager);
		initPayPages();

		// 根据来源设置返回按钮背景
		int flag = this.getIntent().getIntExtra("flag", 0);
		// Callers that pass flag 1, 2 or 4 get the alternate back button image, and
		// PersonInfoActivity passes 2. The flag is also handed to the click listener, so the
		// listener knows which screen opened this one.
		if (flag == 1 || flag == 2 || flag == 4) {
			backButton.setBackgroundResource(R.drawable.back_pay_btn_bg);
		}
		backButton.setOnClickListener(new PayBackClickListener(this, flag));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it never reaches the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug(tag, "PayActivity onStart");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug(tag, "PayActivity onDestroy");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.debug(tag, "PayActivity onStop");
	}
}
