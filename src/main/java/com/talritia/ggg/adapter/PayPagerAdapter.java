/*
 * Pages a prebuilt list of payment item views in a ViewPager, showing three per screen.
 * instantiateItem adds the view at a position to the pager and destroyItem removes it, so the same
 * view objects are reused each time a page comes back into range.
 */
package com.talritia.ggg.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talritia.ggg.view.PayPagerItemView;

import java.util.ArrayList;

public final class PayPagerAdapter extends PagerAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	private final ArrayList items;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	public PayPagerAdapter(ArrayList items)
	{
		this.items = items;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final void destroyItem(ViewGroup viewGroup, int position, Object obj)
	{
		viewGroup.removeView((View) obj);
	}

	public final float getPageWidth(int position)
	{
		// Each page takes one third of the pager width, so three items are visible side by side.
		return (float) 0.33333334;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object instantiateItem(View ui, int position)
	{
		// Items must be PayPagerItemView instances; any other element fails this cast.
		PayPagerItemView view = (PayPagerItemView) this.items.get(position);

		// Any exception from addView is swallowed, so the view is still returned as the page key.
		try {
			((ViewPager) ui).addView(view);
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
