/*
 * Click listener that cancels its BuyPropDialog, closing it without sending any purchase request.
 */
package com.talritia.app.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BuyPropDialog dialog;

    CancelClickListener(BuyPropDialog buyPropDialog) {
        this.dialog = buyPropDialog;
    }

    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
