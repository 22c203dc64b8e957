/*
 * Drives the classroom screen from the home list. Each test logs in, starts the home screen, and
 * opens the first classroom row; the sessions list must show three rows before any assertion runs.
 * The tests cover the header, each of the four tabs and the screen a tapped row leads to, the
 * details tab's expanders, the share upload, and the usual-score screen reached by a long press.
 * Some tests refresh a list while its request is still out and check the rows shown in the
 * meantime.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A classroom opened from the home list, its four tabs, and its usual-score list. */
public class KechengXiangTest extends CourseAppTest {
	/**
	 * Started fresh before each test. classrooms() and open() read and tap its list.
	 */
	private MainActivity home;

	@Before
	public void login() {
		// The login is saved before MainActivity starts, so the screen starts already logged in.
		saveLogin();
		home = start(MainActivity.class, null);
	}

	private ListView classrooms() {
		// One row is expected because this user is in a single classroom, and every test opens row
		// 0.
		return rows(home, (ListView) home.findViewById(R.id.screen_main_ketang), 1);
	}

	private KechengXiangActivity open() {
		tap(classrooms(), 0);
		KechengXiangActivity k = follow(home, KechengXiangActivity.class);
		// the sessions load on opening
		rows(k, (ListView) k.findViewById(R.id.listview_kecheng_keshi), 3);
		return k;
	}

	@Test
	public void sessionsListOpensSession() {
		KechengXiangActivity k = open();
		assertEquals("Java程序设计", text(k, R.id.txt_kechng_name));
		assertEquals("刘老师", text(k, R.id.txt_kecheng_teacher));
		assertEquals("3分", text(k, R.id.txt_kecheng_xuefen));
		assertEquals("2025-02-24", text(k, R.id.txt_qishi_riqi));
		assertEquals("2025-06-30", text(k, R.id.txt_zhongzhi_riqi));
		click(k, R.id.img_shuming);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The rows show one state per session: ended, in progress and not yet started. row joins a
		// row's texts with |, as the expected strings show.
		ListView list = rows(k, (ListView) k.findViewById(R.id.listview_kecheng_keshi), 3);
		assertTrue(row(list, 0), row(list, 0).contains("已结束"));
		assertTrue(row(list, 1), row(list, 1).startsWith("第2课 面向对象|开课中|"));
		assertTrue(row(list, 2), row(list, 2).contains("待开课"));
		// Tapping the in-progress session, row 1, passes its id 2, its start date and the cover
		// url to the session screen, which shows them in its own header.
		tap(list, 1);
		KechengXiangTwoActivity two = follow(k, KechengXiangTwoActivity.class);
		Intent i = two.getIntent();
		assertEquals("2", i.getStringExtra("courseId"));
		assertEquals("2025-03-03", i.getStringExtra("startriqi"));
		assertEquals("http://api.example/files/img/cover.png", i.getStringExtra("keshi_img"));
		assertEquals("Java程序设计", text(two, R.id.txt_kecheng_two_name));
		assertEquals("第2课 面向对象", text(two, R.id.txt_ketang_name));
		assertEquals("08:00--09:40", text(two, R.id.txt_keshi_time));
		assertEquals("机房301", text(two, R.id.txt_keshi_adress));
		assertEquals("刘老师", text(two, R.id.txt_keshi_teacher));
	}

	@Test
	public void resourcesTabOpensUnit() {
		KechengXiangActivity k = open();
		ListView sessions = (ListView) k.findViewById(R.id.listview_kecheng_keshi);
		// opened while the sessions are refreshed: the sessions stay on screen, and the resources load too
		whileRequestOut(((ZrcListView) sessions)::refresh, () -> {
			// Both steps in this lambda run while the refresh request is still unanswered. The
			// resources tab must still fill its list.
			assertListAgrees(sessions);
			tab(k, R.id.radiobutton_kecheng_ziyuan, R.id.listview_kecheng_ziyuan);
		});
		ListView list = rows(k, (ListView) k.findViewById(R.id.listview_kecheng_ziyuan), 2);
		assertEquals("第一单元 Java基础", row(list, 0));
		tap(list, 0);
		KechengXiangThreeActivity three = follow(k, KechengXiangThreeActivity.class);
		assertEquals("第一单元 Java基础", text(three, R.id.screen_three_name));
		assertEquals("1", three.getIntent().getStringExtra("classroomid"));
		assertEquals("1", three.getIntent().getStringExtra("unitId"));
	}

