package com.baidu.navisdk;

/** Stand-in for the Baidu navigation SDK's navigator: a plain view showing the route from the launch Bundle. */

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class BNavigator {
	private static final BNavigator INSTANCE = new BNavigator();
	private TextView view;

	private BNavigator() {
	}

	public static BNavigator getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns a text view of the trip, not the SDK's turn-by-turn navigation view.
	 */
	public View init(Activity activity, Bundle configParams) {
		Bundle b = configParams != null ? configParams : new Bundle();
		view = new TextView(activity);
		view.setPadding(32, 32, 32, 32);
		view.setText(b.getString(BaiduNaviManager.START_NAME) + " → " + b.getString(BaiduNaviManager.END_NAME)
				+ "\n(" + b.getDouble(BaiduNaviManager.END_LAT) + ", " + b.getDouble(BaiduNaviManager.END_LNG) + ")");
		return view;
	}

	/** Ends the navigation. */
	public void destroy() {
		view = null;
	}
}
