/*
 * Another independent static list of weakly held screens. finishAll finishes those still alive and
 * not already finishing, then clears the list, so later addActivity calls start a new group.
 */
package com.fenvivex.kj.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记下找回密码的页面，流程走完时一起关闭。
 */
public class ActivityCollector3 {

	private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static void addActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	public static void finishAll() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			// Screens already collected or already closing are passed over rather than finished
			// again.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
