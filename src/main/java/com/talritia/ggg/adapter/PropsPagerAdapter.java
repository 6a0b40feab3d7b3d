/*
 * Shows shop props three to a screen in a ViewPager and opens a purchase dialog when one is
 * tapped. Each page view is built from its Prop the first time its position is instantiated; it is
 * then kept in the views cache and re-added on later visits. The adapter also holds the shared
 * click timestamp that PropClickListener reads and updates to debounce taps.
 */
package com.talritia.ggg.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.talritia.ggg.activity.ShoppingMallActivity;
import com.talritia.ggg.data.Prop;
import com.talritia.ggg.view.PropsPagerItemView;

import java.util.ArrayList;
import java.util.HashMap;

public final class PropsPagerAdapter extends PagerAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	long lastClickTime = 0;

	final ShoppingMallActivity activity;
	private final ArrayList items;
	/**
	 * Page views are cached by position. Each one is built once and reused after destroyItem removes
	 * it.
	 */
	private final SparseArray views;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	public PropsPagerAdapter(ShoppingMallActivity activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
		this.views = new SparseArray();
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	public final float getPageWidth(int position)
	{
		// Each page takes one third of the pager width, so three props fit on screen.
		return (float) 0.33333334;
	}

	@Override
	public final Object instantiateItem(View container, int position)
	{
		PropsPagerItemView view = (PropsPagerItemView) this.views.get(position);

		if (view == null) {
			view = new PropsPagerItemView(activity);
			final Prop prop = (Prop) items.get(position);
			try {
				final HashMap data = new HashMap();
				// The prop's image name is resolved to a drawable id in this package and stored as
				// a string; an unknown name gives "0".
				data.put("ItemImageID", "" + this.activity.getResources().getIdentifier(prop.getImage(), "drawable", this.activity.getPackageName()));
				data.put("propItemName", prop.getName());
				data.put("price", prop.getPrice());
				data.put("propItemID", prop.getPropid());
				data.put("description", prop.getDescription());
				view.bindData(data);
				view.setOnClickListener(
					new PropClickListener(this, data, prop)
				);
			}
			catch (Exception e) {
				// On any failure while binding, the trace is printed and the partly bound view is
				// still cached and shown. If the failure came before the listener was set, that
				// view has no click listener.
				e.printStackTrace();
			}
			this.views.put(position, view);
		}

		try {
			((ViewPager) container).addView(view);
		}
		catch (Exception e) {}

		return view;
	}

	@Override
	public final boolean isViewFromObject(View ui, Object object)
	{
		return ui == object;
	}
}
