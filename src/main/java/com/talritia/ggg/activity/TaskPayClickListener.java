/*
 * Opens PayActivity with extra flag 2 when bottom_button is clicked on the task screen; other
 * views are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

final class TaskPayClickListener implements View.OnClickListener {
	final TaskActivity taskActivity;

	TaskPayClickListener(TaskActivity activity) {
		this.taskActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_button:
			Intent i = new Intent(taskActivity, PayActivity.class);
			i.putExtra("flag", 2);
			taskActivity.startActivity(i);
			break;
		}
	}

}
