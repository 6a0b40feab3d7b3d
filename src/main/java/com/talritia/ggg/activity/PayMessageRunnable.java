/*
 * Keeps a message, title and amount so GameUtils.showPayDialog can be opened on
 * ShoppingMallActivity whenever this Runnable is run, always with its boolean argument set to
 * false.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.util.GameUtils;

final class PayMessageRunnable implements Runnable {
    final ShoppingMallActivity activity;
    private final String message;
    private final String title;
    private final int amount;

    PayMessageRunnable(ShoppingMallActivity shoppingMallActivity, String message, String title, int amount) {
        this.activity = shoppingMallActivity;
        this.message = message;
        this.title = title;
        this.amount = amount;
    }

    @Override
    public final void run() {
        GameUtils.showPayDialog(activity, false, this.message, this.title, this.amount);
    }
}
