/*
 * Wraps one call to GameUtils.showPayDialog so that UserbagHandler can post it with runOnUiThread.
 * The constructor captures the activity, prompt text, callback tag and item id, and run passes
 * them on with false as the second argument.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.util.GameUtils;

final class BagPurchaseRunnable implements Runnable {
	final UserbagHandler handler;
	private final String message;
	private final String tag;
	private final UserbagActivity userbagActivity;
	private final int itemId;

    BagPurchaseRunnable(UserbagHandler hl, UserbagActivity userbagAct, String message, String tag, int itemId) {
      this.handler = hl;
      this.userbagActivity = userbagAct;
      this.message = message;
      this.tag = tag;
      this.itemId = itemId;
    }

    @Override
    public void run() {
      GameUtils.showPayDialog(userbagActivity, false, message, tag, itemId);
    }
  }
