/*
 * Click listener for the first guide screen: any click builds an intent from the activity's
 * context and starts the second guide activity.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

final class GuideStep1NextListener implements View.OnClickListener {
	final GuideStep1Activity activity;
	
	GuideStep1NextListener(GuideStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
    	Intent intent = new Intent(activity.context, GuideStep2Activity.class);
    	activity.startActivity(intent);
    	
	}
}
