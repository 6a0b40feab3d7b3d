/*
 * Click handler built with a Game6Activity that closes the shared CommonAlertDialog on every
 * click, whichever view was tapped.
 */
package com.talritia.majiang.activity;

import android.view.View;

import com.talritia.ggg.audio.CommonAlertDialog;

final class Game6ClickListener implements View.OnClickListener
{

    Game6ClickListener (Game6Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CommonAlertDialog.close();
    }

    final Game6Activity activity;
}
