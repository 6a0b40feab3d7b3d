/*
 * Shows a quick-pay dialog for one item and starts a billing order when its buy area is tapped.
 * The constructor inflates the layout, wires the close button and the buy area to onClick, and
 * draws the item icon. Closing reports failure to BillingManager's pending callback. Buying is
 * throttled for each dialog instance. If GameConfig.enableFlagD and the vip flag are both set, the
 * user must first confirm through a CommonAlertDialog that uses PurchaseConfirmListener and
 * PurchaseCancelListener; otherwise the order is placed directly.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.BillingManager;
import com.talritia.ggg.util.BitmapUtil;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;
import com.talritia.ggg.audio.CommonAlertDialog;

public final class PurchaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Time of the last accepted buy tap in milliseconds. It starts at 0, so the first tap always
     * passes the throttle.
     */
    long lastClickTime = 0;
    //关闭按钮
    private final ImageView closeButton;
    //购买区域
    private final LinearLayout buyLayout;
    //标识
    private final String tag;
    //vip标志
    private boolean vipEnabled = false;
    //上下文
    final Context context;
    //交易标识
    int itemId = GameConfig.limitJ;
    //交易说明
    final String extraInfo;
    //视图
    private final View contentView;

    public PurchaseDialog(final Context context, final int x, final int y, final String extraInfo,
            final boolean vip, final int id) {
        super(context, R.style.Transparent);
        tag = getClass().getSimpleName();
        // x and y are only logged here and do not position the dialog.
        Logger.error(tag, "X---" + x + "---Y-" + y + "--");
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.fast_pay_dialog, null);
        setContentView(contentView);
        closeButton = (ImageView) contentView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        buyLayout = (LinearLayout) contentView.findViewById(R.id.fast_pay_ll);
        buyLayout.setOnClickListener(this);
        this.context = context;
        this.extraInfo = extraInfo;
        vipEnabled = vip;
        this.itemId = id;
        final ImageView iconImg = (ImageView) contentView.findViewById(R.id.buy_icon);
        // The icon bitmap is built by BitmapUtil from itemId, so this line must stay after itemId
        // is assigned.
        iconImg.setImageBitmap(BitmapUtil.createNumberBitmap(this.context, itemId, 29, 33, "w"));
        Logger.error(tag, "onInit");
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.close_btn: {
            // 关闭对话框
            dismiss();
            // The callback is cleared after it fires, so the failure is reported once.
            if (BillingManager.getInstance().callback != null) {
                BillingManager.getInstance().callback.onBillingFailed();
                BillingManager.getInstance().callback = null;
            }
            break;
        }
        case R.id.fast_pay_ll:
            // The dialog is dismissed before the throttle check, so even a rejected tap closes it.
            dismiss();
            long thisClickTime = System.currentTimeMillis();
            // A tap less than 10000 ms after the last accepted one is rejected, and lastClickTime
            // is not updated. If a tap is accepted at t, a tap at t+4000 is refused and one at
            // t+10000 goes through.
            if (thisClickTime - lastClickTime < 10000L) {
                //频繁点击付费
                ToastUtils.showLongToast(context, "请勿频繁点击付费，请稍候5秒后再进行点击，谢谢。");
                break;
            } else {
                //正常点击付费，刷新上次点击时间
                lastClickTime = thisClickTime;
            }
            // With both flags set, the order is left to PurchaseConfirmListener. The break stops
            // the direct order below from also running.
            if (GameConfig.enableFlagD && vipEnabled) {
                CommonAlertDialog.show(GameUtils.buildPayPrompt(itemId, "即刻拥有更多更好玩的享受！"), R.drawable.confirm,
                        R.drawable.cancel, 0, new PurchaseConfirmListener(this),
                        new PurchaseCancelListener(this), null);
                break;
            }
            BillingManager.getInstance().requestOrder(AppData.getInstance().userInfo.getUid(), itemId, context,
                    extraInfo);
            break;
        default:
            break;
        }
    }
}
