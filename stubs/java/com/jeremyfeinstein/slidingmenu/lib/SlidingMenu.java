// Stand-in for the SlidingMenu library: a small left menu beside the activity's content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_CONTENT = 1;
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private float behindScrollScale;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		behind.setVisibility(View.GONE);
		above = new FrameLayout(activity);
		addView(behind, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(above, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's content into this view and puts this view in the content frame. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored; the library's SLIDING_WINDOW slides the whole window instead of
		// the content.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			content.removeViewAt(0);
			if (lp != null) {
				above.addView(child, lp);
			} else {
				above.addView(child);
			}
		}
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
	}

	/**
	 * This and the setters below only store their value: no swipe, shadow, fade or parallax scroll
	 * follows, as it does in the library.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		this.shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/** The menu is as wide as the screen minus this dimension. */
	public void setBehindOffsetRes(int resId) {
		this.behindOffset = getResources().getDimensionPixelSize(resId);
		behind.getLayoutParams().width = menuWidth();
		behind.requestLayout();
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		this.behindScrollScale = scale;
	}

	/** Shows the menu with the content shifted right by its width, or hides it again. */
	public void toggle() {
		if (behind.getVisibility() == View.VISIBLE) {
			behind.setVisibility(View.GONE);
			above.setTranslationX(0);
		} else {
			// The menu appears at once, without the library's sliding animation.
			int width = menuWidth();
			behind.getLayoutParams().width = width;
			behind.setVisibility(View.VISIBLE);
			behind.requestLayout();
			above.setTranslationX(width);
		}
	}

	private int menuWidth() {
		return Math.max(0, getResources().getDisplayMetrics().widthPixels - behindOffset);
	}
}
