/*
 * Animates a GIF from a raw resource. setMovieResource decodes it and resets the clock, onMeasure
 * sizes the view to the GIF, and onDraw picks the frame from elapsed uptime and invalidates again
 * while visible, which keeps the drawing loop going.
 */
package com.example.map_yitu_v1.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource with android.graphics.Movie; the loading popup's spinner.
 */
public class GifMovieView extends View {

	private Movie mMovie;
	/**
	 * Uptime of the first draw after loading; 0 means nothing has been drawn yet.
	 */
	private long mMovieStart;

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int movieResId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null) {
			// Takes the GIF's own pixel size and ignores the parent's constraints.
			setMeasuredDimension(mMovie.width(), mMovie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		// A GIF that reports no duration would make the modulo below divide by zero, so 1000 ms is
		// used instead.
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		// Elapsed time wraps at the duration: 2500 ms into a 1000 ms GIF shows the frame at 500
		// ms.
		mMovie.setTime((int) ((now - mMovieStart) % duration));
		mMovie.draw(canvas, 0, 0);
		if (getVisibility() == VISIBLE) {
			invalidate();
		}
	}
}
