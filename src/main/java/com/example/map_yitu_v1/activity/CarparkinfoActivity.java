/*
 * Shows the details of one car park passed in as the "info" Carparkbean extra, filling six text
 * views with its name, address, fee, phone, space count and parking type.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.entity.Carparkbean;

public class CarparkinfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carparkinfo);
		
		// The extra is cast without a check, so the launcher must put a Carparkbean under "info".
		Carparkbean carpark = (Carparkbean) getIntent().getSerializableExtra("info");
		
		TextView cnametv = (TextView) findViewById(R.id.carparkinfo_came);
		TextView caddresstv = (TextView) findViewById(R.id.carparkinfo_caddress);
		TextView cmoneytv = (TextView) findViewById(R.id.carparkinfo_cmoney);
		TextView ctelephonetv = (TextView) findViewById(R.id.carparkinfo_ctele);
		TextView csizetv =(TextView) findViewById(R.id.carparkinfo_csize);
		TextView cwaytv = (TextView) findViewById(R.id.carparkinfo_cway);
		
		cnametv.setText(carpark.getCname()+"详细信息");
		caddresstv.setText("地址："+carpark.getCaddress());
		// equals is called on getCmoney(), so the fee must be non-null; an empty string shows the
		// not-available text.
		if (carpark.getCmoney().equals("")) {
			cmoneytv.setText("费用：暂无");
		}else {
			cmoneytv.setText("费用："+carpark.getCmoney()+"");
		}
		ctelephonetv.setText(carpark.getCtele());
		csizetv.setText(""+"停车位个数："+carpark.getCsize()+"个左右");
		// The raw way code is shown first and then replaced for codes 0 to 3 (0 unknown, 1
		// underground, 2 above ground, 3 both); any other value keeps the number.
		cwaytv.setText(carpark.getCway()+"");
		if (carpark.getCway() == 0) {
			cwaytv.setText("不知道地上还是地下·w·");
		}else if (carpark.getCway() == 1) {
			cwaytv.setText("这是一个地下停车场·w·");
		}else if (carpark.getCway() == 2) {
		cwaytv.setText("这是一个地上停车场·w·");
		}else if (carpark.getCway() == 3) {
			cwaytv.setText("这是一个既有地上又有地下的停车场·w·");
		}
	}

	
}
