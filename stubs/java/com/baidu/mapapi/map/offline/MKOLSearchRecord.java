package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's offline city entry. */
public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;
}
