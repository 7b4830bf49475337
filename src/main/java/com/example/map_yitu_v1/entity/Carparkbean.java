/*
 * Serializable record of eighteen fields: Carpark's eleven plus aid, aname and the Integer fields
 * cexp, coatu, copenness, cmodel and cfree, each with a getter and setter. CarparkJsonParser
 * creates one with the no-argument constructor and sets fourteen of them. cid, cflag, aid and cexp
 * are never set there and stay null. Because every field is an Integer, String or Double, an
 * instance can be written whole with Java serialization, for example as a Serializable extra in an
 * Android Intent.
 */
package com.example.map_yitu_v1.entity;

import java.io.Serializable;

public class Carparkbean implements Serializable {

	/**
	 * Pinned so that adding fields keeps previously serialized instances readable; changing this
	 * value makes them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Integer cid;

	private String cname;

	private String cimg;

	private Double clatitude;

	private Double clongitude;

	private String cmoney;

	private Integer csize;

	private Integer cway;

	private String ctele;

	private String caddress;

	private Integer cflag;

	/**
	 * aid and aname sit beside the car park fields; the parser fills aname from the same JSON item
	 * but leaves aid null.
	 */
	private Integer aid;

	private String aname;

	private Integer cexp;

	private Integer coatu;

	private Integer copenness;

	private Integer cmodel;

	private Integer cfree;

	/**
	 * Parameter order mirrors field order. Several neighbours share a type (csize and cway, and
	 * the five trailing Integers), so a misordered call compiles and silently puts values in the
	 * wrong fields.
	 */
	public Carparkbean(Integer cid, String cname, String cimg, Double clatitude, Double clongitude, String cmoney,Integer csize,
			Integer cway, String ctele, String caddress, Integer cflag, Integer aid, String aname, Integer cexp,
			Integer coatu, Integer copenness, Integer cmodel, Integer cfree) {
		this.cid = cid;
		this.cname = cname;
		this.cimg = cimg;
		this.clatitude = clatitude;
		this.clongitude = clongitude;
		this.cmoney = cmoney;
		this.csize = csize;
		this.cway = cway;
		this.ctele = ctele;
		this.caddress = caddress;
		this.cflag = cflag;
		this.aid = aid;
		this.aname = aname;
		this.cexp = cexp;
		this.coatu = coatu;
		this.copenness = copenness;
		this.cmodel = cmodel;
		this.cfree = cfree;
	}

	/**
	 * Leaves all eighteen fields null until setters are called.
	 */
	public Carparkbean() {

	}

	public Integer getCexp() {
		return cexp;
	}

	public void setCexp(Integer cexp) {
		this.cexp = cexp;
	}

	public Integer getCoatu() {
		return coatu;
	}

	public void setCoatu(Integer coatu) {
		this.coatu = coatu;
	}

	public Integer getCopenness() {
		return copenness;
	}

	public void setCopenness(Integer copenness) {
		this.copenness = copenness;
	}

	public Integer getCmodel() {
		return cmodel;
	}

	public void setCmodel(Integer cmodel) {
		this.cmodel = cmodel;
	}

	public Integer getCfree() {
		return cfree;
	}

	public void setCfree(Integer cfree) {
		this.cfree = cfree;
	}

	public Integer getCid() {
		return cid;
	}

	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCimg() {
		return cimg;
	}

	public void setCimg(String cimg) {
		this.cimg = cimg;
	}

	public Double getClatitude() {
		return clatitude;
	}

	public void setClatitude(Double clatitude) {
		this.clatitude = clatitude;
	}

	public Double getClongitude() {
		return clongitude;
	}

	public void setClongitude(Double clongitude) {
		this.clongitude = clongitude;
	}

	public String getCmoney() {
		return cmoney;
	}

	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}

	public Integer getCsize() {
		return csize;
	}

	public void setCsize(Integer csize) {
		this.csize = csize;
	}

	public Integer getCway() {
		return cway;
	}

	public void setCway(Integer cway) {
		this.cway = cway;
	}

	public String getCtele() {
		return ctele;
	}

	public void setCtele(String ctele) {
		this.ctele = ctele;
	}

	public String getCaddress() {
		return caddress;
	}

	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}

	public Integer getCflag() {
		return cflag;
	}

	public void setCflag(Integer cflag) {
		this.cflag = cflag;
	}

	public Integer getAid() {
		return aid;
	}

	public void setAid(Integer aid) {
		this.aid = aid;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

}
