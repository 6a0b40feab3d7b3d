/*
 * Sends a DROPSHORTNO request for its number at once, with no confirmation dialog. The debounce
 * reads and updates UserbagAdapter.lastClick, which the use and delete listeners also update, so a
 * click on any of them within 800 ms blocks this one.
 */
package com.talritia.ggg.adapter;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

final class DropShortNoListener implements View.OnClickListener {
	
	private final int shortNo;
	
	final UserbagAdapter owner;
	
	DropShortNoListener(UserbagAdapter owner, int shortNo) {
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
		// Unlike USESHORTNO, this path leaves activity.label unchanged.
		params.putInt("shortno", this.shortNo);
		ExtensionRequest request = new ExtensionRequest("DROPSHORTNO", params, (byte)0);
		GGGApplication.game.send(request, true);
	}

}
