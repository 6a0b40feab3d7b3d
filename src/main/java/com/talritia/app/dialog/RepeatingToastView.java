/*
 * View whose constructor records the screen size in pixels and shows one long custom toast with an
 * animated icon. It then starts a short chain of timer tasks through scheduleToast.
 */
package com.talritia.app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.talritia.ggg.R;

import java.util.Timer;

public final class RepeatingToastView extends View {

	private final Context context;

	public ImageView animatedIcon;

	public int screenWidth;

	public int screenHeight;

	public RepeatingToastView(Context context) {
		super(context);

		this.context = context;

		DisplayMetrics dm = getResources().getDisplayMetrics();

		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		final Toast toast = Toast.makeText(this.context,
				R.drawable.base_toast_bg, 1); // Toast.LENGTH_LONG

		View view = View.inflate(this.context, R.layout.toastanimation, null);
		this.animatedIcon = ((ImageView) view.findViewById(R.id.iv_toast));
		Animation stretch = AnimationUtils
				.loadAnimation(this.context, R.anim.anim_toast);
		this.animatedIcon.setAnimation(stretch);

		toast.setView(view);

		scheduleToast(toast, 0);

		toast.show();


	}

	/**
	 * Calls with count 0, 1 and 2 each start a new Timer. That Timer's ToastRepeatTask runs 3000
	 * ms later on the timer's thread and calls back with count + 1. Count 3 ends the chain, so
	 * starting from 0 the chain runs three tasks over about 9 seconds.
	 */
	final void scheduleToast(final Toast toast, final int count) {
		if (count <=2) {
		 Timer t = new Timer();
		 t.schedule(new ToastRepeatTask(this, toast, count), 3000L);
		}
	}

}
