/*
 * Renders each broadcast message as one line of styled text in a list. Items are BroadcastMessage
 * objects added through the inherited ArrayAdapter methods; getView turns each one into HTML with
 * GameUtils and parses that into a fresh TextView.
 */
package com.talritia.ggg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talritia.ggg.data.BroadcastMessage;
import com.talritia.ggg.util.GameUtils;

public final class HtmlListAdapter extends ArrayAdapter
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	private final Context context; // 上下文对象

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	public HtmlListAdapter(Context context)
	{
		// Resource id 0 is passed because getView builds its own TextView and never inflates a
		// layout.
		super(context, 0);
		this.context = context;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		// A new TextView is created on every call, and the recycled view argument is ignored.
		TextView text = new TextView(context);
		BroadcastMessage message = (BroadcastMessage) getItem(position);
		String html = GameUtils.buildNameHtml(message, "#000000");
		// The single-argument setTextSize is in scaled pixels, so 15 follows the user's font-size
		// setting.
		text.setTextSize(15);
		text.setText(Html.fromHtml(html));
		return text;
	}
}
