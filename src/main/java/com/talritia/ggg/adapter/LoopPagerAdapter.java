/*
 * Presents a fixed list of prebuilt views as an apparently endless sequence for an adapter view.
 * The reported count is Integer.MAX_VALUE, and every position is folded back onto the list by
 * modulo, so scrolling wraps around the same views. When the list is null or empty, getView
 * instead warns the user, exits the app and relaunches the splash screen.
 */
package com.talritia.ggg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.app.dialog.ToastUtils;
import com.talritia.ggg.util.GameUtils;
import com.talritia.ggg.util.Logger;

import java.util.ArrayList;

public final class LoopPagerAdapter extends BaseAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	private final String tag;

	private final Context context;
	private final ArrayList items;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	public LoopPagerAdapter(Context context, ArrayList items)
	{
		this.tag = this.getClass().getSimpleName();
		this.items = items;
		this.context = context;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final int getCount()
	{
		// The near-unbounded count lets the host scroll past the last view; real items come from
		// position % items.size().
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int arg0)
	{
		View view = (View) this.items.get(arg0 % this.items.size());
		return view;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// This guard runs before the modulo below, which would divide by zero on an empty list.
		if (this.items == null || this.items.size() == 0) {
			ToastUtils.showLongToast(this.context, "游戏出现故障，可能是您的网络程序问题，即将重启游戏！");
			// The context must be a BaseActivity here, or the cast throws; a blank View is
			// returned so the caller still gets a non-null view.
			GameUtils.exitApp((BaseActivity) this.context);
			Intent splashIntent = new Intent(context, SplashActivity.class);
			context.startActivity(splashIntent);
			return new View(this.context);
		}

		// Example: with 5 views, position 12 maps to 12 % 5 = 2, the third view.
		int virtualPostion = position % this.items.size();
		View view = (View) this.items.get(virtualPostion);

		Logger.verbose(this.tag, "position is:" + position + "，virtualPostion is:" + virtualPostion);

		return view;
	}
}
