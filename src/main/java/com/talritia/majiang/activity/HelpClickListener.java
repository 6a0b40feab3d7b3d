package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.PayActivity;
import com.talritia.majiang.R;

final class HelpClickListener implements View.OnClickListener {
	
	final HelpActivity activity;

	HelpClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent;
		// The top-up button (help_close_button) opens PayActivity with flag 2; other ids are ignored.
		switch(view.getId()) {
		
		case R.id.help_close_button:		// 充值
			intent = new Intent(activity, PayActivity.class);
			intent.putExtra("flag", 2);
			activity.startActivity(intent);
			break;
		}
	}

}
