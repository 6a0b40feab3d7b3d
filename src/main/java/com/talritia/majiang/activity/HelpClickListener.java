package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.activity.PayActivity;

final class HelpClickListener implements View.OnClickListener {
	
	final HelpActivity activity;

	HelpClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent;
		// Only the top-up button id is handled. It opens PayActivity with flag 2, and other ids
		// are ignored.
		switch(view.getId()) {
		
		case 2131427371:		// 充值
			intent = new Intent(activity, PayActivity.class);
			intent.putExtra("flag", 2);
			activity.startActivity(intent);
			break;
		}
	}

}
