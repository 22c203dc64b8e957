/*
 * Static string and long accessors over the app's default SharedPreferences, so every caller works
 * on one shared store.
 */
package com.fenvivex.kj.db;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 配置文件读写（同一个存储）
 */
public class PreferenceUtils {

	public static String getPrefString(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		// commit writes synchronously before returning, so the value is saved by the time the
		// caller continues, for example before Whatsnew starts Appstart.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static long getPrefLong(Context context, String key, long defaultValue) {
		// Reading a key that was stored as a string with getLong throws ClassCastException, so
		// each key must keep one type.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
	}

	public static void setSettingLong(Context context, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
	}
}
