/*
 * Handles a tap in ChatDialog's phrase grid. It reads the tapped phrase, shows it in the input
 * field, sends it followed by the dialog's inputText, and cancels the dialog.
 */
package com.talritia.app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.util.GameNetwork;

import java.util.HashMap;

/**
 * <p>
 * 短语点击监听
 * </p>
 *
 */
final class PhraseItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDialog dialog;


    PhraseItemClickListener(final ChatDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onItemClick(AdapterView arg0, View v, int index, long arg3) {
        // inputText is written only by SendChatListener. Here it is therefore "" unless a send has
        // already run on this dialog.
        dialog.selectedPhrase = ((HashMap) dialog.phraseList.get(index)).get("text").toString();
        // 放入输入框中
        dialog.inputField.setText(dialog.selectedPhrase);
        // 发消息（短语+输入框文本）
        GameNetwork.getInstance().sendChat(dialog.selectedPhrase + dialog.inputText);
        // 关闭对话框
        dialog.cancel();
    }

}
