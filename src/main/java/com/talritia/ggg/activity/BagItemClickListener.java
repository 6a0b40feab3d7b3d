/*
 * Handles a tap on a bag grid cell by reading that cell's map from the activity's propData at the
 * tapped position. An item with count zero opens a BuyPropDialog filled from the map, with an 800
 * ms guard against repeat taps kept in the activity's lastClickTime. An item with a nonzero count
 * gets a toast for IDs 100, 101, 104 and 105. Any other item gets a confirm dialog whose buttons
 * are BagUseConfirmListener and BagUseCancelListener.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.app.dialog.BuyPropDialog;
import com.talritia.app.dialog.ToastUtils;

import java.util.HashMap;

final class BagItemClickListener implements AdapterView.OnItemClickListener {
	final UserbagActivity userbagActivity;

	BagItemClickListener(UserbagActivity activity) {
		this.userbagActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		HashMap itemMap = (HashMap) userbagActivity.propData.get(position);

		String propName = (String) itemMap.get("propItemName");
		String price = (String) itemMap.get("propItemPrice");
		String description = (String) itemMap.get("propItemDescription");
		// Count, ID and image ID are stored as strings in the row map, so a missing or non-numeric
		// value makes parseInt throw NumberFormatException.
		int itemNum = Integer.parseInt((String) itemMap.get("propItemNumText"));
		int itemID = Integer.parseInt((String) itemMap.get("propItemID"));
		int itemImgID = Integer.parseInt((String) itemMap
				.get("propItemImageView"));

		if (itemNum == 0) {
			// 数量为0时，点击弹出购买提示
			// 防止快速点击
			long cur = System.currentTimeMillis();
			// Example: taps at 1000 ms and 1500 ms are 500 apart, so the second is dropped.
			// lastClickTime is updated only for accepted taps, so the window counts from the last
			// dialog opened.
			if (cur - userbagActivity.lastClickTime < 800)
				return;
			userbagActivity.lastClickTime = cur;
			BuyPropDialog buydialog = new BuyPropDialog(userbagActivity);
			// Kept on the activity so that UserbagHandler can report this name in its purchase
			// event.
			userbagActivity.name = propName;

			// 设置购买弹出框中的数据
			HashMap prop = new HashMap();
			// The dialog map uses its own keys (ItemImageID, price, description) rather than the
			// row's keys, and the numbers are turned back into strings.
			prop.put("ItemImageID", String.valueOf(itemImgID));
			prop.put("propItemName", propName);
			prop.put("price", price);
			prop.put("propItemID", String.valueOf(itemID));
			prop.put("description", description);
			buydialog.setPropInfo(prop);
			buydialog.show();
		} else {
			// 这些道具只能在游戏中使用
			if (itemID == 100
					|| itemID == 101
					|| itemID == 104
					|| itemID == 105) {
				ToastUtils.showShortToast(userbagActivity, "道具“"
						+ propName + "”只能在游戏中使用哦！");
			} else {
				// 使用道具
				String displayStr = "是否要使用该" + "道具？";
				CommonAlertDialog.show(displayStr,
						R.drawable.confirm,
						R.drawable.cancel,
						0, new BagUseConfirmListener(
								this, itemID), new BagUseCancelListener(this),
						null);
			}
		}

	}

}
