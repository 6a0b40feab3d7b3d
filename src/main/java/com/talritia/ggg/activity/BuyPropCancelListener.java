/*
 * Cancel button of the purchase prompt that BuyPropClickListener shows: it closes the shared
 * CommonAlertDialog and places no order.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class BuyPropCancelListener implements View.OnClickListener {
    final BuyPropClickListener buyListener;

    BuyPropCancelListener(BuyPropClickListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public final void onClick(View v) {
        CommonAlertDialog.close();
    }
}
