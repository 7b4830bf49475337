package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's nearby search request: centre, keyword, radius in metres. */

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	LatLng location;
	String keyword = "";
	int radius;

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword != null ? keyword : "";
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}
}
