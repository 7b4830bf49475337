/*
 * Exercises the main map screen and the screens it opens, against the carstop server and its
 * seeded car parks. start puts a logged-in admin into prefs, lets the application's first location
 * arrive, opens the map and waits for the five car parks near that position. Markers, the location
 * dot and the info window are found as MapView children tagged with their SDK objects, and a
 * marker's tag yields its Carparkbean. The tests then click, search and send sensor events, wait
 * with awaitNames or the looper helpers, and check texts, visibilities, toasts and started
 * intents.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.example.map_yitu_v1.activity.AboutActivity;
import com.example.map_yitu_v1.activity.BNavigatorActivity;
import com.example.map_yitu_v1.activity.CarparkinfoActivity;
import com.example.map_yitu_v1.activity.OfflineMapActivity;
import com.example.map_yitu_v1.entity.Carparkbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The map, fee filters, marker panel, navigation, map tools, place search, offline maps, about. */
public class MapTest extends AppTest {

	/**
	 * Seeded car park names. NEAR holds the five shown around the default position; YIYUAN and
	 * SHANGCHANG hold the two found around each searched place.
	 */
	static final String YUHUA = "裕华路停车场", ZHONGSHAN = "中山路地下停车场", DONGFENG = "东风广场停车场",
			XIDAJIE = "西大街临时停车场", SHENGLI = "胜利商厦停车场";
	static final Set<String> NEAR = Set.of(YUHUA, ZHONGSHAN, DONGFENG, XIDAJIE, SHENGLI);
	static final Set<String> YIYUAN = Set.of("人民医院东门停车场", "人民医院北侧停车场");
	static final Set<String> SHANGCHANG = Set.of("人民商场地下停车场", "人民商场南停车场");

