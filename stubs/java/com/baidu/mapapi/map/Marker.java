package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker: shown by BaiduMap as a clickable ImageView child of the MapView (tag = this marker). */

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;
	ImageView view;
	private Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
