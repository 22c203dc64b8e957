/*
 * Tests the login screen. A right phone and password open the home screen, finish the login
 * screen, and save the login name, password, user id and profile names to preferences. Empty
 * fields are refused one at a time, each with its own message, and a wrong password saves nothing.
 * The eye icon switches the password between hidden and shown.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** Log in and show the password (registering and recovering the password from the login screen start RegisterTest and ZhaoMiMaTest). */
public class LoginTest extends AppTest {

	@Test
	public void rightPasswordOpensHomeAndSavesLogin() {
		LoginActivity a = start(LoginActivity.class, null);
		type(a, R.id.et_phone, "13800138000");
		type(a, R.id.et_pwd, "abc123");
		click(a, R.id.button_denglu);
		follow(a, MainActivity.class);
		assertTrue(a.isFinishing());
		// The first two values are what was typed. The id and the user, school and class names
		// come from the login answer.
		assertEquals("13800138000", pref(PreferenceConstants.LOGINNAME));
		assertEquals("abc123", pref(PreferenceConstants.PASSWORD));
		assertEquals("1", pref(PreferenceConstants.UID));
		assertEquals("张三", pref(PreferenceConstants.USERNAME));
		assertEquals("北京示例大学", pref(PreferenceConstants.SCHOOLNAME));
		assertEquals("软件工程2024级1班", pref(PreferenceConstants.CLASSNAME));
	}

	@Test
	public void emptyFieldsAndWrongPasswordStayWithTheirMessage() {
		LoginActivity a = start(LoginActivity.class, null);
		click(a, R.id.button_denglu);
		assertEquals("手机号不能为空", lastToast());
		type(a, R.id.et_phone, "13800138000");
		click(a, R.id.button_denglu);
		// Fields are checked in order: the phone first, then the password.
		assertEquals("密码不能为空", lastToast());
		type(a, R.id.et_pwd, "abc124");
		click(a, R.id.button_denglu);
		waitToast("密码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
		// A failed login leaves the login name unsaved.
		assertEquals("", pref(PreferenceConstants.LOGINNAME));
	}

	@Test
	public void firstTapShowsPasswordSecondHidesIt() {
		LoginActivity a = start(LoginActivity.class, null);
		EditText pwd = (EditText) a.findViewById(R.id.et_pwd);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Each tap swaps the password field's transformation method.
		click(a, R.id.iv_pwd);
		assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(a, R.id.iv_pwd);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
