/*
 * Shows a tabbed help screen in which five tab buttons each swap a page into the scroll view. Four
 * of the pages list scoring hands, three fan tiers per page with two hands per tier, and each hand
 * has a drawn tile image; the fifth page is a game description. createPage builds each page once,
 * and viewCache keeps it under the tab's view id. Hand images are kept in the static
 * AppData.tileBitmaps array at index code minus one; onDestroy recycles them and empties their
 * slots, so they are redrawn on the next visit. The header shows the user's coins and level from
 * AppData, the feedback button opens Umeng feedback tagged with the user's UID, and both home and
 * back start MainActivity.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.majiang.R;
import com.talritia.majiang.resource.PlayInfo;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明界面Activity
 */
public class HelpActivity extends BaseActivity implements OnClickListener {
	/**
	 * Holds exactly one page at a time, because every tab switch removes all children before
	 * adding the chosen page.
	 */
	private ScrollView scrollView;
	/**
	 * Tab buttons; their selected state marks the active page and is reset as a group by
	 * clearTabSelection.
	 */
	private ImageButton tabOneButton;
	private ImageButton tabTwoButton;
	private ImageButton tabThreeButton;
	private ImageButton tabFourButton;
	private ImageButton tabFiveButton;
	private ImageButton feedbackButton;
	private ImageButton homeButton;
	private ImageButton closeButton;

	/**
	 * Created in onCreate and used only by the feedback button case in onClick.
	 */
	private FeedbackAgent feedbackAgent;
	// 显示金币、段位的text
	private TextView goldText;
	private TextView rankText;

	/**
	 * Maps a tab button's view id to its built page, so createPage runs at most once per tab while
	 * the activity lives. It is a raw SparseArray, so reads need a cast to View, and it is null
	 * after onDestroy.
	 */
	private SparseArray viewCache = null;

	/**
	 * 日志标签
	 */
	private final String logTag10 = this.getClass().getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or they would all return
		// null.
		setContentView(R.layout.activity_help);

		scrollView = (ScrollView) this.findViewById(R.id.help_content_scrollview);

		// 帮助显示tab
		tabOneButton = (ImageButton) this.findViewById(R.id.help_newbie_btn);
		tabTwoButton = (ImageButton) this.findViewById(R.id.help_primary_btn);
		tabThreeButton = (ImageButton) this.findViewById(R.id.help_middle_btn);
		tabFourButton = (ImageButton) this.findViewById(R.id.help_expert_btn);
		tabFiveButton = (ImageButton) this.findViewById(R.id.help_introduce_btn);
		feedbackButton = (ImageButton) this.findViewById(R.id.help_feedback_btn);
		homeButton = (ImageButton) this.findViewById(R.id.home_button);
		
		goldText = (TextView) findViewById(R.id.gold_total_text);
		rankText = (TextView) findViewById(R.id.level_total_text);
		// Counts of 10,000,000 or more are shown in units of 万 (ten thousand) using integer
		// division; for example 12,345,678 becomes "1234万", while 9,999,999 is shown in full.
		long gold = AppData.getInstance().userInfo.getCoin();
		String msg = String.valueOf(gold);
		if(gold >= 10000000){
			msg = gold/10000 + "万";
		}
		goldText.setText(msg);
		msg = AppData.getInstance().userInfo.getExpLevel()+"";
		rankText.setText(msg);

		// 设置当前tab帮助页
		tabOneButton.setSelected(true);

		tabOneButton.setOnClickListener(this);
		tabTwoButton.setOnClickListener(this);
		tabThreeButton.setOnClickListener(this);
		tabFourButton.setOnClickListener(this);
		tabFiveButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// The close button is wired to HelpClickListener rather than to this activity, so onClick
		// has no case for it.
		closeButton = (ImageButton) findViewById(R.id.help_close_button);
		closeButton.setOnClickListener(new HelpClickListener(this));

