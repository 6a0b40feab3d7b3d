/*
 * Handles the buy button of a BuyPropDialog. It reads the count typed into the dialog's field and
 * compares the user's coin balance with price times count. If there are enough coins it sends a
 * BUYPROP extension request to the game server, reports an event and checks task "101". Otherwise
 * it opens a pay dialog. The dialog is cancelled after either branch.
 */
package com.talritia.app.dialog;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.EventReporter;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.requests.ExtensionRequest;

final class BuyPropClickListener implements View.OnClickListener {
    final BuyPropDialog dialog;
    private final int propId;
    private final HashMap prop;
    private final String propName;

    BuyPropClickListener(BuyPropDialog buyPropDialog, int i, HashMap hashMap, String str) {
        this.dialog = buyPropDialog;
        this.propId = i;
        this.prop = hashMap;
        this.propName = str;
    }

    public final void onClick(View view) {
        String obj = this.dialog.countInput.getText().toString();
        // An empty field or the exact text "0" shows a toast and returns without cancelling the
        // dialog.
        if (obj.length() == 0 || obj.equals("0")) {
            ToastUtils.showShortToast(this.dialog.context, "\u8bf7\u8f93\u5165\u8d2d\u4e70\u9053\u5177\u6570\u76ee");
            return;
        }
        int parseInt = Integer.parseInt(obj);
        ISFSObject sFSObject = new SFSObject();
        sFSObject.putInt("pid", this.propId);
        sFSObject.putInt("amount", parseInt);
        // The prop map holds the price as a string; with price "30" and count 3 the user needs at
        // least 90 coins.
        if (AppData.getInstance().userInfo.getCoin() >= Integer.parseInt((String) this.prop.get("price")) * parseInt) {
            GGGApplication.game.send(new ExtensionRequest("BUYPROP", sFSObject, (byte) 0));
            HashMap hashMap = new HashMap();
            hashMap.put("prop_name", this.propName);
            EventReporter.reportEventWithParams("prop_step_2", hashMap);
            GameUtils.checkTaskReward("101");
        } else {
            // The count variable is reused for GameConfig.limitJ. That value goes into the prompt
            // and the pay dialog's last argument, and into its tag, which is the context's simple
            // class name, an underscore and the value.
            parseInt = GameConfig.limitJ;
            String buildPayPrompt = GameUtils.buildPayPrompt(parseInt, "\u624d\u80fd\u7ee7\u7eed\u8d2d\u4e70\u9053\u5177\uff01");
            GameUtils.showPayDialog(this.dialog.context, false, buildPayPrompt, new StringBuilder(String.valueOf(this.dialog.context.getClass().getSimpleName())).append("_").append(parseInt).toString(), parseInt);
        }
        // Reached after both the request and the pay-dialog branch, so the purchase dialog closes
        // in either case.
        this.dialog.cancel();
    }
}
