/*
 * One page of the recharge pager, inflated from pay_item into itself. bindData reads four values
 * from the map by key and writes each one with its unit. The gold and discount lines are hidden
 * when their value prints as 0.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritia.ggg.R;

import java.util.Map;

/**
 * One page of the recharge pager (layout pay_item): the price, the coins and gold it buys and
 * the discount. The map keys are the view ids' names.
 */
public class PayPagerItemView extends LinearLayout {

    public PayPagerItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pay_item, this);
    }

    /**
     * String concatenation turns a missing key into the text null followed by the unit, so a map
     * without a key still binds without throwing.
     */
    public void bindData(Map<String, ?> data) {
        ((TextView) findViewById(R.id.payAmount)).setText(data.get("payAmount") + "元");
        ((TextView) findViewById(R.id.payCoinNum)).setText(data.get("payCoinNum") + "金币");
        setCount(R.id.payGoldNum, data.get("payGoldNum"), "元宝");
        setCount(R.id.payDiscount, data.get("payDiscount"), "折");
    }

    /** A count of 0 hides its line. */
    private void setCount(int id, Object value, String unit) {
        TextView text = (TextView) findViewById(id);
        text.setText("+" + value + unit);
        // The test compares text, so Integer 0 and "0" both hide the line, while 0.0 or "00" keep
        // it shown.
        text.setVisibility("0".equals(String.valueOf(value)) ? View.GONE : View.VISIBLE);
    }
}
