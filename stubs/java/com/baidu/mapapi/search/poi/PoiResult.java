package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's place search result. */

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois;

	PoiResult(ERRORNO error, List<PoiInfo> pois) {
		this.error = error;
		this.pois = pois != null ? pois : new ArrayList<PoiInfo>();
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
