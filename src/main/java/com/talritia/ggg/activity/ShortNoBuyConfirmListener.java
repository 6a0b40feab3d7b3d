/*
 * Confirm button of the short number purchase dialog: after closing the dialog it compares the
 * user's gold with the price, then either sends a purchase request for the number or opens a
 * top-up pay dialog. The number is read from activity.shortNoName, which ShortNoItemClickListener
 * set when it opened the dialog; the price travels inside this listener.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;
import java.util.Map;

import sfs2x.client.requests.ExtensionRequest;

final class ShortNoBuyConfirmListener implements View.OnClickListener {
    final ShortNoItemClickListener itemListener;
    private final String price;

    ShortNoBuyConfirmListener(ShortNoItemClickListener shortNoItemClickListener, String price) {
        this.itemListener = shortNoItemClickListener;
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
        CommonAlertDialog.close();
        // getGold holds the server "gold" value. price and shortNoName must be integer strings,
        // or parseInt throws.
        if (AppData.getInstance().userInfo.getGold() >= Integer.parseInt(price)) {
            ISFSObject buyShortNoISFSObject = new SFSObject();
            buyShortNoISFSObject.a("shortno", Integer.parseInt(itemListener.activity.shortNoName));
            // The BUYSHORTNO request is sent before the report and the task check, and the gold
            // held locally is not lowered here.
            GGGApplication.game.a(new ExtensionRequest("BUYSHORTNO", buyShortNoISFSObject, (byte) 0));

            Map params;
            params = new HashMap();
            params.put("shortno_name", itemListener.activity.shortNoName);
            EventReporter.reportEventWithParams("shortno_step_2", params);
            GameUtils.checkTaskReward("102");
        } else {
            // The top-up uses GameConfig.limitJ, and the location names that amount, not
            // the short number.
            int limit = GameConfig.limitJ;
            String message = GameUtils.buildPayPrompt(limit, "才能继续购买道具！");
            String location = "ShoppingMallActivity_" + limit;
            GameUtils.showPayDialog(itemListener.activity, false, message, location, limit);
        }
    }
}
