package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map view (the real SDK needs a device renderer): a FrameLayout whose children show markers, info window and position dot; a tap on it reaches OnMapClickListener. */

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map;
	private float touchX = -1;
	private float touchY = -1;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		BitmapDescriptorFactory.sContext = context.getApplicationContext();
		setClickable(true);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		// The stand-in map draws no zoom controls.
	}

	/**
	 * These are empty here, whereas the SDK's MapView pauses and resumes its map rendering in
	 * them.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		return super.onTouchEvent(event);
	}

	/** A click on the map itself (markers are clickable children and take their own clicks). */
	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		// Without a touch point (e.g. a programmatic click) the tap is at the centre.
		map.mapClicked(touchX < 0 ? null : new Point(Math.round(touchX), Math.round(touchY)));
		touchX = touchY = -1;
		return handled;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		map.refresh();
	}
}
