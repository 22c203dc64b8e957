/*
 * Exercises the legacy password screens against the stub server: the code request and check on
 * Forget1Activity, the new password on Forget2Activity, and the change of a known password on
 * user_xiugailoginmima. Each successful path ends by logging in with the new password. The failing
 * paths check each local message in turn and then a server refusal, with the screen left open.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** The legacy password screens Forget1Activity, Forget2Activity and user_xiugailoginmima. */
public class ForgetTest extends AppTest {

	@Test
	public void passwordIsResetWithSmsCode() {
		Forget1Activity one = start(Forget1Activity.class, null);
		type(one, R.id.reg_phone_edit2, "13800138000");
		click(one, R.id.wangji_yzm);
		waitToast("发送短信成功，请注意查收！");
		// the code goes by SMS only: the server's reply does not hand it to the app
		assertFalse(logged("appclient", server.smsCode("13800138000")));
		// The code typed is the one the stub server issued for this number.
		type(one, R.id.login_verifyCode_edit, server.smsCode("13800138000"));
		clickText(one, R.string.next);
		Forget2Activity two = follow(one, Forget2Activity.class);
		assertTrue(one.isFinishing());
		type(two, R.id.login_passwd1_edit, "newpw1");
		type(two, R.id.login_passwd2_edit, "newpw1");
		clickText(two, R.string.tijiao);
		waitToast("密码修改成功");
		assertTrue(two.isFinishing());
		logIn("13800138000", "newpw1");
	}

	@Test
	public void codeRequestAndCheckRefuseBadInput() {
		Forget1Activity a = start(Forget1Activity.class, null);
		click(a, R.id.wangji_yzm);
		assertEquals("手机号必须填写哦！", lastToast());
		// 1380013800 has ten digits, and the request button and the next step give different
		// messages for the same bad number.
		type(a, R.id.reg_phone_edit2, "1380013800");
		click(a, R.id.wangji_yzm);
		assertEquals("手机号或邮箱格式不正确！", lastToast());
		clickText(a, R.string.next);
		assertEquals("手机号格式不正确！", lastToast());
		type(a, R.id.reg_phone_edit2, "13900139000");
		click(a, R.id.wangji_yzm);
		waitToast("该手机号未注册");
		// The number now has a valid form, so next fails on the empty code field.
		clickText(a, R.string.next);
		assertEquals("请输入验证码！", lastToast());
		// the server checks the code
		type(a, R.id.reg_phone_edit2, "13800138000");
		type(a, R.id.login_verifyCode_edit, "12345");
		clickText(a, R.string.next);
		waitToast("验证码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void newPasswordIsCheckedAndRefusedCodeShown() {
		Forget2Activity a = start(Forget2Activity.class,
				new Intent().putExtra("username", "13800138000").putExtra("verifyCode", "12345"));
		type(a, R.id.login_passwd1_edit, "new");
		clickText(a, R.string.tijiao);
		assertEquals("新密码必须由6-16位数字、字母组成！", lastToast());
		type(a, R.id.login_passwd1_edit, "newpw1");
		type(a, R.id.login_passwd2_edit, "newpw2");
		clickText(a, R.string.tijiao);
		// newpw1 passes the format check, so the mismatch with newpw2 is what is reported.
		assertEquals("两次输入密码不一致！", lastToast());
		type(a, R.id.login_passwd2_edit, "newpw1");
		clickText(a, R.string.tijiao);
		waitToast("验证码错误");
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginPasswordIsChanged() {
		user_xiugailoginmima a = start(user_xiugailoginmima.class, null);
		type(a, R.id.login_user_yuan, "abc123");
		type(a, R.id.login_passwd_new, "newpw1");
		type(a, R.id.login_passwd_newagein, "newpw1");
		clickText(a, R.string.tijiao);
		waitToast("修改密码成功！");
		assertTrue(a.isFinishing());
		logIn("13800138000", "newpw1");
	}

	@Test
	public void passwordChangeRefusesBadInputAndWrongOldPassword() {
		user_xiugailoginmima a = start(user_xiugailoginmima.class, null);
		// Each case passes the checks before the one it targets, so its message is the expected
		// one. The space case gets the space message before the format message.
		String[][] cases = { { "abc", "newpw1", "newpw1", "原密码由6-16位数字、字母组成！" },
				{ "abc123", "new pw1", "new pw1", "新密码不能包含有空格！" },
				{ "abc123", "new", "new", "新密码必须密码由6-16位数字、字母组成！" },
				{ "abc123", "newpw1", "newpw2", "两次输入新密码不一致！" } };
		for (String[] c : cases) {
			type(a, R.id.login_user_yuan, c[0]);
			type(a, R.id.login_passwd_new, c[1]);
			type(a, R.id.login_passwd_newagein, c[2]);
			clickText(a, R.string.tijiao);
			assertEquals(c[3], lastToast());
		}
		// The new-password field still holds newpw1 from the last case, so only the old password
		// and the repeat are typed. zzz999 has a valid form, so the refusal comes from the server.
		type(a, R.id.login_user_yuan, "zzz999");
		type(a, R.id.login_passwd_newagein, "newpw1");
		clickText(a, R.string.tijiao);
		waitToast("原密码错误");
		assertFalse(a.isFinishing());
	}
}
