// Stand-in for the ArcMenu library: a plain row of item views, each with its click listener.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {
	public ArcMenu(Context context) {
		super(context);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addItem(View item, View.OnClickListener listener) {
		addView(item);
		// Clicks reach the listener directly, with no arc or expand animation.
		item.setOnClickListener(listener);
	}
}
