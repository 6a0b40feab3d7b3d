/*
 * Handles a tap in ChatDialog's expression grid. It wraps the tapped entry's name in square
 * brackets, shows the result in the input field, sends it as chat and cancels the dialog.
 */
package com.talritia.app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.util.GameNetwork;

import java.util.HashMap;

/**
 * <p>
 * 表情点击监听
 * </p>
 *
 */
final class ExpItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDialog dialog;


    ExpItemClickListener(final ChatDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onItemClick(AdapterView arg0, View v, int index, long arg3) {

        // The name comes from the tapped position in expList, so index 0 gives [dialog_girl_01].
        dialog.selectedExp = "[" + ((HashMap) dialog.expList.get(index)).get("Exp").toString() + "]";
        // 放入输入框中
        dialog.inputField.setText(dialog.selectedExp);
        // 发消息
        GameNetwork.getInstance().sendChat(dialog.selectedExp);
        // 关闭对话框
        dialog.cancel();
    }

}
