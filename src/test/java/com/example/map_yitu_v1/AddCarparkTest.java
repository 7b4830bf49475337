/*
 * Checks adding a car park end to end. One test goes from the map's side menu through the confirm
 * dialog to the add screen and submits. It then asks the server for car parks near the position,
 * finds the new one and checks its stored fields. The other test submits without an admin id in
 * prefs and expects a failure toast, no navigation and nothing stored. Helpers write the admin
 * into prefs "my", fill the add form and query the server directly through HttpUtil.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.map_yitu_v1.activity.AddcarparkActivity;
import com.example.map_yitu_v1.entity.Carparkbean;
import com.example.map_yitu_v1.parser.CarparkJsonParser;
import com.example.map_yitu_v1.util.HttpUtil;
import com.example.map_yitu_v1.util.IpControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Adding the car park one stands in, from the side menu, with the first fix's position. */
public class AddCarparkTest extends AppTest {

	/** The stand-in device's fix (stubs/data/stub-location.properties). */
	static final String LAT = "38.0428", LNG = "114.5149", ADDRESS = "河北省石家庄市长安区中山东路";

	static void admin(int aid) {
		// commit writes synchronously, so the screens opened next already see aname and aid.
		RuntimeEnvironment.getApplication().getSharedPreferences("my", Context.MODE_PRIVATE).edit()
				.putString("aname", "张三").putInt("aid", aid).commit();
	}

	/** The car park near the point, as the map asks findCarpark for it, or null. */
	static Carparkbean findNear(String lat, String lng, String cname) {
		IpControl ipc = new IpControl();
		// This calls the server directly with the same POST form the app uses, not through a
		// screen, and reads the answer as UTF-8.
		String json = HttpUtil.getJsonByStream(HttpUtil.getStreamByUrlForPost(ipc.getIP() + ipc.getFindCarpark(), lat, lng), "utf-8");
		for (Carparkbean c : new CarparkJsonParser().getarticlelist(json)) {
			if (c.getCname().equals(cname)) {
				return c;
			}
		}
		return null;
	}

	static Activity fillAndAdd(Intent intent, String cname) {
		Activity add = Robolectric.buildActivity(AddcarparkActivity.class, intent).setup().get();
		type(add, R.id.addcarpark_cname, cname);
		// Parking way 1 and fee 4; the fee is read back later as the string "4".
		type(add, R.id.addcarpark_cway, "1");
		type(add, R.id.addcarpark_cmoney, "4");
		click(add, R.id.addcarpark_button);
		return add;
	}

	@Test
	public void sideMenuAddsCarparkAtFirstFix() {
		admin(1);
		Activity map = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the location helper's first result reach the map before the side menu is used.
		idle();
		click(map, R.id.shezhirl);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是否在停车场?", shadowOf(ask).getMessage().toString());
		// Confirming the dialog makes the map start the add screen; that intent is then used to
		// build it.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(AddcarparkActivity.class.getName(), intent.getComponent().getClassName());

		Activity add = fillAndAdd(intent, "测试停车场10A" + RegisterTest.RUN);
		// The address field is filled from the intent, not typed.
		assertEquals(ADDRESS, text(add, R.id.addcarpark_caddress));
		assertEquals(MainActivity.class.getName(), awaitStarted(add).getComponent().getClassName());
		awaitToast("成功");
		// Waits for the request thread to end, so the server has stored the car park before it is
		// queried.
		awaitNoLoopingWorker();
		Carparkbean found = findNear(LAT, LNG, "测试停车场10A" + RegisterTest.RUN);
		assertNotNull("not found near the fix", found);
		// LAT and LNG are parsed and compared with the stored doubles to within 1e-9.
		assertEquals(Double.parseDouble(LAT), found.getClatitude(), 1e-9);
		assertEquals(Double.parseDouble(LNG), found.getClongitude(), 1e-9);
		assertEquals(ADDRESS, found.getCaddress());
		assertEquals("4", found.getCmoney());
		// The stored author name comes from the prefs written by admin(1).
		assertEquals("张三", found.getAname());
	}

	@Test
	public void unknownAdminIsRefused() throws Exception {
		// Only aid is removed, so the add screen has no admin id to submit with.
		RuntimeEnvironment.getApplication().getSharedPreferences("my", Context.MODE_PRIVATE).edit().remove("aid").commit();
		// Builds the intent by hand with position and address extras, instead of going through the
		// map.
		Intent intent = new Intent().putExtra("mlatitude", Double.parseDouble(LAT))
				.putExtra("mLongitude", Double.parseDouble(LNG)).putExtra("addrStr", ADDRESS);
		Activity add = fillAndAdd(intent, "测试停车场10B" + RegisterTest.RUN);
		awaitToast("失败！");
		awaitNoLoopingWorker();
		// No screen is opened after the refusal.
		assertNull(shadowOf(add).getNextStartedActivity());
		// Nothing under this name reached the server.
		assertNull(findNear(LAT, LNG, "测试停车场10B" + RegisterTest.RUN));
	}
}
