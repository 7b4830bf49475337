/*
 * Prints what a user sees on launch: the splash counts down, then the screen the splash starts,
 * built from the very intent the splash sent.
 */
package com.example.map_yitu_v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: opens the launcher that the manifest declares, as a person would,
 * and follows it into the screen it opens, printing what each shows. Not part of the test suite.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity splash = SplashTest.launch();
		System.out.println("opened " + splash.getClass().getSimpleName());
		for (int i = 0; i < 4; i++) {
			System.out.println("  shows " + text(splash, R.id.w_count));
			later(1000);
		}
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity login = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("opened " + login.getClass().getSimpleName());
		for (int id : new int[] { R.id.loginet1, R.id.loginet2, R.id.cb_auto, R.id.loginbutton }) {
			TextView v = (TextView) login.findViewById(id);
			// Fields with a hint print it and the others print their text, so empty edit fields
			// show their prompt and the checkbox and button show their label.
			System.out.println("  shows " + (v.getHint() == null ? v.getText() : v.getHint()));
		}
	}
}
