/*
 * Tests the legacy one-page registration: the SMS code request with its countdown, the terms
 * check, local field checks in a fixed order, a server-checked code, and the agreement dialog and
 * support call. Each case starts a new RegActivity through fill, so no typed text carries over
 * between cases.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.xiaoyuanstu.activity.MainActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.tools.WebDialog;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The legacy registration screen. */
public class RegActivityTest extends AppTest {

	private RegActivity fill(String mobile, String code, String pwd, String pwd2) {
		RegActivity a = start(RegActivity.class, null);
		type(a, R.id.reg_mobile_edit, mobile);
		type(a, R.id.reg_yanzheng_edit, code);
		type(a, R.id.reg_passwd_edit, pwd);
		type(a, R.id.reg_passwd_edit2, pwd2);
		return a;
	}

	@Test
	public void registersWithSmsCodeOnceTermsAreAccepted() {
		RegActivity a = fill("13900139000", "", "pass123", "pass123");
		// The register button stays unclickable while the code field is empty and becomes
		// clickable once a code is typed.
		assertFalse(a.findViewById(R.id.login_btn_login).isClickable());
		click(a, R.id.login_yzm);
		waitToast("发送短信成功，请注意查收！");
		assertFalse(logged("fenvivex", server.smsCode("13900139000")));
		// After a sent SMS the code button shows a waiting countdown text.
		assertTrue(text(a, R.id.login_yzm).startsWith("等待"));
		type(a, R.id.reg_yanzheng_edit, server.smsCode("13900139000"));
		assertTrue(a.findViewById(R.id.login_btn_login).isClickable());
		// The first tap unchecks the terms box, so register is refused, and the second tap checks
		// it again.
		click(a, R.id.xieyitrue);
		click(a, R.id.login_btn_login);
		assertEquals("未接受互融CLUB条款！", lastToast());
		click(a, R.id.xieyitrue);
		click(a, R.id.login_btn_login);
		waitToast("注册成功！");
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("13900139000", pref(PreferenceConstants.USERNAME));
		logIn("13900139000", "pass123");
	}

	@Test
	public void fieldsAreCheckedInOrder() {
		// Each row fails exactly one check and passes all the earlier ones. For example, pass 123
		// is refused for its space before the character-set check sees it, and pa-s123 has seven
		// characters but contains a hyphen.
		String[][] cases = { { "", "12345", "pass123", "pass123", "手机号必须填写哦！" },
				{ "1390013900", "12345", "pass123", "pass123", "手机号码格式不正确！" },
				{ "13900139000", "12345", "pass 123", "pass 123", "密码不能包含有空格！" },
				{ "13900139000", "12345", "pa-s123", "pa-s123", "密码必须由6-16位数字、字母组成" },
				{ "13900139000", "12345", "pass123", "pass124", "两次输入密码不一致！" },
				{ "13900139000", "", "pass123", "pass123", "请输入验证码！" },
				{ "13900139000", "1234", "pass123", "pass123", "验证码必须是五位数字！" } };
		for (String[] c : cases) {
			RegActivity a = fill(c[0], c[1], c[2], c[3]);
			click(a, R.id.login_btn_login);
			assertEquals(c[4], lastToast());
			assertNull(shadowOf(a).getNextStartedActivity());
		}
		// the server checks the code
		RegActivity a = fill("13900139000", "12345", "pass123", "pass123");
		click(a, R.id.login_btn_login);
		waitToast("验证码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void smsRequestNeedsAFreeValidNumber() {
		RegActivity a = fill("1390013900", "", "", "");
		click(a, R.id.login_yzm);
		assertEquals("请输入合法的手机号码！", lastToast());
		type(a, R.id.reg_mobile_edit, "13800138000");
		click(a, R.id.login_yzm);
		waitToast("该手机号已注册");
		// The label stays on its first text because no countdown starts when the server refuses
		// the number.
		assertEquals("获取验证码", text(a, R.id.login_yzm));
	}

	@Test
	public void agreementOpensInDialogAndSupportIsCalled() {
		RegActivity a = start(RegActivity.class, null);
		clickText(a, R.string.xieyi);
		// The terms link shows a WebDialog instead of starting an activity.
		WebDialog d = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		WebView web = (WebView) d.findViewById(R.id.widget_web_view);
		assertEquals("http://203.0.113.10/reg_xieyi.asp?", shadowOf(web).getLastLoadedUrl());
		assertEquals("用户协议", ((android.widget.TextView) d.findViewById(R.id.widget_web_title)).getText().toString());
		d.findViewById(R.id.widget_web_button).performClick();
		assertFalse(d.isShowing());
		clickText(a, R.string.kefu);
		// The support link starts a dial intent, which only opens the dialer with the number and
		// places no call.
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}
}
