/*
 * Shows a full-screen, focusable popup with a looping loading animation and an optional message
 * over a parent view. createProgressPopup builds the popup from an inflated layout, gives it a
 * transparent background and posts the showing to the parent's queue. dismiss sets a flag that the
 * posted task checks. isShowing needs createProgressPopup to have run first.
 */
package com.example.map_yitu_v1.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.map_yitu_v1.R;

public class Progress {
	
	private PopupWindow mProgressPopupWindow;
	private boolean mDismissed;
	
	/**
	 * 得到焦点，不能点击，包含一个居中的Progress和一文字
	 */
	public void createProgressPopup(final Context context, final View parent, int gravity, CharSequence message) {
		// Both dimensions MATCH_PARENT and focusable true, so the popup covers the parent's window
		// and takes input focus.
		mProgressPopupWindow = new PopupWindow(getProgressContentView(context, message),LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mProgressPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// 0 is a fully transparent ARGB color; this must follow the assignment above, since
		// setBackgroundColor does nothing while the window is null.
		setBackgroundColor(0);
		mProgressPopupWindow.setOutsideTouchable(false);
		show(context, parent, gravity);
	}

	public void show(final Context context, final View parent, final int gravity) {
		// Clearing the flag lets a popup dismissed earlier be shown again through this method.
		mDismissed = false;
		// The show is deferred to the parent view's queue, so it runs after the current call
		// returns.
		parent.post(new Runnable() {
			@Override
			public void run() {
				// The context must be an Activity, and the cast is outside the try; a finishing
				// activity, or a dismiss that came first, is skipped.
				if(!mDismissed && !((Activity) context).isFinishing()) {
					try { 
						mProgressPopupWindow.showAtLocation(parent, gravity, 0, 0); 
					} catch (Exception e) { 
						e.printStackTrace(); 
					} 
				}
			}
		});
	}
	
	/**
	 * 得到焦点，不能点击，包含一个居中的Progress和一文字
	 */
	public void createProgressPopup(Context context, View parent, int gravity, int resource) {
		// Resolves the string resource, then delegates to the CharSequence overload.
		createProgressPopup(context, parent, gravity, context.getText(resource));
	}
	
	private View getProgressContentView(Context context, CharSequence message) {
		View view = View.inflate(context, R.layout.pop_progress, null);
		// Any failure finding, casting or filling these views is only logged, and the inflated
		// view is returned as it stands.
		try {
			GifMovieView ivProgressBig = (GifMovieView) view.findViewById(R.id.progress_bar_big);
			GifMovieView ivProgressSmall = (GifMovieView) view.findViewById(R.id.progress_bar_small);
			ivProgressBig.setMovieResource(R.drawable.img_loading_gif);
			ivProgressSmall.setMovieResource(R.drawable.img_loading_gif);
			
			View messageContainer = view.findViewById(R.id.ll_message_container);
			TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
			// With a message such as "Loading", the big animation is hidden and the message row
			// shows the text; null or an empty message leaves only the big animation.
			if (message != null && message.length() != 0) {
				ivProgressBig.setVisibility(View.GONE);
				messageContainer.setVisibility(View.VISIBLE);
				tvMessage.setText(message);
			} else {
				ivProgressBig.setVisibility(View.VISIBLE);
				messageContainer.setVisibility(View.GONE);
				tvMessage.setText(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		try {
			// Before creation the failure here is only logged.
			mProgressPopupWindow.setOnDismissListener(dismissListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isShowing() {
		return mProgressPopupWindow.isShowing();
	}
	
	public void dismiss() {
		// Calling before creation only logs. Called before the posted show runs, it stops that show.
		mDismissed = true;
		if (mProgressPopupWindow != null) {
			mProgressPopupWindow.dismiss();
		} else {
			System.err.println("mProgressPopupWindow == null");
		}
	}
	
	@Deprecated
	public void setBackCanntDismiss() {
		// Removes the drawable set by setBackgroundColor; does nothing before creation.
		if (mProgressPopupWindow != null) {
			mProgressPopupWindow.setBackgroundDrawable(null);
		}
	}
	
	public void setBackgroundColor(int color) {
		if (mProgressPopupWindow != null) {
			mProgressPopupWindow.setBackgroundDrawable(new PaintDrawable(color));
		}
	}
}
