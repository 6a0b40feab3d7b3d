/*
 * Opens PayActivity with extra flag 2 when back_button is clicked, the same launch the event and
 * task screens use; other views are ignored.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

final class BagPayClickListener implements View.OnClickListener {
	final UserbagActivity userbagActivity;

	BagPayClickListener(UserbagActivity activity) {
		this.userbagActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// 点击充值时
			Intent i = new Intent(userbagActivity, PayActivity.class);
			i.putExtra("flag", 2);
			userbagActivity.startActivity(i);
			break;
		}
	}

}
