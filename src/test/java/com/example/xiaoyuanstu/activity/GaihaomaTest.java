/*
 * Robolectric tests of the three-step phone number change, run against the test server and its SMS
 * codes, with helpers from AppTest. The first test verifies the old number by code, enters a new
 * number, verifies it by code, and then logs in with it. The second test opens each step on its
 * own to show the local input checks and the server's refusals. It ends by checking that none of
 * these steps moved on to another screen.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** Changing the phone number, then logging in with the new one. */
public class GaihaomaTest extends AppTest {

	@Test
	public void numberIsChangedAndLoginUsesTheNewOne() {
		saveLogin();
		GaihaomaActivity one = start(GaihaomaActivity.class, null);
		// The current number comes from the saved login, shown after a country prefix and two
		// spaces.
		assertEquals("中国(86)  13800138000", text(one, R.id.tv_mobile));
		click(one, R.id.login_yzm);
		waitToast("发送短信成功，请注意查收！");
		// smsCode reads the code that the test server sent to this number.
		type(one, R.id.et_verifycode, server.smsCode("13800138000"));
		click(one, R.id.btn_gaihaoma_next);
		GaihaomaTwoActivity two = follow(one, GaihaomaTwoActivity.class);
		type(two, R.id.et_phone, "13900139001");
		click(two, R.id.btn_gaihaoma_two_next);
		GaihaomaThreeActivity three = follow(two, GaihaomaThreeActivity.class);
		click(three, R.id.login_yzm);
		// Once the code is sent, the button's label turns into a countdown starting with this
		// text.
		waitUntil(() -> text(three, R.id.login_yzm).startsWith("等待"));
		type(three, R.id.et_verifycode, server.smsCode("13900139001"));
		click(three, R.id.btn_gaihaoma_three_tijiao);
		GaihaomaChenggongActivity done = follow(three, GaihaomaChenggongActivity.class);
		assertEquals("中国(86)  13900139001", text(done, R.id.tv_mobile));
		click(done, R.id.btn_gaimima_chenggong_deng);
		LoginActivity login = follow(done, LoginActivity.class);
		type(login, R.id.et_phone, "13900139001");
		// The password is not changed, only the number used to log in.
		type(login, R.id.et_pwd, "abc123");
		click(login, R.id.button_denglu);
		follow(login, MainActivity.class);
		// Each step of the flow has closed once the user is back in the app.
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && done.isFinishing());
	}

	@Test
	public void codesAndNumberAreChecked() {
		saveLogin();
		GaihaomaActivity one = start(GaihaomaActivity.class, null);
		click(one, R.id.btn_gaihaoma_next);
		// An empty code is refused locally, so the toast is already there without a wait.
		assertEquals("验证码不能为空", lastToast());
		type(one, R.id.et_verifycode, "000000");
		click(one, R.id.btn_gaihaoma_next);
		waitToast("验证码错误");
		// Steps two and three are started directly, without passing the earlier steps.
		GaihaomaTwoActivity two = start(GaihaomaTwoActivity.class, null);
		click(two, R.id.btn_gaihaoma_two_next);
		assertEquals("手机号码不能为空", lastToast());
		// Nine digits are refused locally as a badly formed number.
		type(two, R.id.et_phone, "139001390");
		click(two, R.id.btn_gaihaoma_two_next);
		assertEquals("手机号码格式不正确", lastToast());
		// The mobile extra holds a number that is already registered.
		GaihaomaThreeActivity three = start(GaihaomaThreeActivity.class, new Intent().putExtra("mobile", "13800138001"));
		click(three, R.id.login_yzm);
		// Sending a code to that number is refused by the server.
		waitToast("该手机号已注册");
		click(three, R.id.btn_gaihaoma_three_tijiao);
		assertEquals("验证码不能为空", lastToast());
		type(three, R.id.et_verifycode, "000000");
		click(three, R.id.btn_gaihaoma_three_tijiao);
		// Submitting with a code is refused for the same reason, not for the wrong code.
		waitToast("该手机号已注册");
		// Nothing was accepted, so no screen was opened from any step.
		assertNull(shadowOf(one).getNextStartedActivity());
		assertNull(shadowOf(two).getNextStartedActivity());
		assertNull(shadowOf(three).getNextStartedActivity());
	}
}
