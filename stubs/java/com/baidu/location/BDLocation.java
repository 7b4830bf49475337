package com.baidu.location;

/** Stand-in for the Baidu location SDK's position fix. */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;
	private final String province;

	BDLocation(double latitude, double longitude, float radius, String addrStr, String province) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = addrStr;
		this.province = province;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}
}
