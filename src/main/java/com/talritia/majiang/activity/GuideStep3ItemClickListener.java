/*
 * Item handler for the guide's prop grid. Only a tap on position 3, the fourth listed prop, posts
 * message 6 after 200 ms, and other taps are ignored.
 */
package com.talritia.majiang.activity;

import android.view.View;
import android.widget.AdapterView;

final class GuideStep3ItemClickListener implements AdapterView.OnItemClickListener {
	
    final GuideStep3Handler owner;

    GuideStep3ItemClickListener(GuideStep3Handler handler) {
        this.owner = handler;
    }
    
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 3) {
			GuideStep3Activity.guideHandler.sendEmptyMessageDelayed(6, 200L);
		}
	}

}
