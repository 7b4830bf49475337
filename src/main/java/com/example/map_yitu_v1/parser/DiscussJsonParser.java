/*
 * Reads the "articles" array of a JSON text into Discussbean objects, copying dcontent, dtime and
 * dscore from each element. A JSONException is printed and swallowed, leaving the elements parsed
 * before it. aname, which DiscussItemAdapter displays, is not set here.
 */
package com.example.map_yitu_v1.parser;

import com.example.map_yitu_v1.entity.Discussbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussJsonParser {
	public List<Discussbean> getarticlelist(String json) {
		JSONObject jsonObject;
		List<Discussbean> discussbean = new ArrayList<Discussbean>();
		try {
			jsonObject = new JSONObject(json);
			JSONArray jarray = jsonObject.getJSONArray("articles");
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jitem = jarray.getJSONObject(i);
				Discussbean discuss = new Discussbean();

				String dcontent = jitem.getString("dcontent");
				String dtime = jitem.getString("dtime");
				// getString turns a JSON number such as 4 into "4", so dscore may arrive as either
				// a number or a string.
				String dscore =jitem.getString("dscore");
				

				discuss.setDcontent(dcontent);
				discuss.setDtime(dtime);
				discuss.setDscore(dscore);
				

				discussbean.add(discuss);
			}
			return discussbean;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return discussbean;
	}

}
