/*
 * Lets a user submit a new car park to a server. The screen gets the car park's coordinates and
 * address from the launching intent and reads the admin id from the "my" preferences. On a button
 * press it posts the form fields on a background thread. The server's JSON reply decides the
 * outcome: "ok" opens MainActivity and closes this screen, and "failure" shows an error toast. Any
 * other msg, a non-200 status or an exception only ends the thread, with exceptions printed.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.map_yitu_v1.MainActivity;
import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.util.IpControl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddcarparkActivity extends Activity {

	/**
	 * 停车场名字
	 */
	private EditText cNameEt;

	/**
	 * 停车场停车方式
	 */
	private EditText cwayET;

	/**
	 * 停车场费用
	 */
	private EditText cmoneyET;
	
	/**
	 * 停车场的地址
	 */
	private TextView addresstv;
	
	/**
	 * 停车场地址的经度
	 */
	private TextView jingdutv;
	private EditText caddressEt;
	private TextView weidutv;
	

	private Button rebutton;// 添加用的按钮
	private String url;
	private SharedPreferences sharedPrences;// 存储用户信息
	private SharedPreferences.Editor editor;
	/**
	 * aid, clatitude, clongitude and addrStr1 are set once in onCreate and read later by the
	 * upload thread.
	 */
	int aid;
	double clatitude;
	double clongitude;
	String addrStr1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addcarpark);
		IpControl ipc = new IpControl();
		// The endpoint is the IpControl server base joined to the add-car-park path by plain
		// string concatenation.
		url = ipc.getIP() +ipc.getAddCarpark();
		Intent it = getIntent();
		// Missing extras default to 0, so a launch without coordinates posts 0.0 for both. The
		// keys are case-sensitive and must match the sender, including the capital L in
		// mLongitude.
		clatitude = it.getDoubleExtra("mlatitude", 0);
		clongitude = it.getDoubleExtra("mLongitude", 0);

		
		
		String addrStr =(String) it.getSerializableExtra("addrStr");
		
		sharedPrences = getSharedPreferences("my", MODE_PRIVATE);

		// Falls back to 0 when no aid is stored, and that 0 is then sent as carpark.admin.aid.
		aid = sharedPrences.getInt("aid", 0);
		
		//调试用的
		System.out.println(aid);
		Toast.makeText(AddcarparkActivity.this, clatitude + "" + clongitude, Toast.LENGTH_SHORT).show();
		// initView must run before the setText below, because it is what binds addresstv.
		initView();
		//设置地址
		addresstv.setText(addrStr);
		// Kept in a field so the anonymous upload thread can read the address.
		addrStr1 = addrStr;

	}

	/**
	 * 初始化控件内容
	 */
	private void initView() {
		//停车场的名称
		cNameEt = (EditText) findViewById(R.id.addcarpark_cname);
		
		//停车场停车方式
		cwayET = (EditText) findViewById(R.id.addcarpark_cway);
		
		//停车场的价格
		cmoneyET = (EditText) findViewById(R.id.addcarpark_cmoney);
		
		//停车场地址
		addresstv = (TextView) findViewById(R.id.addcarpark_caddress);
		rebutton = (Button) findViewById(R.id.addcarpark_button);
		rebutton.setOnClickListener(new View.OnClickListener() {
			
		
			@Override
			public void onClick(View arg0) {

				// Read on the UI thread at click time and captured as finals, so the worker thread
				// never touches the views.
				final String cname = cNameEt.getText().toString();// 点击时获取
				final String cmoney = cmoneyET.getText().toString();
				final String cway = cwayET.getText().toString();

				// 开启线程提交数据到服务器
				new Thread() {

					@Override
					public void run() {
						try {
							// 1.创建HttpClient对象
							HttpClient client = new DefaultHttpClient();
							// 2.创建HttpPost请求
							HttpPost request = new HttpPost(url);
							// 声明集合封装表单中的数据
							List<NameValuePair> list = new ArrayList<NameValuePair>();
							// The fee text goes out under carpark.cexp and cflag is fixed at "0".
							// Doubles are sent through String.valueOf, so 39.9 becomes "39.9".
							list.add(new BasicNameValuePair("carpark.cname",
									cname));// 集合中的属性名就是表单提交的数据名
							list.add(new BasicNameValuePair("carpark.caddress",
									addrStr1));
							list.add(new BasicNameValuePair("carpark.clatitude",
									String.valueOf(clatitude)));
							list.add(new BasicNameValuePair("carpark.clongitude",
									String.valueOf(clongitude)));
							list.add(new BasicNameValuePair("carpark.admin.aid",
									String.valueOf(aid)));
							list.add(new BasicNameValuePair("carpark.cflag",
									"0"));
							list.add(new BasicNameValuePair("carpark.cexp",
									cmoney));
							list.add(new BasicNameValuePair("carpark.cway",
									cway));
					
							// UTF-8 form encoding keeps Chinese names and addresses intact in the
							// request body.
							HttpEntity entity = new UrlEncodedFormEntity(list,
									"utf-8");
							request.setEntity(entity);

							// 3.发送请求，拿到响应，判断响应码是否正确
							HttpResponse response = client.execute(request);

							// Only a 200 status reads the body; any other code ends the thread
							// without telling the user.
							if (response.getStatusLine().getStatusCode() == 200) {
								// 4.拿到响应正文
								HttpEntity entity2 = response.getEntity();

								InputStream is = entity2.getContent();

								BufferedReader br = new BufferedReader(
										new InputStreamReader(is));
								StringBuilder sb = new StringBuilder();
								String temp = null;

								// readLine strips line breaks, so a multi-line reply is joined
								// into one string before JSON parsing.
								while ((temp = br.readLine()) != null) {
									sb.append(temp);

								}

								JSONObject jo = new JSONObject(sb.toString());
								// getString throws JSONException when msg is absent, and the catch
								// below only prints it.
								String msg = jo.getString("msg");
								if (msg != null) {
									if (msg.equals("ok")) {
										Intent intent = new Intent();
										intent.setClass(AddcarparkActivity.this,
												MainActivity.class);
										startActivity(intent);
										
										AddcarparkActivity.this.finish();
										// A Toast needs a Looper, and this worker thread has none:
										// the UI thread shows it, and this thread ends.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(getApplicationContext(),
														"成功", Toast.LENGTH_LONG).show();
											}
										});
									} else if (msg.equals("failure")) {
										// As with success, the toast is handed to the UI thread.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(getApplicationContext(),
														"失败！", Toast.LENGTH_LONG).show();
											}
										});
									}
								}

							}

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.start();

			}
		});

	}
}
