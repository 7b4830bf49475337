/*
 * When /stub-location.properties is missing or malformed, this stub never calls its listeners. The
 * real client still calls them, with a location whose type reports the failure.
 */
package com.baidu.location;

/** Stand-in for the Baidu location SDK's client: the device's fix is read from classpath resource /stub-location.properties and delivered on the main thread. */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	/** The device's last fix, whichever client delivered it. */
	private static BDLocation lastKnown;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable delivery = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = readFix();
			if (fix != null) {
				lastKnown = fix;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option != null ? option : new LocationClientOption();
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(delivery);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(delivery);
	}

	public boolean isStarted() {
		return started;
	}

	public BDLocation getLastKnownLocation() {
		return lastKnown;
	}

	private static BDLocation readFix() {
		InputStream in = LocationClient.class.getResourceAsStream("/stub-location.properties");
		if (in == null) {
			return null;
		}
		Properties p = new Properties();
		try {
			try {
				p.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
			return new BDLocation(Double.parseDouble(p.getProperty("latitude").trim()),
					Double.parseDouble(p.getProperty("longitude").trim()),
					Float.parseFloat(p.getProperty("radius", "0").trim()),
					p.getProperty("address"), p.getProperty("province"));
		} catch (IOException | RuntimeException e) {
			// No readable fix: the device has none to give.
			return null;
		}
	}
}
