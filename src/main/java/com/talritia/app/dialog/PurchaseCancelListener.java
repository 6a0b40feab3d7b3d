/*
 * Handles the cancel button of the confirmation alert that PurchaseDialog shows on its VIP path.
 */
package com.talritia.app.dialog;

import android.view.View;

import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.audio.CommonAlertDialog;

final class PurchaseCancelListener implements View.OnClickListener {

    final PurchaseDialog dialog;PurchaseCancelListener(final PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        CommonAlertDialog.close();
        // Reports the failure at most once for each callback. The callback is cleared, so a later
        // close does not fire it again.
        if (BillingManager.getInstance().callback != null) {
            BillingManager.getInstance().callback.onBillingFailed();
            BillingManager.getInstance().callback = null;
        }
    }


}
