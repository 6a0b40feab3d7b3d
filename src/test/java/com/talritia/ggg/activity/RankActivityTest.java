/*
 * Tests title switching on the rank screen. After one task reward earns a title, picking an
 * unearned title in the grid is refused with a toast and no request is sent. Picking the earned
 * title sends SWITCHTITLE and keeps it in the shared preferences.
 */
package com.talritia.ggg.activity;

import static com.talritia.majiang.activity.OnlineTables.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.GridView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest extends ScreenTestBase {

	@Test
	public void onlyAnEarnedTitleIsChosenAndItIsKept() {
		GameUtils.checkTaskReward("102"); // first vanity number: earns 靓丽人生
		RankActivity rank = open(R.id.hall_btn_rank, RankActivity.class);
		GridView grid = (GridView) rank.findViewById(R.id.title_gridview_iamge);
		grid.performItemClick(null, 21, 0); // 赛场主宰, not earned
		assertEquals("您尚未完成该称号的任务，请再行选择。", toast());
		assertNull(sent("SWITCHTITLE"));

		grid.performItemClick(null, 14, 0); // 靓丽人生
		assertEquals("您已成功切换称号。", toast());
		assertEquals("靓丽人生", sent("SWITCHTITLE").getUtfString("title"));
		// The title is kept under "title" in the MAJIANG_talritia preferences, which are read back
		// through the screen.
		assertEquals("靓丽人生", rank.getSharedPreferences("MAJIANG_talritia", Context.MODE_PRIVATE).getString("title", null));
	}
}
