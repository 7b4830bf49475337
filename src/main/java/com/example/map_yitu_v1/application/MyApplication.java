/*
 * Holds app-wide state. onCreate stores the singleton and starts the location helper, screens add
 * themselves to a list through addActivity, and exit finishes every listed screen and then empties
 * the list. getInstance returns null until onCreate has run.
 */
package com.example.map_yitu_v1.application;

import android.app.Activity;
import android.app.Application;

import com.example.map_yitu_v1.util.LocationUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: keeps every screen that calls addActivity, so that exit() can close them all,
 * and the app-wide location helper, started with the application.
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	private LocationUtils mLocationUtils;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Created once here, so location updates start with the process rather than with any
		// screen.
		mLocationUtils = new LocationUtils(this);
	}

	// 加入活动栈
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有加入的界面，退出应用
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public LocationUtils getmLocationUtils() {
		return mLocationUtils;
	}
}
