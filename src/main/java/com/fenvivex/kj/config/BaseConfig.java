/*
 * Folder paths under the external storage root, computed once when the class first loads, plus a
 * fixed phone number. downloadpath and headpath both sit inside imgtemppath.
 */
package com.fenvivex.kj.config;

import android.os.Environment;

/**
 * 应用程序的目录与客服电话
 */
public class BaseConfig {
	public static String imgtemppath = Environment.getExternalStorageDirectory().getPath() + "/XY";
	public static String downloadpath = imgtemppath + "/download";
	public static String headpath = imgtemppath + "/head";
	public static String kefumobile = "4000000000";
}
