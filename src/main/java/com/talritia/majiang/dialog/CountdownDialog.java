/*
 * Counts down at the end of a round and lets the player return to the desktop or continue to the
 * main screen. onCreate wires both buttons, starts a Timer that runs a CountdownTask every second
 * and records stats for the current player. The task decrements countdown and calls
 * returnToDesktop once the count drops below zero, and the exit button does the same at once.
 * Every exit path goes through dismiss, which tears down both the timer and the task.
 */
package com.talritia.majiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameUtils;
import com.talritia.majiang.R;
import com.talritia.majiang.activity.DesktopActivity;
import com.talritia.majiang.core.GameTable;

import java.util.Timer;
import java.util.TimerTask;

public final class CountdownDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Set in onCreate to the most recently created dialog, and not cleared on dismiss.
	 */
	public static CountdownDialog instance;

	public DialogHandler handler = null;

	/**
	 * With 10 and a first tick at delay 0, the count reaches -1 on the eleventh tick, about ten
	 * seconds after start.
	 */
	int countdown = 10;

	private Timer timer = new Timer();

	private TimerTask task;

	private final Context context;

	private void cancelCountdown()
	{
		if (null != task)
		{
			task.cancel();
			task = null;
		}
	}

	@Override
	public void dismiss()
	{
		if (timer != null)
		{
			// Cancelling the Timer ends its thread, so no further ticks reach returnToDesktop
			// after dismissal.
			timer.cancel();
			timer = null;
		}

		if (task != null)
		{
			task.cancel();
			task = null;
		}

		super.dismiss();
	}

	/**
	 * Called both by the exit button and from the timer thread by CountdownTask. Failures in
	 * dismiss or finish are printed and ignored, so DesktopActivity is still started.
	 */
	public void returnToDesktop()
	{
		try
		{
			this.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			((BaseActivity) context).finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Intent intent = new Intent(context, DesktopActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.hz_exit:
			this.cancelCountdown();
			this.returnToDesktop();
			break;

		case R.id.hz_continue:
			this.cancelCountdown();

			try
			{
				this.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			Intent intent = new Intent(context, MainActivity.class);
			context.startActivity(intent);
			((BaseActivity) context).finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.huangzhuangdialog);
		instance = this;
		handler = new DialogHandler(this);
		Button returnButton = (Button) this.findViewById(R.id.hz_exit);
		Button playAgainButton = (Button) this.findViewById(R.id.hz_continue);
		returnButton.setOnClickListener(this);
		playAgainButton.setOnClickListener(this);
		startCountdown();
		super.onCreate(savedInstanceState);
		int gameMode = GameTable.getInstance().gameMode;
		// Game modes 4, 5 and 6 are reported to the stats recorder as a retry, and every other
		// mode as false.
		boolean retry = (gameMode == 4)
				|| (gameMode == 6)
				|| (gameMode == 5);
		GameUtils.recordSituationStats(context, AppData.getInstance().getCurrentPlayer().getName(), retry, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is not passed to the base Dialog handling, so pressing it does not close the
		// countdown.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;

		return super.onKeyDown(keyCode, event);
	}

	public void startCountdown()
	{
		// Cancelling any pending task first keeps only one task ticking, so a restart through
		// DialogHandler does not speed up the ticks. The count is not reset.
		cancelCountdown();
		task = new CountdownTask(this);
		timer.schedule(task, 0, 1000);
	}

	public CountdownDialog(Context context)
	{
		super(context, R.style.Transparent);
		this.context = context;
	}
}
