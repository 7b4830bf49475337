/*
 * Lists the map SDK's offline cities and tracks their downloads. onCreate initialises MKOfflineMap
 * with this activity as its listener, reads the city list once and binds it to a ListView through
 * an inline adapter. Tapping a row starts that city's download. Each progress callback redraws the
 * list, and every row then asks the SDK afresh for its city's update info. onDestroy releases the
 * offline map.
 */
package com.example.map_yitu_v1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.example.map_yitu_v1.R;
import com.example.map_yitu_v1.application.MyApplication;

import java.util.List;

/**
 * 离线地图: the cities that the map SDK offers offline; a tapped city is downloaded and its row
 * shows the progress.
 */
public class OfflineMapActivity extends Activity implements MKOfflineMapListener {

	private MKOfflineMap mOffline;
	/**
	 * Fetched once in onCreate and never refreshed; rows index it by position.
	 */
	private List<MKOLSearchRecord> mCities;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offlinemap);
		MyApplication.getInstance().addActivity(this);
		mOffline = new MKOfflineMap();
		// Passing this makes the activity the receiver of onGetOfflineMapState, so download
		// progress reports back here.
		mOffline.init(this);
		mCities = mOffline.getOfflineCityList();
		ListView lv = (ListView) findViewById(R.id.id_offline_map_lv);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mCities.size();
			}

			@Override
			public Object getItem(int position) {
				return mCities.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row is inflated only when there is no recycled one to reuse. Both texts are
				// set on every call, so a reused row never keeps another city's progress.
				if (convertView == null) {
					convertView = View.inflate(OfflineMapActivity.this, R.layout.offlinemap_item, null);
				}
				MKOLSearchRecord city = mCities.get(position);
				// Queried at each bind rather than cached. Null means the city has no download yet
				// and shows the not-downloaded text; otherwise ratio is the percent done, so 50
				// shows "50%".
				MKOLUpdateElement update = mOffline.getUpdateInfo(city.cityID);
				((TextView) convertView.findViewById(R.id.id_cityname)).setText(city.cityName);
				((TextView) convertView.findViewById(R.id.id_progress))
						.setText(update == null ? "未下载" : update.ratio + "%");
				return convertView;
			}
		};
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The download starts by cityID, and its progress arrives later through
				// onGetOfflineMapState.
				mOffline.start(mCities.get(position).cityID);
			}
		});
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// Only progress updates redraw the rows; every other state type is ignored.
		if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		mOffline.destroy();
		super.onDestroy();
	}
}
