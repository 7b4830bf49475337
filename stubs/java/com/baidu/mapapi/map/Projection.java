package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's projection: linear around the map centre, 256 * 2^zoom / 360 pixels per degree. */

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double scale() {
		// Latitude uses the same scale as longitude, not the SDK's Mercator stretch.
		return 256 * Math.pow(2, map.zoom) / 360;
	}

	private int width() {
		int w = map.view.getWidth();
		return w > 0 ? w : 1080;
	}

	private int height() {
		int h = map.view.getHeight();
		return h > 0 ? h : 1920;
	}

	public Point toScreenLocation(LatLng ll) {
		double s = scale();
		return new Point((int) Math.round(width() / 2.0 + (ll.longitude - map.center.longitude) * s),
				(int) Math.round(height() / 2.0 - (ll.latitude - map.center.latitude) * s));
	}

	public LatLng fromScreenLocation(Point p) {
		double s = scale();
		return new LatLng(map.center.latitude - (p.y - height() / 2.0) / s,
				map.center.longitude + (p.x - width() / 2.0) / s);
	}
}
