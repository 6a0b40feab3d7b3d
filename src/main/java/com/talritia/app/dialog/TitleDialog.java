/*
 * Shows a grid of achievement titles and lets the user pick one. onCreate builds one map for each
 * entry of the titles array, and marks titles not found in AppData.selectedTitle as NOTHAVE.
 * TitleItemClickListener then checks the tapped cell and reports the choice to PersonInfoActivity.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;

import java.util.ArrayList;
import java.util.HashMap;

public final class TitleDialog extends Dialog implements View.OnClickListener {

	final Context context;
	/**
	 * Compared with a cell's titleImageID, an icon resource id, to detect choosing the current
	 * title again.
	 */
	final int currentTitleId;
	private GridView titleGrid;
	private ImageView closeButton;
	/**
	 * titles and titleDescriptions are parallel arrays, where index i of one matches index i of
	 * the other. Both must keep the same length and order.
	 */
	private final String[] titles = new String[] { "初入牌坛", "出世新手", "声名鹊起",
			"声名赫赫", "但求一败", "横扫千军", "破败", "散财童子", "破产王", "遍地伤", "家财万贯", "家有余财",
			"百万富翁", "壕无人性", "靓丽人生", "加速世界", "红有三", "单机少年", "初尝胜果", "百战百胜",
			"牌局制霸", "赛场主宰" };

	private final String[] titleDescriptions = new String[] { "达到等级1级",
			"达到等级10级", "达到等级20级", "达到等级30级", "达到等级40级", "达到等级50级",
			"首次破产", "破产10次", "破产50次", "破产100次", "金币达到1W", "金币达到10W",
			"金币达到100W", "金币达到1000W", "首次购买靓号", "用二倍金币卡", "用三倍经验卡", "解锁了单机模式",
			"首次获得胜利", "累计获胜100次", "高级场胜利100次", "比赛场胜利100次" };

	final ArrayList titleData = new ArrayList();

	public TitleDialog(Context context, int currentTitleId) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.currentTitleId = currentTitleId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_close_btn:
			cancel();
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.title_change_dialog);

		this.titleGrid = ((GridView) findViewById(R.id.title_gridview_iamge));
		this.closeButton = ((ImageView) findViewById(R.id.title_close_btn));

		this.closeButton.setOnClickListener(this);

		this.titleData.clear();

		for (int i = 0; i < this.titles.length; i++) {

			String title = this.titles[i];

			String titleName = AppData.getInstance().selectedTitle;

			HashMap aTitleInfo = new HashMap();
			// Ownership is a substring test on selectedTitle. Owned titles get the large icon from
			// titleIcons. Others get the small icon from titleIconsSmall and the NOTHAVE marker.
			// Each title needs an entry in the map it is looked up in, or intValue() throws on
			// null.
			if (titleName.indexOf(title) >= 0) {
				aTitleInfo.put("titleImageID",
						AppData.getInstance().titleIcons.get(title).intValue());
				aTitleInfo.put("titleName", title);
				aTitleInfo.put("titleContent", this.titleDescriptions[i]);
			} else {
				aTitleInfo.put("titleImageID",
						AppData.getInstance().titleIconsSmall.get(title).intValue());
				aTitleInfo.put("titleName", "NOTHAVE");
				aTitleInfo.put("titleContent", this.titleDescriptions[i]);
			}
			this.titleData.add(aTitleInfo);
		}

		SimpleAdapter sAdapter = new SimpleAdapter(this.context, this.titleData,
				R.layout.title_image_dialog_item, new String[] { "titleImageID",
						"titleContent" },
				new int[] { R.id.title_image_item, R.id.title_text_item });
		this.titleGrid.setAdapter(sAdapter);
		this.titleGrid.setOnItemClickListener(new TitleItemClickListener(this));
	}
}
