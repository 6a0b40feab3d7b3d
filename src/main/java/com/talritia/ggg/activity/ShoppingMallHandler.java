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

/**
 * Handles shop messages for ShoppingMallActivity. Every message first refreshes the coin and gold
 * labels, then acts on its what code.
 */
final class ShoppingMallHandler extends Handler
{
  /**
   * Held weakly so that a queued message does not keep a closed activity alive.
   */
  WeakReference activityRef;

  ShoppingMallHandler(ShoppingMallActivity paramShoppingMallActivity)
  {
    this.activityRef = new WeakReference(paramShoppingMallActivity);
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    ShoppingMallActivity localShoppingMallActivity = (ShoppingMallActivity)this.activityRef.get();
    if (localShoppingMallActivity == null)
      return;
    Logger.info(localShoppingMallActivity.tag, "收到handler：" + paramMessage.what);
    long l2 = AppData.getInstance().userInfo.getCoin();
    String str1 = String.valueOf(l2);
    // Values of 10,000,000 or more are shown in units of 万 with integer division. For example,
    // 12,345,678 shows as "1234万". Smaller values are shown in full.
    if (l2 >= 10000000L)
    {
        str1 = "" + l2 / 10000L + "万";
    }
    localShoppingMallActivity.coinText.setText(str1);
    localShoppingMallActivity.goldText.setText("" + AppData.getInstance().userInfo.getGold());
    switch (paramMessage.what)
    {
    // Shows a single row built from the activity's shortNo and price. The "qixian" column is
    // always 30天.
    case 1:
        localShoppingMallActivity.resultItems.clear();
    	HashMap item = new HashMap();
        item.put("Number", "" + localShoppingMallActivity.shortNo);
        item.put("Price", new StringBuilder(String.valueOf(localShoppingMallActivity.price)).toString());
        item.put("qixian",30+"天");
        localShoppingMallActivity.resultItems.add(item);
        localShoppingMallActivity.adapter.notifyDataSetChanged();
        localShoppingMallActivity.shortNoList.invalidate();
        return;

    // Rebuilds the list from userItems, one row per Wallet in the same order, and empties the
    // search box.
    case 2:
      localShoppingMallActivity.resultItems.clear();
      for (int j = 0; j < localShoppingMallActivity.userItems.size(); j++)
      {
        HashMap localHashMap3 = new HashMap();
        localHashMap3.put("Price", new StringBuilder(String.valueOf(((Wallet)localShoppingMallActivity.userItems.get(j)).getCost())).toString());
        localHashMap3.put("Number", "" + ((Wallet)localShoppingMallActivity.userItems.get(j)).getValue());
        localHashMap3.put("qixian",30+"天");
        localShoppingMallActivity.resultItems.add(localHashMap3);
      }
      localShoppingMallActivity.searching = false;
      localShoppingMallActivity.searchInput.setText("");
      localShoppingMallActivity.adapter.notifyDataSetChanged();
      localShoppingMallActivity.shortNoList.invalidate();
      return;

    case 3:
      ToastUtils.showShortToast(localShoppingMallActivity, localShoppingMallActivity.reason);
      return;

    // Removes the row at pendingIndex from resultItems, and the same index from userItems when the
    // list shown is userItems (not a search result). The bought name is then sent to MainActivity
    // as what 22.
    case 4:
      if (localShoppingMallActivity.resultItems.size() > 0)
        localShoppingMallActivity.resultItems.remove(localShoppingMallActivity.pendingIndex);
      if ((!localShoppingMallActivity.searching) && (localShoppingMallActivity.userItems.size() > 0))
        localShoppingMallActivity.userItems.remove(localShoppingMallActivity.pendingIndex);
      Message localMessage = new Message();
      localMessage.what = 22;
      localMessage.obj = localShoppingMallActivity.shortNoName;
      MainActivity.instance.handler.sendMessage(localMessage);
      BackgroundDialogManager.show(R.drawable.buy_ok);
      localShoppingMallActivity.adapter.notifyDataSetChanged();
      localShoppingMallActivity.shortNoList.invalidate();
      return;

    // Fixed notice that only 4- to 5-digit numbers can be bought.
    case 5:
      ToastUtils.showShortToast(localShoppingMallActivity, "非常抱歉~！目前只开放4-5位靓号购买");
      return;
    }
  }
}
