/*
 * Runs the shop screen, which has three tabs: props, recharge levels and short numbers. onCreate
 * fills the props pager from a database query and the recharge pager from GameConfig.levelList,
 * then shows the player's coin and gold. dispatch reads each extensionResponse payload. It
 * rebuilds the short-number and prop lists in AppData and answers purchase, exchange and search
 * results with dialogs, event reports and delayed messages to ShoppingMallHandler. Search results
 * and the reason text are stored in fields before their messages are posted. Clicks post messages
 * to the same handler, and onDestroy clears whatever is still queued.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.adapter.PayPagerAdapter;
import com.talritia.ggg.adapter.PropsPagerAdapter;
import com.talritia.ggg.audio.BackgroundDialogManager;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.data.Wallet;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.PayPagerItemView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;

public class ShoppingMallActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager propPager, shortNoPager, payPager;
	private ImageButton shortNoTabButton, propTabButton, payTabButton,
			backButton, bottomButton;
	private ImageButton searchButton;
	private LinearLayout panelLayout;

	TextView searchInput;
    TextView coinText,goldText;
	long lastUpdateTime = 0;
	ListView shortNoList;
	/**
	 * Comes from AppData.getBestShortNos() in onCreate.
	 */
	ArrayList userItems;
	/**
	 * Backing list of the SimpleAdapter built in onCreate; an empty search clears it.
	 */
	Vector resultItems;
	
	/**
	 * 用于适配数据的Adapter
	 */
	SimpleAdapter adapter;

	/**
	 * Created first in onCreate, so it exists before any click or response can post to it.
	 */
	private ShoppingMallHandler handler = null;
	public String propName;// used for event reporting
	public String exchangeName; // used for event reporting
	String shortNoName; // used for event reporting
	protected String reason = ""; // represent reason of a command
	final String tag = this.getClass().getSimpleName();
	
	/**
	 * Set true when a search request goes out and false on an empty search; no response handled
	 * here resets it.
	 */
	boolean searching = false;//当前是否在搜索状态中
	
	int pendingIndex;
	/**
	 * shortNo and price are written from a successful SHORTNOQUERYRESULT just before message 1 is
	 * posted.
	 */
	int shortNo;//查询到的靓号
	int price;//查询到的靓号价格
	
    @Override
    public final void dispatch(BaseEvent event) {
        if (event.b().equalsIgnoreCase("extensionResponse")) {
        	// 关闭转圈动画
        	CommonLoading.close();
            // The map and its "params" entry are cast without checks, so a payload without
            // "params" fails at parameters.i below.
            Map<String, Object> data = (HashMap<String, Object>) event.c();
            String cmd = (String)data.get("cmd");
            Logger.debug(tag, "cmd" + cmd);
            ISFSObject parameters = (SFSObject) event.c().get("params");
            Logger.debug(tag, "param" + parameters);
            // Read for every response, though it is only compared inside the COMMONRESULT branch.
            String command = parameters.i("command");//服务器返回的操作类型
            Logger.error(tag, "收到事件：" + cmd + "，指令是：" + command);

			// 读取玩家靓号列表
            if (cmd.equals("USERSHORTNOLIST")) {
				Logger.verbose(tag, "USER_SHORTNO_LIST");
				SFSArray shortNos = (SFSArray) parameters.l("shortnos");
				// The list is replaced as a whole: a missing or empty "shortnos" array leaves it
				// empty, not unchanged.
				AppData.getInstance().getShortNos().clear();
				if (shortNos != null && shortNos.c() > 0) {
					for (int i = 0; i < shortNos.c(); i++) {
						SFSObject shortno = (SFSObject) shortNos.g(i);
						Wallet shortItem = new Wallet();
						shortItem.setId(shortno.g("id"));
						shortItem.setNumber(shortno.g("number"));
						shortItem.setTime(shortno.h("optime"));
						shortItem.setStatus(shortno.g("status"));
						Logger.verbose(tag, "USER_SHORTNO_LIST" + shortno.g("id") + " 状态：" +  shortno.g("status"));
						AppData.getInstance().getShortNos().add(shortItem);
					}
				}
			}

            if (cmd.equals("USERPROPLIST")) {
                Logger.verbose(tag, "Get USER_PROP_LIST");
                SFSArray propitems = (SFSArray) parameters.l("props");
                // Same wholesale replacement as the short-number list, one Counter per entry
                // holding its count and pid.
                AppData.getInstance().getProps().clear();
                if (propitems != null && propitems.c() > 0) {
                    for (int i = 0; i < propitems.c(); i++) {
                        SFSObject propitem = (SFSObject) propitems.g(i);
                        Counter counter = new Counter();
                        counter.setTotal(propitem.g("count"));
                        counter.setPropId(propitem.g("pid"));
                        AppData.getInstance().getProps().add(counter);
                    }
                }
            }

            // 服务器返回操作结果，有可能是购买结果
			if (cmd.equals("COMMONRESULT")) {
				// Kept in a field so it is still available when the delayed messages below run.
				reason = parameters.i("reason");
				int result = parameters.g("result");
				// 如果是购买道具的反馈
				if (command.equals("BUYPROP")) {

					// Result 0 is success and result 2 is logged as a low balance. Every other
					// value posts message 3 after 110 ms.
					if (result == 0) {
						BackgroundDialogManager.show(R.drawable.buy_ok);
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("prop_name", propName);
						EventReporter.reportEventWithParams("prop_step_3", params);
						// Message 0 runs 800 ms later, after the buy_ok dialog has been shown.
						handler.sendEmptyMessageDelayed(0, 800);
						Logger.error(tag, "正在打开呼吸灯。。。");
						Message msg = new Message();
						// MainActivity gets message 9; the log line above calls this turning on
						// the breathing light.
						msg.what = 9;
						MainActivity.getInstance().handler.sendMessage(msg);
					}else if(result == 2) {
						Logger.info(tag, "余额不足，弹提示");
						// For example, a limitJ of 30 gives the source tag
						// "ShoppingMallActivity_30" for the prompt.
						int payLevel = GameConfig.limitJ;
						String msg = GameUtils.buildPayPrompt(payLevel, "才能继续购买道具！");
						String from = "ShoppingMallActivity_" + payLevel;
						runOnUiThread(new PayMessageRunnable(ShoppingMallActivity.this, msg, from, payLevel));
					}
					else {
						handler.sendEmptyMessageDelayed(3, 110);
					}
					
					
				}	
				
				// 如果是兑换
				if (command.equals("EXCHANGE")) {
					if (result == 0) {
						BackgroundDialogManager.show(R.drawable.thetickesucceed);
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("exchange_name", exchangeName);
						EventReporter.reportEventWithParams("shortno_step_3", params);
					} else {
						handler.sendEmptyMessageDelayed(3, 110);
					}
				}
				
				// 如果是买靓号
				if (command.equals("BUYSHORTNO")) {
					// Success posts message 4 rather than message 0 as for props, but MainActivity
					// gets the same message 9.
					if (result == 0) {
						handler.sendEmptyMessageDelayed(4, 800);
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("shortno_name", shortNoName);
						EventReporter.reportEventWithParams("shortno_step_3", params);
						Logger.error(tag, "正在打开呼吸灯。。。");
						Message msg = new Message();
						msg.what = 9;
						MainActivity.getInstance().handler.sendMessage(msg);
					}else if(result == 2) {
						Logger.info(tag, "余额不足，弹提示");
						int payLevel = GameConfig.limitJ;
						String msg = GameUtils.buildPayPrompt(payLevel, "才能继续购买靓号！");
						String from = "ShoppingMallActivity_" + payLevel;
						// Uses PayRetryRunnable, while the prop branch above uses
						// PayMessageRunnable for the same result.
						runOnUiThread(new PayRetryRunnable(ShoppingMallActivity.this, msg, from, payLevel));
					}
					else {
						handler.sendEmptyMessageDelayed(3, 110);
					}
					
				}
			} // COMMONRESULT结束

			// Result 1 means no such number and posts message 2; otherwise shortNo and price are
			// stored and message 1 is posted. Message 3 is posted in both cases with the same 100
			// ms delay, and messages due at the same time run in the order they were posted, so 3
			// always runs after 1 or 2.
			if (cmd.equals("SHORTNOQUERYRESULT")) {
				reason = parameters.i("reason");
				if (parameters.g("result") == 1) {
					// 没有该靓号
					handler.sendEmptyMessageDelayed(2, 100);
				} else { 
					shortNo = parameters.g("shortno");
					price = parameters.g("price");
					handler.sendEmptyMessageDelayed(1, 100);
				}
				handler.sendEmptyMessageDelayed(3, 100);
			}
			
        } // 处理extensionResponse消息结束
    }
	
	/**
	 * Each tab click calls this first and then shows only its own views, so at most one tab stays
	 * selected.
	 */
	private void hideAllPanels() {
		propPager.setVisibility(View.GONE);
		shortNoPager.setVisibility(View.GONE);
		payPager.setVisibility(View.GONE);
		panelLayout.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		searchInput.setVisibility(View.GONE);
		propTabButton.setSelected(false);
		payTabButton.setSelected(false);
		shortNoTabButton.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.shortno_btn:
			// Message 2 is queued 50 ms ahead, and the short-number panel is made visible right
			// away.
			handler.sendEmptyMessageDelayed(2, 50);
			hideAllPanels();
			panelLayout.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			searchInput.setVisibility(View.VISIBLE);
			shortNoTabButton.setSelected(true);
			break;
		case R.id.props_btn:
			hideAllPanels();
			propPager.setVisibility(View.VISIBLE);
			propTabButton.setSelected(true);
			break;
		case R.id.recharge_btn:
			hideAllPanels();
			payPager.setVisibility(View.VISIBLE);
			payTabButton.setSelected(true);
			break;
		case R.id.buttonBack:
			// Starts MainActivity without calling finish(), so this activity stays on the back
			// stack.
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.shortno_search_btn:
			String inputStr = searchInput.getText().toString();
			// An empty search leaves search mode and posts message 2 instead of sending a request.
			if (inputStr.equals("")) {
				resultItems.clear();
				searching = false;
				handler.sendEmptyMessageDelayed(2, 50);
			}else if(inputStr.length() < 4) {
				handler.sendEmptyMessageDelayed(5, 50);
			}else{
				if (!inputStr.equals("")) {
					
					ISFSObject objOut = new SFSObject();
					// Integer.parseInt accepts only a decimal int. Other characters, or a value
					// above 2147483647, are answered with message 5 and no request is sent.
					int shortNoValue;
					try {
						// "12a4" passes the length check but fails here. "0012" parses to 12, so
						// leading zeros are not sent.
						shortNoValue = Integer.parseInt(inputStr);
					} catch (NumberFormatException e) {
						handler.sendEmptyMessageDelayed(5, 50);
						// Leaves the switch, so no request is sent and searching stays unchanged.
						break;
					}
					objOut.a("shortno", shortNoValue);
					searching = true;
					ExtensionRequest request = new ExtensionRequest(
							"SEARCHSHORTNO", objOut, (byte)0);
					GGGApplication.game.a(request);
					
				}
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and callback, so delayed messages do not run
		// against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingmall);
		handler = new ShoppingMallHandler(this);
		shortNoTabButton = (ImageButton) findViewById(R.id.shortno_btn);
		propTabButton = (ImageButton) findViewById(R.id.props_btn);
		payTabButton = (ImageButton) findViewById(R.id.recharge_btn);
		backButton = (ImageButton) findViewById(R.id.buttonBack);
		searchButton = (ImageButton) findViewById(R.id.shortno_search_btn);
		searchInput = (EditText) findViewById(R.id.shortno_search_text);
		shortNoList = (ListView) findViewById(R.id.lvShortno);
		
		shortNoList.setDivider(null);
		shortNoList.setDividerHeight(3);
		shortNoList.setCacheColorHint(0);
		shortNoList.setSelector(R.color.TRANSPARENT);
		
		coinText = (TextView) findViewById(R.id.coinText);
		goldText = (TextView) findViewById(R.id.diamondText);

		propPager = (ViewPager) findViewById(R.id.props_viewpager);
		// 设置道具商城viewpager
		ArrayList propList = DatabaseManager.getInstance().queryObjects(
				"select * from prop where cast(propid as INTEGER) >=100 ",
				Prop.class);

		PropsPagerAdapter propPagerAdapter2 = new PropsPagerAdapter(this,
				propList);
		propPager.setAdapter(propPagerAdapter2);

		
		// 设置钻石商城viewpager
		payPager = (ViewPager) findViewById(R.id.recharge_viewpager);
		ArrayList<View> payViews = new ArrayList<View>();
		// Each comma-separated level becomes one page. With "6,30,98", the page for 30 gets
		// payAmount 30, payCoinNum 300000 and payGoldNum 750, or 0 when enableFlagH is off. An
		// entry that is not an integer makes parseInt throw inside onCreate.
		String[] levels = GameConfig.levelList.split(",");
		for (int i = 0; i < levels.length; i++) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			int payLevel = Integer.parseInt(levels[i]);
			
			data.put("payAmount", payLevel); //付款金额
			data.put("payCoinNum", payLevel * 10000);//赠送金币（数量）
			if(GameConfig.enableFlagH) {
				data.put("payGoldNum", payLevel * 25);//赠送钻石个数
			}else {
				data.put("payGoldNum", 0);//赠送钻石个数
			}
			data.put("payDiscount", 0);//打折
			
			PayPagerItemView pagerItem = new PayPagerItemView(ShoppingMallActivity.this);
			pagerItem.bindData(data);
			pagerItem.setOnClickListener(new BuyPropClickListener(this, payLevel));
			payViews.add(pagerItem);
		}
		
		PayPagerAdapter payPagerAdapter = new PayPagerAdapter(payViews);
		this.payPager.setAdapter(payPagerAdapter);
		// Opens on the second level's page instead of the first.
		this.payPager.setCurrentItem(1);
		
		// 设置靓号商城viewpager
		shortNoPager = (ViewPager) findViewById(R.id.page_go_shortNo);

		panelLayout = (LinearLayout) findViewById(R.id.shortno_layout);

		userItems = AppData.getInstance().getBestShortNos();
		resultItems = new Vector();
		
		// Queued 50 ms ahead, before the adapter below has been assigned.
		handler.sendEmptyMessageDelayed(2, 50);
		
		// 创建一个SimpleAdapter
		adapter = new SimpleAdapter(this, resultItems,
				R.layout.buyshortno_item, new String[] { "Number", "Price", "qixian" },
				new int[] { R.id.shortno_num, R.id.ShortNo_Price, R.id.shortno_period });
		
		// 为ListView设置Adapter
		shortNoList.setAdapter(adapter);
		
		/**
		 * 靓号列表点击事件监听器
		 */
		shortNoList.setOnItemClickListener(new ShortNoItemClickListener(this));
		
		shortNoTabButton.setOnClickListener(this);
		propTabButton.setOnClickListener(this);
		payTabButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		bottomButton = (ImageButton) findViewById(R.id.bottom_button);
		bottomButton.setOnClickListener(new PayButtonClickListener(this));
		
		coinText = (TextView) findViewById(R.id.coinText);
		goldText = (TextView) findViewById(R.id.diamondText);
		long coinNum = AppData.getInstance().userInfo.getCoin();
		String coinStr = String.valueOf(coinNum);
		// Large balances are shown in 万 by integer division: 12,345,678 shows as "1234万", while
		// 9,999,999 is shown in full.
		if(coinNum >= 10000000) {
			coinStr = new StringBuilder().append(coinNum/10000).append("万").toString();
		}
		coinText.setText(coinStr);
		goldText.setText("" + AppData.getInstance().userInfo.getGold());

		propTabButton.setSelected(true);

		// 判断是否跳转到购买靓号
		Intent intent = getIntent();
		// Opening with toShortNo set runs the short-number tab's full click path, including its
		// message 2.
		if (intent.getBooleanExtra("toShortNo", false) == true) {
			shortNoTabButton.performClick();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts MainActivity and still returns super's result, so the default back handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ShoppingMallActivity.this,
					MainActivity.class);
			startActivity(intent);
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
		// onStop makes the matching b call with the same name and object, so the two calls pair up
		// across each start and stop.
		GGGApplication.game.a("extensionResponse", this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GGGApplication.game.b("extensionResponse", this);
	}

}
