/*
 * Returns from the rank screen to MainActivity when btn_back is clicked, animating with hold for
 * the incoming screen and activity_down for the leaving one. The rank screen itself is not
 * finished here.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talritia.ggg.R;

/** 排行榜返回的点击类 */
final class RankBackClickListener implements OnClickListener {

	final RankActivity activity;
	
	RankBackClickListener(RankActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Only btn_back reacts.
		switch (v.getId()) {
		case R.id.btn_back:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.hold,R.anim.activity_down);
			break;
		default:
			break;
		}
	}
}
