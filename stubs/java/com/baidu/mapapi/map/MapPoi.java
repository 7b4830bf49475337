package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's tapped base-map place (the stand-in map has none). */
public class MapPoi {
}
