/*
 * Starts the app through Appstart with different saved states. With no stored version it shows the
 * guide and then the login screen. A stored version and a saved login lead home, while a refused
 * or unreadable login reply lands on the login screen.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.xiaoyuanstu.activity.LoginActivity;
import com.example.xiaoyuanstu.activity.MainActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start, the guide on a new version, and the auto-login. */
public class AppstartTest extends AppTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void newVersionShowsGuideThenLoginScreen() {
		Appstart start = start(Appstart.class, null);
		Whatsnew guide = follow(start, Whatsnew.class);
		click(guide, R.id.screen_whatsnew_start);
		// Leaving the guide stores version 1.0, so the next Appstart skips the guide.
		assertEquals("1.0", PreferenceUtils.getPrefString(app, PreferenceConstants.APP_VERSION, ""));
		Appstart again = follow(guide, Appstart.class);
		follow(again, LoginActivity.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void savedLoginLandsOnHome() {
		// Storing 1.0 first skips the guide, so Appstart goes straight to the auto-login.
		PreferenceUtils.setPrefString(app, PreferenceConstants.APP_VERSION, "1.0");
		saveLogin();
		follow(start(Appstart.class, null), MainActivity.class);
		assertEquals("13800138000", PreferenceUtils.getPrefString(app, PreferenceConstants.MOBILE, ""));
		assertEquals("张三", PreferenceUtils.getPrefString(app, PreferenceConstants.USERNAME, ""));
	}

	@Test
	public void refusedSavedLoginIsClearedAndAsksToLogIn() {
		PreferenceUtils.setPrefString(app, PreferenceConstants.APP_VERSION, "1.0");
		saveLogin();
		// Overwriting only the saved password makes the server refuse the auto-login.
		PreferenceUtils.setPrefString(app, PreferenceConstants.PASSWORD, "wrong1");
		follow(start(Appstart.class, null), LoginActivity.class);
		assertEquals("密码错误", lastToast());
		// The default x would come back for a missing key, so these checks pass only if the keys
		// are present and blank.
		assertEquals("", PreferenceUtils.getPrefString(app, PreferenceConstants.UID, "x"));
		assertEquals("", PreferenceUtils.getPrefString(app, PreferenceConstants.CLASSID, "x"));
	}

	@Test
	public void unreadableReplyAsksToLogIn() {
		PreferenceUtils.setPrefString(app, PreferenceConstants.APP_VERSION, "1.0");
		saveLogin();
		answerEvery("<html>请先登录网络</html>");
		follow(start(Appstart.class, null), LoginActivity.class);
		assertEquals("登录失败,解析错误,请重试！", lastToast());
	}
}
