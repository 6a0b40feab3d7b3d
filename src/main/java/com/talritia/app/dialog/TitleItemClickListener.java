/*
 * Handles a tap on a title cell. Choosing the icon equal to currentTitleId, or a NOTHAVE cell,
 * only shows a toast. Any other cell is sent to PersonInfoActivity's handler as message 3,
 * carrying titleImgID and titleImgString, and the dialog closes.
 */
package com.talritia.app.dialog;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.activity.PersonInfoActivity;

import java.util.HashMap;

final class TitleItemClickListener implements AdapterView.OnItemClickListener {
	final TitleDialog dialog;

	TitleItemClickListener(TitleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int titleImageId = ((Integer) ((HashMap) this.dialog.titleData
				.get(position)).get("titleImageID")).intValue();
		String titleString = (String) ((HashMap) this.dialog.titleData
				.get(position)).get("titleName");

		// The current-title check runs first, so an unowned title whose small icon id equals
		// currentTitleId gets the unchanged-title toast.
		if (this.dialog.currentTitleId == titleImageId) {
			ToastUtils.showShortToast(this.dialog.context, "您选择的称号与之前没有变化，请再行选择。");
		} else if (titleString.equals("NOTHAVE")) {
			ToastUtils.showShortToast(this.dialog.context, "您尚未完成该称号的任务，请再行选择。");
		} else {
			// The context must be a PersonInfoActivity, because it is cast to reach that
			// activity's handler.
			Message message = new Message();
			message.what = 3;
			message.getData().putInt("titleImgID", titleImageId);
			message.getData().putString("titleImgString", titleString);
			((PersonInfoActivity) this.dialog.context).handler
					.sendMessage(message);

			this.dialog.cancel();
		}
	}
}
