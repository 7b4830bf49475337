/*
 * Shows the about layout without a title bar, and registers with MyApplication so that exit() can
 * close it.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.application.MyApplication;

/**
 * 关于: the app's name and what it is for.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		MyApplication.getInstance().addActivity(this);
	}
}
