/*
 * Base of the Robolectric tests. It starts the carstop server once per test class. Its helpers
 * drive the main looper, poll for conditions that worker threads or the server complete, and type,
 * click, read text or press back on screens. The main looper only runs when a helper idles it, so
 * every wait idles between its checks.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import carstop.CarstopServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests: the carstop stand-in server, the main looper, worker threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		CarstopServer.startIfNeeded();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void later(long millis) {
		// Advances the looper's clock by millis and runs the tasks that fall due, such as delayed
		// posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for a worker thread or the server, running the main looper meanwhile. */
	static <T> T await(Supplier<T> value) {
		long end = System.currentTimeMillis() + 10000;
		T v;
		// A supplier counts as done once it returns something other than null or false, so one
		// helper serves both Boolean conditions and waits for an object.
		while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
			if (System.currentTimeMillis() > end) {
				// Ten seconds of wall time; the looper's own clock is only idled here, never
				// advanced.
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Runs the callbacks that worker threads have posted to the main thread since the last
			// check.
			idle();
		}
		return v;
	}

	static void awaitToast(String text) {
		// Only the latest toast is compared, so a matching toast that another replaced before the
		// check is missed.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until no other thread runs a Looper: a screen's request thread ends once it has answered. */
	static void awaitNoLoopingWorker() {
		// The calling thread is left out because the check itself runs on it.
		await(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
				&& Arrays.toString(e.getValue()).contains("android.os.Looper.loop")));
	}

	static Intent awaitStarted(Activity activity) {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		// Searches the whole window's decor view, not just the content layout.
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void back(Activity activity) {
		// Sends only a key-down event, with no key-up.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