	/** The map as the app opens it after login: the user in prefs "my", the first fix already taken. */
	static Activity start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("my", Context.MODE_PRIVATE).edit()
				.putString("aname", "张三").putInt("aid", 1).commit();
		// Idling before the map is built lets the location helper deliver its first position, so
		// the map opens with it; filtersAndPlaceSearchFollowTheMapsPosition leaves this step out.
		idle();
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitNames(a, NEAR);
		return a;
	}

	static List<View> mapChildren(Activity a, Class<?> tag) {
		MapView map = a.findViewById(R.id.bmapView);
		List<View> found = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			// Each child's tag is the SDK object it draws, and only children whose tag is an
			// instance of the given class are kept.
			if (tag.isInstance(map.getChildAt(i).getTag())) {
				found.add(map.getChildAt(i));
			}
		}
		return found;
	}

	static Carparkbean info(View marker) {
		// The car park travels in the marker's extra-info bundle under the key info.
		return (Carparkbean) ((Marker) marker.getTag()).getExtraInfo().getSerializable("info");
	}

	/** The seeded car parks among the markers (car parks that other tests add live on in the server). */
	static Set<String> names(Activity a) {
		// A sorted set, so a failed comparison prints the names in a stable order.
		Set<String> names = new TreeSet<String>();
		for (View m : mapChildren(a, Marker.class)) {
			String name = info(m).getCname();
			if (NEAR.contains(name) || YIYUAN.contains(name) || SHANGCHANG.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/** Waits until the markers are the expected car parks (a query result replaces them all). */
	static void awaitNames(Activity a, Set<String> want) {
		// Polls for ten seconds on the nanosecond clock and idles the main looper between checks,
		// so posted marker updates get applied.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!names(a).equals(want) && System.nanoTime() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		// Asserts after the loop instead of failing inside it, so a timeout reports both the
		// expected and the actual names.
		assertEquals(new TreeSet<String>(want), names(a));
	}

	static View marker(Activity a, String name) {
		for (View m : mapChildren(a, Marker.class)) {
			if (info(m).getCname().equals(name)) {
				return m;
			}
		}
		// Fails the test when no marker carries that name.
		throw new AssertionError("no marker " + name);
	}

	static View dot(Activity a) {
		// Takes the first child tagged with location data; if the dot is missing, the call fails
		// with an index error.
		return mapChildren(a, MyLocationData.class).get(0);
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Every text shown under a view. */
	static String texts(View v) {
		if (v instanceof TextView) {
			// Each TextView contributes its text and a newline. Other leaf views contribute
			// nothing, and groups join their children's texts in order.
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	static void search(Activity a, String keyword) {
		// The search button shows the box. The keyword is then submitted through the keyboard's
		// search action, and idle runs the UI work that follows.
		click(a, R.id.searchbutton);
		EditText box = a.findViewById(R.id.editText1);
		box.setText(keyword);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	static Activity started(Activity from, Class<? extends Activity> type) {
		// Consumes the next started intent, checks its target class and builds that screen from
		// it, so the intent's extras reach the new activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void mapShowsMyPositionAndNearbyCarparksAndBackTwiceEnds() {
		Activity a = start();
		// The dot's tag is the location data handed to the map; its coordinates equal the default
		// position used in AddCarparkTest.
		MyLocationData fix = (MyLocationData) dot(a).getTag();
		assertEquals(View.VISIBLE, dot(a).getVisibility());
		assertEquals(38.0428, fix.latitude, 1e-9);
		assertEquals(114.5149, fix.longitude, 1e-9);
		// The first back shows the exit warning and keeps the screen; the second one finishes it.
		back(a);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void sideMenuShowsNameAndFeeFiltersKeepOnlyCheaperCarparks() {
		Activity a = start();
		// fujin sits in the side menu, which stays hidden until menu_btn opens it.
		assertFalse(a.findViewById(R.id.fujin).isShown());
		click(a, R.id.menu_btn);
		assertTrue(a.findViewById(R.id.fujin).isShown());
		assertEquals("张三", text(a, R.id.textView6));
		// Each fee filter replaces the markers: sanyuan leaves one car park, liuyuan and jiuyuan
		// each add one more, and fujin restores all five.
		click(a, R.id.sanyuan);
		awaitNames(a, Set.of(YUHUA));
		click(a, R.id.liuyuan);
		awaitNames(a, Set.of(YUHUA, ZHONGSHAN));
		click(a, R.id.jiuyuan);
		awaitNames(a, Set.of(YUHUA, ZHONGSHAN, DONGFENG));
		click(a, R.id.fujin);
		awaitNames(a, NEAR);
	}

	@Test
	public void markerShowsPanelAndBubbleAndDetailsOpenCarparkinfo() {
		Activity a = start();
		marker(a, YUHUA).performClick();
		assertEquals(View.VISIBLE, shown(a, R.id.id_maker_ly));
		assertEquals(YUHUA, text(a, R.id.id_carparkbean_cname));
		assertEquals("0311-86012345", text(a, R.id.id_carparkbean_ctele));
		// YUHUA has a fee of 2, so the no-fee badge cfree is hidden while the copenness and coatu
		// badges show.
		assertEquals("费用：2", text(a, R.id.id_carparkbean_cmoney));
		assertEquals(View.VISIBLE, shown(a, R.id.id_carparkbean_copenness));
		assertEquals(View.GONE, shown(a, R.id.id_carparkbean_cfree));
		assertEquals(View.VISIBLE, shown(a, R.id.id_carparkbean_coatu));
		// Exactly one info-window bubble is on the map after the click.
		assertEquals(1, mapChildren(a, InfoWindow.class).size());

		// The details button opens CarparkinfoActivity for the car park shown in the panel.
		click(a, R.id.image_xiangqing);
		Activity d = started(a, CarparkinfoActivity.class);
		assertEquals(YUHUA + "详细信息", text(d, R.id.carparkinfo_came));
		assertEquals("地址：石家庄市长安区裕华东路12号", text(d, R.id.carparkinfo_caddress));
		assertEquals("费用：2", text(d, R.id.carparkinfo_cmoney));
		assertEquals("0311-86012345", text(d, R.id.carparkinfo_ctele));
		assertEquals("停车位个数：120个左右", text(d, R.id.carparkinfo_csize));
		// This car park's parking way yields ways[0] of the next test.
		assertEquals("不知道地上还是地下·w·", text(d, R.id.carparkinfo_cway));
	}

	/** The panel shows the car park clicked last, not what an earlier click left behind. */
	@Test
	public void panelFollowsEachClickedCarpark() {
		Activity a = start();
		// YUHUA is clicked first, so its fee and badges would still show if the second click did
		// not reset the panel.
		marker(a, YUHUA).performClick();
		marker(a, XIDAJIE).performClick();
		assertEquals(XIDAJIE, text(a, R.id.id_carparkbean_cname));
		// XIDAJIE has no fee, so the fee line shows the no-fee text and cfree becomes visible.
		assertEquals("费用：暂无", text(a, R.id.id_carparkbean_cmoney));
		assertEquals(View.VISIBLE, shown(a, R.id.id_carparkbean_cfree));
		assertEquals(View.VISIBLE, shown(a, R.id.id_carparkbean_coatu));
		assertEquals("copenness 0 hides the badge", View.GONE, shown(a, R.id.id_carparkbean_copenness));
	}

	@Test
	public void carparkinfoSaysNoFeeAndEachParkingWay() {
		String[] ways = { "不知道地上还是地下·w·", "这是一个地下停车场·w·", "这是一个地上停车场·w·", "这是一个既有地上又有地下的停车场·w·" };
		for (int way = 0; way < 4; way++) {
			// Built by hand and passed as the info extra, so only CarparkinfoActivity is involved
			// and no server call happens.
			Carparkbean c = new Carparkbean();
			c.setCname("P");
			c.setCaddress("A");
			// An empty fee string shows the no-fee text.
			c.setCmoney("");
			c.setCtele("T");
			c.setCsize(1);
			// cway 0 to 3 picks the matching sentence, so cway 2 must show ways[2].
			c.setCway(way);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarparkinfoActivity.class).putExtra("info", c);
			Activity d = Robolectric.buildActivity(CarparkinfoActivity.class, intent).setup().get();
			assertEquals("费用：暂无", text(d, R.id.carparkinfo_cmoney));
			assertEquals(ways[way], text(d, R.id.carparkinfo_cway));
		}
	}

	@Test
	public void daozheliNavigatesToTheClickedCarparkAndKeyChecksAreAnswered() {
		Activity a = start();
		// Both key-check messages are toasted while the map starts; showedToast looks at every
		// toast shown, not only the latest.
		assertTrue(ShadowToast.showedToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置"));
		assertTrue(ShadowToast.showedToast("key校验失败, key 无效 (the LBS key is not valid)"));
		marker(a, DONGFENG).performClick();
		click(a, R.id.daozheli);
		// peek leaves the intent queued, so started can consume it and build the screen below.
		Intent nav = shadowOf(a).peekNextStartedActivity();
		// The route starts at the device position under the start name and ends at the clicked car
		// park's name and coordinates.
		assertEquals("我的位置", nav.getStringExtra("start_name"));
		assertEquals(38.0428, nav.getDoubleExtra("start_lat", 0), 1e-9);
		assertEquals(DONGFENG, nav.getStringExtra("end_name"));
		assertEquals(38.0435, nav.getDoubleExtra("end_lat", 0), 1e-9);
		assertEquals(114.5190, nav.getDoubleExtra("end_lng", 0), 1e-9);
		Activity n = started(a, BNavigatorActivity.class);
		String route = texts(n.getWindow().getDecorView());
		// The guidance view has to show both end names, and its full text serves as the failure
		// message.
		assertTrue(route, route.contains("我的位置") && route.contains(DONGFENG));
	}

	@Test
	public void trafficTogglesAndMyPositionIsToldBack() {
		Activity a = start();
		MapView map = a.findViewById(R.id.bmapView);
		// Each tap toggles traffic on the map and toasts the new state.
		click(a, R.id.lukuang);
		assertEquals("实时交通已开启", ShadowToast.getTextOfLatestToast());
		assertTrue(map.getMap().isTrafficEnabled());
		click(a, R.id.lukuang);
		assertEquals("实时交通已关闭", ShadowToast.getTextOfLatestToast());
		assertFalse(map.getMap().isTrafficEnabled());
		click(a, R.id.wodeweizhi);
		// The locate button answers with a toast.
		assertEquals("已回到我的位置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void headingReachesTheDotAndCompassTurnsTheMap() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The orientation sensor is added before start so that MyOrientationListener.start finds
		// it; without it, nothing would be registered.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sm).addSensor(orientation);
		Activity a = start();
		View map = a.findViewById(R.id.bmapView);
		// A heading of 90 differs from the initial 0 by more than a degree, so it is forwarded.
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build());
		// Advances the looper one second, so delayed work runs before the checks.
		later(1000);
		assertEquals(90f, ((MyLocationData) dot(a).getTag()).direction, 0);
		// In normal mode the dot turns by the heading and the map stays at 0.
		assertEquals(90f, dot(a).getRotation(), 0);
		assertEquals(0f, map.getRotation(), 0);
		click(a, R.id.compass);
		assertEquals("罗盘模式", ShadowToast.getTextOfLatestToast());
		later(1000);
		// In compass mode the map turns opposite to the heading, so 90 gives -90.
		assertEquals(-90f, map.getRotation(), 0);
		click(a, R.id.compass);
		assertEquals("普通模式", ShadowToast.getTextOfLatestToast());
		later(1000);
		// Back in normal mode, the map's rotation returns to 0.
		assertEquals(0f, map.getRotation(), 0);
	}

	@Test
	public void searchBoxTogglesAndMapTapHidesPanels() {
		Activity a = start();
		search(a, "人民");
		assertEquals(View.VISIBLE, shown(a, R.id.editText1));
		// A second tap of the search button hides the box but leaves the results list open.
		click(a, R.id.searchbutton);
		assertEquals(View.GONE, shown(a, R.id.editText1));
		assertEquals(View.VISIBLE, shown(a, R.id.sousuo));
		marker(a, YUHUA).performClick();
		search(a, "人民");
		assertEquals(View.VISIBLE, shown(a, R.id.id_maker_ly));
		assertEquals(View.VISIBLE, shown(a, R.id.sousuo));
		// A tap on the map itself hides both the marker panel and the results list.
		click(a, R.id.bmapView);
		assertEquals(View.GONE, shown(a, R.id.id_maker_ly));
		assertEquals(View.GONE, shown(a, R.id.sousuo));
	}

	@Test
	public void placeSearchListsNearbyPlacesAndEachRowShowsItsOwnCarparks() {
		Activity a = start();
		search(a, "人民");
		assertEquals(View.VISIBLE, shown(a, R.id.sousuo));
		ListView list = a.findViewById(R.id.sousuoliebiaolv);
		List<String> places = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items are maps whose name entry holds the place's name.
			places.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("name"));
		}
		// Compared as a set, independent of row order; the size check then rules out duplicates.
		assertEquals(Set.of("人民商场", "人民医院"), Set.copyOf(places));
		assertEquals(2, places.size());
		// Rows are clicked in reverse order, so each choice must replace the markers left by the
		// one before.
		for (int row : new int[] { 1, 0 }) {
			list.performItemClick(list.getChildAt(row), row, row);
			AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(choose);
			// Choosing the dialog's first item loads the car parks around that place, and the
			// expected set follows that row's place name.
			shadowOf(choose).clickOnItem(0);
			awaitNames(a, places.get(row).equals("人民医院") ? YIYUAN : SHANGCHANG);
		}
	}

	/** The fee filters search around the map's latest fix; a place search before the device's first fix searches there too. */
	@Test
	public void filtersAndPlaceSearchFollowTheMapsPosition() {
		// No idle first: the application's location helper has no fix yet when the map opens.
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The filter search still returns YUHUA, although the map opened before the first position
		// arrived.
		click(a, R.id.sanyuan);
		awaitNames(a, Set.of(YUHUA));
		// Only created, not started or resumed, before the search.
		Activity b = Robolectric.buildActivity(MainActivity.class).create().get();
		// Clearing LocationClient's lastKnown leaves the device with no position when the search
		// runs.
		ReflectionHelpers.setStaticField(LocationClient.class, "lastKnown", null); // the device has no fix yet
		search(b, "人民");
		// Results still show, so the place search does not depend on a device position.
		assertEquals(View.VISIBLE, shown(b, R.id.sousuo));
	}

	@Test
	public void placeSearchWithNothingFoundIsAnswered() {
		Activity a = start();
		search(a, "火星");
		// A keyword with no matches is answered by a toast and leaves the results list hidden.
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, shown(a, R.id.sousuo));
	}

	@Test
	public void offlineMapsListCitiesAndDownloadTheTappedOne() {
		Activity a = start();
		// youhuirl in the side menu opens the offline map screen.
		click(a, R.id.youhuirl);
		Activity o = started(a, OfflineMapActivity.class);
		// Idling lets the list lay out its rows before they are read.
		idle();
		ListView list = o.findViewById(R.id.id_offline_map_lv);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(text(list.getChildAt(i), R.id.id_cityname) + " " + text(list.getChildAt(i), R.id.id_progress));
		}
		// Six cities, in the order the SDK lists them, none downloaded yet.
		assertEquals(List.of("北京市 未下载", "上海市 未下载", "广州市 未下载", "深圳市 未下载", "天津市 未下载", "石家庄市 未下载"), rows);
		// Tapping row 5 starts that city's download, and each progress callback redraws the list.
		list.performItemClick(list.getChildAt(5), 5, 5);
		later(1000);
		// Half done after one second and complete 1.5 seconds later, while the other rows stay
		// untouched.
		assertEquals("50%", text(list.getChildAt(5), R.id.id_progress));
		later(1500);
		assertEquals("100%", text(list.getChildAt(5), R.id.id_progress));
		assertEquals("未下载", text(list.getChildAt(0), R.id.id_progress));
	}

	@Test
	public void aboutShowsTheAppAndWhatItIsFor() {
		Activity a = start();
		// ceshirl opens the about screen, whose texts must include the app name.
		click(a, R.id.ceshirl);
		String about = texts(started(a, AboutActivity.class).getWindow().getDecorView());
		assertTrue(about, about.contains("map_yitu_v1") && about.contains("附近的停车场"));
	}
}
