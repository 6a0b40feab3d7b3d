/*
 * Returns from the task screen to MainActivity when buttonBack is clicked. The fade and holding
 * animations are set right after the launch, and other views are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

final class TaskBackClickListener implements View.OnClickListener {
	final TaskActivity taskActivity;

	TaskBackClickListener(TaskActivity activity) {
		this.taskActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:
			Intent i = new Intent(taskActivity, MainActivity.class);
			taskActivity.startActivity(i);
			taskActivity.overridePendingTransition(R.anim.fade, R.anim.holding);
			break;
		}
	}

}
