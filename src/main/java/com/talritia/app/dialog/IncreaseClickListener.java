/*
 * Plus button of BuyPropDialog. It raises the count field by one, and shows toasts instead at the
 * exact text "99" or on an empty field.
 */
package com.talritia.app.dialog;

import android.view.View;

final class IncreaseClickListener implements View.OnClickListener {
    final BuyPropDialog dialog;

    IncreaseClickListener(BuyPropDialog buyPropDialog) {
        this.dialog = buyPropDialog;
    }

    public final void onClick(View view) {
        String obj = this.dialog.countInput.getText().toString();
        if (obj.equals("99")) {
            ToastUtils.showShortToast(this.dialog.context, "\u6700\u5927\u4e0d\u80fd\u8d85\u8fc799\u4e2a\u6570\u91cf");
        } else if (obj.equals("")) {
            ToastUtils.showShortToast(this.dialog.context, "\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            // The text is parsed and rewritten, so a count such as "05" comes back as "6".
            this.dialog.countInput.setText(String.valueOf(Integer.parseInt(obj) + 1));
        }
    }
}
