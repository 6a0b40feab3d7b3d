/*
 * Drives the app from its launcher entry: each screen is built with Robolectric, stepped by
 * advancing the main looper and sleeping in turns, and replaced whenever it starts another
 * activity. This goes on until no new screen starts for a while or the overall limit is reached.
 * The last screen and any dialog still showing are then dumped as text by a depth-first walk of
 * their view trees.
 */
package com.talritia.ggg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; the name keeps it out of the normal test
 * run): starts the manifest's launcher activity, lets its threads, timers and main looper run, follows
 * every activity it starts, and prints the screen it ends on with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * QUIET_MS ends the run once no new screen has started for 4 s, LIMIT_MS caps the whole run at
	 * 45 s, and STEP_MS is the length of one looper step and one sleep.
	 */
	private static final long QUIET_MS = 4000, LIMIT_MS = 45000, STEP_MS = 50;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> controller = open(launch);
		long start = System.currentTimeMillis(), lastStart = start;
		// lastStart is reset on each new screen, so with starts at 0 s and 3 s the loop ends near
		// 7 s; a chain of screens that keeps starting others is cut off at 45 s.
		while (System.currentTimeMillis() - lastStart < QUIET_MS && System.currentTimeMillis() - start < LIMIT_MS) {
			// idleFor moves the looper's clock forward so delayed messages run, while the real
			// sleep lets background threads and timers that follow wall time catch up.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			Thread.sleep(STEP_MS);
			Intent next = shadowOf(app).getNextStartedActivity();
			// Intents without a component are skipped, since open needs a class name.
			if (next != null && next.getComponent() != null) {
				// The old screen is paused and stopped but not destroyed, as when one activity
				// covers another.
				controller.pause().stop();
				controller = open(next);
				lastStart = System.currentTimeMillis();
			}
		}
		// A last idle runs main-looper work already due before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity screen = controller.get();
		System.out.println("=== Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
		// The latest dialog may belong to an earlier screen, so it is printed only while it still
		// shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("=== Dialog: " + dialog.getClass().getName());
			print(dialog.getWindow().getDecorView());
		}
	}

	private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
		// Class.forName fails for an unknown class and asSubclass fails for a class that is not an
		// activity, ending the run with that exception.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("=== Starting " + type.getName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static void print(View view) {
		// A view that is not shown hides its whole subtree, so returning here skips its children
		// too.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are skipped and line breaks become spaces, so each text prints as one
			// line.
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println(text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