	@Test
	public void classmatesTabOpensClassmate() {
		KechengXiangActivity k = open();
		// Row 2 is a classmate with no major and no number: the major field is empty, the number
		// falls back to a text, and the score is 0.
		ListView list = rows(k, tab(k, R.id.radiobutton_kecheng_xueyuan, R.id.listview_kecheng_xueyuan), 3);
		assertEquals("张三|软件工程|(2024001)|11分", row(list, 0));
		assertEquals("王五||(暂无设置学号)|0分", row(list, 2));
		// Row 1 is tapped rather than row 0, so the asserted name and studentId 2 show that the
		// tapped row's own data is passed on.
		tap(list, 1);
		KechengXueyuanXiangActivity x = follow(k, KechengXueyuanXiangActivity.class);
		assertEquals("李四", text(x, R.id.txt_name));
		assertEquals("2", x.getIntent().getStringExtra("studentId"));
		assertEquals("1", x.getIntent().getStringExtra("classroomid"));
	}

	@Test
	public void detailsTextsAndExpanders() {
		KechengXiangActivity k = open();
		click(k, R.id.radiobutton_kecheng_xiangqing);
		assertEquals("Java程序设计", text(k, R.id.course_name));
		assertEquals("教学楼B203", text(k, R.id.class_name));
		assertEquals("1分", text(k, R.id.late));
		assertEquals("2分", text(k, R.id.absenteeism));
		assertEquals("10分", text(k, R.id.txtview_zuoye_jiafen));
		assertEquals("3分", text(k, R.id.txtview_fenxiang_jiafen));
		assertEquals("Java语言基础与面向对象程序设计入门。", text(k, R.id.banjijianjie_text));
		View teacher = k.findViewById(R.id.jiaoshi_RelativeLayout);
		View late = k.findViewById(R.id.late_RelativeLayout);
		// Each section header opens its hidden block, and the image inside that block closes it
		// again.
		click(k, R.id.relayout_ketangxinxi);
		assertEquals(View.VISIBLE, teacher.getVisibility());
		click(k, R.id.img12);
		assertEquals(View.GONE, teacher.getVisibility());
		click(k, R.id.relayout_pingshifenyaoqiu);
		assertEquals(View.VISIBLE, late.getVisibility());
		// Opening the score section also shows the share bonus row.
		assertEquals(View.VISIBLE, k.findViewById(R.id.relative_fenxiang_jiafen).getVisibility());
		click(k, R.id.pingshiyaoqiu_img);
		assertEquals(View.GONE, late.getVisibility());
		// a classroom without an introduction
		k = start(KechengXiangActivity.class, new Intent(k.getIntent()).putExtra("jianjie", ""));
		click(k, R.id.radiobutton_kecheng_xiangqing);
		assertEquals("该课堂暂无简介", text(k, R.id.banjijianjie_text));
	}

	@Test
	public void shareEntryOpensUpload() {
		KechengXiangActivity k = open();
		click(k, R.id.txt_fenxiang);
		KechengShangchuanActivity up = follow(k, KechengShangchuanActivity.class);
		type(up, R.id.screen_shangchuan_title, "课堂笔记");
		click(up, R.id.screen_shangchuan_tijiao);
		// the classroom page names no session: the share belongs to the classroom
		waitToast("分享成功");
		assertTrue(up.isFinishing());
	}

	@Test
	public void usualScoresFromLongPress() {
		// The listener is called directly with a null view at position 0, so the handler must work
		// without the row view.
		classrooms().getOnItemLongClickListener().onItemLongClick(classrooms(), null, 0, 0);
		PingshifenActivity p = follow(home, PingshifenActivity.class);
		// The classroom id reaches the scores screen under the key schoolroid.
		assertEquals("1", p.getIntent().getStringExtra("schoolroid"));
		ListView list = rows(p, (ListView) p.findViewById(R.id.listview_pingfhifen), 2);
		// The total arrives apart from the rows, so it is waited for on its own.
		waitUntil(() -> "11".equals(text(p, R.id.txt_pingshifen_zongfen)));
		assertEquals("第1课作业|9|2025-03-03 09:00:00", row(list, 0));
		// a pull to refresh keeps the rows on screen until its answer is in
		whileRequestOut(((ZrcListView) list)::refresh, () -> assertListAgrees(list));
		rows(p, list, 2);
	}
}
