package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's place detail result (the stand-in never sends one). */

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