		// The cache is brand new here, so the lookup misses and page 0 is always built and stored;
		// a later tap on the first tab reuses it.
		viewCache = new SparseArray();
		View view = (View) viewCache.get(R.id.help_newbie_btn);
		if (view == null) {
			view = createPage(0);
			viewCache.put(R.id.help_newbie_btn, view);
		}
		scrollView.removeAllViews();
		// contentParams is a field initializer, so it is already set when onCreate runs; it makes
		// the page fill the width and wrap its height.
		scrollView.addView(view, contentParams);
		scrollView.scrollBy(0, 0);

		// Umeng 反馈
		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();
	}

	// 用于设置scrollView的内容
	LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
			android.view.ViewGroup.LayoutParams.FILL_PARENT,
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * 清除tab选中状态
	 */
	private void clearTabSelection() {
		// Clears all six buttons so that, once onClick marks the chosen one, only one tab shows as
		// selected.
		tabOneButton.setSelected(false);
		tabTwoButton.setSelected(false);
		tabThreeButton.setSelected(false);
		tabFourButton.setSelected(false);
		tabFiveButton.setSelected(false);
		feedbackButton.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		// Each tab case follows the same steps: clear the selection, mark the tapped tab, fetch or
		// build its page, then replace the scroll view content. The page numbers follow tab order:
		// newbie 0, primary 1, middle 2, expert 3, introduce 4.
		switch (v.getId()) {
		case R.id.help_newbie_btn:
			clearTabSelection();
			tabOneButton.setSelected(true);
			// The view variable declared in this case is in scope for the whole switch block, so
			// the later cases assign it without redeclaring it.
			View view = (View) viewCache.get(R.id.help_newbie_btn);
			if (view == null) {
				view = createPage(0);
				viewCache.put(R.id.help_newbie_btn, view);
			}

			scrollView.removeAllViews();
			scrollView.addView(view, contentParams);
			break;
		case R.id.help_primary_btn:
			clearTabSelection();
			tabTwoButton.setSelected(true);
			view = (View) viewCache.get(R.id.help_primary_btn);
			if (view == null) {
				view = createPage(1);
				viewCache.put(R.id.help_primary_btn, view);
			}
			scrollView.removeAllViews();
			scrollView.addView(view, contentParams);
			break;
		case R.id.help_middle_btn:
			clearTabSelection();
			tabThreeButton.setSelected(true);
			view = (View) viewCache.get(R.id.help_middle_btn);
			if (view == null) {
				view = createPage(2);
				viewCache.put(R.id.help_middle_btn, view);
			}
			scrollView.removeAllViews();
			scrollView.addView(view, contentParams);
			break;
		case R.id.help_expert_btn:
			clearTabSelection();
			tabFourButton.setSelected(true);
			view = (View) viewCache.get(R.id.help_expert_btn);
			if (view == null) {
				view = createPage(3);
				viewCache.put(R.id.help_expert_btn, view);
			}
			scrollView.removeAllViews();
			scrollView.addView(view, contentParams);
			break;
		case R.id.help_introduce_btn:
			clearTabSelection();
			tabFiveButton.setSelected(true);
			view = (View) viewCache.get(R.id.help_introduce_btn);
			if (view == null) {
				view = createPage(4);
				viewCache.put(R.id.help_introduce_btn, view);
			}
			scrollView.removeAllViews();
			scrollView.addView(view, contentParams);
			break;
		case R.id.help_feedback_btn:
			// Feedback leaves the current tab and page unchanged; it only opens the feedback
			// screen and updates the contact details.
			feedbackAgent.startFeedbackActivity();
			UserInfo userInfo = feedbackAgent.getUserInfo();
			if (userInfo == null) {
				userInfo = new UserInfo();
			}

			// Existing contact entries are kept, and the "plain" key is overwritten with the
			// current UID on each tap.
			Map contact = userInfo.getContact();
			if (contact == null) {
				contact = new HashMap();
			}
			contact.put("plain", "UID: " + AppData.getInstance().userInfo.getUid()	);
			userInfo.setContact(contact);
			feedbackAgent.setUserInfo(userInfo);
			break;
		case R.id.home_button:
			// Starts MainActivity without finishing this activity.
			this.startActivity(new Intent(this,MainActivity.class));
			break;
		}

		scrollView.scrollBy(0, 0);
	}

	@Override
	protected void onDestroy() {
		// Empties the page cache and recycles every tile bitmap that is not null and not already
		// recycled, nulling its slot so that createPage redraws it the next time it is needed.
		Logger.debug(logTag10,"onDestroy");
		super.onDestroy();
		
		try{
			if(viewCache!=null){
				viewCache.clear();
				viewCache = null;
			}
			// A null or empty array skips the loop. Because the array is static on AppData,
			// emptied slots are empty for every reader of it.
			if(AppData.tileBitmaps!=null&&AppData.tileBitmaps.length>0){
				for(int i = 0;i < AppData.tileBitmaps.length;i ++){
					if(AppData.tileBitmaps[i]!=null){
						if(AppData.tileBitmaps[i].isRecycled()){
							
						}else{
							AppData.tileBitmaps[i].recycle();
							AppData.tileBitmaps[i] = null;
						}
					}
				}
			}
		}catch(Exception e){
			// Any exception stops the rest of the cleanup and is logged by its message only.
			Logger.error(logTag10, e.getMessage());
		}
		
	}

	/**
	 * Back starts MainActivity, and the event is still passed to the base class so its own key
	 * handling also runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 this.startActivity(new Intent(this,MainActivity.class));
	     }
	     return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 创建帮助的某一个选项页面
	 * 
	 * @param num
	 *            number 第几个选项
	 */
	private View createPage(int num) {
		// num 0–3 builds a hand page and 4 builds the description page. Any other value matches no
		// case, leaves the list empty and skips the loop, so an empty layout is returned.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// a, b and c are the headers of the page's three fan tiers; on the description page a is
		// the title, b the text, and c is not added.
		TextView a = new TextView(this);
		TextView b = new TextView(this);
		TextView c = new TextView(this);

		a.setTextColor(getResources().getColor(R.color.wheat));
		b.setTextColor(getResources().getColor(R.color.wheat));
		c.setTextColor(getResources().getColor(R.color.wheat));
		// Sizes are in sp (the default unit of setTextSize), while the padding values are in
		// pixels.
		a.setTextSize(25);
		b.setTextSize(25);
		c.setTextSize(25);

		a.setPadding(0, 20, 0, 0);
		b.setPadding(0, 20, 0, 0);
		c.setPadding(0, 20, 0, 0);

		if (num == 4) {
			a.setText(R.string.aboutgame);
			// Starts with six spaces as a paragraph indent and ends with blank lines to leave room
			// below the text.
			String proDesc = "      "
					+ this.getString(R.string.aboutgame)
					+ "是一款极具娱乐化的全新游戏！"
					+ "游戏以高节奏的游戏速度、随机事件、体现身份的靓号、诙谐音效、可爱"
					+ "的麻小靓为主要特色，能给用户带来极强的刺激感、爽快感、成就感。"
					+ "独有的靓号系统，让您的身份与众不同；超高倍的番数，让您感受到土豪的快感；"
					+ "丰厚的奖品，让您应接不暇；各式比赛，让您畅玩到底；丰富的道具系统使"
					+ "您娱乐无极限；超低的流量消耗，保证您流量无忧。欢快的音乐，精美的画面。"
					+ "让您乐趣其中!\n\n\n";

			b.setText(proDesc );
			// Only the title is centred; the description keeps the default gravity.
			a.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			layout.addView(a);
			layout.addView(b);
		} else {
			// Sets the tier headers; the second switch below fills two hands per tier in the same
			// order, so header and hands line up.
			switch (num) {
			case 0:
				a.setText("一番牌型");
				b.setText("二番牌型");
				c.setText("四番牌型");
				break;
			case 1:
				a.setText("六番牌型");
				b.setText("八番牌型");
				c.setText("十二番牌型");
				break;
			case 2:
				a.setText("十六番牌型");
				b.setText("二十四番牌型");
				c.setText("三十二番牌型");
				break;
			case 3:
				a.setText("四十八番牌型");
				b.setText("六十四番牌型");
				c.setText("八十八番牌型");
				break;
			default:
				break;
			}
			// Each hand's code is unique from 1 to 24 across the four pages and selects its
			// tileBitmaps slot, so that array must have at least 24 slots. cards is passed to
			// drawHandBitmap, desc is the caption above the image and name is the text below it;
			// extra is not read here.
			List<PlayInfo> playInfos = new ArrayList<PlayInfo>();
			switch (num) {
			case 0:
				// 一番
				PlayInfo playInfo = new PlayInfo();
				playInfo.setCode(1);
				playInfo.setExtra("一番牌型");
				playInfo.setDesc("一般高1番");
				playInfo.setCards(new int[]{2,3,4,2,3,4,14,15,16,21,21,21,27,27});
				playInfo.setName("一种数牌的相同两顺");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(2);
				playInfo.setExtra("一番牌型");
				playInfo.setDesc("喜相逢1番");
				playInfo.setCards(new int[]{2,3,4,11,12,13,17,17,17,21,21,21,27,27});
				playInfo.setName("两种数牌序数相同的两顺");
				playInfos.add(playInfo);

				// 二番
				playInfo = new PlayInfo();
				playInfo.setCode(3);
				playInfo.setExtra("二番牌型");
				playInfo.setDesc("箭刻2番");
				playInfo.setCards(new int[]{2,3,4,13,14,15,16,17,18,34,34,34,21,21});
				playInfo.setName("中、发、白的刻子或杠子");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(4);
				playInfo.setExtra("二番牌型");
				playInfo.setDesc("双暗刻2番");
				playInfo.setCards(new int[]{2,2,2,11,12,13,15,15,15,21,22,23,33,33});
				playInfo.setName("和牌型中包含两副暗刻");
				playInfos.add(playInfo);

				// 四番
				playInfo = new PlayInfo();
				playInfo.setCode(5);
				playInfo.setExtra("四番牌型");
				playInfo.setDesc("全带幺4番");
				playInfo.setCards(new int[]{1,1,1,7,8,9,16,17,18,27,27,27,32,32});
				playInfo.setName("胡牌型中所有的顺、刻、杠和对中至少带有一张幺九牌");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(6);
				playInfo.setExtra("四番牌型");
				playInfo.setDesc("不求人4番");
				// This hand has 15 tiles because it includes a four-tile set, so the cards arrays
				// are not all 14 long.
				playInfo.setCards(new int[]{1,1,1,1,7,8,9,15,16,17,27,27,32,32,27});
				playInfo.setName("门清且自摸");
				playInfos.add(playInfo);

				break;
			case 1:
				// 六番
				playInfo = new PlayInfo();
				playInfo.setCode(7);
				playInfo.setExtra("六番牌型");
				playInfo.setDesc("混一色 6番");
				playInfo.setCards(new int[]{3,4,5,6,6,6,29,29,29,34,34,34,31,31});
				playInfo.setName("由一种数牌和字牌组成的胡牌型，允许七对和牌");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(8);
				playInfo.setExtra("六番牌型");
				playInfo.setDesc("五门齐 6番");
				playInfo.setCards(new int[]{3,4,5,13,14,15,25,25,25,30,30,30,33,33});
				playInfo.setName("指胡牌型中包括万、索、筒三种数牌及风、箭两种字牌");
				playInfos.add(playInfo);

				// 八番
				playInfo = new PlayInfo();
				playInfo.setCode(9);
				playInfo.setExtra("八番牌型");
				playInfo.setDesc("三色三同顺 8番");
				playInfo.setCards(new int[]{3,4,5,12,13,14,21,22,23,18,18,18,32,32});
				playInfo.setName("胡牌型中含有三种数牌相同序数的顺子各一副");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(10);
				playInfo.setExtra("八番牌型");
				playInfo.setDesc("三色三节高 8番");
				playInfo.setCards(new int[]{3,4,5,6,6,6,16,16,16,26,26,26,32,32});
				playInfo.setName("胡牌型中含有三种数牌序数递增一位的顺子各一副");
				playInfos.add(playInfo);

				// 十二番
				playInfo = new PlayInfo();
				playInfo.setCode(11);
				playInfo.setExtra("十二番牌型");
				playInfo.setDesc("三风刻 12番");
				playInfo.setCards(new int[]{2,3,4,28,28,28,29,29,29,30,30,30, 10,10});
				playInfo.setName("胡牌型中含有任意三副风牌刻或杠");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(12);
				playInfo.setExtra("十二番牌型");
				playInfo.setDesc("小于五 12番");
				playInfo.setCards(new int[]{1,2,3,11,12,13,19,19,19,21,21,21,22,22});
				playInfo.setName("由序数为1234的数牌组成的和牌型，允许七对");
				playInfos.add(playInfo);

				break;

			case 2:
				//十六番
				playInfo = new PlayInfo();
				playInfo.setCode(13);
				playInfo.setExtra("十六番牌型");
				playInfo.setDesc("青龙 16番");
				playInfo.setCards(new int[]{1,2,3,4,5,6,7,8,9,16,17,18,29,29});
				playInfo.setName("和牌型中抉包含同类数牌中123、456、789三副顺子");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(14);
				playInfo.setExtra("十六番牌型");
				playInfo.setDesc("全带五 16番");
				playInfo.setCards(new int[]{3,4,5,5,6,7,13,14,15,23,23,23,14,14});
				playInfo.setName("牌型中所有的顺、刻、杠、对均带有5万、5索或5筒");
				playInfos.add(playInfo);
				
				//二十四番
				playInfo = new PlayInfo();
				playInfo.setCode(15);
				playInfo.setExtra("二十四番牌型");
				playInfo.setDesc("全小 24番");
				playInfo.setCards(new int[]{1,1,1,3,3,3,19,19,19,20,20,20, 12,12});
				playInfo.setName("全部由123的数牌组成的胡牌型，允许是七对");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(16);
				playInfo.setExtra("二十四番牌型");
				playInfo.setDesc("全中 24番");
				playInfo.setCards(new int[]{4,5,6,4,5,6,13,14,15,22,23,24,24,24});
				playInfo.setName("全部由456的数牌组成的胡牌型，允许是七对");
				playInfos.add(playInfo);
				
				//三十二番
				playInfo = new PlayInfo();
				playInfo.setCode(17);
				playInfo.setExtra("三十二番牌型");
				playInfo.setDesc("混幺九 32番");
				playInfo.setCards(new int[]{1,1,1,18,18,18,31,31,31,34,34,34,33,33});
				playInfo.setName("全部由幺九牌组成的胡牌型，可以是七对");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(18);
				playInfo.setExtra("三十二番牌型");
				playInfo.setDesc("三杠 32番");
				// Three four-tile sets make this hand 17 tiles long, and drawHandBitmap receives
				// the array at that length.
				playInfo.setCards(new int[]{1,1,1,1,14,14,14,14,25,25,25,25, 3,4,5,22,22});
				playInfo.setName("由任意种类牌的三副杠子及任意另外一顺或刻配以任意一对成和");
				playInfos.add(playInfo);

				break;
			case 3:
				// 四十八番
				playInfo = new PlayInfo();
				playInfo.setCode(19);
				playInfo.setExtra("四十八番牌型");
				playInfo.setDesc("一色四节高 48番");
				playInfo.setCards(new int[]{1,1,1,2,2,2,3,3,3,4,4,4,21,21});
				playInfo.setName("同种数牌序数相连的四刻或杠，配以任意一对成和");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(20);
				playInfo.setExtra("四十八番牌型");
				playInfo.setDesc("一色四同顺 48番");
				playInfo.setCards(new int[]{1,2,3, 1,2,3, 1,2,3, 1,2,3, 33,33});
				playInfo.setName("同种数牌序数相同的四副顺子，配以任意一对成和");
				playInfos.add(playInfo);
				
				// 六十四番
				playInfo = new PlayInfo();
				playInfo.setCode(21);
				playInfo.setExtra("六十四番牌型");
				playInfo.setDesc("一色双龙会 64番");
				playInfo.setCards(new int[]{1,2,3,1,2,3,16,17,18,16,17,18,32,32});
				playInfo.setName("同种数牌的两副123、两副789顺，配以5一对作将");
				playInfos.add(playInfo);
				
				playInfo = new PlayInfo();
				playInfo.setCode(22);
				playInfo.setExtra("六十四番牌型");
				playInfo.setDesc("小四喜 64番");
				playInfo.setCards(new int[]{1,2,3,28,28,28,29,29,29,30,30,30,31,31});
				playInfo.setName("东南西北四种风牌中三种的刻或杠加另一种的一对配上任何其他牌的一顺、刻或杠成和");
				playInfos.add(playInfo);

				// 八十八番
				playInfo = new PlayInfo();
				playInfo.setCode(23);
				playInfo.setExtra("八十八番牌型");
				playInfo.setDesc("大四喜 88番");
				playInfo.setCards(new int[]{28,28,28,29,29,29,30,30,30,31,31,31,1,1});
				playInfo.setName("东南西北四种风牌各一刻或杠，加上别的牌任何一对");
				playInfos.add(playInfo);

				playInfo = new PlayInfo();
				playInfo.setCode(24);
				playInfo.setExtra("八十八番牌型");
				playInfo.setDesc("九莲宝灯 88番");
				playInfo.setCards(new int[]{1,1,1,2,3,4,5,6,7,8,9,9,9,9});
				playInfo.setName("图例中前十三张即为九连宝灯的基本听牌型（九门听）1112345678999加上任何该种数牌的第十四张即成和，图例中是万的九连宝灯胡牌型，索或筒均可");
				playInfos.add(playInfo);

				break;
			}
			// With two hands per tier, each header is added just before hands 0, 2 and 4. For
			// example, at i = 2 header b goes in, followed by the third hand. A page with fewer
			// than five hands would never show c.
			for (int i = 0; i < playInfos.size(); i++) {
				if (i == 0)
					layout.addView(a);
				if (i == 2)
					layout.addView(b);
				if (i == 4)
					layout.addView(c);
				TextView e = new TextView(this);
				e.setText(playInfos.get(i).getDesc());
				ImageView d = new ImageView(this);
				// 牌型图片按番型编号缓存，首次使用时才绘制
				if(AppData.tileBitmaps[playInfos.get(i).getCode()-1] == null){
					Logger.debug(logTag10, "fan id:"+playInfos.get(i).getCode()+"img loading...");
					// Codes map to slots by subtracting one, so code 1 uses slot 0 and code 24
					// uses slot 23; a slot that is already filled is reused without drawing.
					AppData.tileBitmaps[playInfos.get(i).getCode()-1] = GameUtils.drawHandBitmap(playInfos.get(i).getCards(), 0, null);
				}
				d.setImageBitmap(AppData.tileBitmaps[playInfos.get(i).getCode()-1]);
				
				TextView f = new TextView(this);
				f.setText(playInfos.get(i).getName());
				f.setTextColor(getResources().getColor(R.color.wheat));
				f.setTextSize(15);
				f.setPadding(0, 5, 0, 0);
				e.setTextColor(getResources().getColor(R.color.wheat));
				e.setTextSize(18);

				e.setPadding(0, 20, 0, 0);
				// The image gets 100 px of left padding and 150 px of right padding, which offsets
				// it from the text above.
				d.setPadding(100, 20, 150, 0);

				// Each hand is laid out as its caption, then its tile image, then its explanation.
				layout.addView(e);
				layout.addView(d);
				layout.addView(f);
			}
		}

		return layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
