package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's position-dot settings: mode, direction on/off and icon. */
public class MyLocationConfiguration {
	final LocationMode mode;
	final boolean enableDirection;
	final BitmapDescriptor icon;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
		this.mode = mode;
		this.enableDirection = enableDirection;
		this.icon = icon;
	}

	public enum LocationMode {
		NORMAL, COMPASS
	}
}
