package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's offline download state of a city; ratio is the percentage done. */
public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int ratio;
}
