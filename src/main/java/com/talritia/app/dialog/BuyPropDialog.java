/*
 * Builds a purchase dialog for one prop. The constructor inflates buypropsdialog and keeps its
 * views in public fields. setPropInfo then fills those views from a string map, reports a
 * prop_step_1 event and attaches one click listener to each control. Until setPropInfo runs, none
 * of the buttons has a listener.
 */
package com.talritia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.EventReporter;

import java.util.HashMap;

public final class BuyPropDialog extends Dialog {
	public ImageView addButton;
	public ImageView subtractButton;
	public EditText countInput;
	public TextView titleText;
	public ImageView confirmButton;
	public ImageView closeButton;
	public TextView priceText;
	public TextView descriptionText;
	public ImageView propIcon;

	public Context context;

	public BuyPropDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		LayoutInflater inflate = LayoutInflater.from(getContext());
		View view = inflate.inflate(R.layout.buypropsdialog, null);
		this.addButton = ((ImageView) view.findViewById(R.id.btn_add));
		this.subtractButton = ((ImageView) view.findViewById(R.id.btn_subtract));
		this.countInput = ((EditText) view.findViewById(R.id.edt_count));
		this.titleText = ((TextView) view.findViewById(R.id.buy_prop_dialog_title));
		this.confirmButton = ((ImageView) view.findViewById(R.id.btn_confirm));
		this.closeButton = ((ImageView) view.findViewById(R.id.button_close));
		this.priceText = ((TextView) view.findViewById(R.id.txt_price));
		this.descriptionText = ((TextView) view
				.findViewById(R.id.buy_prop_dialog_description));
		this.propIcon = ((ImageView) view.findViewById(R.id.prop_icon));
		super.setContentView(view);
	}

	/**
	 * Each map value is cast to String. propItemID and ItemImageID go through Integer.parseInt, so
	 * a missing or non-numeric entry throws before any listener is attached.
	 */
	public final void setPropInfo(HashMap map) {

		String name = (String) map.get("propItemName");

		final int id = Integer.parseInt((String) map.get("propItemID"));

		this.titleText
				.setText("购买" + ((String) map.get("propItemName")) + "道具");
		// For example, a price of "12" shows as "x 12元宝".
		this.priceText.setText("x " + ((String) map.get("price")) + "元宝");
		this.descriptionText.setText((CharSequence) map.get("description"));
		int ticketItemImageID = Integer.parseInt((String) map
				.get("ItemImageID"));
		// ItemImageID is used directly as a drawable resource id, with no lookup by name.
		this.propIcon.setBackgroundResource(ticketItemImageID);

		// The reported event carries only the prop name, under the key prop_name.
		HashMap statmap = new HashMap();
		statmap.put("prop_name", name);
		EventReporter.reportEventWithParams("prop_step_1", statmap);

		this.countInput.setOnClickListener(new EmptyCountClickListener(this));
		this.subtractButton.setOnClickListener(new DecreaseClickListener(this));
		this.addButton.setOnClickListener(new IncreaseClickListener(this));
		// The confirm listener receives the id parsed above, the whole map and the name read at
		// the top of this method.
		this.confirmButton.setOnClickListener(new BuyPropClickListener(this, id, map, name));
		this.closeButton.setOnClickListener(new CancelClickListener(this));
	}
}
