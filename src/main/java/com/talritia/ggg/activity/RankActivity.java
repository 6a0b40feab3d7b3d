/*
 * Shows the achievement titles as a grid, with the player's coin and gold in the header. titles
 * and descriptions are parallel arrays: entry i of one describes entry i of the other, so both
 * must keep the same length and order. loadRankItems marks a title as owned when it appears in
 * AppData.selectedTitle and picks the large or small icon from the two AppData icon maps. It then
 * hands the grid a SimpleAdapter and a RankTitleClickListener.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 称号席位
 */
public class RankActivity extends BaseActivity {
	final String tag = this.getClass().getSimpleName();

	private GridView rankGrid;
	private TextView coinText;
	private TextView goldText;
	private ImageButton backButton;
	private ImageButton payButton;

	/**
	 * Reused across loads; loadRankItems clears it first, so entries never double up.
	 */
	final ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private final String[] titles = { "初入牌坛", "出世新手", "声名鹊起", "声名赫赫", "但求一败",
			"横扫千军", "破败", "散财童子", "破产王", "遍地伤", "家财万贯", "家有余财", "百万富翁", "壕无人性",
			"靓丽人生", "加速世界", "红有三", "单机少年", "初尝胜果", "百战百胜", "牌局制霸", "赛场主宰", };
	private final String[] descriptions = { "达到等级1级", "达到等级10级", "达到等级20级",
			"达到等级30级", "达到等级40级", "达到等级50级", "首次破产", "破产10次", "破产50次", "破产100次",
			"金币达到1W", "金币达到10W", "金币达到100W", "金币达到1000W", "首次购买靓号", "用二倍金币卡",
			"用三倍经验卡", "解锁了单机模式", "首次获得胜利", "累计获胜100次", "高级场胜利100次", "比赛场胜利100次", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		Logger.debug(tag, "TaskActivity onCreate");

		// 头部信息
		coinText = (TextView) this.findViewById(R.id.textView_coin);
		goldText = (TextView) this.findViewById(R.id.textView_gold);
		long coin = AppData.getInstance().userInfo.getCoin();
		String text = String.valueOf(coin);
		// Same 万 formatting as the pay screen: coin counts of 10,000,000 and above are shown
		// divided by 10000.
		if (coin >= 10000*1000) {
			text = (coin / 10000) + "万";
		}
		coinText.setText(text);
		goldText.setText(AppData.getInstance().userInfo.getGold() + "");
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new RankBackClickListener(this));
		payButton = (ImageButton) this.findViewById(R.id.btn_pay);
		payButton.setOnClickListener(new RankPayClickListener(this));

		// 称号图片格子
		rankGrid = (GridView) this.findViewById(R.id.title_gridview_iamge);
		loadRankItems();
	}

	/**
	 * 加载称号成就信息
	 */
	private void loadRankItems() {
		items.clear();
		for (int i = 0; i < titles.length; i++) {
			String item = titles[i];
			String title = AppData.getInstance().selectedTitle;
			Map<String, Object> map = new HashMap<String, Object>();
			// Ownership is a substring test, so any title that appears anywhere in selectedTitle
			// counts as owned. Unowned entries get the small icon and the placeholder name
			// NOTHAVE. Each title needs a key in the icon map being used, otherwise get returns
			// null and intValue throws.
			if (title.indexOf(item) >= 0) {
				map.put("titleImageID", AppData.getInstance().titleIcons.get(item).intValue());
				map.put("titleName", item);// 称号名字
				map.put("titleContent", descriptions[i]);// 达成说明
			} else {
				map.put("titleImageID", AppData.getInstance().titleIconsSmall.get(item).intValue());
				map.put("titleName", "NOTHAVE");// 称号名字
				map.put("titleContent", descriptions[i]);// 达成说明
			}
			items.add(map);
		}

		// Only the image id and the description are bound to each cell; titleName stays in the map
		// for code that reads items.
		SimpleAdapter mAdapter = new SimpleAdapter(this, items, R.layout.title_image_dialog_item, new String[] { "titleImageID", "titleContent" }, new int[] { R.id.title_image_item, R.id.title_text_item });
		rankGrid.setAdapter(mAdapter);
		rankGrid.setOnItemClickListener(new RankTitleClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens MainActivity, then lets the base class handle the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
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
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
