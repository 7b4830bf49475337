package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map status change factory. */

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(zoom, null);
	}

	/** A null point leaves the centre where it is. */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(null, latLng);
	}
}
