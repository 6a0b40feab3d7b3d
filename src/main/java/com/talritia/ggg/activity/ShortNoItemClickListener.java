/*
 * Opens the purchase dialog for a tapped short number in ShoppingMallActivity. It saves the chosen
 * number and row index on the activity, reports "shortno_step_1", and passes the price to
 * ShortNoBuyConfirmListener, which reads shortNoName back on confirm.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.util.EventReporter;

import java.util.HashMap;
import java.util.Map;

final class ShortNoItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingMallActivity activity;

    ShortNoItemClickListener(
            ShoppingMallActivity shoppingMallActivity) {
        this.activity = shoppingMallActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view,
                                  int position, long id) {
        long now = System.currentTimeMillis();
        // Taps less than 800 ms after the last stamp are dropped; the stamp is shared with
        // BuyPropClickListener, whose own gate is 10000 ms.
        if (now - activity.lastUpdateTime < 800) {
            return;
        } else {
            activity.lastUpdateTime = now;
        }
        // Each row map must hold non-null Strings under "Number" and "Price", or the cast or
        // toString call throws.
        activity.shortNoName = ((String) ((HashMap<String, Object>) activity.resultItems
                .get(position)).get("Number")).toString();

        String price = ((String) ((HashMap<String, Object>) activity.resultItems
                .get(position)).get("Price")).toString();
        activity.pendingIndex = position;
        Map params;
        params = new HashMap();
        params.put("shortno_name", activity.shortNoName);
        EventReporter.reportEventWithParams("shortno_step_1", params);
        String alertString = "购买此靓号需要" + price + "元宝";
        CommonAlertDialog.show(alertString, R.drawable.confirm, R.drawable.cancel, 0,
                new ShortNoBuyConfirmListener(this, price), new ShortNoBuyCancelListener(this), null);

    }
}
