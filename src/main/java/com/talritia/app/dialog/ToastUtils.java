/*
 * Shows a message in the app's basetoast layout instead of the default toast look. The two methods
 * differ only in duration.
 */
package com.talritia.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.ggg.R;

public final class ToastUtils {

	public static void showShortToast(Context context, String message) {
		// Must be called on a thread with a Looper, because new Toast(context) needs one.
		Toast toast = new Toast(context);
		View v = View.inflate(context, R.layout.basetoast, null);
		((TextView) v.findViewById(R.id.tv_toast)).setText(message);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showLongToast(Context context, String message) {
		Toast toast = new Toast(context);
		View v = View.inflate(context, R.layout.basetoast, null);
		((TextView) v.findViewById(R.id.tv_toast)).setText(message);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

}
