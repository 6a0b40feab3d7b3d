/*
 * Handles the confirm button of PurchaseDialog's VIP alert. It closes the alert and places the
 * order with the item id, context and extra info read from the dialog's package-private fields.
 */
package com.talritia.app.dialog;

import android.view.View;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.audio.CommonAlertDialog;

final class PurchaseConfirmListener implements View.OnClickListener {

    final PurchaseDialog dialog;

    PurchaseConfirmListener(final PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        CommonAlertDialog.close();
        // The user id is read from AppData's current user at click time, not when the dialog was
        // built.
        BillingManager.getInstance().requestOrder(AppData.getInstance().userInfo.getUid(), dialog.itemId,
                dialog.context, dialog.extraInfo);
    }

}
