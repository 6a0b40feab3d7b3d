/*
 * Handles a tap on a shop prop: it rate-limits taps, reports a "pay_step_0" event, then either
 * asks for confirmation in a CommonAlertDialog or requests the order at once, depending on
 * GameConfig.enableFlagD. The confirm path hands the same prop id and location string to
 * BuyPropConfirmListener, which places the same BillingManager order after closing the dialog.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;

import java.util.HashMap;
import java.util.Map;

final class BuyPropClickListener implements View.OnClickListener {
    final ShoppingMallActivity activity;
    private final int propId;

    BuyPropClickListener(ShoppingMallActivity shoppingMallActivity, int i) {
        this.activity = shoppingMallActivity;
        this.propId = i;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastUpdateTime lives on the activity and is also stamped by ShortNoItemClickListener, so
        // a short number tap less than 10000 ms earlier blocks a purchase here too.
        if (now - activity.lastUpdateTime < 10000) {
            ToastUtils
                    .showLongToast(activity, "请勿频繁点击付费，请稍候5秒后再进行点击，谢谢。");
            return;
        } else {
            activity.lastUpdateTime = now;
        }
        if (propId >= 0) {
            final Map params;
            // For propId 6 this gives "ShoppingMallActivity_6", used both in the report and as the
            // order location.
            String fromName = "ShoppingMallActivity_" + propId;
            params = new HashMap();
            params.put("location_amount", fromName);
            EventReporter.reportEventWithParams("pay_step_0", params);
            if (GameConfig.enableFlagD) {
                String alertString = GameUtils.buildPayPrompt(propId, "即刻拥有更多更好玩的享受！");
                CommonAlertDialog.show(alertString, R.drawable.confirm, R.drawable.cancel, 0,
                        new BuyPropConfirmListener(this, propId, fromName), new BuyPropCancelListener(this), null);
            } else {
                BillingManager.getInstance().requestOrder(
                        AppData.getInstance().userInfo.getUid(), propId,
                        activity, fromName);
            }
        }
    }
}
