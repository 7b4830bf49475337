/*
 * Base for screens that bind views and data through three hooks. Any setContentView call attaches
 * the layout, records the content view and screen size, and then calls initViews, initDatas and
 * initListeners in that order. A single Progress popup is created in onCreate. The showLoad
 * overloads show it anchored to the content view, and loadDismiss hides it.
 */
package com.example.map_yitu_v1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.map_yitu_v1.views.Progress;

public abstract class BaseActivity extends Activity {

	private Context mContext;
	private View mContentView;

	private Progress mProgress;
	private int mScreenWidth;
	private int mScreenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mProgress = new Progress();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent sends layout IDs through the View overload, so both paths
		// run the same hooks.
		setContentView(LayoutInflater.from(mContext).inflate(layoutResID, null));
	}

	@Override
	@SuppressLint("NewApi")
	public void setContentView(View contentView) {
		super.setContentView(contentView);
		// Stored before the hooks run, because showLoad anchors the popup to this view.
		mContentView = contentView;
		Display display = getWindowManager().getDefaultDisplay();
		Point mPoint = new Point();
		// Display.getSize needs API 13, hence the NewApi suppression on this method.
		display.getSize(mPoint);
		mScreenWidth = mPoint.x;
		mScreenHeight = mPoint.y;
		initViews();
		initDatas();
		initListeners();
	}

	/*************************************************** 数据，界面绑定部分 ***************************************************/

	// 子类重写即可
	/**
	 * 绑定控件
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据
	 */
	protected abstract void initDatas();

	/**
	 * 初始化点击监听器
	 */
	protected abstract void initListeners();

	/* *************************************************逻辑处理部分************************************************ */

	/**
	 * 显示加载框
	 */
	public final Progress showLoad(Context context, CharSequence msg) {
		try {
			// Nothing is shown while the activity is finishing. Errors from showing the popup are
			// printed, and the same Progress instance is returned either way.
			if (context != null && !isFinishing()) {
				mProgress.createProgressPopup(context, mContentView, Gravity.CENTER, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mProgress;
	}

	/**
	 * 显示加载框
	 */
	public final Progress showLoad(Context context, int mid) {
		try {
			if (context != null && !isFinishing()) {
				mProgress.createProgressPopup(context, mContentView, Gravity.CENTER, mid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mProgress;
	}

	/**
	 * 显示加载框
	 */
	public final Progress showLoad(Context context) {
		try {
			if (context != null && !isFinishing()) {
				mProgress.createProgressPopup(context, mContentView, Gravity.CENTER, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mProgress;
	}

	/**
	 * 消失加载框
	 */
	public final void loadDismiss() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				System.out.println("消失dismiss");
			} else {
				System.err.println("mProgress == null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
