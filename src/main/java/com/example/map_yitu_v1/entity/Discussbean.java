/*
 * Plain holder of one discussion: its text, time, score and author name, all kept as strings.
 * Every field is null until set, and aname has a getter only.
 */
package com.example.map_yitu_v1.entity;

/**
 * A discussion of a car park, as DiscussJsonParser reads it and DiscussItemAdapter shows it.
 */
public class Discussbean {
	private String dcontent;
	private String dtime;
	private String dscore;
	private String aname;

	public String getDcontent() {
		return dcontent;
	}

	public void setDcontent(String dcontent) {
		this.dcontent = dcontent;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public String getDscore() {
		return dscore;
	}

	public void setDscore(String dscore) {
		this.dscore = dscore;
	}

	public String getAname() {
		return aname;
	}
}
