/*
 * Builds one row per prop for a list, showing its icon, name, price, description, id and held
 * count. Each item is a map of strings keyed by the same names as the row's view ids, and the
 * numeric entries are parsed into integers before display. The count is shown twice: as text, and
 * as an image that uses a drawable named "w" plus the digit for counts up to 9 and a BitmapUtil
 * bitmap for larger ones.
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
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class PropListAdapter extends BaseAdapter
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

	public PropListAdapter(Context context, ArrayList items)
	{
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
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
		// Each call inflates a new row; the recycled view argument is ignored.
		View view = this.inflater.inflate(R.layout.userbag_props_item, null);

		ImageView image = (ImageView) view.findViewById(R.id.propItemImageView);
		TextView descriptionTextView = (TextView) view.findViewById(R.id.propItemDescription);
		TextView numberTextView = (TextView) view.findViewById(R.id.propItemNumText);
		ImageView numberImage = (ImageView) view.findViewById(R.id.propItemNumView);
		TextView itemIDTextView = (TextView) view.findViewById(R.id.propItemID);
		TextView itemNameTextView = (TextView) view.findViewById(R.id.propItemName);
		TextView priceTextView = (TextView) view.findViewById(R.id.propItemPrice);

		HashMap item = (HashMap) this.items.get(arg0);
		String itemName = (String) item.get("propItemName");
		String itemPrice = (String) item.get("propItemPrice");
		String description = (String) item.get("propItemDescription");
		String num = (String) item.get("propItemNumText");
		// Integer.parseInt throws NumberFormatException for a missing key (null) or a non-numeric
		// string in any of these three entries.
		int number = Integer.parseInt(num);
		int itemID = Integer.parseInt((String) item.get("propItemID"));
		int image_id = Integer.parseInt((String) item.get("propItemImageView"));

		// The id is parsed and then turned back into text, so a value like "007" displays as 7.
		itemIDTextView.setText(String.valueOf(itemID));
		itemNameTextView.setText(itemName);
		descriptionTextView.setText(description);
		priceTextView.setText(itemPrice);
		numberTextView.setText(String.valueOf(number));
		// Here the icon is set as the background, whereas the grid adapter uses it as the image
		// source.
		image.setBackgroundResource(image_id);
		if (number <= 9) {

			// Example: a count of 3 looks up the drawable w3 in this package; getIdentifier
			// returns 0 when no such drawable exists.
			String imageName = "w" + number;
			Resources res = this.context.getResources();
			int numberId = res.getIdentifier(imageName, "drawable", this.context.getPackageName());
			numberImage.setBackgroundResource(numberId);
		}
		else {
			Bitmap bitmap = BitmapUtil.createNumberBitmap(this.context, number, 29, 33, "w");
			// Any old bitmap on the image view is recycled before the new one is set, which frees
			// its pixel memory at once.
			BitmapDrawable bd = (BitmapDrawable) numberImage.getDrawable();
			if (bd != null && bd.getBitmap() != null) {
				if (!bd.getBitmap().isRecycled()) bd.getBitmap().recycle();
			}
			numberImage.setImageBitmap(bitmap);
		}

		return view;
	}
}
