/*
 * Shows a short toast with the dialog's renewBalance. BillingCallback2.onBillingFailed posts it to
 * the UI thread.
 */
package com.talritia.majiang.dialog;

import com.talritia.app.dialog.ToastUtils;

final class ProtectionDialogRunnable implements Runnable {
   final BillingCallback2 callback;
   private final LotteryDialog panel;
   ProtectionDialogRunnable(BillingCallback2 callback, LotteryDialog panel) {
      this.callback = callback;
      this.panel = panel;
   }

   public final void run() {
      ToastUtils.showShortToast(this.panel.context, "小乐乐为您启动了破产保护，给您补足到：" + this.panel.renewBalance + "金币！");
   }
}
