package com.talritia.app.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.ggg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a text, image or frame-animation popup at screen position x, y. It shows nothing while a
 * process of a home-screen package is in front.
 */
public final class ToastHelper {
    ImageView animView;
    final ToastHandler handler;
    View toastView;
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
        this.handler = new ToastHandler(this);
    }

    /**
     * Recursively detaches background drawable callbacks so the drawables no longer call back into
     * these views, and empties every ViewGroup.
     */
    private void recycleViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * showFlags 1 shows text, 2 an image and 3 an animation. Any other value inflates the view and
     * shows nothing. duration is a Toast duration for 1 and 2, but a delay in ms before fading for
     * 3.
     */
    public final void show(String text, int gravity, float x, float y, int showFlags, Bitmap image, int duration, int temp) {
        List<String> list2 = null;
        int i;
        PackageManager packageManager = this.context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");


        // Collects the packages that answer the HOME intent. The loop below compares running
        // process names against them.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.size() != 0) {
            list2 = new ArrayList();
        }

        for (i = 0; i < list.size(); i++) {
            list2.add(list.get(i).activityInfo.packageName);
        }


        i = 0;
        List<ActivityManager.RunningAppProcessInfo> list3 = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        Iterator listIter = list3.iterator();
        while (listIter.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) listIter.next();
            // Only processes with importance 100 count. A match sets i to 1 and skips showing.
            if (runningAppProcessInfo.importance == 100) {
                for (int k = 0; k < list2.size(); k++) {
                    if (list2.get(k).equals(runningAppProcessInfo.processName)) {
                        i = 1;
                        break;
                    }
                }
            }
        }

        // 是在在desktop则不显示
        if (i == 0) {
            this.toastView = View.inflate(this.context, R.layout.chattoast, null);
            Toast toast = null;
            TextView win_text;
            if (showFlags == 1) {
            	// 显示字符串
                toast = new Toast(this.context);
                // gravity 3, 0 and any other value each pick a different TextView in the inflated
                // layout.
                if (gravity == 3) {

                    win_text = (TextView) this.toastView.findViewById(R.id.chattoast_bottom);
                }
                else if (gravity == 0) {

                    win_text = (TextView) this.toastView.findViewById(R.id.chattoast_right);
                }
                else {
                    win_text = (TextView) this.toastView.findViewById(R.id.chattoast_top);
                }
                win_text.setVisibility(View.VISIBLE);
                win_text.setText(text);
            }
            else if (showFlags == 2) {
            	// 显示图片
                toast = new Toast(this.context);
                ImageView image_view = (ImageView) this.toastView.findViewById(R.id.chattoast_iv);
                BitmapDrawable drawable = (BitmapDrawable) image_view.getDrawable();
                // Recycles the bitmap already held by the image view before it is replaced, unless
                // it is missing or already recycled.
                if ((drawable != null) && (drawable.getBitmap() != null) && (!drawable.getBitmap().isRecycled())) {
                    drawable.getBitmap().recycle();
                }
                image_view.setImageBitmap(image);
                image_view.setVisibility(View.VISIBLE);
            }
            else if (showFlags == 3) {
            	// 显示动画
                Message message = null;
                try {
                    this.animView = ((ImageView) this.toastView.findViewById(R.id.chattoast_iv2));
                    // Clears callbacks on the old background before a new animation background is
                    // set.
                    recycleViews(this.animView);
                    this.animView.setBackgroundResource(temp);
                    this.animView.setVisibility(View.VISIBLE);

                    // temp must name an animation drawable. Otherwise this cast throws, the catch
                    // below logs it, and the view is never added or scheduled.
                    AnimationDrawable anim = (AnimationDrawable) this.animView.getBackground();
                    // Started from a posted runnable so the animation begins after the view has
                    // been laid out, not during this call.
                    this.animView.post(new AnimationStarter(this,anim));

                    WindowManager window_manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.height = -2;
                    params.width = -2;
                    params.flags = 152;
                    params.type = 2005;
                    params.format = -3;
                    params.windowAnimations = 16973828;
                    params.gravity = 51;
                    params.x = (int) x;
                    params.y = (int) y;
                    if (window_manager != null) {
                        try {
                            // A failed addView is only logged, so the fade and remove messages are
                            // still scheduled.
                            window_manager.addView(this.toastView, params);
                        } catch (Exception ex) {
                            // 出错log，但不影响显示
                            ex.printStackTrace();
                        }
                    }
                    message = new Message();
                    message.what = 0;
                    message.obj = this.toastView;
                    // After duration ms the handler fades the view, then removes it 1500 ms later.
                    // Duration 2000 gives 3500 ms on screen.
                    this.handler.sendMessageDelayed(message, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if ((showFlags == 1) || (showFlags == 2)) {
                toast.setView(this.toastView);
                toast.setDuration(duration);
                toast.setGravity(51, (int) x, (int) y);
                toast.show();
            }
        }
    }
}
