package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's image handle: it holds a plain Bitmap. */

import android.graphics.Bitmap;

public class BitmapDescriptor {
	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
