/*
 * Click handler for the retry button of the no-network alert. It closes the shared
 * CommonAlertDialog, starts a fresh instance of the activity it was built with, and finishes the
 * current one so that only the new instance stays.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

/**
 * Retry on the no-network alert: closes it and starts the same screen again, which checks the
 * network anew.
 */
final class RetryNetworkClickListener implements View.OnClickListener {
	private final Activity activity;
	
	RetryNetworkClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		CommonAlertDialog.close();
		this.activity.startActivity(new Intent(this.activity, this.activity.getClass()));
		this.activity.finish();
	}
}
