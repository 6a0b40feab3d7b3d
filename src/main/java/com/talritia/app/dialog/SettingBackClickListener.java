/*
 * Cancels the owning SettingDialog when its back image is tapped; the close text uses a twin
 * listener.
 */
package com.talritia.app.dialog;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener {
    final SettingDialog owner;

    SettingBackClickListener(SettingDialog settingDialog)
    {
      owner = settingDialog;
    }

    public final void onClick(View v)
    {
      owner.cancel();
      

    }
}
