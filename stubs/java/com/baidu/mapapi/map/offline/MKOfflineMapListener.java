package com.baidu.mapapi.map.offline;

/** Stand-in for the Baidu map SDK's offline map progress callback (type, then city ID). */
public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
