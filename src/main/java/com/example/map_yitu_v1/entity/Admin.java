/*
 * Mutable record of six fields (aid, province, aname, apwd, aimg, atele), with a getter and setter
 * for each. AdminJsonParser builds one with the no-argument constructor and fills only aid, aname
 * and atele, leaving the other three null.
 */
package com.example.map_yitu_v1.entity;

public class Admin {
    /**
     * Integer rather than int, so an unset aid is null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer aid;
    private Province province;
    private String aname;
    private String apwd;
    private String aimg;
    private String atele;

	public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getApwd() {
        return apwd;
    }

    public void setApwd(String apwd) {
        this.apwd = apwd;
    }

    public String getAimg() {
        return aimg;
    }

    public void setAimg(String aimg) {
        this.aimg = aimg;
    }

    public String getAtele() {
        return atele;
    }

    public void setAtele(String atele) {
        this.atele = atele;
    }

    public Admin(Integer aid, Province province, String aname, String apwd, String aimg, String atele) {
        this.aid = aid;
        this.province = province;
        this.aname = aname;
        this.apwd = apwd;
        this.aimg = aimg;
        this.atele = atele;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public Admin(){

    }
}
