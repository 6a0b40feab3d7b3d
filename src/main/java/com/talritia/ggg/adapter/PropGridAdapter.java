/*
 * Fills a grid with prop icons, each overlaid with an image of how many of that prop the user
 * holds. Items are maps of strings: "propItemImageView" holds a drawable resource id and
 * "propItemNumText" holds the count, and both are parsed as integers. Counts up to 9 use a ready
 * drawable named "w" plus the digit; larger counts get a bitmap drawn by BitmapUtil.
 */
package com.talritia.ggg.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class PropGridAdapter extends BaseAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	private final Context context;
	private final ArrayList items;
	private final LayoutInflater inflater;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	public PropGridAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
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
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2)
	{
		// A new cell is inflated on every call; the recycled view argument is not used.
		View view = this.inflater.inflate(R.layout.userbag_props_item, null);

		ImageView image = (ImageView) view.findViewById(R.id.propItemImageView);
		ImageView numberImage = (ImageView) view.findViewById(R.id.propItemNumView);

		HashMap item = (HashMap) this.items.get(arg0);
		String image_id = (String) item.get("propItemImageView");
		// A missing or non-numeric id string throws NumberFormatException here.
		image.setImageResource(Integer.parseInt(image_id));

		String num = (String) item.get("propItemNumText");
		final int number = Integer.parseInt(num);

		if (number <= 9) {
			// Example: a count of 7 resolves the drawable named w7 by name at run time.
			String imageName = "w" + number;
			Resources res = this.context.getResources();
			int numberId = res.getIdentifier(imageName, "drawable", this.context.getPackageName());
			numberImage.setBackgroundResource(numberId);
		}
		else {
			// Example: a count of 12 is drawn into a new bitmap, with sizes 29 and 33 and the "w"
			// prefix passed to BitmapUtil.
			Bitmap bitmap = BitmapUtil.createNumberBitmap(this.context, number, 29, 33, "w");
			// Any bitmap the ImageView already holds is recycled before it is replaced, which
			// releases its pixel memory.
			BitmapDrawable bd = (BitmapDrawable) numberImage.getDrawable();
			if (bd != null && bd.getBitmap() != null) {
				if (!bd.getBitmap().isRecycled()) bd.getBitmap().recycle();
			}
			numberImage.setImageBitmap(bitmap);
		}

		return view;
	}
}
