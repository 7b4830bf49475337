package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's offline maps: cities from classpath resource /stub-offline-cities.txt (cityID|cityName|size), and a download that only counts up 10% every 200 ms. */

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Download progress lives only in this object, so a new MKOfflineMap reports null for every
	 * city, whereas the SDK keeps downloaded cities on the device.
	 */
	private final Map<Integer, MKOLUpdateElement> updates = new HashMap<Integer, MKOLUpdateElement>();
	private final Map<Integer, Runnable> running = new HashMap<Integer, Runnable>();
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		ArrayList<MKOLSearchRecord> cities = new ArrayList<MKOLSearchRecord>();
		for (String[] f : StubData.rows("/stub-offline-cities.txt", 3)) {
			try {
				MKOLSearchRecord c = new MKOLSearchRecord();
				c.cityID = Integer.parseInt(f[0]);
				c.cityName = f[1];
				c.size = Integer.parseInt(f[2]);
				cities.add(c);
			} catch (NumberFormatException e) {
				// Skip a malformed line.
			}
		}
		return cities;
	}

	/** Starts (or resumes) the stand-in download of a city; false for a city not in the list. */
	public boolean start(final int cityID) {
		MKOLSearchRecord city = null;
		for (MKOLSearchRecord c : getOfflineCityList()) {
			if (c.cityID == cityID) {
				city = c;
			}
		}
		if (city == null) {
			return false;
		}
		if (running.containsKey(cityID)) {
			return true;
		}
		MKOLUpdateElement e = updates.get(cityID);
		if (e == null) {
			e = new MKOLUpdateElement();
			e.cityID = cityID;
			e.cityName = city.cityName;
			updates.put(cityID, e);
		}
		final MKOLUpdateElement element = e;
		Runnable step = new Runnable() {
			@Override
			public void run() {
				element.ratio = Math.min(100, element.ratio + 10);
				if (element.ratio < 100) {
					handler.postDelayed(this, 200);
				} else {
					running.remove(cityID);
				}
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
				}
			}
		};
		running.put(cityID, step);
		handler.postDelayed(step, 200);
		return true;
	}

	/** The city's download state, or null if its download was never started. */
	public MKOLUpdateElement getUpdateInfo(int cityID) {
		return updates.get(cityID);
	}

	public void destroy() {
		for (Runnable r : running.values()) {
			handler.removeCallbacks(r);
		}
		running.clear();
		listener = null;
	}
}
