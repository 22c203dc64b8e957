/*
 * Keys for the default shared preferences used through PreferenceUtils. BaseActivity reads UID,
 * BASE_API_URL, BASE_API_URL_B, BASE_IMG_URL, SKNO and CLASSID, and Whatsnew writes APP_VERSION.
 */
package com.fenvivex.kj.db;

/**
 * 配置文件的键
 */
public class PreferenceConstants {
	public static final String APP_VERSION = "app_version";
	public static final String BASE_API_URL = "base_api_url";
	public static final String BASE_API_URL_B = "base_api_url_b";
	public static final String BASE_IMG_URL = "base_img_url";
	public static final String SKNO = "skno";
	public static final String LOGINNAME = "loginname";
	public static final String PASSWORD = "password";
	/**
	 * The stored key text differs from the constant's name, so look in stored data for the value,
	 * not the name.
	 */
	public static final String UID = "userId";
	public static final String USERNAME = "username";
	public static final String USERPIC = "userpic";
	public static final String MOBILE = "mobile";
	public static final String MAJOR = "major";
	public static final String CLASS = "class";
	public static final String COLLEGENAME = "collegeName";
	public static final String SCHOOLNAME = "schoolName";
	/**
	 * SCHOOL_NAME holds the same string as SCHOOLNAME, so both read and write one entry.
	 */
	public static final String SCHOOL_NAME = SCHOOLNAME;
	public static final String ZHUANYE_NAME = "zhuanyeName";
	public static final String CLASSID = "classId";
	public static final String XUEHAO = "xuehao";
	public static final String CLASSNAME = "className";
	public static final String SEX = "sex";
	public static final String SHOUSHI = "shoushi";
	public static final String SUOTIME = "suotime";
}
