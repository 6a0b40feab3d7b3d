/*
 * Minus button of BuyPropDialog. It lowers the count field by one, and shows toasts instead when
 * the count is 1 or the field is empty.
 */
package com.talritia.app.dialog;

import android.view.View;

//decrease click
final class DecreaseClickListener implements View.OnClickListener {
	final BuyPropDialog dialog;

	DecreaseClickListener(BuyPropDialog buyPropDialog) {
		this.dialog = buyPropDialog;
	}

	public final void onClick(View view) {
		String obj = this.dialog.countInput.getText().toString();
		// The check is on the exact text "1", which keeps the button from going below one.
		if (obj.equals("1")) {
			ToastUtils.showShortToast(this.dialog.context, "\u6700\u5c0f\u4e0d\u80fd\u8d85\u8fc70\u4e2a\u6570\u91cf");
		} else if (obj.equals("")) {
			ToastUtils.showShortToast(this.dialog.context, "\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			this.dialog.countInput.setText(String.valueOf(Integer.parseInt(obj) - 1));
		}
	}
}
