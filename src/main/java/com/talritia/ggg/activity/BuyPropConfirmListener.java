/*
 * Confirm button of the prop purchase prompt: it closes the dialog first, then requests the order
 * for the stored prop id and location through BillingManager, with the uid from AppData and the
 * activity held by the BuyPropClickListener.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BillingManager;

final class BuyPropConfirmListener implements View.OnClickListener {
    final BuyPropClickListener buyListener;
    private final int propId;
    private final String location;

    /**
     * The third argument, named propId, is the location string and is kept in location.
     */
    BuyPropConfirmListener(BuyPropClickListener buyListener, int i, String propId) {
        this.buyListener = buyListener;
        this.propId = i;
        this.location = propId;
    }

    @Override
    public final void onClick(View v) {
        CommonAlertDialog.close();
        BillingManager.getInstance().requestOrder(
                AppData.getInstance().userInfo.getUid(), propId, buyListener.activity, location);
    }
}
