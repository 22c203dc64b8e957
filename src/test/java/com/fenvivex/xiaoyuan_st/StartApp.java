/*
 * Walks the app from Appstart by following each screen start. It seeds the preferences from system
 * properties and builds each started screen with the intent it was given. It lets the looper and
 * the app's network threads run, then prints the visible texts of each screen it reaches.
 */
package com.fenvivex.xiaoyuan_st;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivex.kj.activity.Appstart;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches Appstart under Robolectric against the running stub server (the JVM's HTTP proxy,
 * -Dstub.port) and prints each screen it lands on with its texts. -Dstart.seen=true: the guide was seen before;
 * -Dstart.login=mobile/password/userId: a saved login, as the login screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Boolean.getBoolean is true only when the property's text is "true", ignoring case.
		if (Boolean.getBoolean("start.seen")) {
			PreferenceUtils.setPrefString(c, PreferenceConstants.APP_VERSION, "1.0");
		}
		String login = System.getProperty("start.login", "");
		// Only a value of exactly three parts saves a login: "13800138000/abc123/1" gives three
		// parts, while the unset default "" splits to one part and saves nothing.
		if (login.split("/").length == 3) {
			String[] l = login.split("/");
			PreferenceUtils.setPrefString(c, PreferenceConstants.LOGINNAME, l[0]);
			PreferenceUtils.setPrefString(c, PreferenceConstants.PASSWORD, l[1]);
			PreferenceUtils.setPrefString(c, PreferenceConstants.UID, l[2]);
		}
		Activity screen = Robolectric.buildActivity(Appstart.class, new Intent(c, Appstart.class)).setup().get();
		print(screen);
		// Each round runs 50 ms of looper time and sleeps 10 ms of real time for the network
		// threads. A new screen resets i, so the run stops only after about 300 rounds without
		// one. Only the newest screen's started intents are watched.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				// asSubclass throws ClassCastException when the started class is not an Activity.
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(cls, next).setup().get();
				// Gives the new screen about 100 rounds so its first requests can come back before
				// its texts are printed.
				for (int j = 0; j < 100; j++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					Thread.sleep(10);
				}
				print(screen);
				i = 0;
			}
		}
	}

	private static void print(Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : "") + "\n" + sb);
	}

	private static void texts(View v, StringBuilder sb) {
		// INVISIBLE and GONE views are skipped together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit texts are TextViews too, so their non-empty texts are printed as well.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append("  ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
