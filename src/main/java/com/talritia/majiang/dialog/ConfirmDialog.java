/*
 * Shows a full-screen translucent dialog with a message and confirm and cancel image buttons, then
 * acts on the hosting DesktopActivity according to a mode code. onCreate inflates the layout,
 * fills in the message and registers the dialog itself as the listener for both buttons. onClick
 * then routes by view id. Confirm runs the mode action before dismissing, and cancel only
 * dismisses.
 */
package com.talritia.majiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.majiang.R;
import com.talritia.majiang.activity.DesktopActivity;
import com.talritia.majiang.core.GameTable;

public final class ConfirmDialog extends Dialog implements View.OnClickListener
{
	private final Context context;
	private final String message;
	/**
	 * Selects the confirm action: 1 exits to the main screen, and 2 changes room when the table's
	 * game mode is 1, 2 or 3. Any other combination only dismisses.
	 */
	private final int mode;

	/**
	 * The context must be a DesktopActivity whenever confirm is pressed with mode 1 or 2, because
	 * onClick casts it to that type.
	 */
	public ConfirmDialog(Context context, String message, int mode)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.message = message;
		this.mode = mode;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.popmenu_confirm:
			// mode 1 leaves the table, mode 2 switches to another room
			if (mode == 1)
			{
				((DesktopActivity) context).exitToMain();
			}
			else if (mode == 2)
			{
				if (GameTable.getInstance().gameMode == 1)
				{
					((DesktopActivity) context).canLeave = true;
					((DesktopActivity) context).canLeave = false;
					((DesktopActivity) context).changeRoom();
				}
				else if (GameTable.getInstance().gameMode == 2)
				{
					((DesktopActivity) context).canLeave = true;
					((DesktopActivity) context).canLeave = false;
					((DesktopActivity) context).changeRoom();
				}
				else if (GameTable.getInstance().gameMode == 3)
				{
					((DesktopActivity) context).canLeave = true;
					((DesktopActivity) context).canLeave = false;
					((DesktopActivity) context).changeRoom();
				}
			}

			// This runs after the mode action on every confirm, and a failing dismiss is printed
			// and swallowed so the click handler does not throw.
			try
			{
				dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			break;

		case R.id.popmenu_cancel:

			try
			{
				dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.dialog_confirm);
		TextView text = (TextView) this.findViewById(R.id.popmenu_texttip);
		ImageView confirm = (ImageView) this.findViewById(R.id.popmenu_confirm);
		ImageView cancel = (ImageView) this.findViewById(R.id.popmenu_cancel);
		text.setText(message);
		// Both buttons share this listener, and onClick tells them apart by view id.
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
}
