/*
 * Keeps static state shared across the process: an int num starting at 4 and one list of Activity
 * objects.
 */
package com.king.photo.zoom;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	//公有类集合类
	public static int num = 4;
	
	public static List<Activity> activityList = new ArrayList<Activity>();

}
