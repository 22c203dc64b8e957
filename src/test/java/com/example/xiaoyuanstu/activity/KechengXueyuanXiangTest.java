/*
 * Tests a classmate's page, started with the extras the classmates list passes: classroom 1,
 * student 2. The header shows the name, the number and the score. Each of the five tabs is opened
 * through tab, must load its rows from the server and update the count in its radio-button label.
 * Where a row opens something, it starts the matching screen with the row's ids and answers as
 * extras. Rows in the score tab open nothing.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A classmate's page and its five tabs, each loaded from the server. */
public class KechengXueyuanXiangTest extends CourseAppTest {
	/**
	 * Started anew before every test by open().
	 */
	private KechengXueyuanXiangActivity x;

	/** The classmate 李四 as KechengXiangActivity's classmates list opens him. */
	@Before
	public void open() {
		saveLogin();
		x = start(KechengXueyuanXiangActivity.class, new Intent().putExtra("classroomid", "1").putExtra("studentName", "李四")
				.putExtra("studentPic", "http://api.example/files/img/avatar.png").putExtra("gender", "1")
				.putExtra("jointime", "2025-02-25 09:30:00").putExtra("major", "软件工程").putExtra("xuehao", "2024002")
				.putExtra("score", "3").putExtra("studentId", "2"));
	}

	/**
	 * A radio button's text carries its count, so a label is read like any text view.
	 */
	private String label(int radio) {
		return text(x, radio);
	}

	@Test
	public void headerAndScores() {
		assertEquals("李四", text(x, R.id.txt_name));
		assertEquals("学号(2024002)", text(x, R.id.txt_xuehao));
		// The scores label shows the score extra 3 in parentheses.
		assertEquals("平时分(3)", label(R.id.radiobutton_kecheng_pingshifen));
		click(x, R.id.img_main_touxiang);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ListView list = rows(x, (ListView) x.findViewById(R.id.listview_kecheng_xueyuan), 1);
		assertEquals("课堂表现|3分|2025-02-24 10:00:00", row(list, 0));
		// a pull to refresh keeps the record on screen until its answer is in
		whileRequestOut(((ZrcListView) list)::refresh, () -> assertListAgrees(list));
		rows(x, list, 1);
		tap(list, 0);
		// Tapping a score row starts no screen.
		assertNull(org.robolectric.Shadows.shadowOf(x).getNextStartedActivity());
	}

	@Test
	public void attendanceTab() {
		ListView list = rows(x, tab(x, R.id.radiobutton_kecheng_kaoqin, R.id.listview_banji_qiandao), 2);
		// The label shows 1 while the list has two rows, so the count is not simply the row total.
		waitUntil(() -> "考勤(1)".equals(label(R.id.radiobutton_kecheng_kaoqin)));
		assertEquals("【迟到】|第1课签到|0分|2025-02-24--2025-02-24", row(list, 0));
		assertTrue(row(list, 1), row(list, 1).contains("【在勤】"));
	}

	@Test
	public void interactionsTabOpensInteraction() {
		ListView list = rows(x, tab(x, R.id.radiobutton_kecheng_hudong, R.id.listview_kecheng_hudong), 2);
		waitUntil(() -> "互动(2)".equals(label(R.id.radiobutton_kecheng_hudong)));
		assertTrue(row(list, 0), row(list, 0).contains("已审阅"));
		// Row 0 opens HudongZuoyeXuanzeActivity with the homework id, course id and the
		// classmate's answer. Row 1 opens HudongZuoyeJiandaActivity, so the target screen depends
		// on the row.
		tap(list, 0);
		Intent i = next(x);
		assertEquals(HudongZuoyeXuanzeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("201", i.getStringExtra("zyId"));
		assertEquals("2", i.getStringExtra("courseId"));
		assertEquals("A", i.getStringExtra("myanswerId"));
		tap(list, 1);
		assertEquals(HudongZuoyeJiandaActivity.class.getName(), next(x).getComponent().getClassName());
	}

	@Test
	public void homeworkTabOpensHomework() {
		ListView list = rows(x, tab(x, R.id.radiobutton_kecheng_zuoye, R.id.listview_kecheng_zuoye), 2);
		assertTrue(row(list, 0), row(list, 0).contains("第2课作业"));
		// The homework opens at order 0 and carries its whole question list, three items, as a
		// serializable extra.
		tap(list, 0);
		Intent i = next(x);
		assertEquals(KeshiZuoyeXuanzeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("0", i.getStringExtra("order"));
		assertEquals("101", i.getStringExtra("COURSE_ZUOYE_ZYID"));
		assertEquals("2", i.getStringExtra("courseId"));
		assertEquals(3, ((ArrayList<?>) i.getSerializableExtra("zuoye")).size());
	}

	@Test
	public void sharesTabOpensShare() {
		ListView list = rows(x, tab(x, R.id.radiobutton_kecheng_fenxiang, R.id.listview_kecheng_fenxiang), 1);
		assertTrue(row(list, 0), row(list, 0).contains("面向对象资料"));
		assertTrue(row(list, 0).contains("【资料】"));
		tap(list, 0);
		Intent i = next(x);
		assertEquals(FenxaingXiangqingActivity.class.getName(), i.getComponent().getClassName());
		// A classmate's share opens the detail with panduan 1 and the share's text.
		assertEquals("1", i.getStringExtra("panduan"));
		assertEquals("推荐一本入门书。", i.getStringExtra("sharecontent"));
	}
}
