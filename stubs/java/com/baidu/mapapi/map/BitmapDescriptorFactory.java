package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's image factory: decodes app resources and draws views into plain Bitmaps. */

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapDescriptorFactory {
	/** The app context, taken by the MapView when it is created. */
	static Context sContext;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resId) {
		Bitmap bm = null;
		if (sContext != null) {
			try {
				bm = BitmapFactory.decodeResource(sContext.getResources(), resId);
				if (bm == null) {
					// Not a bitmap file (e.g. an XML drawable): draw it instead.
					Drawable d = sContext.getResources().getDrawable(resId);
					int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
					int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
					bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					d.setBounds(0, 0, w, h);
					d.draw(new Canvas(bm));
				}
			} catch (RuntimeException e) {
				bm = null;
			}
		}
		return new BitmapDescriptor(bm != null ? bm : dot(Color.RED));
	}

	public static BitmapDescriptor fromView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bm));
		return new BitmapDescriptor(bm);
	}

	/** A plain round shape, used when there is no image to decode. */
	static Bitmap dot(int color) {
		Bitmap bm = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		new Canvas(bm).drawCircle(24, 24, 20, p);
		return bm;
	}
}
