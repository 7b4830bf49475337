package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu place server: searches the place list in classpath resource /stub-places.txt (name|address|latitude|longitude a line). */

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Releases the listener: results of searches still under way reach no one. */
	public void destroy() {
		listener = null;
	}

	/** Places whose name or address holds the keyword, within the radius (any distance if not above 0), nearest first. */
	public boolean searchNearby(PoiNearbySearchOption option) {
		// All matches come back in one result, while the SDK pages its results.
		final List<PoiInfo> found = new ArrayList<PoiInfo>();
		final LatLng c = option.location;
		if (c != null) {
			for (PoiInfo p : readPlaces()) {
				boolean match = p.name.contains(option.keyword) || p.address.contains(option.keyword);
				if (match && (option.radius <= 0 || distance(c, p.location) <= option.radius)) {
					found.add(p);
				}
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(distance(c, a.location), distance(c, b.location));
			}
		});
		final PoiResult result = new PoiResult(found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR, found);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/** Great-circle distance in metres. */
	static double distance(LatLng a, LatLng b) {
		double la1 = Math.toRadians(a.latitude);
		double la2 = Math.toRadians(b.latitude);
		double dLat = la2 - la1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static List<PoiInfo> readPlaces() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		for (String[] f : StubData.rows("/stub-places.txt", 4)) {
			PoiInfo p = new PoiInfo();
			p.name = f[0];
			p.address = f[1];
			try {
				p.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
			} catch (NumberFormatException e) {
				continue;
			}
			places.add(p);
		}
		return places;
	}
}
