/*
 * Tests joining a classroom by invitation code. A valid code leads to a screen with the
 * classroom's details, and joining sets MainActivity.isXinzeng; the home list then shows two
 * classrooms. Bad input is refused with its own message at each step.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.fenvivex.xiaoyuan_st.R;

import org.junit.Before;
import org.junit.Test;

/** A classroom added by its invitation code and joined. */
public class KetangTianjiaTest extends CourseAppTest {
	@Before
	public void login() {
		saveLogin();
	}

	@Test
	public void addByCodeAndJoin() {
		// The flag is static, so it is cleared first to show that this join sets it.
		MainActivity.isXinzeng = false;
		KetangTianjiaActivity add = start(KetangTianjiaActivity.class, null);
		type(add, R.id.et_yaoqingcode, "KT2002");
		// A valid code finishes the add screen and passes classroom id 2 to the join screen.
		click(add, R.id.txt_tianjia_next);
		KetangTianjiaNextActivity join = follow(add, KetangTianjiaNextActivity.class);
		assertTrue(add.isFinishing());
		assertEquals("数据结构", text(join, R.id.txt_banji_name));
		assertEquals("陈老师", text(join, R.id.txt_banji_teacher));
		assertEquals("4", text(join, R.id.txt_xuefen));
		assertEquals("48", text(join, R.id.txt_keshi));
		assertEquals("2", join.getIntent().getStringExtra("classroomId"));
		click(join, R.id.txt_banji_jiaru);
		assertEquals("加入课堂成功", lastToast());
		assertTrue(join.isFinishing());
		assertTrue(MainActivity.isXinzeng);
		// the home screen now lists both classrooms
		MainActivity home = start(MainActivity.class, null);
		rows(home, (ListView) home.findViewById(R.id.screen_main_ketang), 2);
	}

	@Test
	public void codeChecksAndRefusals() {
		KetangTianjiaActivity add = start(KetangTianjiaActivity.class, null);
		// An empty code is refused at once. A wrong code and an already joined code are refused by
		// the server, and no screen starts.
		click(add, R.id.txt_tianjia_next);
		assertEquals("邀请码不能为空", lastToast());
		type(add, R.id.et_yaoqingcode, "XX0000");
		click(add, R.id.txt_tianjia_next);
		waitToast("邀请码错误");
		type(add, R.id.et_yaoqingcode, "KT1001");
		click(add, R.id.txt_tianjia_next);
		waitToast("你已加入该课堂");
		assertNull(shadowOf(add).getNextStartedActivity());
	}
}
