package com.baidu.navisdk;

/** Stand-in for the Baidu navigation SDK's entry point: the engine starts, the LBS key check (a licence check) always fails, and a route launch hands its Bundle to the caller. */

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
	static final String START_LAT = "start_lat";
	static final String START_LNG = "start_lng";
	static final String START_NAME = "start_name";
	static final String END_LAT = "end_lat";
	static final String END_LNG = "end_lng";
	static final String END_NAME = "end_name";
	static final String STRATEGY = "strategy";

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Both init callbacks fire at once on the calling thread, and sdcardDir goes unused.
	 */
	public void initEngine(Activity activity, String sdcardDir, BNaviEngineManager.NaviEngineInitListener initListener,
			final LBSAuthManagerListener authListener) {
		if (initListener != null) {
			initListener.engineInitStart();
			initListener.engineInitSuccess();
		}
		if (authListener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					authListener.onAuthResult(1, "key 无效 (the LBS key is not valid)");
				}
			});
		}
	}

	/**
	 * No route is computed, and activity, realGps and mode go unused; the listener gets the Bundle
	 * at once.
	 */
	public void launchNavigator(Activity activity, double startLat, double startLng, String startName,
			double endLat, double endLng, String endName, int strategy, boolean realGps, int mode,
			OnStartNavigationListener listener) {
		Bundle b = new Bundle();
		b.putDouble(START_LAT, startLat);
		b.putDouble(START_LNG, startLng);
		b.putString(START_NAME, startName);
		b.putDouble(END_LAT, endLat);
		b.putDouble(END_LNG, endLng);
		b.putString(END_NAME, endName);
		b.putInt(STRATEGY, strategy);
		if (listener != null) {
			listener.onJumpToNavigator(b);
		}
	}

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}
}
