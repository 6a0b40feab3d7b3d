/*
 * Lists the special numbers held in the user's bag, one row each with the number, its date and two
 * buttons. Each item is a map of strings with "specialnum", "status" and "date". Status 1 gives
 * the first button a use image and a UseShortNoListener, and any other status gives a drop image
 * and a DropShortNoListener. Every row also gets a DeleteShortNoListener carrying the number and
 * its status.
 */
package com.talritia.ggg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.activity.UserbagActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserbagAdapter extends BaseAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	ArrayList items;
	long lastClick;

	final UserbagActivity activity;
	private final LayoutInflater inflater;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	public UserbagAdapter(UserbagActivity activity, ArrayList items)
	{
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.activity = activity;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public final long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2)
	{
		// A new row is inflated on every call, and arg1 is not reused.
		View view = this.inflater.inflate(R.layout.userbag_shortno_item, null);

		final TextView idtxt = (TextView) view.findViewById(R.id.shortno_num);
		final TextView datetxt = (TextView) view.findViewById(R.id.shortno_buy_time);
		final ImageButton usebtn = (ImageButton) view.findViewById(R.id.shortno_use_or_drop_btn);
		final ImageButton deletebtn = (ImageButton) view.findViewById(R.id.shortno_delete_btn);

		final HashMap item = (HashMap) this.items.get(arg0);
		// Both values are parsed as integers, so a missing or non-numeric entry throws
		// NumberFormatException. Parsing also drops leading zeros, so "0088" displays as 88.
		int specialnum = Integer.parseInt((String) item.get("specialnum"));
		int status = Integer.parseInt((String) item.get("status"));
		String date = (String) item.get("date");
		datetxt.setText(date);
		idtxt.setText(String.valueOf(specialnum));
		// Only status 1 counts as usable; 0, 2 or any other value falls through to the drop
		// branch.
		if (status == 1) {
			usebtn.setBackgroundResource(R.drawable.userbag_use_img);
			usebtn.setOnClickListener(
				new UseShortNoListener(this, specialnum)
			);
		}
		else {
			usebtn.setBackgroundResource(R.drawable.userbag_drop_img);
			usebtn.setOnClickListener(
				new DropShortNoListener(this, specialnum)
			);
		}

		// The delete listener is attached whatever the status.
		deletebtn.setOnClickListener(
			new DeleteShortNoListener(this, specialnum, status)
		);

		return view;
	}
}
