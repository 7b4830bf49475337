/*
 * Registers a new account in two stages. An SMS verification code is requested for the entered
 * phone number and then submitted through SMSSDK. Only when that submission completes does a
 * background thread POST the name, password, phone and province index to the server. SMSSDK
 * results come in through the EventHandler, are packed into a Message and handed to handler, which
 * turns them into toasts or the registration request. The province index is fixed once in onCreate
 * from the location held by the application object, and the callback registered there is
 * unregistered in onDestroy.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.framework.utils.R;

import com.example.map_yitu_v1.MainActivity;
import com.example.map_yitu_v1.application.MyApplication;
import com.example.map_yitu_v1.test.TimeButton;
import com.example.map_yitu_v1.util.IpControl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RegisteredActivity extends Activity {
	private EditText mNameEt,mPasswdEt,mteleEt,mPasswdEt2,verEditText;
	private Button rebutton;//注册按钮
	 private TimeButton verification_button;//验证码按钮
	 /**
	  * Phone number captured when a code is requested. The later submit uses this value, not the
	  * current field text, so editing the phone box after requesting a code still verifies the
	  * earlier number.
	  */
	 public String phString;
	 String APPKEY="YOUR_APP_KEY";
	 String APPSECRETE="YOUR_APP_SECRET";
	/**
	 * 1-based position of the current province in Province_data. It stays 0 when no entry matches,
	 * and that 0 is what gets posted.
	 */
	private int Province_id;
	private String url;//服务器地址
	/**
	 * Order matters: an entry's index plus one is the id sent as admin.province.pid, so 天津 at
	 * index 1 is sent as 2. Inserting or reordering entries shifts every id after it.
	 */
	private static String[] Province_data=new String[]{"北京","天津","重庆","上海","河北省","山西省","辽宁省","吉林省","黑龙江省","江苏省","浙江省","安徽省","福建省","江西省","山东省","河南省","湖北省","湖南省","广东省","海南省","四川省","贵州省","云南省","陕西省","甘肃省","青海省","台湾省","内蒙古","广西","宁夏","新疆","西藏","香港","澳门"			
	};
	private EditText mcityET;
	private EventHandler eh;//短信回调，界面关闭时注销
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.map_yitu_v1.R.layout.registered);
		//短信初始化
          SMSSDK.initSDK(this, APPKEY, APPSECRETE);
					eh=new EventHandler(){
						@Override
						public void afterEvent(int event, int result, Object data) {
							// The callback only copies event, result and payload into a Message,
							// so all handling, including view reads and toasts, runs in handler on
							// the thread that created it.
							Message msg = new Message();
							msg.arg1 = event;
							msg.arg2 = result;
							msg.obj = data;
							handler.sendMessage(msg);
						}
			              
						};
				SMSSDK.registerEventHandler(eh); 
		IpControl ipc=new  IpControl();
				// Registration endpoint is the base address joined with the admin path from
				// IpControl.
				url=ipc.getIP()+ipc.getAddAdmin();		
		//位置
				String Province=MyApplication.getInstance().getmLocationUtils().getProvince();
				// Exact string comparison against every entry. The entries are distinct, so at
				// most one sets the id.
				for (int i = 0; i < Province_data.length; i++) {
					if(Province.equals(Province_data[i])){
						this.Province_id=i+1;
					}
				}
		initView();
            }

	private void initView() {
		verification_button=(TimeButton)findViewById(com.example.map_yitu_v1.R.id.get_very_code_button);
		mNameEt = (EditText) findViewById(com.example.map_yitu_v1.R.id.zcname);
		mPasswdEt = (EditText) findViewById(com.example.map_yitu_v1.R.id.password);
		mteleEt = (EditText) findViewById(com.example.map_yitu_v1.R.id.editText2);
		mPasswdEt2 = (EditText) findViewById(com.example.map_yitu_v1.R.id.qrpassword);
		rebutton = (Button) findViewById(com.example.map_yitu_v1.R.id.button2);
		verEditText=(EditText)findViewById(com.example.map_yitu_v1.R.id.very_code_edittext);
		// Passes 1000*60 = 60000 as the length, together with the labels shown before and after a
		// press.
		verification_button.setTextAfter("秒后重新获取").setTextBefore("点我获取验证码^_^").setLenght(1000*60);
		// 密码输入框文本框监听
		mPasswdEt2.addTextChangedListener(new TextWatcher() {
					@Override
					public void  onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						// Runs on every keystroke in the confirm box. An empty first password
						// flags the first box; otherwise a mismatch flags the confirm box, so
						// typing "ab" against "abc" shows the error until the texts match. Errors
						// are only set here, never cleared.
						String pwd11 = mPasswdEt.getText().toString();
						String pwd22 = mPasswdEt2.getText().toString();
						if (pwd11 == null || pwd11.trim().equals("")) {
							mPasswdEt.setError("密码不能为空");
						} else if (!pwd11.equals(pwd22)) {
							mPasswdEt2.setError("两次密码输入不一致!");
						}
					}
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}
					@Override
					public void afterTextChanged(Editable arg0) {
					}
				});
		   // 电话输入框文本框监听
		mteleEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Flags the field while its text is not exactly 11 digits: "1380013" is flagged,
				// "13800138000" is not.
				String pt = mteleEt.getText().toString();
				boolean flag = validatephone(pt);
				if (!flag) {
					mteleEt.setError("电话号码输入错误!");
				}
			}	
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});	
		// 获取验证码操作层
		   verification_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(!TextUtils.isEmpty(mteleEt.getText().toString())){
						// Country code "86" is fixed. The code is requested for any non-empty
						// field, with no 11-digit check at this point.
						SMSSDK.getVerificationCode("86", mteleEt.getText().toString());
						phString=mteleEt.getText().toString();
					}else{
						Toast.makeText(RegisteredActivity.this,"电话不能为空",Toast.LENGTH_LONG).show();
					}	
				}
			});
		   // 提交验证码
		 	rebutton.setOnClickListener(new View.OnClickListener() {
				@Override
		 	    public void onClick(View arg0) {
				   	// This only verifies the code. Registration itself starts in handler when
				   	// SMSSDK reports EVENT_SUBMIT_VERIFICATION_CODE as complete.
				   	if(!TextUtils.isEmpty(verEditText.getText().toString())){
				   		SMSSDK.submitVerificationCode("86", phString, verEditText.getText().toString());
		         }else{
						Toast.makeText(RegisteredActivity.this,"验证码不能为空",Toast.LENGTH_LONG).show();
					} 
				}
			});
}
	    /**
	     * Dispatches SMSSDK results by event. A completed submit starts the registration POST,
	     * while a completed code request or country list only shows a toast. Any result other than
	     * complete treats data as a Throwable.
	     */
	    Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 int event = msg.arg1;  
	         int result = msg.arg2;  
	         Object data = msg.obj;  
			
	         Log.e("event", "event="+event);  
	         if (result == SMSSDK.RESULT_COMPLETE) {  
	             //短信注册成功后，返回MainActivity,然后提示  
	             if (event ==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {  
	        	 Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show(); 				
	             // Field values are read here, before the worker thread starts, so the thread
	             // itself never touches the views.
	             String name=mNameEt.getText().toString();
	             final String passwd=mPasswdEt.getText().toString();
	             String passwd2=mPasswdEt2.getText().toString();
	             final String tele= mteleEt.getText().toString();
	             new Thread(){ 
				 public void run() {
						try {	

			                //连接客服端
							HttpClient httpClient_login= new DefaultHttpClient();
			                //设置servert的路径
							HttpPost httpPost_login=new HttpPost(url);
			                //将设置的参数装进List里面
							List<NameValuePair> list_login=new ArrayList<NameValuePair>();
			                //将想要设置的参数放进去
							list_login.add(new BasicNameValuePair("admin.aname",name));
							// Passwords and phone are checked again here because the text-watcher
							// errors do not block submission. Either failure shows a toast and
							// returns before any request is sent.
							if(passwd.equals(passwd2)){
							list_login.add(new BasicNameValuePair("admin.apwd",passwd));
							}else{							
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "两次密码不一致！", Toast.LENGTH_LONG).show();
						}
					});
					return;
							}
                          boolean flag=validatephone(tele) ;
                          if(flag){
                        	  list_login.add(new BasicNameValuePair("admin.atele",tele));
							 }else{
							    runOnUiThread(new Runnable() {
							    	@Override
							    	public void run() {
							    		Toast.makeText(getApplicationContext(), "手机号长度11位，以13/14/15/17/18开头", Toast.LENGTH_LONG).show();
							    	}
							    });
							    return;
				    		}
                          // Sends 0 when the location matched no province.
                          list_login.add(new BasicNameValuePair("admin.province.pid",String.valueOf(Province_id)));
						HttpEntity entity_login= new UrlEncodedFormEntity(list_login,"utf-8");
			                //将参数设置给客服端
							httpPost_login.setEntity(entity_login);
				           //执行
							HttpResponse  httpResponse_login= httpClient_login.execute(httpPost_login);
			                //当获取的值为200OK
			                if(httpResponse_login.getStatusLine().getStatusCode()==200){
				            Intent intent=new Intent();
			     	        intent.setClass(RegisteredActivity.this, MainActivity.class);
				        	startActivity(intent);
				        	finish();
				        	runOnUiThread(new Runnable() {
				        		@Override
				        		public void run() {
				        			Toast.makeText(getApplicationContext(), "注册成功！", Toast.LENGTH_LONG).show();
				        		}
				        	});
							}else{
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getApplicationContext(), "电话已被注册！", Toast.LENGTH_LONG).show();
									}
								});
							}
			                
				       } catch (Exception e) { 
			                // Network and encoding failures are only logged; the user sees no
			                // message.
			                e.printStackTrace();
							}
					}  
			      }.start();
	           }else if(event==SMSSDK.EVENT_GET_VERIFICATION_CODE){
            	   Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
            }else if(event==SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES){
            	   Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
             }
			}else{   
				((Throwable) data).printStackTrace();  
                // Looks up the SDK string resource by name. A value above 0 means it was found,
                // and only then is its text shown after the generic code-error toast.
                int resId = R.getStringRes(RegisteredActivity.this, "smssdk_network_error");  
                Toast.makeText(RegisteredActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();  
                if (resId > 0) {  
               Toast.makeText(RegisteredActivity.this, resId, Toast.LENGTH_SHORT).show();  
           }
			}
		}
	};
	/**
	 * Anchored pattern, so the whole input must be exactly 11 digits. "1380013800a" and twelve
	 * digits both fail, and no prefix is checked.
	 */
	private boolean validatephone(String phoneid){
		boolean flag=false;
		Pattern pattern = Pattern.compile("^\\d{11}$");
		Matcher matcher=pattern.matcher(phoneid);
		if(matcher.find()){
			flag=true;
		}
		return flag;
		
	}
	@Override
	protected void onDestroy() {
		// Lets the countdown button clean up, then unregisters the SMS callback so no further
		// results reach handler once the activity is gone.
		verification_button.onDestroy();
		SMSSDK.unregisterEventHandler(eh);
		super.onDestroy();
	}
}
