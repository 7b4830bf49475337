package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay description base class. */
public abstract class OverlayOptions {
	OverlayOptions() {
	}
}
