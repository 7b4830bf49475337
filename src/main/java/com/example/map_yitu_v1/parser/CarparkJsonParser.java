/*
 * Converts a JSON text with a top-level "carparks" array into Carparkbean objects, one per
 * element, in array order. Each element must carry all fourteen keys read here. A missing or
 * mistyped key throws JSONException, which is printed and swallowed, so the result holds only the
 * items completed before that element. An invalid document or a missing array yields an empty list
 * rather than null.
 */
package com.example.map_yitu_v1.parser;

import com.example.map_yitu_v1.entity.Carparkbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarparkJsonParser {
	public List<Carparkbean> getarticlelist(String json) {
		JSONObject jsonObject;
		List<Carparkbean> carparkbean = new ArrayList<Carparkbean>();
		try {
			jsonObject = new JSONObject(json);
			JSONArray jarray = jsonObject.getJSONArray("carparks");
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jitem = jarray.getJSONObject(i);
				// Added to the list only after every read below succeeds, so a partly read element
				// is dropped rather than kept half-filled.
				Carparkbean carpark = new Carparkbean();
				String cname = jitem.getString("cname");
				String cimg = jitem.getString("cimg");
				String cmoney = jitem.getString("cmoney");
				String ctele = jitem.getString("ctele");
				String aname = jitem.getString("aname");
				String caddress = jitem.getString("caddress");
				// getDouble converts numeric strings too, so "30.5" and 30.5 give the same value,
				// which is then autoboxed into a Double.
				Double clatitude = jitem.getDouble("clatitude");
				Double clongitude = jitem.getDouble("clongitude");
				int csize = jitem.getInt("csize");
				int cway = jitem.getInt("cway");
				int copenness = jitem.getInt("copenness");
				int cmodel = jitem.getInt("cmodel");
				int cfree = jitem.getInt("cfree");
				int coatu = jitem.getInt("coatu");

				carpark.setCopenness(copenness);
				carpark.setCmodel(cmodel);
				carpark.setCfree(cfree);
				carpark.setCoatu(coatu);

				carpark.setCname(cname);
				carpark.setClatitude(clatitude);
				carpark.setClongitude(clongitude);
				carpark.setCimg(cimg);
				carpark.setCmoney(cmoney);
				carpark.setCtele(ctele);
				carpark.setCaddress(caddress);
				carpark.setAname(aname);
				carpark.setCsize(csize);
				carpark.setCway(cway);

				carparkbean.add(carpark);
			}
			return carparkbean;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return carparkbean;
	}

}
