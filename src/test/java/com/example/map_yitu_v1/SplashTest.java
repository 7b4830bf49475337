/*
 * Finds the launcher through the package manager, as a home screen would, then checks its
 * countdown and the two ways out: the skip button and back.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.example.map_yitu_v1.activity.TestActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher counts 3, 2, 1, 0 and opens the login screen; skip and back. */
public class SplashTest extends AppTest {

	/** The launcher activity as the manifest declares it. */
	static Activity launch() throws Exception {
		// Exactly one activity must answer MAIN/LAUNCHER in this package. It is then built with
		// that same intent, so it sees what a real launch passes.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		Class<?> launcher = Class.forName(found.get(0).activityInfo.name);
		return Robolectric.buildActivity(launcher.asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void countsDownIntoLogin() throws Exception {
		Activity splash = launch();
		List<String> shown = new ArrayList<String>();
		// The count is read before each second passes, and nothing may start until after the
		// fourth tick, so login opens only once "0" was shown.
		for (int i = 0; i < 4; i++) {
			shown.add(text(splash, R.id.w_count));
			assertEquals(null, shadowOf(splash).peekNextStartedActivity());
			later(1000);
		}
		assertEquals(List.of("3", "2", "1", "0"), shown);
		assertEquals(TestActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skipJumpsAndBackEnds() throws Exception {
		Activity splash = launch();
		click(splash, R.id.w_jump);
		assertEquals(TestActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		Activity again = launch();
		back(again);
		assertTrue(again.isFinishing());
		// Five seconds after back, longer than the whole countdown, nothing has been started.
		later(5000);
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}
}
