/*
 * Handles ChatDialog's send button. It copies the typed text into inputText, sends selectedPhrase
 * followed by that text, and cancels the dialog.
 */
package com.talritia.app.dialog;

import android.view.View;

import com.talritia.ggg.util.GameNetwork;

/**
 * <p>
 * 发送消息监听
 * </p>
 *
 */
final class SendChatListener implements View.OnClickListener {

    final ChatDialog dialog;


    SendChatListener(final ChatDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.inputText = dialog.inputField.getText().toString();
        // selectedPhrase stays "" unless a phrase was picked on this dialog, so usually only the
        // typed text is sent.
        GameNetwork.getInstance().sendChat(dialog.selectedPhrase + dialog.inputText);
        // 关闭对话框
        dialog.cancel();
    }

}
