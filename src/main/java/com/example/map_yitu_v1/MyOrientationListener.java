/*
 * Turns orientation-sensor events into heading callbacks. start registers this object with the
 * sensor service at UI rate, onSensorChanged compares each reading with the one before and
 * forwards it, and stop unregisters. The listener may be set before or after start. Readings that
 * arrive while it is null are dropped, but they still update lastX.
 */
package com.example.map_yitu_v1;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the heading from the orientation sensor and hands each change to its listener.
 */
public class MyOrientationListener implements SensorEventListener {

	private SensorManager mSensorManager;
	private OnOrientationListener mOnOrientationListener;
	/**
	 * Heading of the most recent event, whether forwarded or not. It starts at 0, so a first
	 * reading of 90 differs by 90 and is passed on.
	 */
	private float lastX;

	public MyOrientationListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public void start() {
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// On a device without this sensor nothing is registered, and no callback ever comes.
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For this sensor type values[DATA_X] is the azimuth in degrees.
		float x = event.values[SensorManager.DATA_X];
		// Changes under one degree are not passed on.
		if (Math.abs(x - lastX) > 1.0 && mOnOrientationListener != null) {
			mOnOrientationListener.onOrientationChanged(x);
		}
		// This is updated on every event, so the threshold compares consecutive readings: 10.0,
		// then 10.6, then 11.2 forwards nothing, because each step is 0.6.
		lastX = x;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
		mOnOrientationListener = onOrientationListener;
	}

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}
}
