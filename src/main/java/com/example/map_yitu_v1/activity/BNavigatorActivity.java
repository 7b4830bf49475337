/*
 * Hosts the navigation SDK's guidance screen. The SDK builds the whole content view from the
 * starting intent's extras, and the screen registers with MyApplication for exit(). Leaving the
 * screen destroys the navigator before the activity's own teardown.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.baidu.navisdk.BNavigator;
import com.example.map_yitu_v1.application.MyApplication;

/**
 * 导航: shows the navigation that the navigation SDK builds from the route in the intent's extras.
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// init returns the view to show, built from the route extras that the caller put in the
		// intent.
		setContentView(BNavigator.getInstance().init(this, getIntent().getExtras()));
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// 离开导航界面时结束导航
		BNavigator.getInstance().destroy();
		super.onDestroy();
	}
}
