package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.talritia.ggg.R;

/**
 * Opens PayActivity with flag 2, and only for the view with id bottom_button. Other ids do nothing.
 */
final class PayButtonClickListener implements View.OnClickListener {
    final ShoppingMallActivity activity;

    PayButtonClickListener(ShoppingMallActivity shoppingMallActivity) {
        this.activity = shoppingMallActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_button:
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("flag", 2);
                activity.startActivity(intent);
                break;
        }
    }
}
