package com.baidu.mapapi.overlayutil;

/** Stand-in for the Baidu sample code's POI overlay: holds the map and the search result it shows. */

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay {
	protected final BaiduMap baiduMap;
	protected PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	/** Called with the index of a clicked place in getPoiResult().getAllPoi(). */
	public boolean onPoiClick(int index) {
		return false;
	}
}
