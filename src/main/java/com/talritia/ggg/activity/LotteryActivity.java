/*
 * Runs the scratch-card screen. Tapping one of four cards checks the coin balance against
 * GameConfig.timeoutMsAlt and either opens a pay dialog or sends a LOTTERY request and shows the
 * loading indicator. Responses reach dispatch only while the screen is started, because it
 * registers for extensionResponse in onStart and unregisters in onStop. LOTTERYRESULT stores
 * balances and prize fields, fills three other-prize slots and schedules handler message 1, while
 * a failing COMMONRESULT for a lottery command schedules message 3. The card, prize layout, icon
 * and text arrays share one index order, which selectedIndex follows.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonLoading;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.view.LotteryScratchView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;

public class LotteryActivity extends BaseActivity implements View.OnClickListener {

	Bitmap background = null;

	public LotteryHandler handler = null;
	
	final String logTag3 = this.getClass().getSimpleName();
	
	/**
	 * Index of the tapped card in the shared array order, 0 to 3.
	 */
	int selectedIndex = 0;
	
	int[] lastPosition = new int[2];
	
	public int price = 0;
	
	ImageView backImage;
	
	ImageView titleImage;
	
	ImageView highlightImage;
	
	RelativeLayout rootLayout;
	
	ImageView[] cardImages;
	
	LotteryScratchView scratchView;
	
	LinearLayout cardContainer;
	
	TextView countText;
	
	ImageView glowImage;
	
	LinearLayout[] prizeLayouts;
	
	ImageView[] prizeIcons;
	
	TextView[] prizeTexts;
	
	ImageView nextButton;
	
	/**
	 * Static, so every LotteryActivity instance shares the screen positions and sizes captured in
	 * onWindowFocusChanged.
	 */
	static int[][] positions = new int[4][2];
	
	static int[][] sizes = new int[4][2];
	
	/**
	 * Filled from the shuffled otherprizes array; index i of these two arrays forms one unit and
	 * count pair.
	 */
	int[] otherPrizeUnits = new int[3];
	
	int[] otherPrizeCounts = new int[3];
	
	long coins;
	
	int gold;
	
	int prizeCount;
	
	int prizeUnit;
	
	private int resultCode;
	
	private int commonResult;
	
	String lastReason;
	
	public static Random random = new Random();
	
	/**
	 * Set to the latest instance in onCreate, so opening another LotteryActivity from the next
	 * button replaces it.
	 */
	public static LotteryActivity instance = null;
	
	public static LotteryActivity getInstance() {
		return instance;
	}
	
	@Override
	public final void dispatch(BaseEvent event) {
		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			ISFSObject dataObj = (SFSObject) event.getArguments().get("params");
			String cmd = (String) (((HashMap<?,?>) event.getArguments()).get("cmd"));
			if (cmd.equals("LOTTERYRESULT")) {
				// Result 0 carries the won prize and result 1 only updated balances; any other
				// code leaves the stored fields as they were, yet message 1 is scheduled in every
				// case.
				this.resultCode = dataObj.getInt("result");
				if (this.resultCode == 0) {
					this.gold = dataObj.getInt("gold");
					this.coins = dataObj.getLong("coin");
					this.prizeUnit = dataObj.getInt("prizeunit");
					this.prizeCount = dataObj.getInt("prizecount");
				} else if (resultCode == 1) {
					gold = dataObj.getInt("gold");
					coins = dataObj.getLong("coin");
				} 
				handler.sendEmptyMessageDelayed(1, 200);
				Logger.error(logTag3, "gold:  " + dataObj.getInt("gold"));
				Logger.error(logTag3, "Coin:  " + dataObj.getLong("coin"));
				List<int[]> otherPrizes = new ArrayList<int[]>();
				// Each entry becomes a unit and count pair, and the list is shuffled so slot order
				// differs from the server's order. The target arrays have three slots, so more
				// than three entries make the copy throw ArrayIndexOutOfBoundsException, and fewer
				// leave the remaining slots with earlier values.
				SFSArray prizeArray = (SFSArray) dataObj.getSFSArray("otherprizes");
				if (prizeArray != null) {
					if (prizeArray.size() > 0) {
						for (int i = 0; i < prizeArray.size(); i++) {
							SFSObject other = (SFSObject) prizeArray.getSFSObject(i);
							int[] tmpParse = new int[2];
							tmpParse[0] = other.getInt("prizeunit");
							tmpParse[1] = other.getInt("prizecount");
							otherPrizes.add(tmpParse);
						}
						Collections.shuffle(otherPrizes);
						for (int i = 0; i < otherPrizes.size(); i++) {
							otherPrizeUnits[i] = otherPrizes.get(i)[0];
							otherPrizeCounts[i] = otherPrizes.get(i)[1];
						}
					}
				}
			} 
			// The loading indicator shown by drawLottery closes on any COMMONRESULT, whatever
			// command it answers; only commands ending in LOTTERY can schedule message 3.
			if(cmd.equals("COMMONRESULT")) {
				CommonLoading.close();
				this.commonResult = dataObj.getInt("result");
				this.lastReason = dataObj.getUtfString("reason");
				if(dataObj.getUtfString("command").endsWith("LOTTERY")){
					if(commonResult != 0){
						handler.sendEmptyMessageDelayed(3, 200);
					}
					super.dispatch(event);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		this.handler = new LotteryHandler(this);
		LotteryActivity.instance = this;
		TextView rulesText = (TextView) findViewById(R.id.lottery_rules);
		// GameConfig.timeoutMsAlt is inserted into the rules text and is the same threshold that
		// drawLottery compares the coin balance with.
		rulesText.setText("\u73a9\u6cd5\u8bf4\u660e:\n1.\u8bf7\u70b9\u51fb\u9009\u62e9\u4e00\u5f20\u5361\uff01\n2.\u522e\u522e\u5361" + GameConfig.timeoutMsAlt 
						+ "\u91d1\u5e01/\u6b21  3.\u522e\u53d6\u522e\u522e\u5361\u540e3\u79d2\u663e\u793a\u7ed3\u679c \n4.\u522e\u522e\u5361\u5956\u52b1\u5b8c\u5168\u968f\u673a 5.\u8bf7\u4fdd\u6301\u8db3\u591f\u7684\u4f59\u989d\n\u795d\u60a8\u6e38\u620f\u6109\u5feb\uff01\uff01");
		backImage = (ImageView) findViewById(R.id.arena_selector_back);
		titleImage = (ImageView) findViewById(R.id.lottery_title);
		highlightImage = (ImageView) findViewById(R.id.image_highlight);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		scratchView = (LotteryScratchView) findViewById(R.id.scratch_view);
		cardContainer = (LinearLayout) findViewById(R.id.lottery_items_container);
		countText = (TextView) findViewById(R.id.count_text);
		glowImage = (ImageView) findViewById(R.id.glow_image);
		cardImages = new ImageView[4];
		cardImages[0] = (ImageView) findViewById(R.id.image_lottery_silver_ticket_arena);
		cardImages[1] = (ImageView) findViewById(R.id.image_lottery_gold_ticket_arena);
		cardImages[2] = (ImageView) findViewById(R.id.image_lottery_diamond_ticket_arena);
		cardImages[3] = (ImageView) findViewById(R.id.image_lottery_big_bingo_ticket_arena);
		cardImages[0].setOnClickListener(this);
		cardImages[1].setOnClickListener(this);
		cardImages[2].setOnClickListener(this);
		cardImages[3].setOnClickListener(this);
		
		prizeLayouts = new LinearLayout[4];
		prizeLayouts[0] = (LinearLayout) findViewById(R.id.prize_silver_ticket);
		prizeLayouts[1] = (LinearLayout) findViewById(R.id.prize_gold_ticket);
		prizeLayouts[2] = (LinearLayout) findViewById(R.id.prize_diamond_ticket);
		prizeLayouts[3] = (LinearLayout) findViewById(R.id.prize_big_bingo_ticket);
		
		prizeIcons = new ImageView[4];
		prizeIcons[0] = (ImageView) findViewById(R.id.image_prize_silver_ticket);
		prizeIcons[1] = (ImageView) findViewById(R.id.image_prize_gold_ticket);
		prizeIcons[2] = (ImageView) findViewById(R.id.image_prize_diamond_ticket);
		prizeIcons[3] = (ImageView) findViewById(R.id.image_prize_big_bingo_ticket);
		
		prizeTexts = new TextView[4];
		prizeTexts[0] = (TextView) findViewById(R.id.text_prize_silver_ticket);
		prizeTexts[1] = (TextView) findViewById(R.id.text_prize_gold_ticket);
		prizeTexts[2] = (TextView) findViewById(R.id.text_prize_diamond_ticket);
		prizeTexts[3] = (TextView) findViewById(R.id.text_prize_big_bingo_ticket);
		
		nextButton = (ImageView) findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// selectedIndex is assigned after drawLottery returns, also when it stopped early at
			// the pay dialog.
			case R.id.image_lottery_big_bingo_ticket_arena : {
				drawLottery();
				selectedIndex = 3;
				break;
			}
			
			case R.id.image_lottery_diamond_ticket_arena : {
				drawLottery();
				selectedIndex = 2;
				break;
			}
			
			case R.id.image_lottery_gold_ticket_arena : {
				drawLottery();
				selectedIndex = 1;
				break;
			}
			
			case R.id.image_lottery_silver_ticket_arena : {
				drawLottery();
				selectedIndex = 0;
				break;
			}
			// Starts another LotteryActivity with a slide transition for the next round, instead
			// of resetting this screen's views.
			case R.id.next_button : {
				Intent intent = new Intent(this, LotteryActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			}
			case R.id.arena_selector_back : {
				Intent intent = new Intent(this, MainActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			}
		}
	}
	
	private void drawLottery() {
		long gameGold = AppData.getInstance().userInfo.getCoin();
		// With fewer coins than the threshold no request is sent; for example a threshold of 1000
		// and a balance of 999 opens the pay dialog offering GameConfig.limitJ, tagged
		// LotteryActivity_ plus that amount.
		if (gameGold < GameConfig.timeoutMsAlt) {
			int jewelCount = GameConfig.limitJ;
			String tip = "\u6ca1\u94b1\u522e\u522e\u4e50\u4e86\u554a~\uff01\uff01\uff01\u5c0f\u4e50\u4e50\u6682\u65f6\u65e0\u6cd5\u7ed9\u60a8\u62bd\u5956\u5416\uff01\n" 
							+ GameUtils.buildPayPrompt(jewelCount, "\u624d\u80fd\u7ee7\u7eed\u522e\u522e\u4e50\uff01");
			GameUtils.showPayDialog(this, false, tip, 
					"LotteryActivity_" + jewelCount, 
					jewelCount);
			return;
		}
		SFSObject sfsObject = new SFSObject();
		// The request has an empty payload, so the tapped card is not sent; the loading indicator
		// stays up until a COMMONRESULT reaches dispatch.
		ExtensionRequest request = new ExtensionRequest("LOTTERY", sfsObject, (byte)0);
		GGGApplication.game.send(request);
		CommonLoading.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops messages 1 and 3 still queued by dispatch so they do not run against a destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and then still passes through BaseActivity.onKeyDown, which
		// closes the loading indicator.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MainActivity.class));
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
		// Registering here and unregistering in onStop limits lottery responses to the time the
		// screen is started.
		GGGApplication.game.addEventListener("extensionResponse", this);
		Logger.error(logTag3, "~~~~~~~~~~~~onstart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		GGGApplication.game.removeEventListener("extensionResponse", this);
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus){
		// Runs on every focus change, gained or lost; getLocationOnScreen writes x and y into
		// positions[i]. The highlight takes the first card's size for all cards.
		for(int i = 0; i < 4; i++){
			cardImages[i].getLocationOnScreen(positions[i]);
			sizes[i][0] = cardImages[i].getWidth();
			sizes[i][1] = cardImages[i].getHeight();
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(sizes[0][0], sizes[0][1]);
		this.highlightImage.setLayoutParams(lp);
        super.onWindowFocusChanged(hasFocus);
    }
	
	/**
	 * Pins a view at left and top pixel margins from its parent's top-left corner with
	 * wrap-content size; the params only apply inside a RelativeLayout.
	 */
	public static void setViewPosition(View view, int left, int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // 重新指定宽高
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = left;
		lp.topMargin = top;
		view.setLayoutParams(lp);
	}

}
