/*
 * Handles messages for the shopping mall screen, holding the activity weakly so that messages are
 * skipped once it is gone. Each message first refreshes the coin and gold labels from AppData.
 * Then what 1 shows a single row for the looked-up number, 2 rebuilds the rows from userItems and
 * leaves search mode, 3 and 5 show toasts, and 4 removes a bought row and notifies MainActivity.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.BackgroundDialogManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Wallet;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ShoppingMallHandler extends Handler
{
  WeakReference activityRef;

  ShoppingMallHandler(ShoppingMallActivity activity)
  {
    this.activityRef = new WeakReference(activity);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    ShoppingMallActivity activity = (ShoppingMallActivity)this.activityRef.get();
    if (activity == null)
      return;
    Logger.info(activity.tag, "收到handler：" + msg.what);
    long coin = AppData.getInstance().userInfo.getCoin();
    String coinText = String.valueOf(coin);
    // Coins of 10,000,000 or more are shown in units of 万 and truncated, so 12,345,678 becomes
    // "1234万". Smaller amounts are shown in full.
    if (coin >= 10000000L)
    {
        coinText = "" + coin / 10000L + "万";
    }
    activity.coinText.setText(coinText);
    activity.goldText.setText("" + AppData.getInstance().userInfo.getGold());
    switch (msg.what)
    {
    case 1:
        // Each row map uses the keys Number, Price and qixian, and qixian is "30天" for every row
        // built in this handler.
        activity.resultItems.clear();
    	HashMap item = new HashMap();
        item.put("Number", "" + activity.shortNo);
        item.put("Price", new StringBuilder(String.valueOf(activity.price)).toString());
        item.put("qixian",30+"天");
        activity.resultItems.add(item);
        activity.adapter.notifyDataSetChanged();
        // The adapter is notified after resultItems changes so that the list redraws with the new
        // rows.
        activity.shortNoList.invalidate();
        return;

    case 2:
      activity.resultItems.clear();
      for (int j = 0; j < activity.userItems.size(); j++)
      {
        HashMap row = new HashMap();
        row.put("Price", new StringBuilder(String.valueOf(((Wallet)activity.userItems.get(j)).getCost())).toString());
        row.put("Number", "" + ((Wallet)activity.userItems.get(j)).getValue());
        row.put("qixian",30+"天");
        activity.resultItems.add(row);
      }
      // Clearing searching marks resultItems as mirroring userItems again. Case 4 relies on this
      // to remove the same index from both lists.
      activity.searching = false;
      activity.searchInput.setText("");
      activity.adapter.notifyDataSetChanged();
      activity.shortNoList.invalidate();
      return;

    case 3:
      ToastUtils.showShortToast(activity, activity.reason);
      return;

    // Removes the row at pendingIndex from resultItems, and the same index from userItems when the
    // list shown is userItems (not a search result). The bought name is then sent to MainActivity
    // as what 22.
    case 4:
      // pendingIndex must be in range for both lists, because the size checks guard only against
      // an empty list and remove throws for a bad index.
      if (activity.resultItems.size() > 0)
        activity.resultItems.remove(activity.pendingIndex);
      if ((!activity.searching) && (activity.userItems.size() > 0))
        activity.userItems.remove(activity.pendingIndex);
      Message message = new Message();
      message.what = 22;
      message.obj = activity.shortNoName;
      // MainActivity.instance must be non-null when this message arrives.
      MainActivity.instance.handler.sendMessage(message);
      BackgroundDialogManager.show(R.drawable.buy_ok);
      activity.adapter.notifyDataSetChanged();
      activity.shortNoList.invalidate();
      return;

    case 5:
      ToastUtils.showShortToast(activity, "非常抱歉~！目前只开放4-5位靓号购买");
      return;
    }
  }
}
