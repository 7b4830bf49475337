package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map status change: a new zoom and/or a new centre. */

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final Float zoom;
	final LatLng center;

	MapStatusUpdate(Float zoom, LatLng center) {
		this.zoom = zoom;
		this.center = center;
	}
}
