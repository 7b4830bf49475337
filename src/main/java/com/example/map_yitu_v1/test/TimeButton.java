/*
 * A countdown button that takes the click listener for itself. onClick runs the caller's listener,
 * then disables the button and starts a one-second Handler loop in tick that shows the seconds
 * left. When the count runs out, tick re-enables the button and restores textBefore. The fluent
 * setters configure the texts and length before use, and onDestroy removes any pending tick.
 */
package com.example.map_yitu_v1.test;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that, once clicked, runs its listener and then counts down: disabled, showing the
 * seconds left before the text after, until the length has passed and the text before returns.
 */
public class TimeButton extends Button implements View.OnClickListener {

	/**
	 * Countdown length in milliseconds. With 60 * 1000 the button shows 60, then 59 down to 1, and
	 * is enabled again after 60 ticks.
	 */
	private long lenght = 60 * 1000;
	private String textAfter = "秒后重新获取";
	private String textBefore = "点击获取验证码";
	/**
	 * Milliseconds left in the current count; each tick lowers it by 1000.
	 */
	private long time;
	private OnClickListener mOnclickListener;
	private Handler mHandler = new Handler();
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			// A length that is not a whole number of seconds leaves a remainder: 1500 shows 1,
			// then 0 at 500, and re-enables at -500.
			time -= 1000;
			if (time > 0) {
				setText(time / 1000 + textAfter);
				mHandler.postDelayed(this, 1000);
			} else {
				setEnabled(true);
				setText(textBefore);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers this object with the base class so that every click passes through onClick;
		// the override below only stores the caller's listener.
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnclickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		time = lenght;
		setEnabled(false);
		// The button stays disabled for the whole count, so another click cannot post a second
		// tick while one is running.
		setText(time / 1000 + textAfter);
		mHandler.postDelayed(tick, 1000);
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		setText(textBefore);
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	/**
	 * Stops the count; called by the screen's onDestroy.
	 */
	public void onDestroy() {
		mHandler.removeCallbacks(tick);
	}
}
