/*
 * One prop card of the shop pager, inflated from buyprops_item into itself. bindData copies the
 * map's values into the icon and four text lines.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritia.ggg.R;

import java.util.Map;

/**
 * One prop of the shop's prop pager (layout buyprops_item): icon, name, price, id and
 * description. "ItemImageID" is a drawable id as a decimal string.
 */
public class PropsPagerItemView extends LinearLayout {

    public PropsPagerItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.buyprops_item, this);
    }

    /**
     * The text values go through String.valueOf or concatenation, so a missing key shows as null.
     */
    public void bindData(Map<String, ?> data) {
        // The image id must parse as an int. A missing key gives the text null, and parseInt then
        // throws NumberFormatException.
        findViewById(R.id.propItemImageView).setBackgroundResource(Integer.parseInt(String.valueOf(data.get("ItemImageID"))));
        ((TextView) findViewById(R.id.propItemName)).setText(String.valueOf(data.get("propItemName")));
        ((TextView) findViewById(R.id.nowPrice)).setText(data.get("price") + "元宝");
        ((TextView) findViewById(R.id.propItemID)).setText(String.valueOf(data.get("propItemID")));
        ((TextView) findViewById(R.id.txtDescription)).setText(String.valueOf(data.get("description")));
    }
}
