/*
 * Click listener for the second guide screen: any click starts the third guide activity, then
 * reports the event "guide_step_2" through the event reporter, whatever view was clicked.
 */
package com.talritia.majiang.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.util.EventReporter;

final class GuideStep2NextListener implements View.OnClickListener {
	final GuideStep2Activity activity;
	
	GuideStep2NextListener(GuideStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
    	Intent intent = new Intent(activity.context, GuideStep3Activity.class);
    	activity.startActivity(intent);		
    	EventReporter.reportEvent("guide_step_2");
	}
}
