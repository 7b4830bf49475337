package com.baidu.mapapi;

/** Stand-in helper: reads the stand-ins' data files (classpath resources, one row a line, fields split by '|', # comments). */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StubData {

	/** The rows with at least the given number of fields, trimmed; none for an unreadable file. */
	public static List<String[]> rows(String resource, int fields) {
		List<String[]> rows = new ArrayList<String[]>();
		InputStream in = StubData.class.getResourceAsStream(resource);
		if (in == null) {
			return rows;
		}
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			try {
				String line;
				while ((line = r.readLine()) != null) {
					String[] f = line.trim().split("\\|");
					if (line.trim().startsWith("#") || f.length < fields) {
						continue;
					}
					for (int i = 0; i < f.length; i++) {
						f[i] = f[i].trim();
					}
					rows.add(f);
				}
			} finally {
				r.close();
			}
		} catch (IOException e) {
			// An unreadable list is an empty one.
		}
		return rows;
	}
}
