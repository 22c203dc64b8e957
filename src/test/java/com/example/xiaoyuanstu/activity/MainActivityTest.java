/*
 * Tests the home screen: its classroom and notice lists, the reload of the classroom list after a
 * join on other screens, and the buttons that open other screens. The join test keeps the home
 * activity alive through an ActivityController and pauses it. It then joins a classroom and
 * resumes the home activity, which must reload the list and clear the static
 * MainActivity.isXinzeng flag. The button test runs a table of button ids, target classes and
 * expected extras through one home screen.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.example.city.MainClickActivity;
import com.fenvivex.kj.activity.RegActivity;
import com.fenvivex.kj.activity.ShoushiActivity_shezhi;
import com.fenvivex.kj.activity.ShoushiActivity_xiugai;
import com.fenvivex.kj.activity.ViewPageActivity;
import com.fenvivex.kj.activity.tongzhi_main;
import com.fenvivex.kj.activity.user_xiugailoginmima;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen's classrooms, notices, refresh and buttons. */
public class MainActivityTest extends AppTest {
	/**
	 * Application context used to write preferences directly.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void classroomsAndNoticesOpenTheirScreens() {
		saveLogin();
		MainActivity m = start(MainActivity.class, null);
		ListView rooms = (ListView) m.findViewById(R.id.screen_main_ketang);
		ListView notices = (ListView) m.findViewById(R.id.screen_main_tongzhi_list);
		// Both lists load on start: one classroom and twelve notices.
		waitUntil(() -> rooms.getCount() == 1 && notices.getCount() == 12);
		tapRow(rooms, 0);
		KechengXiangActivity room = follow(m, KechengXiangActivity.class);
		assertEquals("1", room.getIntent().getStringExtra("classroomid"));
		assertEquals("Java程序设计 刘老师 3分 2025-02-24 2025-06-30", text(room, R.id.txt_kechng_name) + " "
				+ text(room, R.id.txt_kecheng_teacher) + " " + text(room, R.id.txt_kecheng_xuefen) + " "
				+ text(room, R.id.txt_qishi_riqi) + " " + text(room, R.id.txt_zhongzhi_riqi));
		// The long press is sent straight to the listener with the first child view, and it must
		// open the scores screen for classroom 1.
		rooms.getOnItemLongClickListener().onItemLongClick(rooms, rooms.getChildAt(0), 0, 0);
		assertEquals("1", follow(m, PingshifenActivity.class).getIntent().getStringExtra("schoolroid"));
		tapRow(notices, 0);
		Intent n = follow(m, TongzhiGongXiangActivity.class).getIntent();
		assertEquals("11 班会通知 2025-03-03 09:00:00", n.getStringExtra("noticeId") + " " + n.getStringExtra("title") + " "
				+ n.getStringExtra("time"));
	}

	@Test
	public void classroomListRefreshesAfterJoiningOne() {
		saveLogin();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		ListView rooms = (ListView) home.get().findViewById(R.id.screen_main_ketang);
		waitUntil(() -> rooms.getCount() == 1);
		// Pausing first means the later resume, not creation, is what must reload the list.
		home.pause();
		KetangTianjiaActivity add = start(KetangTianjiaActivity.class, null);
		type(add, R.id.et_yaoqingcode, "KT2002");
		click(add, R.id.txt_tianjia_next);
		click(follow(add, KetangTianjiaNextActivity.class), R.id.txt_banji_jiaru);
		assertTrue(MainActivity.isXinzeng);
		home.resume();
		waitUntil(() -> rooms.getCount() == 2);
		// The reload also clears the flag that the join set.
		assertFalse(MainActivity.isXinzeng);
	}

	@Test
	public void buttonsOpenTheScreensNothingElseStartsWithTheirExtras() {
		saveLogin();
		// A school name is set so the college button opens the college list rather than the school
		// list.
		PreferenceUtils.setPrefString(app, PreferenceConstants.SCHOOL_NAME, "北京示例大学");
		// Each row holds a button id, a screen class, and expected extras as key=value pairs
		// separated by |. An empty string expects no extras. For example, region_id= passes only
		// if that extra is the empty string, because a null extra would concatenate as null.
		Object[][] buttons = { { R.id.screen_main_banji_tianjia, BanjiTianjiaActivity.class, "" },
				{ R.id.screen_main_banji_chengyuan, BanjiChengYuanActivity.class, "classid=1" },
				{ R.id.screen_main_banji_gonggao, BanjiGonggaoActivity.class, "classid=1" },
				{ R.id.screen_main_banji_lunwen, BanjiLunWenActivity.class, "" },
				{ R.id.screen_main_ketang_tianjia, KetangTianjiaActivity.class, "" },
				{ R.id.screen_main_tongzhi, tongzhi_main.class, "" },
				{ R.id.screen_main_kebiao, ZhouqibiaoActivity.class, "" },
				{ R.id.screen_main_xingbie, XbActivity.class, "" },
				{ R.id.screen_main_xuexiao, SchoolListActivity.class, "region_id=|region_name=全国" },
				{ R.id.screen_main_xueyuan, CollegeListActivity.class, "schoolId=1|school_name=北京示例大学" },
				{ R.id.screen_main_shouji, GaihaomaActivity.class, "" },
				{ R.id.screen_main_mima, user_xiugailoginmima.class, "" },
				{ R.id.screen_main_zhuce, RegActivity.class, "" },
				{ R.id.screen_main_shoushi_shezhi, ShoushiActivity_shezhi.class, "" },
				{ R.id.screen_main_shoushi_xiugai, ShoushiActivity_xiugai.class, "" },
				{ R.id.screen_main_fankui, FeedbackActivity.class, "" },
				{ R.id.screen_main_xinxi, ViewPageActivity.class, "" },
				{ R.id.screen_main_chengshi, MainClickActivity.class, "" } };
		MainActivity m = start(MainActivity.class, null);
		for (Object[] b : buttons) {
			click(m, (Integer) b[0]);
			Intent n = follow(m, (Class<? extends android.app.Activity>) b[1]).getIntent();
			// Splitting an empty string gives one empty piece, which the isEmpty check skips.
			for (String kv : ((String) b[2]).split("\\|")) {
				if (!kv.isEmpty()) {
					// Rebuilds key= plus the intent's extra and compares the result with the
					// expected pair.
					assertEquals(kv, kv.substring(0, kv.indexOf('=') + 1) + n.getStringExtra(kv.substring(0, kv.indexOf('='))));
				}
			}
		}
		// no school chosen yet: the college button asks for the school first
		PreferenceUtils.setPrefString(app, PreferenceConstants.SCHOOL_NAME, "");
		// With the school name empty, the college button opens the school list instead.
		click(m, R.id.screen_main_xueyuan);
		assertEquals(SchoolListActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}
}
