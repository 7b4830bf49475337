package com.baidu.location;

/** Stand-in for the Baidu location SDK's request options (only the scan span changes what the stand-in does). */
public class LocationClientOption {
	boolean openGps;
	String coorType;
	String prodName;
	int scanSpan;
	boolean needAddress;
	boolean needDeviceDirect;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	/** Milliseconds between fixes; below 1000 means a single fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
