// Stand-in for the SMS code service (SMSSDK): codes are logged instead of sent by SMS.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();
	private static String appKey;
	private static String appSecret;

	public static synchronized void initSDK(Context context, String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/** Makes a 4-digit code for the phone and logs it under the tag "SMSSDK". */
	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (SMSSDK.class) {
			codes.put(phone, code);
		}
		Log.i("SMSSDK", "verification code for " + phone + ": " + code);
		// In this stub, handlers run at once on the caller's thread and the key and secret from
		// initSDK are never checked. The real SMSSDK validates the app key and calls afterEvent on
		// its own worker thread.
		report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (SMSSDK.class) {
			sent = codes.get(phone);
		}
		if (sent != null && sent.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("phone", phone);
			data.put("country", country);
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	private static void report(int event, int result, Object data) {
		List<EventHandler> copy;
		synchronized (SMSSDK.class) {
			copy = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler h : copy) {
			h.afterEvent(event, result, data);
		}
	}
}
