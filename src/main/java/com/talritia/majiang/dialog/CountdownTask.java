package com.talritia.majiang.dialog;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{

    CountdownTask (CountdownDialog countdowndialog)
    {
        dialog = countdowndialog;
    }

    // Ticks once a second; returns to the desktop when the countdown runs out
    @Override
    public final void run()
    {
        dialog.countdown = dialog.countdown - 1;
        // From 10 the count goes negative on the eleventh tick, which is about 10 seconds after
        // start.
        if (dialog.countdown < 0)
            dialog.returnToDesktop();
    }

    final CountdownDialog dialog;
}
