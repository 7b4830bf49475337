/*
 * Login screen. A background thread POSTs phone and password to the login endpoint and parses the
 * JSON reply. On success it saves the account name and id, plus the phone and password when the
 * checkbox is ticked, into the "my" preferences, then opens MainActivity. On start the same
 * preferences pre-fill the fields when ISCHECK is set, and jump straight to MainActivity when
 * AUTO_ISCHECK is also set. The checkbox listener keeps ISCHECK in step with the box, and Back
 * pressed twice within two seconds exits the application.
 */
package com.example.map_yitu_v1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.map_yitu_v1.MainActivity;
import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.application.MyApplication;
import com.example.map_yitu_v1.util.IpControl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TestActivity extends BaseActivity implements View.OnClickListener {
	private EditText nameet, pwdet;
	private Button forgetpasbutton, lobutton;
	private ImageButton rebutton;
	private String url;
	/**
	 * Assigned in initView, so initView must run before onCreate reads any preference.
	 */
	private SharedPreferences sharedPrences;
	private CheckBox auto_login;
	private SharedPreferences.Editor editor;
	private String spaname;
	/**
	 * Filled from the login response; with several admins, the last entry's values win.
	 */
	private int aid;
	private String sptele;
	private String sppassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// 服务器地址
		IpControl ipc = new IpControl();
		url = ipc.getIP() + ipc.getLoginAdmin();
		// Must come before the preference checks below, since it assigns sharedPrences and
		// auto_login.
		initView();
		// 判断记住密码多选框的状态
		if (sharedPrences.getBoolean("ISCHECK", false)) {
			// 设置默认是记录密码状态
			auto_login.setChecked(true);
			nameet.setText(sharedPrences.getString("sptele", ""));
			pwdet.setText(sharedPrences.getString("apwd", ""));
			// 判断自动登陆多选框状态
			if (sharedPrences.getBoolean("AUTO_ISCHECK", false)) {
				// 设置默认是自动登录状态
				// 直接调到登录后的界面
				Intent intent = new Intent(TestActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
		auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 判断记住密码多选框的状态
				if (auto_login.isChecked()) {
					System.out.println("记住密码已选中");
					sharedPrences.edit().putBoolean("ISCHECK", true).commit();

				} else {
					System.out.println("记住密码没有选中");
					sharedPrences.edit().putBoolean("ISCHECK", false).commit();

				}
			}
		});
	}

	private void initView() {
		// 记住账号和密码存储空间
		sharedPrences = this.getSharedPreferences("my", Context.MODE_PRIVATE);
		nameet = (EditText) findViewById(R.id.loginet1);
		pwdet = (EditText) findViewById(R.id.loginet2);
		lobutton = (Button) findViewById(R.id.loginbutton);
		rebutton = (ImageButton) findViewById(R.id.Registered_button);
		lobutton.setOnClickListener(this);
		rebutton.setOnClickListener(this);
		auto_login = (CheckBox) findViewById(R.id.cb_auto);
	}

	/**
	 * Time of the last Back press that showed the hint. Starting at 0 means the first press always
	 * shows it.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, presses at 10,000 and 11,500 ms are 1,500 ms apart, which is within
			// 2000, so the app exits. A 2,500 ms gap shows the hint again and restarts the window.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(TestActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().exit();
			}
			// Consuming Back means the default handling never closes this activity on a single
			// press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginbutton:
			// Values are trimmed and captured as finals so the worker thread does not read the
			// views.
			final String name = nameet.getText().toString().trim();
			final String pwd = pwdet.getText().toString().trim();
			new Thread() {
				@Override
				public void run() {
					try {
						// 连接服务器
						HttpClient httpClient = new DefaultHttpClient();
						// 设置服务器路径
						HttpPost httpPost = new HttpPost(url);

						// 将设置的参数装进List里面
						List<NameValuePair> list = new ArrayList<NameValuePair>();

						// 将想要设置的参数放进去
						list.add(new BasicNameValuePair("admin.atele", name));
						list.add(new BasicNameValuePair("admin.apwd", pwd));

						HttpEntity entity = new UrlEncodedFormEntity(list, "utf-8");

						// 将参数设置给客服端
						httpPost.setEntity(entity);

						// 执行
						HttpResponse httpResponse = httpClient.execute(httpPost);

						// 当获取的值为200OK
						if (httpResponse.getStatusLine().getStatusCode() == 200) {

							HttpEntity httpEntity = httpResponse.getEntity();
							InputStream inputStream = httpEntity.getContent();
							BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
							String temp = null;
							StringBuilder sb = new StringBuilder();

							// Lines are joined without separators, which leaves the JSON text
							// intact.
							while ((temp = bufferedReader.readLine()) != null) {
								sb.append(temp);
							}
							// 把json数据通过json解析
							JSONObject jo = new JSONObject(sb.toString());
							// "msg" is either the string "failure" or an object. getString returns
							// an object's text, so the comparison works in both cases, and the
							// else branch then reads it as an object.
							String msg = jo.getString("msg");
							// 判断成功或失败
							if (msg.equals("failure")) {
								loadDismiss();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getApplicationContext(), "电话或密码有误！", Toast.LENGTH_LONG).show();
									}
								});
							} else {
								showLoad(TestActivity.this);
								JSONObject jbjb = jo.getJSONObject("msg");
								JSONArray jarray = jbjb.getJSONArray("admins");
								// Each entry overwrites the fields, so only the last admin's
								// values are stored.
								for (int i = 0; i < jarray.length(); i++) {
									JSONObject joo = jarray.getJSONObject(i);
									spaname = joo.getString("aname");
									sppassword = joo.getString("apwd");
									String area = joo.getString("pname");
									aid = joo.getInt("aid");
									sptele = joo.getString("atele");
									System.out.println("姓名:" + spaname);
									System.out.println("地区:" + area);
									System.out.println("艾迪:" + aid);
								}
								Log.i("TAG", "====登录成功！");
								// 登陆成功后跳转界面
								Intent intent = new Intent();
								intent.setClass(TestActivity.this, MainActivity.class);
								startActivity(intent);
								sharedPrences = TestActivity.this.getSharedPreferences("my", Context.MODE_PRIVATE);
								editor = sharedPrences.edit();
								// 把用户名存放在sp里面
								editor.putString("aname", spaname);
								editor.putInt("aid", aid);
								editor.commit();

								// Phone and password are stored, and this activity finished, only
								// when the box is ticked. Otherwise it stays in the back stack
								// behind MainActivity.
								if (auto_login.isChecked()) {
									sharedPrences = TestActivity.this.getSharedPreferences("my", Context.MODE_PRIVATE);
									editor = sharedPrences.edit();
									editor.putString("sptele", sptele);
									editor.putString("apwd", sppassword);
									editor.commit();
									finish();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						} else {
							// A non-200 status is reported as a server error, without reading the
							// body.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(), "服务器有误！", Toast.LENGTH_LONG).show();
								}
							});
						}
					} catch (Exception e) {
						// Network, stream and JSON failures are only logged; no toast is shown.
						e.printStackTrace();
					}
				}
			}.start();

			break;
		case R.id.Registered_button:
			Intent intent = new Intent(this, RegisteredActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The BaseActivity hooks are left empty; all setup is done in onCreate and initView.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
	}

}
