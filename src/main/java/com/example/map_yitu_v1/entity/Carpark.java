/*
 * Mutable record of eleven fields: cid, cname, cimg, clatitude and clongitude held as Double,
 * cmoney, csize, cway, ctele, caddress and cflag, with a getter and setter for each. Its fields
 * match the first eleven of Carparkbean. It is not Serializable and lacks that class's seven extra
 * fields. Values are given either all at once through the full constructor, or one by one after
 * the no-argument constructor.
 */
package com.example.map_yitu_v1.entity;

public class Carpark {
    private Integer cid;
    private String cname;
    private String cimg;
    /**
     * A boxed Double, so an unset coordinate is null, and using it in arithmetic throws
     * NullPointerException.
     */
    private Double clatitude;
    private Double clongitude;
    /**
     * cmoney is a String, so any numeric use needs parsing first.
     */
    private String cmoney;
    private Integer csize;
    private Integer cway;
    private String ctele;
    private String caddress;
    private Integer cflag;

    /**
     * Arguments follow the field order. Swapping two of the same type, such as the two Doubles or
     * csize and cway, still compiles but stores values in the wrong fields.
     */
    public Carpark(Integer cid, String cname, String cimg, Double clatitude, Double clongitude, String cmoney, Integer csize, Integer cway, String ctele, String caddress, Integer cflag) {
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
    }

    /**
     * Leaves all eleven fields null until their setters run.
     */
    public Carpark(){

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
}
