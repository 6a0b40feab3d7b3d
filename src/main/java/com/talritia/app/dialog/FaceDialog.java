/*
 * Lets the user pick one of eight avatars in a dialog sized from the given width and height, and
 * reports the choice to a PersonInfoActivity. The constructor inflates the layout, wires every
 * control and sizes the container, so show needs no setup of its own. Each click builds a Message
 * with what set to 2 and an avatar number in its data bundle, posts it to the activity's handler
 * and dismisses the dialog. The close control resends the avatar that was passed in as curFace.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talritia.ggg.R;
import com.talritia.ggg.activity.PersonInfoActivity;

/**
 * <p>头像对话框</p>
 *
 */
public final class FaceDialog extends Dialog implements View.OnClickListener {

    // 头像1
    private final ImageView face1;
    // 头像2
    private final ImageView face2;
    // 头像3
    private final ImageView face3;
    // 头像4
    private final ImageView face4;
    // 头像5
    private final ImageView face5;
    // 头像6
    private final ImageView face6;
    // 头像7
    private final ImageView face7;
    // 头像8
    private final ImageView face8;
    // 头像9
    private final ImageView face9;
    // 对话框布局
    private final LinearLayout container;
    // 活动
    private final PersonInfoActivity activity;
    // 宽
    private final int width;

    // 高
    private final int height;

    // 当前头像
    private int selectedFace = 0;

    // 视图
    private final View view;


    /**
     * 构造函数
     * 
     * @param context 环境
     * @param width 宽
     * @param height 高
     * @param curFace 当前头像
     */
    public FaceDialog(final Context context, final int width, final int height, int curFace) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.width = width;
        this.height = height;
        // Every view below is looked up on this inflated tree, and the same tree then becomes the
        // content view.
        view = inflater.inflate(R.layout.face, null);
        // 界面组件
        face1 = (ImageView) view.findViewById(R.id.face1);
        face2 = (ImageView) view.findViewById(R.id.face2);
        face3 = (ImageView) view.findViewById(R.id.face3);
        face4 = (ImageView) view.findViewById(R.id.face4);
        face5 = (ImageView) view.findViewById(R.id.face5);
        face6 = (ImageView) view.findViewById(R.id.face6);
        face7 = (ImageView) view.findViewById(R.id.face7);
        face8 = (ImageView) view.findViewById(R.id.face8);
        // face9 is bound to the face_close view, not to a ninth avatar. Its click reports the
        // current avatar unchanged.
        face9 = (ImageView) view.findViewById(R.id.face_close);
        // 注册监听
        face1.setOnClickListener(this);
        face2.setOnClickListener(this);
        face3.setOnClickListener(this);
        face4.setOnClickListener(this);
        face5.setOnClickListener(this);
        face6.setOnClickListener(this);
        face7.setOnClickListener(this);
        face8.setOnClickListener(this);
        face9.setOnClickListener(this);

        setContentView(view);
        container = (LinearLayout) view.findViewById(R.id.dialog_container);
        // The container is 20 smaller than the given size in each dimension, so 480 by 320 becomes
        // 460 by 300.
        container.getLayoutParams().width = this.width - 20;
        container.getLayoutParams().height = this.height - 20;

        // 当前头像
        selectedFace = curFace;

        // The context must be a PersonInfoActivity or this cast throws ClassCastException. Its
        // handler receives every selection.
        activity = (PersonInfoActivity) context;
    }


    @Override
    public final void show() {
        super.show();
    }


    @Override
    public final void onClick(final View v) {
        // Every click sends what = 2. The avatar number goes into the data bundle under the key
        // face, and getData creates that bundle on first access.
        Message msg = new Message();
        msg.what = 2;
        switch (v.getId()) {

        case R.id.face1:
            msg.getData().putInt("face", 1);
            break;

        case R.id.face2:
            msg.getData().putInt("face", 2);
            break;

        case R.id.face3:
            msg.getData().putInt("face", 3);
            break;

        case R.id.face4:
            msg.getData().putInt("face", 4);
            break;

        case R.id.face5:
            msg.getData().putInt("face", 5);
            break;

        case R.id.face6:
            msg.getData().putInt("face", 6);
            break;

        case R.id.face7:
            msg.getData().putInt("face", 7);
            break;

        case R.id.face8:
            msg.getData().putInt("face", 8);
            break;

        case R.id.face_close:
            // Closing resends selectedFace, the curFace given at construction, so the activity
            // gets the avatar it already had.
            msg.getData().putInt("face", selectedFace);
            break;

        // An unknown id still sends the message, but with no face key in its bundle.
        default:
            break;
        }
        // Every click ends here, whichever control was tapped: the message goes to the activity's
        // handler and then the dialog is dismissed.
        activity.handler.sendMessage(msg);
        dismiss();
    }

}
