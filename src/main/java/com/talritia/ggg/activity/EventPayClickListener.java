/*
 * Opens PayActivity with extra flag 2 when goto_recharge is clicked, the same launch the bag and
 * task screens use; other views are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

final class EventPayClickListener implements View.OnClickListener {
	final EventActivity eventActivity;

	EventPayClickListener(EventActivity activity) {
		this.eventActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_recharge:
			// 点击充值
			Intent i = new Intent(eventActivity, PayActivity.class);
			i.putExtra("flag", 2);
			eventActivity.startActivity(i);
			break;
		}
	}

}
