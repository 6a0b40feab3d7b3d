/*
 * A single static slot for the Activity that the dialog helpers build on.
 */
package com.talritia.ggg.audio;

import android.app.Activity;

public final class ActivityHolder {
	public static Activity activity;
}
