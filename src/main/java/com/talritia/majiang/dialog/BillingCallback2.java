/*
 * Receives the payment outcome that GameUiHandler registers on the BillingManager singleton for
 * the protection case. Errors and timeouts are logged and then fall through to onBillingFailed.
 */
package com.talritia.majiang.dialog;

import com.bbox.api.BillCallBack;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.Logger;

final class BillingCallback2 implements BillCallBack {
   final GameUiHandler handler;
   private final LotteryDialog panel;
   BillingCallback2(GameUiHandler handler, LotteryDialog panel) {
      this.handler = handler;
      this.panel = panel;
   }

   public final void onBillingError(String error) {
      Logger.error(this.panel.tag, "计费包扣费失败: " + error);
      this.onBillingFailed();
   }

   public final void onBillingTimeOut() {
      Logger.error(this.panel.tag, "计费包扣费失败: Timeout");
      this.onBillingFailed();
   }

   public final void onBillingFailed() {
      ((BaseActivity)this.panel.context).runOnUiThread(new ProtectionDialogRunnable(this, this.panel));
      BillingManager.getInstance().callback = null;
   }

   public final void onBillingSuccess() {
      // Success only drops the singleton's reference to this callback and shows no toast.
      BillingManager.getInstance().callback = null;
   }
}
