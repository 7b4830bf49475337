/*
 * Holds the server base address and the relative endpoint paths for admin and car-park requests.
 * The default constructor keeps the built-in values, and the full constructor replaces every
 * field. The base address is computed when an instance is created, from res/raw/config via
 * URLConfig and the application context. So MyApplication.getInstance() must already return a
 * usable context before any IpControl is built. Joining IP with a path gives the same text as
 * URLConfig.geturl with that path.
 */
package com.example.map_yitu_v1.util;

import com.example.map_yitu_v1.application.MyApplication;

public class IpControl {
	// 服务器地址来自 res/raw/config
	private String IP = URLConfig.geturl(MyApplication.getInstance(), "");

	private String loginAdmin = "carstop/admin/loginAdmin";

	private String addAdmin = "carstop/admin/addAdmin";

	private String findCarpark = "carstop/Carpark/findCarpark";
	private String findfeeCarpark3 = "carstop/Carpark/findfeeCarpark3";
	private String findfeeCarpark6 = "carstop/Carpark/findfeeCarpark6";
	private String findfeeCarpark9 = "carstop/Carpark/findfeeCarpark9";
	private String addCarpark = "carstop/Carpark/addCarpark";
	/**
	 * Keeps all the field initializer values, including the base address read from config.
	 */
	public IpControl(){

	}
	/**
	 * Overwrites every field, including IP, without checking any of them for null.
	 */
	public IpControl(String IP, String loginAdmin, String addAdmin,
					 String findCarpark, String findfeeCarpark3,
					 String findfeeCarpark6, String findfeeCarpark9,
					 String addCarpark) {
		super();
		this.IP = IP;
		this.loginAdmin = loginAdmin;
		this.addAdmin = addAdmin;
		this.findCarpark = findCarpark;
		this.findfeeCarpark3 = findfeeCarpark3;
		this.findfeeCarpark6 = findfeeCarpark6;
		this.findfeeCarpark9 = findfeeCarpark9;
		this.addCarpark = addCarpark;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getLoginAdmin() {
		return loginAdmin;
	}
	public void setLoginAdmin(String loginAdmin) {
		this.loginAdmin = loginAdmin;
	}
	public String getAddAdmin() {
		return addAdmin;
	}
	public void setAddAdmin(String addAdmin) {
		this.addAdmin = addAdmin;
	}
	public String getFindCarpark() {
		return findCarpark;
	}
	public void setFindCarpark(String findCarpark) {
		this.findCarpark = findCarpark;
	}
	public String getFindfeeCarpark3() {
		return findfeeCarpark3;
	}
	public void setFindfeeCarpark3(String findfeeCarpark3) {
		this.findfeeCarpark3 = findfeeCarpark3;
	}
	public String getFindfeeCarpark6() {
		return findfeeCarpark6;
	}
	public void setFindfeeCarpark6(String findfeeCarpark6) {
		this.findfeeCarpark6 = findfeeCarpark6;
	}
	public String getFindfeeCarpark9() {
		return findfeeCarpark9;
	}
	public void setFindfeeCarpark9(String findfeeCarpark9) {
		this.findfeeCarpark9 = findfeeCarpark9;
	}
	public String getAddCarpark() {
		return addCarpark;
	}
	public void setAddCarpark(String addCarpark) {
		this.addCarpark = addCarpark;
	}


}
