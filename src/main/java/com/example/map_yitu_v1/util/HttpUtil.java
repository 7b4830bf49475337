/*
 * Two blocking HTTP helpers used as a pair. getStreamByUrlForPost posts a latitude and longitude
 * as UTF-8 form fields and hands back the response body stream, and getJsonByStream drains a
 * stream into one string. The first returns null on any failure and the second turns null into an
 * empty string, so a chained call never throws and yields an empty string when the request failed.
 */
package com.example.map_yitu_v1.util;

import com.example.map_yitu_v1.Constant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {

	/**
	 * Posts the position as form fields and returns the answer's stream, or null when the server
	 * can't be reached or does not answer 200.
	 */
	public static InputStream getStreamByUrlForPost(String url, String latitude, String longitude) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair(Constant.KEY.LATITUDE, latitude));
			list.add(new BasicNameValuePair(Constant.KEY.LONGITUDE, longitude));
			// Field names come from Constant.KEY, and the coordinate strings are sent exactly as
			// given.
			request.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
			HttpResponse response = client.execute(request);
			// Any other status, redirects included, falls through to return null.
			if (response.getStatusLine().getStatusCode() == 200) {
				return response.getEntity().getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the whole stream; an empty string for no stream.
	 */
	public static String getJsonByStream(InputStream stream, String charset) {
		StringBuilder sb = new StringBuilder();
		if (stream == null) {
			return sb.toString();
		}
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(stream, charset));
			String temp = null;
			while ((temp = br.readLine()) != null) {
				// readLine strips line breaks, so a body spread over several lines is joined
				// without separators.
				sb.append(temp);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
