/*
 * Reads this package's versionName from the PackageManager once at process start into
 * mversionName. If the lookup fails, the field keeps its initial value.
 */
package com.fenvivex.kj.base;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * 应用程序对象，保存当前版本名称
 */
public class BaseApplication extends Application {
	public String mversionName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			mversionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
