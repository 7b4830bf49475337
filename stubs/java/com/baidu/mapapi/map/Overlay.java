package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay base class (something drawn on the map). */
public class Overlay {
	Overlay() {
	}
}
