/*
 * Lets the user type a broadcast message and send it to the game server as a BROADCAST extension
 * request. onCreate binds the send button, the close button and the input field to one click
 * handler. Sending needs text that is not blank and at least 20000 coins. With fewer coins a pay
 * dialog is shown instead, and this dialog stays open.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameConfig;
import com.talritia.ggg.util.GameUtils;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

/**
 * 喇叭发送框
 *
 */
public final class HornDialog extends Dialog implements android.view.View.OnClickListener {

    private EditText inputField;
    // 发送按钮
    private ImageView sendButton;
    // 关闭按钮
    private ImageView cancelButton;

    // 环境
    private final Context context;


    public HornDialog(final Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }


    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_send:
            // Whitespace is stripped before the emptiness check, so text made only of spaces
            // counts as empty.
            String hornContent = GameUtils.stripWhitespace(inputField.getText().toString());
            if (hornContent.equals("")) {
                ToastUtils.showShortToast(context, "请输入内容");
                // Returns with the dialog still open so the user can type something.
                return;
            } else if (AppData.getInstance().userInfo.getCoin() < 20000L) {
                // 计费项
                int id = GameConfig.limitJ;
                // 资费说明文本
                String promptText = "您的金币不足以发广播！" + GameUtils.buildPayPrompt(id, "才能发广播哦！");
                // The coin check is strict: 19999 coins reach this pay branch and 20000 are enough
                // to send. The tag joins GameHornDialog and the item id with an underscore, so id
                // 7 gives GameHornDialog_7. The horn dialog is not cancelled on this path.
                String tag = "GameHornDialog" + "_" + id;
                GameUtils.showPayDialog(context, false, promptText, tag, id);
            } else {
                final ISFSObject params = new SFSObject();
                // The stripped text goes in under the key content. The request named BROADCAST is
                // passed to GGGApplication.game, and only after that is the dialog cancelled.
                params.a("content", hornContent);
                GGGApplication.game.a(new ExtensionRequest("BROADCAST", params, (byte) 0));
                // 关闭对话框
                cancel();
            }
            break;
        case R.id.horn_close_btn:
            // 关闭对话框
            cancel();
            break;
        case R.id.input_text:
            // On a tap the field is made focusable and given focus, so showSoftInput has a focused
            // view to attach the keyboard to. Flag 0 asks for no special behaviour.
            inputField.setFocusable(true);
            inputField.setFocusableInTouchMode(true);
            inputField.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) inputField.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(inputField, 0);
            break;
        default:
            break;
        }
    }


    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_horn);
        // 界面组件
        sendButton = (ImageView) findViewById(R.id.btn_send);
        cancelButton = (ImageView) findViewById(R.id.horn_close_btn);
        inputField = (EditText) findViewById(R.id.input_text);

        // 发送按钮
        sendButton.setOnClickListener(this);
        // 关闭按钮
        cancelButton.setOnClickListener(this);
        // 输入框
        inputField.setOnClickListener(this);
    }

}
