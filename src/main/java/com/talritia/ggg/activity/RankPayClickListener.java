/*
 * Opens PayActivity from the rank screen when btn_pay is clicked, passing flag 2 so that back on
 * the pay screen only finishes it. Other view ids are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talritia.ggg.R;

/** 排行榜充值的点击类 */
final class RankPayClickListener implements OnClickListener {
	
	final RankActivity activity;

	RankPayClickListener(RankActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			Intent intent = new Intent(activity, PayActivity.class);
			intent.putExtra("flag", 2);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
