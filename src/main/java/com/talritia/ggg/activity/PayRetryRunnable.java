/*
 * Keeps a message, title and amount and, when run, opens GameUtils.showPayDialog on
 * ShoppingMallActivity with false, exactly as PayMessageRunnable does.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.util.GameUtils;

final class PayRetryRunnable implements Runnable {
    final ShoppingMallActivity activity;
    private final String message;
    private final String title;
    private final int amount;

    PayRetryRunnable(ShoppingMallActivity shoppingMallActivity, String message, String title, int amount) {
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
