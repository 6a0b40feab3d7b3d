/*
 * Routes the bag screen's navigation buttons by view ID. One button returns to MainActivity with a
 * slide transition. The other two switch tabs by toggling the visibility of propGrid and
 * propLayout and the selected state of the two tab buttons. Other IDs do nothing.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

final class BagNavClickListener implements View.OnClickListener {
	final UserbagActivity userbagActivity;

	BagNavClickListener(UserbagActivity activity) {
		this.userbagActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shortno_button:
			Intent i1 = new Intent(userbagActivity, MainActivity.class);
			userbagActivity.startActivity(i1);
			// Called right after startActivity so that the slide animations apply to that launch.
			userbagActivity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;
		case R.id.user_button:
			// 切换到“我的”标签页
			userbagActivity.propGrid.setVisibility(View.VISIBLE);
			userbagActivity.propLayout.setVisibility(View.GONE);
			userbagActivity.userTabButton.setSelected(true);
			userbagActivity.propTabButton.setSelected(false);

			break;
		case R.id.prop_button:
			// 切换到“道具”标签页
			userbagActivity.propGrid.setVisibility(View.GONE);
			userbagActivity.propLayout.setVisibility(View.VISIBLE);
			userbagActivity.userTabButton.setSelected(false);
			userbagActivity.propTabButton.setSelected(true);

			break;
		}

	}

}
