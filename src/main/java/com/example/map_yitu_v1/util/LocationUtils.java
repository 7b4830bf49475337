/*
 * Keeps the location SDK's latest result for the whole app. The constructor configures and starts
 * a LocationClient with GPS on, bd09ll coordinates and address lookup, and each onReceiveLocation
 * overwrites the three fields. Readers get 0, 0 and null until the first result arrives.
 */
package com.example.map_yitu_v1.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * App-wide location helper: started by MyApplication, it keeps the latest fix of the location SDK.
 */
public class LocationUtils implements BDLocationListener {

	private double latitude;
	private double longitude;
	private String province;

	public LocationUtils(Context context) {
		LocationClient client = new LocationClient(context);
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Each result replaces all three values together; nothing is kept from earlier results.
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		province = location.getProvince();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}
}
