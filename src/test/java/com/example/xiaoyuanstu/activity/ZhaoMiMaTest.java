/*
 * Walks password recovery from the login screen through the number, code and new-password steps,
 * then logs in with the new password. The later steps are also started directly with the mobile
 * and code extras the previous step passes, so each local check and each server refusal is tested
 * alone.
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

/** Password recovery from the login screen. */
public class ZhaoMiMaTest extends AppTest {

	@Test
	public void forgottenPasswordIsResetBySms() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.txt_zhaohui);
		ZhaoMiMaActivity one = follow(login, ZhaoMiMaActivity.class);
		type(one, R.id.et_phone, "13800138000");
		click(one, R.id.btn_zhao_queren);
		ZhaoMiMaTwoActivity two = follow(one, ZhaoMiMaTwoActivity.class);
		assertEquals("中国(86)  13800138000", text(two, R.id.tv_mobile));
		click(two, R.id.login_yzm);
		waitToast("发送短信成功，请注意查收！");
		// server.smsCode returns the code the stub issued for this number after the resend button
		// asked for it.
		type(two, R.id.et_verifycode, server.smsCode("13800138000"));
		click(two, R.id.btn_zhaohui_two_tijiao);
		ZhaoMiMaThreeActivity three = follow(two, ZhaoMiMaThreeActivity.class);
		type(three, R.id.et_pwd, "newpw1");
		click(three, R.id.btn_zhaohui_three_tijiao);
		waitToast("找回密码成功,请登录!");
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());
		logIn("13800138000", "newpw1");
	}

	@Test
	public void numberIsChecked() {
		ZhaoMiMaActivity a = start(ZhaoMiMaActivity.class, null);
		// Two spaces count as empty: the message is the empty-number one, not the format one.
		type(a, R.id.et_phone, "  ");
		click(a, R.id.btn_zhao_queren);
		assertEquals("手机号码不能为空", lastToast());
		// 23800138000 has the right eleven digits but is still refused by format, so the check
		// covers more than length.
		type(a, R.id.et_phone, "23800138000");
		click(a, R.id.btn_zhao_queren);
		assertEquals("手机号码格式不正确", lastToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void unknownNumberAndWrongCodeShowServerMessage() {
		// 13900139000 is not registered on the stub, so the code request is refused.
		ZhaoMiMaTwoActivity a = start(ZhaoMiMaTwoActivity.class, new Intent().putExtra("mobile", "13900139000"));
		click(a, R.id.login_yzm);
		waitToast("该手机号未注册");
		a = start(ZhaoMiMaTwoActivity.class, new Intent().putExtra("mobile", "13800138000"));
		click(a, R.id.btn_zhaohui_two_tijiao);
		assertEquals("验证码不能为空", lastToast());
		type(a, R.id.et_verifycode, "000000");
		click(a, R.id.btn_zhaohui_two_tijiao);
		waitToast("验证码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void newPasswordIsCheckedAndRefusedCodeShown() {
		ZhaoMiMaThreeActivity a = start(ZhaoMiMaThreeActivity.class,
				new Intent().putExtra("mobile", "13800138000").putExtra("code", "000000"));
		// new has three characters, fewer than six. newpw1 then passes, so the refusal after it is
		// the server rejecting 000000.
		type(a, R.id.et_pwd, "new");
		click(a, R.id.btn_zhaohui_three_tijiao);
		assertEquals("密码必须由6-16位数字、字母组成", lastToast());
		type(a, R.id.et_pwd, "newpw1");
		click(a, R.id.btn_zhaohui_three_tijiao);
		waitToast("验证码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
