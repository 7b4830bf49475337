/*
 * Checks parts that need no full screen flow: the test login screen's answers, the server base
 * read from res/raw/config, the three JSON parsers and the discussion list adapter. Parser inputs
 * either come from RegisterTest.loginAnswer and AddCarparkTest.findNear or are hand-built JSON.
 * The hand-built lists leave out one key, to show how far a parser reads.
 */
package com.example.map_yitu_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.example.map_yitu_v1.adapter.DiscussItemAdapter;
import com.example.map_yitu_v1.entity.Admin;
import com.example.map_yitu_v1.entity.Carparkbean;
import com.example.map_yitu_v1.parser.AdminJsonParser;
import com.example.map_yitu_v1.parser.CarparkJsonParser;
import com.example.map_yitu_v1.parser.DiscussJsonParser;
import com.example.map_yitu_v1.test.text;
import com.example.map_yitu_v1.util.IpControl;
import com.example.map_yitu_v1.util.URLConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The test login screen, the server address from res/raw/config, parsers, discussion rows. */
public class ServerAddressAndParsersTest extends AppTest {

	@Test
	public void testLoginScreenAnswersFailureAndStartsNothingForAdmin() throws Exception {
		// A wrong password gets the failure toast. awaitNoLoopingWorker lets that attempt's worker
		// finish before the right password is tried, so the final toast count of 1 means the
		// second attempt added no toast.
		Activity login = Robolectric.buildActivity(text.class).setup().get();
		type(login, R.id.loginet1, "13800000000");
		type(login, R.id.loginet2, "bad");
		click(login, R.id.loginbutton);
		awaitToast("用户名或密码有误！");
		awaitNoLoopingWorker();
		type(login, R.id.loginet2, "123456");
		click(login, R.id.loginbutton);
		Thread.sleep(1000); // the server answers the admin object, which is neither "ok" nor "failure"
		idle();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void serverAddressComesFromRawConfig() {
		// URLConfig joins the configured base with the path, so "x" gives the base plus "x".
		// IpControl gives the bare base with its trailing slash.
		assertEquals("http://127.0.0.1:8080/x", URLConfig.geturl(RuntimeEnvironment.getApplication(), "x"));
		assertEquals("http://127.0.0.1:8080/", new IpControl().getIP());
	}

	@Test
	public void parsersFillEntitiesFromServerAnswers() throws Exception {
		Carparkbean c = AddCarparkTest.findNear(AddCarparkTest.LAT, AddCarparkTest.LNG, "裕华路停车场");
		// All fourteen getters are compared in one list, so a parser that swaps two fields of the
		// same type fails here.
		assertEquals(Arrays.asList("裕华路停车场", "", "2", "0311-86012345", "张三", "石家庄市长安区裕华东路12号",
				38.0436, 114.5160, 120, 0, 1, 4, 0, 1),
				Arrays.asList(c.getCname(), c.getCimg(), c.getCmoney(), c.getCtele(), c.getAname(), c.getCaddress(),
						c.getClatitude(), c.getClongitude(), c.getCsize(), c.getCway(), c.getCopenness(),
						c.getCmodel(), c.getCfree(), c.getCoatu()));

		// The msg object of the admin's login answer is turned back into text, the form
		// AdminJsonParser takes.
		String msg = RegisterTest.loginAnswer("13800000000", "123456").getJSONObject("msg").toString();
		List<Admin> admins = new AdminJsonParser().getarticlelist(msg);
		assertEquals(1, admins.size());
		assertEquals(Arrays.asList(1, "张三", "13800000000"),
				Arrays.asList(admins.get(0).getAid(), admins.get(0).getAname(), admins.get(0).getAtele()));
	}

	/**
	 * With withFee false the cmoney key is left out entirely, not just its value; every other key
	 * is present.
	 */
	static String carpark(String cname, boolean withFee) {
		return "{\"cname\":\"" + cname + "\",\"cimg\":\"\"," + (withFee ? "\"cmoney\":\"3\"," : "")
				+ "\"ctele\":\"1\",\"aname\":\"a\",\"caddress\":\"b\",\"clatitude\":38.1,\"clongitude\":114.1,"
				+ "\"csize\":1,\"cway\":1,\"copenness\":1,\"cmodel\":4,\"cfree\":0,\"coatu\":0}";
	}

	@Test
	public void parsersKeepElementsBeforeOneMissingAKey() {
		// Each list's middle element lacks one key (cmoney, atele, dtime). Only the first element
		// comes back, so parsing stops at the bad element and drops the complete third one too.
		List<Carparkbean> carparks = new CarparkJsonParser().getarticlelist("{\"carparks\":["
				+ carpark("A", true) + "," + carpark("B", false) + "," + carpark("C", true) + "]}");
		assertEquals(1, carparks.size());
		assertEquals("A", carparks.get(0).getCname());

		List<Admin> admins = new AdminJsonParser().getarticlelist("{\"admins\":[{\"aid\":7,\"aname\":\"甲\",\"atele\":\"1\"},"
				+ "{\"aid\":8,\"aname\":\"乙\"},{\"aid\":9,\"aname\":\"丙\",\"atele\":\"3\"}]}");
		assertEquals(1, admins.size());
		assertEquals("甲", admins.get(0).getAname());

		assertEquals(1, new DiscussJsonParser().getarticlelist("{\"articles\":[{\"dcontent\":\"好\",\"dtime\":\"t\","
				+ "\"dscore\":\"5\"},{\"dcontent\":\"差\",\"dscore\":\"1\"},{\"dcontent\":\"中\",\"dtime\":\"t\",\"dscore\":\"3\"}]}")
				.size());
	}

	@Test
	public void parsersGiveEmptyListsForUnparseableAnswers() {
		// "" is what HttpUtil gives when the server can't be reached; {"msg":"failure"} a refused login.
		for (String json : new String[] { "", "<html>", "{\"msg\":\"failure\"}" }) {
			// An unreachable server, non-JSON text and a refused login all give empty lists rather
			// than null or an exception.
			assertTrue(new CarparkJsonParser().getarticlelist(json).isEmpty());
			assertTrue(new AdminJsonParser().getarticlelist(json).isEmpty());
			assertTrue(new DiscussJsonParser().getarticlelist(json).isEmpty());
		}
	}

	@Test
	public void discussAdapterShowsEachDiscussInItsRow() {
		Context context = RuntimeEnvironment.getApplication();
		DiscussItemAdapter adapter = new DiscussItemAdapter(new DiscussJsonParser().getarticlelist("{\"articles\":["
				+ "{\"dcontent\":\"很方便\",\"dtime\":\"2016-05-01\",\"dscore\":\"5\"},"
				+ "{\"dcontent\":\"太贵\",\"dtime\":\"2016-05-02\",\"dscore\":\"2\"}]}"), context);
		ListView list = new ListView(context);
		assertEquals(2, adapter.getCount());
		// The first row is made from a null convertView. The second call passes that row back, so
		// a recycled row must be rebound with the new item's values.
		View row = adapter.getView(0, null, list);
		assertEquals(Arrays.asList("很方便", "2016-05-01", "5"),
				Arrays.asList(text(row, R.id.dcontent), text(row, R.id.dtime), text(row, R.id.dscore)));
		row = adapter.getView(1, row, list);
		assertEquals(Arrays.asList("太贵", "2016-05-02", "2"),
				Arrays.asList(text(row, R.id.dcontent), text(row, R.id.dtime), text(row, R.id.dscore)));
	}
}
