/*
 * On a grid tap, reads the pid stored at that position in propData and asks GameNetwork to use
 * that prop. It then posts message 1, so PropListHandler rebuilds the grid 10 ms later, and closes
 * the menu.
 */
package com.talritia.app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.util.GameNetwork;

import java.util.HashMap;

final class PropItemClickListener implements AdapterView.OnItemClickListener {

	final PropDialog dialog;

	PropItemClickListener(PropDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int pid = Integer
				.parseInt(((HashMap) dialog.propData.get(position)).get("pid")
						.toString());

		GameNetwork.getInstance().useProp(pid);
		dialog.handler.sendEmptyMessageDelayed(1, 10L);
		dialog.cancel();
	}
}
