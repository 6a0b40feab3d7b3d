/*
 * Rebuilds a PropDialog's grid on message 1. It takes the prop counters from AppData and selects
 * the matching rows with ingameprop=1 from the local prop table. Each row becomes a map, and a new
 * SimpleAdapter is installed. The dialog is held weakly, so messages arriving after it is
 * collected are ignored.
 */
package com.talritia.app.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Counter;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class PropListHandler extends Handler {

	WeakReference dialogRef;

	PropListHandler(PropDialog dialog) {
		this.dialogRef = new WeakReference(dialog);
	}

	@Override
	public final void handleMessage(Message msg) {
		PropDialog dialog = (PropDialog) this.dialogRef.get();
		if (dialog == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			dialog.propIds = AppData.getInstance().getProps();

			// Joins each Counter's getPropId() with commas. For example, ids 3, 7 and 9 give
			// "3,7,9".
			String idsString = "";
			for (int i = 0; i < dialog.propIds.size(); i++) {
				idsString = idsString + ((Counter) dialog.propIds.get(i)).getPropId();
				if (i < dialog.propIds.size() - 1) {
					idsString = idsString + ",";
				}

			}

			dialog.querySql = "select * from prop where propid in (" + idsString
					+ ") and ingameprop=1";

			dialog.propList = DatabaseManager.getInstance().queryObjects(
					dialog.querySql, Prop.class);

			dialog.propData.clear();
			for (int i = 0; i < dialog.propList.size(); i++) {
				Prop prop = (Prop) dialog.propList.get(i);
				Logger.error(dialog.tag, "prop~~" + prop.getName());
				HashMap map = new HashMap();
				// The image column holds a drawable name, resolved through getIdentifier. An
				// unknown name yields 0.
				map.put("image",
						Integer.valueOf(dialog.context.getResources().getIdentifier(
								prop.getImage(), "drawable",
								dialog.context.getPackageName())));
				map.put("count",
						((Counter)dialog.propIds.get(i)).getTotal());
				map.put("pid", prop.getPropid());
				dialog.propData.add(map);
			}

			// Only the image key is bound to a cell. count and pid stay in propData for the click
			// listener but are not displayed.
			dialog.propAdapter = new SimpleAdapter(dialog.context,
					dialog.propData, R.layout.prop_layout, new String[] { "image" },
					new int[] { R.id.item_icon });
			dialog.propGrid.setAdapter(dialog.propAdapter);
			break;
		}
	}
}
