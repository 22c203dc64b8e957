/*
 * Drives the three-step registration from LoginActivity, through the two SMS steps and the
 * password step, into MainActivity. It checks each step's local checks and the stub server's
 * refusals. The full path needs the code the stub issued, read back with server.smsCode, and ends
 * with every activity on the way finishing and the new account's login data in preferences. The
 * other tests start one step directly, with the extras the previous step would pass.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** From the login screen through RegisterActivity, RegisterTwoActivity and RegisterThreeActivity. */
public class RegisterTest extends AppTest {

	@Test
	public void newStudentRegistersFromLoginScreen() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.txt_zhuce);
		RegisterActivity one = follow(login, RegisterActivity.class);
		type(one, R.id.screen_register_phone, "13900139000");
		type(one, R.id.screen_register_name, "赵六");
		click(one, R.id.screen_register_next);
		RegisterTwoActivity two = follow(one, RegisterTwoActivity.class);
		// Opening the second step sends the SMS request without any click, so its toast is awaited
		// before the code is typed.
		waitToast("发送短信成功，请注意查收！");
		assertEquals("中国(86)  13900139000", text(two, R.id.tv_phone));
		type(two, R.id.et_verifycode, server.smsCode("13900139000"));
		click(two, R.id.btn_tijiao);
		RegisterThreeActivity three = follow(two, RegisterThreeActivity.class);
		assertFalse(three.findViewById(R.id.btn_zhucethree_tijiao).isClickable());
		type(three, R.id.et_pwd, "pass123");
		assertTrue(three.findViewById(R.id.btn_zhucethree_tijiao).isClickable());
		click(three, R.id.btn_zhucethree_tijiao);
		follow(three, MainActivity.class);
		assertEquals("注册成功!", lastToast());
		assertTrue(login.isFinishing() && one.isFinishing() && two.isFinishing() && three.isFinishing());
		assertEquals("13900139000", pref(PreferenceConstants.LOGINNAME));
		assertEquals("pass123", pref(PreferenceConstants.PASSWORD));
		// The UID comes from the server's reply, and the stub gives this new account 4.
		assertEquals("4", pref(PreferenceConstants.UID));
		assertEquals("赵六", pref(PreferenceConstants.USERNAME));
	}

	@Test
	public void numberAndNameAreChecked() {
		RegisterActivity a = start(RegisterActivity.class, null);
		click(a, R.id.screen_register_next);
		assertEquals("手机号码不能为空", lastToast());
		// 1390013900 has ten digits, one short of a valid number.
		type(a, R.id.screen_register_phone, "1390013900");
		click(a, R.id.screen_register_next);
		assertEquals("手机号码格式不正确", lastToast());
		type(a, R.id.screen_register_phone, "13900139000");
		click(a, R.id.screen_register_next);
		assertEquals("姓名不能为空", lastToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void registeredNumberIsSentToLogin() {
		RegisterTwoActivity a = start(RegisterTwoActivity.class, new Intent().putExtra("phone", "13800138000").putExtra("name", "张三"));
		// 13800138000 is already registered on the stub, so the second step leaves for the login
		// screen on its own.
		follow(a, LoginActivity.class);
		assertEquals("手机号码已注册,请登录!", lastToast());
	}

	@Test
	public void codeIsCheckedAndNetworkFailureLeavesNoLoadingDialog() {
		RegisterTwoActivity a = start(RegisterTwoActivity.class, new Intent().putExtra("phone", "13900139000").putExtra("name", "赵六"));
		waitToast("发送短信成功，请注意查收！");
		click(a, R.id.btn_tijiao);
		assertEquals("验证码不能为空", lastToast());
		type(a, R.id.et_verifycode, "000000");
		click(a, R.id.btn_tijiao);
		waitToast("验证码错误");
		// With the server stopped, the submit fails at the network level, and the loading dialog
		// must be either never created or dismissed.
		server.stop();
		click(a, R.id.btn_tijiao);
		waitToast("网络通讯故障！");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d == null || !d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void passwordIsCheckedAndRefusedCodeShowsServerMessage() {
		RegisterThreeActivity a = start(RegisterThreeActivity.class,
				new Intent().putExtra("mobile", "13900139000").putExtra("name", "赵六").putExtra("code", "000000"));
		type(a, R.id.et_pwd, "abc");
		click(a, R.id.btn_zhucethree_tijiao);
		// abc fails the length check before any reply is needed. pass123 passes it, so the refusal
		// that follows comes from the server rejecting the code 000000.
		assertEquals("密码必须由6-16位数字、字母组成", lastToast());
		type(a, R.id.et_pwd, "pass123");
		click(a, R.id.btn_zhucethree_tijiao);
		waitToast("验证码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
