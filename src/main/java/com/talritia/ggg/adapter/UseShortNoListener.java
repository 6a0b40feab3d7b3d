/*
 * Sends a USESHORTNO request for its number when clicked. Clicks within 800 ms of the last
 * accepted click on any listener sharing UserbagAdapter.lastClick are ignored, so clicks at 1000
 * ms and 1500 ms send one request while 1000 ms and 1900 ms send two.
 */
package com.talritia.ggg.adapter;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

final class UseShortNoListener implements View.OnClickListener {
	
	final UserbagAdapter owner;
	
	private final int shortNo;
	
	UseShortNoListener(UserbagAdapter owner, int shortNo) {
		this.owner = owner;
		this.shortNo = shortNo;
	}

	@Override
	public final void onClick(View view) {
		long clickTime = System.currentTimeMillis();
		if (clickTime - owner.lastClick < 800) {
			return;
		} else {
			owner.lastClick = clickTime;
		}
		SFSObject params = new SFSObject();
		params.putInt("shortno", this.shortNo);
		// label is stored on the activity as a string before the request goes out.
		owner.activity.label = "" + this.shortNo;
		ExtensionRequest request = new ExtensionRequest("USESHORTNO", params, (byte)0);
		GGGApplication.game.send(request, true);
	}

}
