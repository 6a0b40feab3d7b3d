/*
 * Click handler for the bag view shown in guide case 5. It posts message 8 to the guide handler at
 * once, so the prop grid opens, and records the guide_step_6 event.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.util.EventReporter;

final class GuideStep3ClickListener implements View.OnClickListener {
	
    final GuideStep3Handler owner;

    GuideStep3ClickListener(GuideStep3Handler handler) {
        this.owner = handler;
    }
    
	public final void onClick(View view) {
		GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(8, 0L);
		EventReporter.reportEvent("guide_step_6");
	}

}
