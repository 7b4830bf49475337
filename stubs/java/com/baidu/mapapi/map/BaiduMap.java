/*
 * Draws no map tiles: the MapView is a flat colour, and markers, the info window and the location
 * dot are ImageView children placed through Projection. The real SDK renders a tiled map and draws
 * its overlays itself.
 */
package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map controller: keeps the map state and shows it as child views of the MapView. */

import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private static final int MAP_COLOR = Color.rgb(0xF2, 0xEF, 0xE9);
	private static final int TRAFFIC_COLOR = Color.rgb(0xFF, 0xE0, 0xB2);

	final MapView view;
	float zoom = 12;
	LatLng center = new LatLng(0, 0);
	private final Projection projection = new Projection(this);
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private boolean traffic;
	private boolean myLocationEnabled;
	private MyLocationData myLocation;
	private MyLocationConfiguration myLocationConfig;
	private ImageView myLocationView;
	private InfoWindow infoWindow;
	private ImageView infoWindowView;

	BaiduMap(MapView view) {
		this.view = view;
		view.setBackgroundColor(MAP_COLOR);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.center != null) {
			center = update.center;
		}
		refresh();
	}

	/** The stand-in does not animate: same as setMapStatus. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return projection;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public boolean isTrafficEnabled() {
		return traffic;
	}

	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
		refresh();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		refresh();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		refresh();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
		myLocationConfig = config;
		refresh();
	}

	/**
	 * Only MarkerOptions are drawn. Any other options return a bare Overlay and show nothing,
	 * whereas the real map draws polylines, circles and other overlays.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		if (!(options instanceof MarkerOptions)) {
			return new Overlay();
		}
		MarkerOptions mo = (MarkerOptions) options;
		final Marker marker = new Marker(mo.position, mo.icon, mo.zIndex);
		marker.view = newChild(mo.icon, Color.RED);
		marker.view.setTag(marker);
		marker.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		markers.add(marker);
		refresh();
		return marker;
	}

	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		infoWindowView = newChild(window.bitmap, Color.WHITE);
		infoWindowView.setTag(window);
		infoWindowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (window.listener != null) {
					window.listener.onInfoWindowClick();
				}
			}
		});
		refresh();
	}

	public void hideInfoWindow() {
		if (infoWindowView != null) {
			view.removeView(infoWindowView);
		}
		infoWindow = null;
		infoWindowView = null;
	}

	/** Removes the markers and the info window. */
	public void clear() {
		for (Marker m : markers) {
			view.removeView(m.view);
		}
		markers.clear();
		hideInfoWindow();
	}

	void mapClicked(Point p) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(p == null ? center : projection.fromScreenLocation(p));
		}
	}

	/** A new child showing the icon, or a plain dot of the given colour without one. */
	private ImageView newChild(BitmapDescriptor icon, int color) {
		ImageView iv = new ImageView(view.getContext());
		iv.setImageBitmap(icon != null ? icon.bitmap : BitmapDescriptorFactory.dot(color));
		view.addView(iv);
		return iv;
	}

	/** Places a child with its bottom centre (or its centre) at a point of the map. */
	private void place(ImageView iv, LatLng ll, int yOffset, boolean centred) {
		if (ll == null) {
			iv.setVisibility(View.GONE);
			return;
		}
		int w = iv.getDrawable().getIntrinsicWidth();
		int h = iv.getDrawable().getIntrinsicHeight();
		iv.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.LEFT));
		Point p = projection.toScreenLocation(ll);
		iv.setTranslationX(p.x - w / 2f);
		iv.setTranslationY(centred ? p.y - h / 2f : p.y - h - yOffset);
		iv.setVisibility(View.VISIBLE);
	}

	void refresh() {
		// Traffic only tints the whole background here; the real map draws traffic on the roads.
		view.setBackgroundColor(traffic ? TRAFFIC_COLOR : MAP_COLOR);
		for (Marker m : markers) {
			place(m.view, m.position, 0, false);
		}
		if (infoWindow != null) {
			place(infoWindowView, infoWindow.position, infoWindow.yOffset, false);
		}
		boolean dot = myLocationEnabled && myLocation != null;
		if (dot) {
			BitmapDescriptor icon = myLocationConfig != null ? myLocationConfig.icon : null;
			if (myLocationView == null) {
				myLocationView = newChild(icon, Color.BLUE);
			} else if (icon != null) {
				myLocationView.setImageBitmap(icon.bitmap);
			}
			myLocationView.setTag(myLocation);
			myLocationView.setRotation(myLocation.direction);
			place(myLocationView, new LatLng(myLocation.latitude, myLocation.longitude), 0, true);
		} else if (myLocationView != null) {
			myLocationView.setVisibility(View.GONE);
		}
		boolean compass = dot && myLocationConfig != null
				&& myLocationConfig.mode == MyLocationConfiguration.LocationMode.COMPASS;
		view.setRotation(compass ? -myLocation.direction : 0);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
