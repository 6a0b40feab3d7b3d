/*
 * Opens the buy-prop dialog for one shop item when its page is tapped. Listeners for every item
 * share the adapter's lastClickTime, so a tap within 800 ms of the last accepted tap on any item
 * is ignored.
 */
package com.talritia.ggg.adapter;

import android.view.View;

import com.talritia.ggg.data.Prop;
import com.talritia.app.dialog.BuyPropDialog;

import java.util.HashMap;

final class PropClickListener implements View.OnClickListener
{
	// ================================================================================================================
	// [Variables]
	// ================================================================================================================

	final PropsPagerAdapter outer;

	private final HashMap data;
	private final Prop prop;

	// ================================================================================================================
	// [Constructors]
	// ================================================================================================================

	PropClickListener(PropsPagerAdapter outer, HashMap data, Prop prop)
	{
		this.outer = outer;
		this.data = data;
		this.prop = prop;
	}

	// ================================================================================================================
	// [Methods]
	// ================================================================================================================

	@Override
	public final void onClick(View v)
	{
		long currentTime = System.currentTimeMillis();
		// Example: after an accepted tap at 1000 ms, a tap at 1500 is dropped (500 < 800), and one
		// at 1900 is accepted (900).
		if (currentTime - this.outer.lastClickTime < 800)
			return;

		this.outer.lastClickTime = currentTime;

		BuyPropDialog propDialog = new BuyPropDialog(this.outer.activity);
		propDialog.setPropInfo(data);
		// The prop name is stored on the activity before the dialog is shown, so it is already in
		// place while the dialog is open.
		this.outer.activity.propName = this.prop.getName();
		propDialog.show();
	}
}
