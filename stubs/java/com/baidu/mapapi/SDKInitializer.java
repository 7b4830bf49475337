package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's initialiser: the Baidu key check is a licence check that stays in force, so it always fails and says so by broadcast. */

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class SDKInitializer {
	private SDKInitializer() {
	}

	public static void initialize(final Context context) {
		// Posted so that a receiver registered right after this call still gets it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent("permission check error"));
			}
		});
	}
}
