/*
 * Runs the admin login screen: the login button's click reads the name and password fields, posts
 * them as a UTF-8 form to the loginAdmin URL built by URLConfig.geturl, and reads the JSON reply
 * on a new background thread. A "msg" of "ok" opens MainActivity and shows a success toast, and
 * "failure" shows an error toast. The toasts are posted back to the UI thread with runOnUiThread.
 * The view fields are set by initView and read only in onClick.
 */
package com.example.map_yitu_v1.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.map_yitu_v1.MainActivity;
import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.util.URLConfig;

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
import org.json.JSONObject;

public class text extends Activity implements View.OnClickListener
{
    /**
     * Bound in initView, after the layout is inflated; onClick reads them on the UI thread before
     * the worker thread starts.
     */
    private EditText nameet;
    private EditText pwdet;

    private Button lobutton;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.login);
        // Called after setContentView so that findViewById can find the inflated login views;
        // called earlier, it would return null.
        initView();
    }

    private void initView()
    {
        nameet = (EditText)findViewById(R.id.loginet1);
        pwdet = (EditText)findViewById(R.id.loginet2);

        lobutton = (Button)findViewById(R.id.loginbutton);
        lobutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the login button is registered with this listener, so every other id ends in the
        // default branch and does nothing.
        switch (v.getId())
        {
            case R.id.loginbutton:
                //得到EditText的数据
                final  String name = nameet.getText().toString().trim();
                final  String pwd = pwdet.getText().toString().trim();
                // The worker thread uses the final name and pwd read above, so it never touches
                // the EditTexts off the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        // Any exception here is only printed and the user sees nothing. That
                        // includes network errors, a body that is not JSON, or a reply without
                        // "msg", because JSONObject.getString throws when the key is missing.
                        try {
                            //1.设置httpclient
                            HttpClient client = new DefaultHttpClient();
                            //2.httppost对象
                            HttpPost request = new HttpPost(URLConfig.geturl(text.this, "carstop/admin/loginAdmin"));
                            //3.创建参数列表
                            List<NameValuePair> lists = new ArrayList<>();
                            // The server reads these exact form keys; the values are the trimmed
                            // field text, which may be empty.
                            lists.add(new BasicNameValuePair("admin.atele", name));
                            lists.add(new BasicNameValuePair("admin.apwd", pwd));
                            //实例化HttpEntity
                            HttpEntity entity = new UrlEncodedFormEntity(lists, "utf-8");
                            //设置参数到请求对象中
                            request.setEntity(entity);//httppost send data to service
                            //4.发送数据 执行http请求   ---利用execute发请求
                            HttpResponse response1 = client.execute(request);
                            // 如果状态码 200 ok
                            if (response1.getStatusLine().getStatusCode() == 200) {
                                //获取数据
                                HttpEntity entity1 = response1.getEntity();
                                InputStream is = entity1.getContent();
                                //读取
                                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                                StringBuilder sb = new StringBuilder();
                                String temp = null;
                                // Lines are joined without separators, which leaves JSON content
                                // unchanged apart from newlines inside strings.
                                while ((temp = br.readLine()) != null) {
                                    sb.append(temp);
                                }
                                JSONObject object = new JSONObject(sb.toString());
                                String msg = object.getString("msg");
                                if (msg != null) {
                                    // Only the exact strings "ok" and "failure" give visible
                                    // feedback; any other value is silently ignored.
                                    if (msg.equals("ok")) {
                                        Log.i("TAG", "====登录成功！");
                                        Intent i = new Intent();
                                        i.setClass(text.this, MainActivity.class);
                                        // This activity is not finished, so it stays on the back
                                        // stack beneath MainActivity.
                                        text.this.startActivity(i);
                                        //需要Toast 自己转发
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }else if(msg.equals("failure")){
                                        Log.i("TAG", "====登录失败！");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "用户名或密码有误！", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }else
                            {
                                // A non-200 status is only logged, and the user gets no toast.
                                Log.i("TAG", "****************************");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                }.start();
                break;
            default:
                break;
       }
    }

}
