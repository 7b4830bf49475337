/*
 * Splash screen with a countdown. A Runnable posted to a main-thread Handler shows the remaining
 * count and reposts itself every second until the count runs out, then opens TestActivity. A skip
 * link jumps at once, and Back cancels the countdown and exits the app through MyApplication.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.application.MyApplication;

public class EnterActivity extends Activity {

	private TextView count;
	private TextView jump;

	private int countTime;// 计数
	private Handler handler;
	private Runnable jumpRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		// Registering lets MyApplication.exit close this screen along with the others.
		MyApplication.getInstance().addActivity(this);// 加入活动栈
		count = (TextView) findViewById(R.id.w_count);
		jump = (TextView) findViewById(R.id.w_jump);

		// 默认进来就启动倒计时
		countTime = 3;

		// 更新ui 数据
		// 创建handler
		handler = new Handler();
		// The first post shows 3 at once, then 2, 1 and 0 a second apart. When countTime reaches
		// -1, the next run jumps, about four seconds after start.
		handler.post(jumpRunnable = new Runnable() {

			@Override
			public void run() {

				if (countTime != -1) {// 倒计时未结束
					// 改变界面
					count.setText(String.valueOf(countTime));
					countTime--;
					handler.postDelayed(this, 1000);// 继续post 不断执行
				} else {
					// 执行跳转
					jumpToMain();
				}
			}
		});

		// 监听 （跳过监听（立即执行））
		jump.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				jumpToMain();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 如果按下返回键，移除线程
			handler.removeCallbacks(jumpRunnable);
			// 按下返回按钮，退出应用
			MyApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转到主页面
	 */
	private void jumpToMain() {
		// 停止handler的轮询
		handler.removeCallbacks(jumpRunnable);
		// Clearing the pending tick first stops a skip from being followed by a second jump when
		// the countdown ends.
		Intent intent = new Intent(this, TestActivity.class);// 测试页面
		startActivity(intent);
		finish();
	}

}
