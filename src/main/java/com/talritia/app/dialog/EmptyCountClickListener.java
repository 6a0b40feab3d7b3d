/*
 * Click listener on the BuyPropDialog count field. It shows a toast only when the field is empty;
 * otherwise a click does nothing.
 */
package com.talritia.app.dialog;

import android.view.View;

final class EmptyCountClickListener implements View.OnClickListener {
    final BuyPropDialog dialog;

    EmptyCountClickListener(BuyPropDialog buyPropDialog) {
        this.dialog = buyPropDialog;
    }

    public final void onClick(View view) {
        if (this.dialog.countInput.getText().toString().equals("")) {
            ToastUtils.showShortToast(this.dialog.context, "\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }
}
