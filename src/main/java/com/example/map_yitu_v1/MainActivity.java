/*
 * Runs the main map screen: it shows a map that follows the device's location and heading, asks a
 * server for carparks near a point, draws them as markers, and opens a detail panel and
 * turn-by-turn navigation for the tapped one. onCreate wires things in a fixed order: SDK init and
 * receiver, layout, query URLs from IpControl, a first carpark query, the navigation engine, the
 * sliding menu, the views, the location client, then the click handlers. Carpark queries go
 * through MyAsyncTask, which posts a URL with a latitude and longitude, parses the JSON reply into
 * Carparkbean objects, redraws the markers and rebinds the marker click handler. A marker click
 * stores the carpark's coordinates and name in fields that the navigate button reads later.
 * Keyword searches run a nearby POI search, and a chosen result offers the same carpark queries
 * around that place.
 */
package com.example.map_yitu_v1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.BNaviEngineManager.NaviEngineInitListener;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;
import com.capricorn.ArcMenu;
import com.example.map_yitu_v1.MyOrientationListener.OnOrientationListener;
import com.example.map_yitu_v1.activity.AboutActivity;
import com.example.map_yitu_v1.activity.AddcarparkActivity;
import com.example.map_yitu_v1.activity.BNavigatorActivity;
import com.example.map_yitu_v1.activity.CarparkinfoActivity;
import com.example.map_yitu_v1.activity.OfflineMapActivity;
import com.example.map_yitu_v1.application.MyApplication;
import com.example.map_yitu_v1.entity.Carparkbean;
import com.example.map_yitu_v1.parser.CarparkJsonParser;
import com.example.map_yitu_v1.util.HttpUtil;
import com.example.map_yitu_v1.util.IpControl;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements OnClickListener, BDLocationListener,OnEditorActionListener, OnTouchListener,OnGetPoiSearchResultListener {

	/**
	 * Index of the last choice in the search-result filter dialog. It starts at 0 and preselects
	 * that row the next time the dialog opens.
	 */
	private int checkedItem;
	private PoiSearch mPoiSearch=null;
	private ImageButton meaubutton,compassbutton,tranbutton,repositionbutton,searchbutton,herebutton,morebutton; 	
	//侧拉栏按钮区
	private RelativeLayout shezhirl,ceshirl,zhucerl,youhuirl,denglurl,fujinRL,sanyuanRL,liuyuanRL,jiuyuanRL,serachrl;
	/**
	 * Receives the SDK's key and network broadcasts. It is registered in onCreate and unregistered
	 * in onDestroy. The action strings compared here must match the ones added to the
	 * IntentFilter.
	 */
	private BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("permission check error")) {
				Toast.makeText(MainActivity.this,
						"key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
						Toast.LENGTH_SHORT).show();
			} else if (action.equals("network error")) {
			}

		}
	};
	/**
	 * The four URLs are fixed in onCreate. mLat and mLong hold the query centre as text and are
	 * refreshed on every location fix. The serach pair holds the centre picked from a search
	 * result.
	 */
	private String findurl,find3url,find6url,find9url,mLat,mLong,herecname,serachlatitude,serachlongitude;
	private Context context;
	private Intent intent;
	private MapView mMapView=null;
	private LocationClient locationclient=null;
	private LocationMode mloctionMode;//定位方式
	private BaiduMap mbaidumap;//地图
	private MyLocationListener locationlistener;
	private boolean isFirstIn = true;//是否首次定位
	private double mLatitude,mLongitude,hereLatitude1,hereLongitude1;//当前经纬度及目标经纬度
	private long exitTime = 0;//双击退出
	private BitmapDescriptor mIconLoction,mMarker;
	private MyOrientationListener myOrientationListener;//传感器
	/**
	 * Latest heading from the orientation sensor. It is written by the sensor callback and read as
	 * the arrow direction on the next location fix.
	 */
	private float mCurrentX;
	private SlidingMenu slidingMenu = null;//侧边栏;
	private RelativeLayout mMarkerLy;//绘制点击泡泡的RelativeLayout
	private boolean mIsEngineInitSuccess = false;//导航引擎是否初始化成功
	private SharedPreferences sharedPrences;//存放用户数据
	private Editor editor;//存放用户数据
	private List<Carparkbean> mViaPoints = new ArrayList<Carparkbean>();
	EditText searchs;
	private ListView serachlv;

	Intent intent2=new Intent();//携带当前位置信息，供添加停车场界面使用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK has to be initialised with the application context before setContentView
		// inflates the layout's MapView.
		SDKInitializer.initialize(getApplicationContext());
		//添加进activity数组
		MyApplication.getInstance().addActivity(this);
		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		// Must be balanced by unregisterReceiver in onDestroy, or the activity leaks the receiver.
		registerReceiver(broadcastReceiver2, iFilter);
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		// requestWindowFeature above has to run before this call, because window features can't be
		// requested once content is set.
		setContentView(R.layout.activity_main);
		//POI检索实例
		mPoiSearch = PoiSearch.newInstance();
		// Results for poiSearch arrive asynchronously in onGetPoiResult on this activity.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		//搜索框获取
		searchs = (EditText) findViewById(R.id.editText1);
		serachlv = (ListView) findViewById(R.id.sousuoliebiaolv);
		// Pressing the keyboard's action key in the search box triggers onEditorAction, which
		// starts the POI search.
		searchs.setOnEditorActionListener(this);
		//拼接停车场查询地址
		IpControl ipc=new IpControl();
		// Each URL is the server address plus one endpoint path. All four are later posted with
		// the same latitude and longitude parameters.
		findurl=ipc.getIP()+ipc.getFindCarpark();//获取附近停车场
		find3url=ipc.getIP()+ipc.getFindfeeCarpark3();//获取3元以下停车场
		find6url=ipc.getIP()+ipc.getFindfeeCarpark6();//获取6元以下停车场
		find9url=ipc.getIP()+ipc.getFindfeeCarpark9();//获取9元以下停车场
		sharedPrences=getSharedPreferences("my",MODE_PRIVATE);
		// If no name was ever saved under "aname", the default text is shown in the side menu in
		// place of a user name.
		String name=sharedPrences.getString("aname","获取失败请从新登陆");//得到用户名
		// These coordinates come from the application-wide location helper, because locationclient
		// is not created or started until further down. Its fixes refresh them later.
		double Longitude = MyApplication.getInstance().getmLocationUtils().getLongitude();
		double Latitude = MyApplication.getInstance().getmLocationUtils().getLatitude(); 
		// These string copies are what every fee filter sends. MyLocationListener overwrites them
		// with each new fix.
		mLat = String.valueOf(Latitude);
		mLong = String.valueOf(Longitude);
		// The fee filters in the side menu query around mLat and mLong.
		new MyAsyncTask().execute(findurl,mLat,mLong);
		//调用init初始化导航实例
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						String result;
						// A status of 0 is treated as a successful key check. Any other status
						// shows the message text the SDK supplied.
						if (0 == status) {
							result = "key校验成功!";
						} else {
							result = "key校验失败, " + msg;
						}
						Toast.makeText(MainActivity.this, result,
								Toast.LENGTH_LONG).show();
					}
				});	
		// context must be set before initLocation, because the orientation listener is built with
		// it.
		context = this;
		//创建侧边栏的实例	
		final SlidingMenu menu = new SlidingMenu(this);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.leftmenu);
		menu.setMode(SlidingMenu.LEFT);
		// With touch mode NONE the menu can't be swiped open over the content, so meaubutton's
		// toggle is the only way in.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setShadowWidthRes(R.dimen.shadow_width);

		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// A behind scroll scale of 0 keeps the menu still while the content slides over it.
		menu.setBehindScrollScale(0.0f);
		TextView anametv=(TextView) findViewById(R.id.textView6);
		anametv.setText(name);
		//调用initview()初始化主界面
		initview();
		//调用initLocation()初始化定位及监听器
		initLocation();
		//开启定位模式
		locationclient.start();
		//调用initMarker()得到控件实例
		initMarker();
		//菜单按钮切换侧边栏
		meaubutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// menu is final so this anonymous listener can capture it.
				menu.toggle();
			}
		});
		//菜单点击事件
		menuoption();


		mbaidumap.setOnMapClickListener(new OnMapClickListener() {
			/**
			 * 地图单击事件回调函数
			 * @param point 点击的地理坐标
			 */
			@Override
			public void onMapClick(LatLng point) {
				// Tapping empty map closes both the carpark detail panel and the search result
				// list.
				mMarkerLy.setVisibility(View.GONE);
				serachrl.setVisibility(View.GONE);

			}
			/**
			 * 地图内 Poi 单击事件回调函数
			 * @param poi 点击的 poi 信息
			 */
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		});
		//导航到选中的停车场
		herebutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mViaPoints.size()==0 && mIsEngineInitSuccess){
					// Navigates from the current fix to the carpark stored by the last marker
					// click in hereLatitude1, hereLongitude1 and herecname, once the engine is up.
					launchNavigator();//启动导航	
				}		

			}
		});


	}
	private void poiSearch(String keyWords){
		// getLastKnownLocation returns null until the client has produced a fix, so the branch
		// below covers the first seconds after start.
		BDLocation location = locationclient.getLastKnownLocation();
		// Before the device's first fix, the search centres where the fee filters search.
		LatLng ll = location == null ? new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLong))
				: new LatLng(location.getLatitude(), location.getLongitude());
		// Searches for the keyword within a 2000 m radius of ll. Results come back through
		// onGetPoiResult, not from this call.
		mPoiSearch.searchNearby(new PoiNearbySearchOption().location(ll)
				.keyword(keyWords).radius(2000));
	}
	private void initArcMenu(ArcMenu menu, int[] itemDrawables)

	{  

		final int itemCount = itemDrawables.length;

		for (int i = 0; i < itemCount; i++)

		{  

			ImageView item = new ImageView(this);

			item.setImageResource(itemDrawables[i]);  


			final int position = i;

			menu.addItem(item, new OnClickListener()

			{  

				@Override  

				public void onClick(View v)

				{  

					Toast.makeText(MainActivity.this, "position:" + position,  

							Toast.LENGTH_SHORT).show();  

				}

			});  

		}  

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the key-down of Back is handled, so the matching key-up doesn't count as a second
		// press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
			// For example, a press at 10000 ms shows the hint and stores 10000. A second press at
			// 11500 ms is 1500 ms later, which is not over 2000, so the app exits. A press at
			// 12500 ms instead shows the hint again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {  
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();  
				exitTime = System.currentTimeMillis();  
			} else {  
				MyApplication.getInstance().exit(); 
			}  
			return true;  
		}  
		return super.onKeyDown(keyCode, event);  
	}  
	@Override
	protected void onDestroy() {
		// The MapView and the POI search hold native resources and are released here. The location
		// client and sensor were already stopped in onStop.
		super.onDestroy();
		mMapView.onDestroy();
		unregisterReceiver(broadcastReceiver2);
		mPoiSearch.destroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must be told about onResume and onPause so it can resume and pause its rendering
		// with the activity.
		mMapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 开启图层定位
		mbaidumap.setMyLocationEnabled(true);
		// The client was first started in onCreate. The isStarted check keeps that first onStart
		// from starting it twice, while later onStart calls restart what onStop stopped.
		if (!locationclient.isStarted()) {
			locationclient.start();
		}
		// 开启方向传感器
		myOrientationListener.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 关闭图层定位
		mbaidumap.setMyLocationEnabled(false);
		// Stops fixes and sensor updates while the screen is hidden. onStart turns them back on.
		locationclient.stop();
		myOrientationListener.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@SuppressLint("ClickableViewAccessibility")
	private void initview() {
		// Binds the map and the top-level buttons. menuoption later attaches listeners to these
		// fields, so this must run first.
		mMapView = (MapView) findViewById(R.id.bmapView);
		//去除缩放按钮
		mMapView.showZoomControls(false);
		//获取地图控制器
		mbaidumap = mMapView.getMap();
		//设置地图放大倍数
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		// Starts at zoom level 15. Later moves change only the centre, not the zoom.
		mbaidumap.setMapStatus(msu);
		fujinRL = (RelativeLayout) findViewById(R.id.fujin);
		sanyuanRL = (RelativeLayout) findViewById(R.id.sanyuan);
		liuyuanRL = (RelativeLayout) findViewById(R.id.liuyuan);
		jiuyuanRL = (RelativeLayout) findViewById(R.id.jiuyuan);
		morebutton = (ImageButton) findViewById(R.id.image_xiangqing);
		meaubutton = (ImageButton) findViewById(R.id.menu_btn);//界面左上角菜单按钮
		repositionbutton = (ImageButton) findViewById(R.id.wodeweizhi);//回到我的位置
		tranbutton = (ImageButton) findViewById(R.id.lukuang);//实时交通图
		compassbutton = (ImageButton) findViewById(R.id.compass);//罗盘
		searchbutton =(ImageButton) findViewById(R.id.searchbutton);//搜索地图中的停车场
	}
	private void initLocation() {
		// NORMAL is the starting mode. The compass button switches between this and COMPASS, and
		// MyLocationListener applies the current value on each fix.
		mloctionMode = LocationMode.NORMAL;
		//定位初始化    
		locationclient = new LocationClient(this);
		locationlistener = new MyLocationListener();
		locationclient.registerLocationListener(locationlistener);
		// The options ask for GPS, coordinates of type bd09ll, an address with each fix and the
		// device direction. The client keeps using them until setLocOption is called again.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps  
		option.setCoorType("bd09ll"); // 设置坐标类型  
		option.setProdName("android开发");
		// With a scan span of 1000 ms the client reports a fix about once a second, and each one
		// goes to MyLocationListener.
		option.setScanSpan(1000);
		mIconLoction = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationclient.setLocOption(option);

		myOrientationListener = new MyOrientationListener(context);
		myOrientationListener
		.setOnOrientationListener(new OnOrientationListener() {
			@Override
			public void onOrientationChanged(float x) {
				// Only stores the heading. The map arrow turns on the next location fix, not on
				// each sensor change.
				mCurrentX = x;
			}
		});
	}

	/**
	 * Loads the marker icon used by addOverlays and binds the detail panel, the search list
	 * container and the navigate button. onCreate attaches the navigate listener right after this.
	 */
	private void initMarker() {
		mMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.maker);
		mMarkerLy = (RelativeLayout) findViewById(R.id.id_maker_ly);
		serachrl=(RelativeLayout) findViewById(R.id.sousuo);
		herebutton = (ImageButton) findViewById(R.id.daozheli);
	}
	/**
	 * 回到我的位置
	 */
	private void centerToMyLocation()
	{
		// Uses the last fix stored by MyLocationListener. Before the first fix both values are
		// still 0.0, their field defaults.
		LatLng latlng = new LatLng(mLatitude, mLongitude);
		Log.i("回到我的位置",String.valueOf(mLatitude)+String.valueOf(mLongitude));
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
		mbaidumap.animateMapStatus(msu);
	}

	/**
	 * Handles every fix from locationclient. It moves the location arrow, refreshes the
	 * coordinates used by the carpark queries and navigation, and on the first fix centres the map
	 * and fills intent2.
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The arrow's direction comes from the sensor heading in mCurrentX, not from the fix.
			MyLocationData locData = new MyLocationData.Builder()
			.direction(mCurrentX)
			.accuracy(location.getRadius())
			.latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
			mbaidumap.setMyLocationData(locData);

			// 设置自定义图标
			MyLocationConfiguration config = new MyLocationConfiguration(  
					mloctionMode, true, mIconLoction);  
			// The configuration is rebuilt on each fix, so a compass-mode toggle takes effect
			// within one scan span.
			mbaidumap.setMyLocationConfigeration(config);  
			// 更新经纬度  
			mLatitude = location.getLatitude();  
			mLongitude = location.getLongitude();  
			// Keeping these strings current means a fee filter tapped later searches around the
			// newest fix, not the start-up position.
			mLat = String.valueOf(mLatitude);
			mLong = String.valueOf(mLongitude);
			mbaidumap.setMyLocationEnabled(true);

			// Only the first fix recentres the map and writes intent2. Later movement doesn't pan
			// the view, and intent2 keeps the first fix's coordinates and address.
			if (isFirstIn) {
				LatLng latlng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
				mbaidumap.animateMapStatus(msu);
				isFirstIn = false;
				intent2.putExtra("mlatitude", mLatitude);
				intent2.putExtra("mLongitude", mLongitude);
				intent2.putExtra("addrStr", location.getAddrStr());
				Toast.makeText(context, "您的位置："+location.getAddrStr(),Toast.LENGTH_LONG).show();



			}

		}

	}

	/**
	 * Returns the external storage root as text when the state is mounted, otherwise null. The
	 * result is passed straight to initEngine as the engine's directory.
	 */
	private String getSdcardDir() {  
		if (Environment.getExternalStorageState().equalsIgnoreCase(  
				Environment.MEDIA_MOUNTED)) {  
			return Environment.getExternalStorageDirectory().toString();  
		}  
		return null;  
	}


	/** 
	 * 启动导航(传入坐标) 
	 */
	private void launchNavigator() {
		// 起终点坐标及名称  
		BaiduNaviManager.getInstance().launchNavigator(this, mLatitude, mLongitude,  
				"我的位置", hereLatitude1, hereLongitude1, herecname,2,true, 1,new OnStartNavigationListener() {

			@Override  
			public void onJumpToNavigator(Bundle configParams) {  
				// The SDK supplies the navigation settings in configParams, and they are handed on
				// unchanged to BNavigatorActivity.
				Intent intent = new Intent(MainActivity.this, BNavigatorActivity.class);  
				intent.putExtras(configParams); 
				startActivity(intent);  	

			}

			@Override  
			public void onJumpToDownloader() {  
			}

		});  
	}
	//侧边栏按钮点击事件
	private void menuoption(){
		//按钮导入控件
		shezhirl = (RelativeLayout) findViewById(R.id.shezhirl);
		youhuirl = (RelativeLayout) findViewById(R.id.youhuirl);
		ceshirl = (RelativeLayout) findViewById(R.id.ceshirl);

		//点击事件区
		shezhirl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks whether the user is at a carpark. Only "yes" opens the add-carpark screen,
				// and "no" just closes the dialog.
				AlertDialog.Builder ab=new AlertDialog.Builder(MainActivity.this); 
				ab.setTitle("提示");
				ab.setMessage("您是否在停车场?");
				ab.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// intent2 is a long-lived field. setClass is applied to it each time, and
						// it carries whatever location extras the first fix stored.
						intent2.setClass(MainActivity.this,AddcarparkActivity.class);
						startActivity(intent2);

					}
				});
				ab.setNegativeButton("否",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				ab.show();


			}
		});
		youhuirl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, OfflineMapActivity.class);
				startActivity(intent);
			}
		});
		ceshirl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});
		//菜单点击事件，点击回到我的位置(菜单按钮)
		repositionbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recentres on the stored fix without changing the zoom level.
				centerToMyLocation();
				Toast.makeText(context, "已回到我的位置", Toast.LENGTH_SHORT).show();
			}
		});
		//菜单点击事件，点击实时交通
		tranbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the traffic layer by reading the map's current state, so no separate
				// flag is needed.
				if(mbaidumap.isTrafficEnabled()){
					//关闭交通图    
					mbaidumap.setTrafficEnabled(false);
					Toast.makeText(context, "实时交通已关闭", Toast.LENGTH_SHORT).show();
				}else{
					//开启交通图   
					mbaidumap.setTrafficEnabled(true);
					Toast.makeText(context, "实时交通已开启", Toast.LENGTH_SHORT).show();
				}     
			}
		});
		//菜单点击事件，点击罗盘
		compassbutton.setOnClickListener(new OnClickListener() {


			// Belongs to this one listener and starts true, so the first tap picks COMPASS and
			// taps alternate after that.
			boolean clicknum=true;
			@Override
			public void onClick(View v) {
				if (clicknum) {
					mloctionMode = LocationMode.COMPASS;  
					Toast.makeText(context, "罗盘模式", Toast.LENGTH_SHORT).show();
					clicknum=false;
				}else {
					mloctionMode = LocationMode.NORMAL;  
					Toast.makeText(context, "普通模式", Toast.LENGTH_SHORT).show();	
					clicknum=true;
				} 	

			}
		});
		//菜单点击事件，点击地图搜索
		searchbutton.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				// Switches the search box between VISIBLE and GONE. If it is INVISIBLE, neither
				// branch matches and a tap does nothing.
				if (searchs.getVisibility()==View.VISIBLE) {
					searchs.setVisibility(View.GONE);

				}
				else if (searchs.getVisibility()==View.GONE) {
					searchs.setVisibility(View.VISIBLE);

				}




			}
		});
		//菜单——搜停车场，按费用筛选
		fujinRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every option sends the same parameter order that MyAsyncTask reads: URL first,
				// then latitude, then longitude.
				new MyAsyncTask().execute(findurl,mLat,mLong);
			}
		});
		sanyuanRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new MyAsyncTask().execute(find3url,mLat,mLong);

			}
		});
		liuyuanRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new MyAsyncTask().execute(find6url,mLat,mLong);

			}
		});
		jiuyuanRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new MyAsyncTask().execute(find9url,mLat,mLong);

			}
		});




	}

	@Override
	public void onClick(View v) {

	}

	// 请求停车场数据，添加覆盖物并绑定marker的点击事件
	protected class MyAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// The parameter order is fixed: URL, latitude, longitude. Callers that pass fewer than
			// three values make these reads fail.
			String url = params[0];
			String latitude = params[1];
			String longitude = params[2];
			// Runs on a background thread. The coordinates go in the request's parameters, and the
			// reply stream is read as UTF-8 JSON text.
			InputStream stream = HttpUtil.getStreamByUrlForPost(url, latitude, longitude);
			String json = HttpUtil.getJsonByStream(stream, "utf-8");
			Log.d("TAG", "doInBackground>>>>>>" + json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("TAG", "onPostExecute>>>>>>" + result);
			// Runs back on the UI thread, so the map can be changed here. Each finished query
			// replaces the drawn markers with its own results.
			List<Carparkbean> carparkbean = new CarparkJsonParser().getarticlelist(result);
			addOverlays(carparkbean);
			// Setting a new marker listener replaces the one from the previous query. Each
			// listener reads the carpark bean stored in the tapped marker's extra info by
			// addOverlays.
			mbaidumap.setOnMarkerClickListener(new OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(final Marker marker)
				{
					serachrl.setVisibility(View.GONE);

					// Each marker carries its Carparkbean under the key "info", so the panel shows
					// that marker's own data without another request.
					Bundle extrainfo = marker.getExtraInfo();
					final Carparkbean info = (Carparkbean)extrainfo.getSerializable("info");
					TextView cname = (TextView) mMarkerLy.findViewById(R.id.id_carparkbean_cname);
					TextView ctele = (TextView) mMarkerLy.findViewById(R.id.id_carparkbean_ctele);
					TextView cmoney = (TextView) mMarkerLy.findViewById(R.id.id_carparkbean_cmoney);
					ImageView copenness = (ImageView) mMarkerLy.findViewById(R.id.id_carparkbean_copenness);
					ImageView cmodel = (ImageView) mMarkerLy.findViewById(R.id.id_carparkbean_cmodel);
					ImageView cfree = (ImageView) mMarkerLy.findViewById(R.id.id_carparkbean_cfree);
					ImageView coatu= (ImageView) mMarkerLy.findViewById(R.id.id_carparkbean_coatu);
					// These three fields are what the navigate button's launchNavigator uses as
					// destination and name. Only the most recently tapped marker counts.
					hereLatitude1=info.getClatitude();
					hereLongitude1=info.getClongitude();
					herecname=info.getCname();

					// A value of 1 shows the matching badge, any other hides it.
					if(info.getCopenness().intValue()==1){
						copenness.setVisibility(View.VISIBLE);

					}else {
						copenness.setVisibility(View.GONE);
					}
					// The panel views are reused across clicks. A model value other than 4 or 5
					// leaves the background set by an earlier marker.
					if(info.getCmodel().intValue()==4){
						cmodel.setBackgroundResource(R.drawable.chexing1);
					}
					else if (info.getCmodel().intValue()==5) {
						cmodel.setBackgroundResource(R.drawable.chexing2);
					}
					if(info.getCfree().intValue()==1){
						cfree.setVisibility(View.VISIBLE);

					}else {
						cfree.setVisibility(View.GONE);
					}
					if(info.getCoatu().intValue()==1){
						coatu.setVisibility(View.VISIBLE);

					}else {
						coatu.setVisibility(View.GONE);
					}

					cname.setText(info.getCname());
					ctele.setText(info.getCtele());

					// An empty fee string shows the "none yet" text, and any other value is shown
					// after the fee label.
					if (info.getCmoney().equals("")) {
						cmoney.setText("费用：暂无");
					}else {
						cmoney.setText("费用："+info.getCmoney());

					}

					final Intent intent=new Intent();
					intent.putExtra("info",info);
					// Rebinding on each marker click means the details button opens the carpark
					// tapped last.
					morebutton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							intent.setClass(MainActivity.this,CarparkinfoActivity.class);
							startActivity(intent);

						}});
					TextView tv=new TextView(context);
			         tv.setBackgroundResource(R.drawable.infowindow2);
			         tv.setPadding(40, 40, 40, 60);
			         tv.setTextColor(Color.parseColor("#ff000000"));
			         tv.setText(info.getCname());
			         LatLng latLng=marker.getPosition();
			         // Moves the anchor up by converting to screen pixels and back. For example, a
			         // marker drawn at (300, 800) gets its label anchored at the map point under
			         // (300, 753).
			         Point p=mbaidumap.getProjection().toScreenLocation(latLng);
			         //点击弹出悬浮窗的时候，让它在marker的上方，左右居中。    
			         p.y-=47;
			         LatLng ll=mbaidumap.getProjection().fromScreenLocation(p);
			         BitmapDescriptor bd=BitmapDescriptorFactory.fromView(tv);
			         // A y offset of 0 is passed because the anchor point was already raised above
			         // the marker.
			         InfoWindow infoWindow=new InfoWindow(bd, ll, 0,new OnInfoWindowClickListener() {
			             @Override
			             public void onInfoWindowClick() {
			            	 mbaidumap.hideInfoWindow();
			             }
			         });
			         mbaidumap.showInfoWindow(infoWindow);
					mMarkerLy.setVisibility(View.VISIBLE);
					// Returning true marks the click as handled.
					return true;

				}
			});

		}
	}

	private void addOverlays(List<Carparkbean> carparkbeans) {
		// clear removes every overlay on the map, so markers from the previous query are gone
		// before the new ones are added.
		mbaidumap.clear();
		LatLng latLng=null;
		Marker marker = null;
		OverlayOptions options;
		for (Carparkbean carparkbean : carparkbeans) {
			// 经纬度
			latLng = new LatLng(carparkbean.getClatitude(), carparkbean.getClongitude());
			// 图标
			options = new MarkerOptions().position(latLng).icon(mMarker).zIndex(5);

			marker= (Marker) mbaidumap.addOverlay(options);
			Bundle extra = new Bundle();
			extra.putSerializable("info", carparkbean);
			marker.setExtraInfo(extra);
		}
		// latLng holds the last bean's position after the loop, so the map centres on the final
		// carpark in the list. With three results, that is the third.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng); 
		mbaidumap.setMapStatus(msu);
	}

	/**
	 * This field is initialised when the activity is constructed, so it already exists when
	 * onCreate passes it to initEngine.
	 */
	private NaviEngineInitListener mNaviEngineInitListener = new NaviEngineInitListener() {
		@Override
		public void engineInitSuccess() {
			// 导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功，为true时候才能发起导航
			mIsEngineInitSuccess = true;

		}

		@Override
		public void engineInitStart() {
		}

		@Override
		public void engineInitFail() {
		}
	};
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
		}
	}
	@Override
	public void onGetPoiResult(PoiResult result) {
		 // A null result and RESULT_NOT_FOUND share the same toast. Any other error code leaves
		 // the list and the map as they were.
		 if(result==null||result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
	            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
	            System.out.println("抱歉，未找到结果");
	        }
	     else if(result.error == SearchResult.ERRORNO.NO_ERROR){
	    	 // Each map keeps the POI's LatLng under "loc" so the item click can read it back. The
	    	 // adapter binds only name and address to the two text views.
	    	 List<PoiInfo> allPois = result.getAllPoi(); 
	    	 List<Map<String, Object>> listems=new ArrayList<Map<String,Object>>();
	    	 for (PoiInfo poiInfo:allPois) {
	    		Map<String, Object> map= new HashMap<String, Object>();
	    		LatLng location = poiInfo.location;
	    		System.out.println(location);
		    	map.put("name",poiInfo.name );
		    	map.put("address",poiInfo.address);
		    	map.put("loc",poiInfo.location);
		    	listems.add(map);
			}
	        // from has three keys but only two view ids, so the two text views get name and
	        // address.
	        String[] from={"name","address","loc"};
	    	 SimpleAdapter adapter=new SimpleAdapter(this, listems, R.layout.search_result_item,
	    			 from, new int[]{R.id.searchnameTextView, R.id.searchaddressTextView});
			 serachlv.setAdapter(adapter);
			 serachrl.setVisibility(View.VISIBLE);
			 
			 // The listener captures listems, so position maps directly to the clicked POI in this
			 // result set.
			 serachlv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The filter queries below search around the tapped place.
					LatLng loc = (LatLng) listems.get(position).get("loc");
					// The tapped place's coordinates are stored as strings because MyAsyncTask
					// takes only String parameters.
					serachlatitude = String.valueOf(loc.latitude);
					serachlongitude = String.valueOf(loc.longitude);
					// Rows 0, 1 and 2 map in the switch below to findurl, find3url and find9url.
					// The 6-yuan query isn't offered here.
					final String item[] = new String[] { "目标地附近全部", "目标地附近<3元","目标地附近<9元" };  
			        AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);  
			        ab.setTitle("请选择:");  
			        ab.setIcon(R.drawable.no_fav);  
			        // Picking a row starts the query at once, before either dialog button is
			        // pressed.
			        ab.setSingleChoiceItems(item, checkedItem,new DialogInterface.OnClickListener() {  
			            @Override  
			            public void onClick(DialogInterface dialog, int which) { 
			                searchs.setVisibility(View.GONE);

			            	// The choice is saved so the next dialog preselects it. For example,
			            	// picking row 2 runs find9url now, and row 2 appears checked next
			            	// time.
			            	checkedItem=which;
			                switch (which) {
			                case 0:
			                	new MyAsyncTask().execute(findurl,serachlatitude,serachlongitude);
			                	break;

							case 1:
								new MyAsyncTask().execute(find3url,serachlatitude,serachlongitude);
								break;
							case 2:
								new MyAsyncTask().execute(find9url,serachlatitude,serachlongitude);
								break;
							}
			            }
			        }); 
			        ab.setPositiveButton("确认", 
			               new DialogInterface.OnClickListener() {     
			                   public void onClick(DialogInterface dialog, int which) { 
			                	   
			                   }  
			               });  
			        ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			  
			            public void onClick(DialogInterface dialog, int which) {  
			                dialog.dismiss();  
			            }  
			        });  
			        ab.show();

				}
			});
	     }

	}
	private class MyPoiOverlay extends PoiOverlay {
		PoiInfo poi;
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public boolean onPoiClick(int index) {
			poi = getPoiResult().getAllPoi().get(index);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this); 
			alertDialog.setTitle("位置信息"); 
			alertDialog.setMessage( poi.name+"\n"+poi.address);
			alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {	
				}
			});
			alertDialog.show(); 
			return true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			v.getBackground().setAlpha(255);

		}else {
			v.getBackground().setAlpha(130);
		}

		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action starts a search, whatever actionId is. The keyboard is hidden first so
		// the result list isn't covered.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  
		// The box's text is sent as the search keyword exactly as typed, including when it is
		// empty. Returning true consumes the action.
		poiSearch(v.getText().toString());
		return true;

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		//map view 销毁后不在处理新接收的位置  
		if (location == null || mMapView == null){
			return;
		}
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).
				direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mbaidumap.setMyLocationData(locData);
		LatLng ll = new LatLng(location.getLatitude(),
				location.getLongitude());
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mbaidumap.animateMapStatus(u);
	}
}
