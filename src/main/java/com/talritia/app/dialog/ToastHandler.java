/*
 * Holds its ToastHelper only through a weak reference, so a pending message does not keep the
 * helper alive. Message 0 starts the fade and then queues message 1 through the helper's handler
 * 1500 ms later, which matches the fade's length. As a result, removal happens right after the
 * image has faded out.
 */
package com.talritia.app.dialog;

import android.content.Context;
import com.talritia.ggg.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.talritia.ggg.audio.ActivityHolder;

import java.lang.ref.WeakReference;

/**
 * Drives the end of an animation popup. Message 0 fades the popup view it carries, and message 1
 * removes it from the window.
 */
final class ToastHandler extends Handler {
    WeakReference<ToastHelper> ref;

    ToastHandler(ToastHelper toastHelper) {
        this.ref = new WeakReference(toastHelper);
    }

    public final void handleMessage(Message message) {
        // The helper is looked up on each message; only message 0 uses it, to reach its handler.
        ToastHelper toastHelper = this.ref.get();
        switch (message.what) {
            case 0:
                try {
                    View shown = (View) message.obj;
                    // Fades chattoast_iv2 from opaque to clear over 1500 ms; fillAfter keeps it
                    // clear until the view is removed.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(1500);
                    alphaAnimation.setFillAfter(true);
                    shown.findViewById(R.id.chattoast_iv2).startAnimation(alphaAnimation);
                    Message message2 = new Message();
                    message2.what = 1;
                    message2.obj = shown;
                    // The view travels in obj so fading and removal do not depend on the helper's
                    // current fields, which a later popup replaces.
                    toastHelper.handler.sendMessageDelayed(message2, (long) 1500);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 1:
                View view = (View) message.obj;
                try {
                    // The popup is removed through the window manager of ActivityHolder.activity.
                    WindowManager windowManager = (WindowManager) ActivityHolder.activity.getSystemService(Context.WINDOW_SERVICE);
                    if (!(windowManager == null || view == null)) {
                        windowManager.removeView(view);
                        ((ImageView) view.findViewById(R.id.chattoast_iv2)).setBackgroundDrawable(null);
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
            	}
            default:
                break;
        }
    }
}
