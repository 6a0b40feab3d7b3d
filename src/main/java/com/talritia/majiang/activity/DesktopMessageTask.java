/*
 * Timer task that, each time it fires, calls the desktop activity's sendDelayedMessage with 3, a
 * null object and two zeros.
 */
package com.talritia.majiang.activity;

import java.util.TimerTask;

final class DesktopMessageTask extends TimerTask
{	
	final DesktopActivity activity;

	DesktopMessageTask(DesktopActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.sendDelayedMessage(3, null, 0,0);
	}
}
