/*
 * Drives the login screen against the carstop server; the helper types phone and password, sets
 * the remember box and taps login. One test checks that the correct login opens the map, shows the
 * loading popup with the GIF spinner and stores the name and id in prefs "my". One checks that
 * remembering fills the next login screen. One checks a wrong password, the register button and
 * that back exits only on the second press.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.example.map_yitu_v1.activity.RegisteredActivity;
import com.example.map_yitu_v1.activity.TestActivity;
import com.example.map_yitu_v1.views.GifMovieView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Login against the carstop server, the remember box, registration, back twice. */
public class LoginTest extends AppTest {

	static Activity login(String phone, String pwd, boolean remember) {
		Activity login = Robolectric.buildActivity(TestActivity.class).setup().get();
		type(login, R.id.loginet1, phone);
		type(login, R.id.loginet2, pwd);
		((CheckBox) login.findViewById(R.id.cb_auto)).setChecked(remember);
		// The remember box is set either way before the tap, so remembered credentials are saved
		// only when a test asks for it.
		click(login, R.id.loginbutton);
		return login;
	}

	@Test
	public void rightLoginShowsLoadingAndOpensMapWithTheName() {
		Activity login = login("13800000000", "123456", false);
		Intent map = awaitStarted(login);
		assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
		// The application's latest popup, awaited because it may not exist yet when the intent is
		// seen.
		PopupWindow loading = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertTrue(loading.isShowing());
		assertTrue(loading.getContentView().findViewById(R.id.progress_bar_big) instanceof GifMovieView);
		SharedPreferences my = RuntimeEnvironment.getApplication().getSharedPreferences("my", Context.MODE_PRIVATE);
		// Polled rather than read once, because the prefs need not be written by the time the
		// intent is seen.
		await(() -> my.contains("aid"));
		assertEquals("张三", my.getString("aname", null));
		assertEquals(1, my.getInt("aid", 0));
		// The map is built from the very intent that login started, and its side menu header shows
		// the stored name.
		Activity map2 = Robolectric.buildActivity(MainActivity.class, map).setup().get();
		assertEquals("张三", text(map2, R.id.textView6));
	}

	@Test
	public void rememberedLoginFillsTheNextStart() {
		Activity login = login("13800000000", "123456", true);
		awaitStarted(login);
		SharedPreferences my = RuntimeEnvironment.getApplication().getSharedPreferences("my", Context.MODE_PRIVATE);
		// The wait ends once apwd holds a string, showing that the remembered password has been
		// saved.
		await(() -> my.getString("apwd", null));
		Activity next = Robolectric.buildActivity(TestActivity.class).setup().get();
		// A fresh login screen loads the remembered phone and password into its fields.
		assertEquals("13800000000", text(next, R.id.loginet1));
		assertEquals("123456", text(next, R.id.loginet2));
	}

	@Test
	public void wrongLoginIsToldAndRegisterOpens() {
		Activity login = login("13800000000", "bad", false);
		awaitToast("电话或密码有误！");
		// A refused login starts no screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		click(login, R.id.Registered_button);
		assertEquals(RegisteredActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		back(login);
		// The first back only warns, and the second one finishes the screen.
		assertTrue(!login.isFinishing());
		back(login);
		assertTrue(login.isFinishing());
	}
}
