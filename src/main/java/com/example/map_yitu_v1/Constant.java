/*
 * String constants shared across the app: error messages for password and phone input checks, plus
 * key names for passing data between screens, grouped in KEY.
 */
package com.example.map_yitu_v1;

public class Constant {
	public static final String DATA = "data";// 默认数据名
	public static final String Pwderror = "密码不能为空";
	public static final String Phoneerror = "电话号码输入错误!";
	public static final String Passworderror = "两次密码输入不一致!";
	
	public final static class KEY {
		public final static String DATA = "data";
		public final static String ADDRESS = "address";
		public final static String Province = "province";
		public final static String CITY = "city";
		public final static String LATITUDE = "latitude";
		public final static String LONGITUDE = "longitude";
	}
}
