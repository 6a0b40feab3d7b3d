/*
 * Sends the event screen back to MainActivity when return_hall is clicked. The slide transition is
 * set right after the launch, and other view IDs are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

final class EventNavClickListener implements View.OnClickListener {
	final EventActivity eventActivity;

	EventNavClickListener(EventActivity activity) {
		this.eventActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_hall:
			Intent i1 = new Intent(eventActivity, MainActivity.class);
			eventActivity.startActivity(i1);
			eventActivity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;
		}
	}

}
