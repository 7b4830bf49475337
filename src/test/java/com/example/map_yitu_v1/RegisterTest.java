/*
 * Drives the registration screen against a running server. Fields are typed, and the code button
 * asks SMSSDK for a code, which is read back from the log SMSSDK writes. The stored account is
 * then checked by posting a login, as the login screen does. Phones are built from RUN, so the
 * duplicate-phone checks hold on a server that keeps earlier runs' data.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.example.map_yitu_v1.activity.RegisteredActivity;
import com.example.map_yitu_v1.util.IpControl;

import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Registration with an SMS code, the province from the position, and its checks. */
public class RegisterTest extends AppTest {

	/** Differs from run to run: a server left running (README, another build) keeps earlier runs' admins. */
	static final String RUN = String.format("%06d", System.currentTimeMillis() / 1000 % 1000000);

	/**
	 * Gives eleven digits: "139", then RUN, then a two-digit suffix. With RUN "045123",
	 * phone("01") is "13904512301". Each test uses its own suffixes, so tests in one run never
	 * share a phone.
	 */
	static String phone(String n) {
		return "139" + RUN + n;
	}

	static Activity open() {
		idle(); // the application's location fix
		return Robolectric.buildActivity(RegisteredActivity.class).setup().get();
	}

	static void fill(Activity reg, String name, String pwd, String phone) {
		type(reg, R.id.zcname, name);
		type(reg, R.id.password, pwd);
		type(reg, R.id.qrpassword, pwd);
		type(reg, R.id.editText2, phone);
	}

	/** The code the SMS stand-in logged for that phone, once the code button was clicked. */
	static String sentCode(String phone) {
		// Keeps the last matching line, so a newer code for the same phone replaces an older one;
		// it stays null when no code was requested. The code is the text after the final space:
		// "verification code for 13904512301: 4821" gives "4821".
		String code = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.startsWith("verification code for " + phone + ": ")) {
				code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}

	/** The server's answer to loginAdmin, posted as the login screen does. */
	static JSONObject loginAnswer(String phone, String pwd) throws Exception {
		// Runs synchronously on the test thread, so network and JSON errors reach the test. As
		// these tests read it, msg is either the string "failure" or an object holding an admins
		// array.
		IpControl ipc = new IpControl();
		HttpPost post = new HttpPost(ipc.getIP() + ipc.getLoginAdmin());
		post.setEntity(new UrlEncodedFormEntity(List.of(new BasicNameValuePair("admin.atele", phone),
				new BasicNameValuePair("admin.apwd", pwd)), "utf-8"));
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "utf-8"));
	}

	/** Like awaitToast, but among all toasts: earlier screens' worker threads may toast too. */
	static void shown(String text) {
		await(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void codeRegistersAdminWithProvinceOnceOnly() throws Exception {
		Activity reg = open();
		// This screen is filled for phone("02") and destroyed without submitting. The last login
		// check shows it registered nothing when this test's own code later succeeded.
		ActivityController<RegisteredActivity> closed = Robolectric.buildActivity(RegisteredActivity.class).setup();
		fill(closed.get(), "孙七", "pw3003", phone("02"));
		closed.destroy(); // a closed screen answers no later code
		fill(reg, "李四", "pw3001", phone("01"));
		TextView codeButton = (TextView) reg.findViewById(R.id.get_very_code_button);
		// The click disables the button and starts a countdown in its label, one less each second.
		codeButton.performClick();
		assertFalse(codeButton.isEnabled());
		assertEquals("60秒后重新获取", codeButton.getText().toString());
		awaitToast("验证码已经发送");
		later(1000);
		assertEquals("59秒后重新获取", codeButton.getText().toString());

		type(reg, R.id.very_code_edittext, sentCode(phone("01")));
		click(reg, R.id.button2);
		idle();
		assertTrue(ShadowToast.showedToast("提交验证码成功"));
		// Success opens MainActivity; the success toast is then awaited among all toasts shown.
		assertEquals(MainActivity.class.getName(), awaitStarted(reg).getComponent().getClassName());
		shown("注册成功！");
		// The stored admin holds the typed name and the province of the location fix taken in
		// open().
		JSONObject admin = loginAnswer(phone("01"), "pw3001").getJSONObject("msg").getJSONArray("admins").getJSONObject(0);
		assertEquals("李四", admin.getString("aname"));
		assertEquals("河北省", admin.getString("pname"));

		// A second registration of the same phone, with a valid code, is refused. No screen starts
		// and the new password cannot log in, so the first record stands.
		Activity again = open();
		fill(again, "王五", "pw3002", phone("01"));
		click(again, R.id.get_very_code_button);
		type(again, R.id.very_code_edittext, sentCode(phone("01")));
		click(again, R.id.button2);
		shown("电话已被注册！");
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals("failure", loginAnswer(phone("01"), "pw3002").getString("msg"));
		assertEquals("failure", loginAnswer(phone("02"), "pw3003").getString("msg"));
	}

	/** Types key by key through the field's input connection, as the soft keyboard does. */
	static void keys(Activity reg, int id, String text) {
		EditText field = (EditText) reg.findViewById(id);
		field.setText("");
		InputConnection ic = field.onCreateInputConnection(new EditorInfo());
		for (char c : text.toCharArray()) {
			ic.commitText(String.valueOf(c), 1);
		}
	}

	static CharSequence error(Activity reg, int id) {
		return ((EditText) reg.findViewById(id)).getError();
	}

	@Test
	public void phoneAndPasswordsAreCheckedAsTyped() {
		Activity reg = open();
		keys(reg, R.id.editText2, "1390000");
		assertEquals("电话号码输入错误!", String.valueOf(error(reg, R.id.editText2)));
		keys(reg, R.id.editText2, phone("11"));
		assertNull(error(reg, R.id.editText2));

		// Typing the confirmation while the password is still empty flags the password field, not
		// the confirmation.
		keys(reg, R.id.qrpassword, "abc");
		assertEquals("密码不能为空", String.valueOf(error(reg, R.id.password)));
		keys(reg, R.id.password, "abc");
		keys(reg, R.id.qrpassword, "abd");
		assertEquals("两次密码输入不一致!", String.valueOf(error(reg, R.id.qrpassword)));
		keys(reg, R.id.qrpassword, "abc");
		assertNull(error(reg, R.id.qrpassword));
	}

	@Test
	public void emptyPhoneEmptyCodeAndWrongCodeAreAnswered() throws Exception {
		Activity reg = open();
		// sentCode("") staying null shows that an empty phone never reached SMSSDK.
		fill(reg, "赵六", "pw3021", "");
		click(reg, R.id.get_very_code_button);
		awaitToast("电话不能为空");
		assertNull(sentCode(""));

		type(reg, R.id.editText2, phone("21"));
		later(60000); // the button counts down even when no code was sent
		assertTrue(reg.findViewById(R.id.get_very_code_button).isEnabled());
		click(reg, R.id.get_very_code_button);
		awaitToast("验证码已经发送");
		// An empty code and then a wrong one are both refused. The failing login shows no account
		// was made.
		click(reg, R.id.button2);
		awaitToast("验证码不能为空");
		type(reg, R.id.very_code_edittext, "0000"); // codes are 1000..9999
		click(reg, R.id.button2);
		awaitToast("验证码错误");
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertEquals("failure", loginAnswer(phone("21"), "pw3021").getString("msg"));
	}
}
