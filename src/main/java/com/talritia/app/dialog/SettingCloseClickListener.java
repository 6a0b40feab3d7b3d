/*
 * Cancels the owning SettingDialog when the close text is tapped.
 */
package com.talritia.app.dialog;

import android.view.View;

final class SettingCloseClickListener implements View.OnClickListener {
	final SettingDialog owner;

	SettingCloseClickListener(SettingDialog settingDialog)
    {
      owner = settingDialog;
    }

	public final void onClick(View v) {
		owner.cancel();
	}
}
