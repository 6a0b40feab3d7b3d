/*
 * Handles a button that closes the alert dialog and opens Game3Activity with the fromSplash extra
 * set. If the current activity is Game1Activity, Game2Activity or Game4Activity, it is finished
 * first so it does not remain below the new screen; any other activity stays on the back stack.
 */
package com.talritia.ggg.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;
import com.talritia.majiang.activity.Game1Activity;
import com.talritia.majiang.activity.Game2Activity;
import com.talritia.majiang.activity.Game3Activity;
import com.talritia.majiang.activity.Game4Activity;

final class StartGameClickListener implements View.OnClickListener {
	private final Activity activity;
	
	StartGameClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			//close the alert dialog
			CommonAlertDialog.close();
			
			Intent intent = new Intent(this.activity, Game3Activity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (this.activity instanceof Game1Activity 
					|| this.activity instanceof Game2Activity
					|| this.activity instanceof Game4Activity) {
				// finish() only schedules the close, so the startActivity call below still runs
				// from this activity.
				this.activity.finish();
			}
			
			intent.putExtra("fromSplash", true);
			this.activity.startActivity(intent);
						
		} catch (Exception ex) {}
	}
}
