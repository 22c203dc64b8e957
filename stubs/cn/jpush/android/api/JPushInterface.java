// A plain stand-in for the JPush client (a push service, not rebuilt here): the activity life-cycle
// reports that the app makes do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
