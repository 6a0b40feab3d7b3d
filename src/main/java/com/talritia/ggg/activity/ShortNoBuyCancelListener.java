/*
 * Cancel button of the short number purchase dialog from ShortNoItemClickListener; it only closes
 * the CommonAlertDialog and leaves the activity's chosen shortNoName as it was.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class ShortNoBuyCancelListener implements View.OnClickListener {
    final ShortNoItemClickListener itemListener;

    ShortNoBuyCancelListener(ShortNoItemClickListener shortNoItemClickListener) {
        this.itemListener = shortNoItemClickListener;
    }

    @Override
    public final void onClick(View v) {
        CommonAlertDialog.close();
    }
}
