/*
 * Tests the session screen and the screens its tabs open: the header and resources, sign-in,
 * leave, shares and empty lists. Each test logs in and clears the static isqiandao and isscfx
 * flags, which outlive any one screen. Sign-in and leave are done on their own screens; after
 * going back, the session list's row must change. Sessions 1, 2 and 3, plus a second user, supply
 * the present, late, unsigned and leave states.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A session, its five tabs, and the screens they open (sign in, leave, upload a share). */
public class KechengXiangTwoTest extends CourseAppTest {
	@Before
	public void login() {
		saveLogin();
		// Both flags are static on KechengXiangTwoActivity and survive between tests, so each test
		// starts with both false.
		KechengXiangTwoActivity.isqiandao = KechengXiangTwoActivity.isscfx = false;
	}

	@Test
	public void headerAndResources() throws Exception {
		// Storage is marked mounted first because the file resource is saved under the external
		// storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		KechengXiangTwoActivity t = session("2");
		assertEquals("Java程序设计", text(t, R.id.txt_kecheng_two_name));
		assertEquals("第2课 面向对象", text(t, R.id.txt_ketang_name));
		assertEquals("2025-03-03", text(t, R.id.txt_keshi_riqi));
		// The weekday label follows the session date.
		assertEquals("(Mon)", text(t, R.id.txt_keshi_week));
		assertEquals("08:00--09:40", text(t, R.id.txt_keshi_time));
		assertEquals("刘老师", text(t, R.id.txt_keshi_teacher));
		assertEquals("机房301", text(t, R.id.txt_keshi_adress));
		click(t, R.id.img_shuming);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		ListView res = rows(t, (ListView) t.findViewById(R.id.mListView), 2);
		assertTrue(row(res, 0).startsWith("课程介绍"));
		// back to the resources while the sign-ins load: the resources load again and their header closes
		whileRequestOut(() -> tab(t, R.id.radiobutton_kecheng_qiandao, R.id.listview_banji_qiandao),
				() -> tab(t, R.id.radiobutton_kecheng_ziyuan_two, R.id.mListView));
		waitUntil(() -> res.getPaddingTop() == 0);
		// a file: downloaded from the server the first time, opened the next
		tap(res, 0);
		waitToast("正在下载......");
		final File f = new File(Environment.getExternalStorageDirectory(), "XY/intro.txt");
		final byte[] served = Files.readAllBytes(new File("stubs/data/files/doc/intro.txt").toPath());
		// The download finishes in the background. The bytes are compared, not just checked for
		// existence, so a partial file keeps the wait going; no screen starts on this first tap.
		waitUntil(() -> f.exists() && java.util.Arrays.equals(served, Files.readAllBytes(f.toPath())));
		assertNull(shadowOf(t).getNextStartedActivity());
		// The second tap finds the file already saved and opens it as text/plain with ACTION_VIEW.
		tap(res, 0);
		Intent view = next(t);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(f.getPath(), view.getData().getPath());
		assertEquals("text/plain", view.getType());
		// a classmate's share
		tap(res, 1);
		// A classmate's share opens the share detail with panduan 0 and the share's file url.
		Intent share = next(t);
		assertEquals(FenxaingXiangqingActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("0", share.getStringExtra("panduan"));
		assertEquals("http://api.example/files/img/share.png", share.getStringExtra("sharefile"));
	}

	@Test
	public void signInThenRowShowsPresent() {
		KechengXiangTwoActivity t = session("2");
		// The only sign-in row starts unsigned and shows its time window. Tapping it opens the
		// sign-in screen with the same name and window.
		ListView list = rows(t, tab(t, R.id.radiobutton_kecheng_qiandao, R.id.listview_banji_qiandao), 1);
		assertEquals("第2课签到|未签到|有效时间 2025-03-03 08:00-2025-03-03 08:15", row(list, 0));
		tap(list, 0);
		kechengQiandaoActivity q = follow(t, kechengQiandaoActivity.class);
		assertEquals("第2课签到", text(q, R.id.screen_qiandao_name));
		assertEquals("有效时间 2025-03-03 08:00-2025-03-03 08:15", text(q, R.id.screen_qiandao_time));
		click(q, R.id.screen_qiandao_tijiao);
		waitUntil(q::isFinishing);
		assertEquals("签到成功", lastToast());
		// Going back to the session screen must reload the row, which then shows the user present.
		// Tapping a present row only toasts.
		back();
		waitUntil(() -> row(list, 0).contains("在勤"));
		tap(list, 0);
		assertEquals("你已签到", lastToast());
		// the server keeps it: a second sign-in is refused with its message
		q = start(kechengQiandaoActivity.class, q.getIntent());
		click(q, R.id.screen_qiandao_tijiao);
		waitToast("你已签到");
	}

	@Test
	public void askForLeaveThenRowShowsLeave() {
		KechengXiangTwoActivity t = session("3");
		ListView list = rows(t, tab(t, R.id.radiobutton_kecheng_qiandao, R.id.listview_banji_qiandao), 1);
		// Leave is asked for from the session header, which passes session id 3 on.
		click(t, R.id.txt_kecheng_qingjia);
		QingjiaActivity q = follow(t, QingjiaActivity.class);
		assertEquals("3", q.getIntent().getStringExtra("courseId"));
		// An empty reason is refused at once; the toast is there without waiting.
		click(q, R.id.screen_qingjia_tijiao);
		assertEquals("请填写请假原因", lastToast());
		type(q, R.id.screen_qingjia_content, "生病");
		click(q, R.id.screen_qingjia_tijiao);
		waitUntil(q::isFinishing);
		assertEquals("请假成功", lastToast());
		back();
		waitUntil(() -> row(list, 0).contains("请假"));
		tap(list, 0);
		assertEquals("你已请假", lastToast());
	}

	@Test
	public void signInLevelsRefuseLeaveAndLateTap() {
		// User 1 is already present in session 1, so the leave button only toasts and starts
		// nothing.
		KechengXiangTwoActivity t = session("1");
		ListView list = rows(t, tab(t, R.id.radiobutton_kecheng_qiandao, R.id.listview_banji_qiandao), 1);
		assertTrue(row(list, 0).contains("在勤"));
		click(t, R.id.txt_kecheng_qingjia);
		assertEquals("你已签到，无法请假", lastToast());
		assertNull(shadowOf(t).getNextStartedActivity());
		// user 2 came late to the first session
		saveLoginOf("2");
		t = session("1");
		list = rows(t, tab(t, R.id.radiobutton_kecheng_qiandao, R.id.listview_banji_qiandao), 1);
		assertTrue(row(list, 0).contains("迟到"));
		tap(list, 0);
		assertEquals("签到时间已过", lastToast());
		assertNull(shadowOf(t).getNextStartedActivity());
	}

	@Test
	public void sharesListOpenAndUpload() {
		KechengXiangTwoActivity t = session("2");
		ListView list = rows(t, tab(t, R.id.radiobutton_kecheng_fenxiang, R.id.listview_kecheng_fenxiang), 1);
		// The share row joins its category, title, approval state and time with |.
		assertEquals("【笔记】|Java学习笔记|已审批|2025-03-03 12:00:00", row(list, 0));
		// a pull to refresh keeps the share on screen until its answer is in
		whileRequestOut(((ZrcListView) list)::refresh, () -> assertListAgrees(list));
		rows(t, list, 1);
		tap(list, 0);
		Intent share = next(t);
		assertEquals(FenxaingXiangqingActivity.class.getName(), share.getComponent().getClassName());
		// An approved share opens its details with panduan 2, its awarded points 3 and the review
		// comment.
		assertEquals("2", share.getStringExtra("panduan"));
		assertEquals("3", share.getStringExtra("lottery"));
		assertEquals("整理得很好", share.getStringExtra("commentcotent"));
		click(t, R.id.txt_fenxiang);
		KechengShangchuanActivity up = follow(t, KechengShangchuanActivity.class);
		// Submitting with no title is refused at once.
		click(up, R.id.screen_shangchuan_tijiao);
		assertEquals("请填写标题", lastToast());
		type(up, R.id.screen_shangchuan_title, "集合笔记");
		type(up, R.id.screen_shangchuan_content, "List与Map");
		click(up, R.id.screen_shangchuan_type3);
		click(up, R.id.screen_shangchuan_tijiao);
		waitUntil(up::isFinishing);
		assertEquals("分享成功", lastToast());
		back();
		// After going back, the list holds two rows, with the new share second and in the
		// submitted state.
		rows(t, list, 2);
		assertTrue(row(list, 1).startsWith("【资讯】|集合笔记|已提交|"));
	}

	@Test
	public void emptyListsShowEmptyView() {
		KechengXiangTwoActivity t = session("3");
		View empty = t.findViewById(R.id.wujilu_img_ziyuan);
		// Session 3 has no resources: the empty image shows and the list is gone.
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, t.findViewById(R.id.mListView).getVisibility());
		ListView hudong = tab(t, R.id.radiobutton_kecheng_hudong, R.id.listview_kecheng_hudong);
		// The interactions tab hides its list when there is nothing in it.
		waitUntil(() -> hudong.getVisibility() == View.GONE);
	}
}
