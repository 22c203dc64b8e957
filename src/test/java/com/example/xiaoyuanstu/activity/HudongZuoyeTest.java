/*
 * Robolectric tests of the session's interactions tab, using the session screen that CourseAppTest
 * builds. They answer a multiple choice and a short answer, then go back and check that the list
 * row changes to submitted. They reopen each answer to check that it is shown read-only. A second
 * user's reviewed answer shows its score and comment. KechengXiangTwoActivity.ishudong is a static
 * flag that the answer screens set.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

import org.junit.Before;
import org.junit.Test;

/** The interaction screens: a choice and a short answer, sent and seen in the session's list. */
public class HudongZuoyeTest extends CourseAppTest {
	@Before
	public void login() {
		saveLogin();
		// Reset because the flag is static and an earlier test may leave it true; the tests check
		// that sending sets it.
		KechengXiangTwoActivity.ishudong = false;
	}

	/**
	 * Opens the interactions tab and requires it to settle at exactly two rows.
	 */
	private ListView interactions(KechengXiangTwoActivity t) {
		return rows(t, tab(t, R.id.radiobutton_kecheng_hudong, R.id.listview_kecheng_hudong), 2);
	}

	@Test
	public void choiceAnsweredThenListShowsSubmitted() {
		KechengXiangTwoActivity t = session("2");
		ListView list = interactions(t);
		// scrolled to its end, the list asks for its next page, which holds no more rows
		list.setSelection(1);
		rows(t, list, 2);
		// The row text is passed as the failure message, so a failure shows what the row held.
		assertTrue(row(list, 0), row(list, 0).startsWith("课堂提问：关键字|"));
		assertTrue(row(list, 0).contains("未完成"));
		tap(list, 0);
		HudongZuoyeXuanzeActivity x = follow(t, HudongZuoyeXuanzeActivity.class);
		assertEquals("2", x.getIntent().getStringExtra("courseId"));
		assertEquals("下列哪个是Java关键字？", text(x, R.id.screen_zuoye_atitle));
		// The options list is read from a static field of the activity.
		ListView options = HudongZuoyeXuanzeActivity.xuanxiang_List;
		assertEquals(3, options.getAdapter().getCount());
		assertEquals("A|class", row(options, 0));
		click(x, R.id.screen_xuanze_tijiao);
		// Submitting with nothing chosen is refused locally.
		assertEquals("请选择答案", lastToast());
		// The rows are laid out first so getChildAt(1) returns the row for option B.
		shadowOf(options).populateItems();
		options.performItemClick(options.getChildAt(1), 1, 1);
		click(x, R.id.screen_xuanze_tijiao);
		// A successful submit closes the screen.
		waitUntil(x::isFinishing);
		assertEquals("提交成功", lastToast());
		assertTrue(KechengXiangTwoActivity.ishudong);
		// back() walks the session screen through pause, stop, restart and resume, as when the
		// user returns; with the flag set, the list reloads.
		back();
		waitUntil(() -> row(list, 0).contains("已提交"));
		// opened again: the server's answer is marked and cannot be changed
		tap(list, 0);
		x = follow(t, HudongZuoyeXuanzeActivity.class);
		// The reopened screen gets the server's stored answer as an extra.
		assertEquals("B", x.getIntent().getStringExtra("myanswerId"));
		shadowOf(HudongZuoyeXuanzeActivity.xuanxiang_List).populateItems();
		// An answered choice disables the options list and hides the submit button.
		assertFalse(HudongZuoyeXuanzeActivity.xuanxiang_List.isEnabled());
		assertEquals(View.GONE, x.findViewById(R.id.screen_xuanze_tijiao).getVisibility());
		options = HudongZuoyeXuanzeActivity.xuanxiang_List;
		// the marked row, recycled for option C as on scrolling, is not marked there
		TextView b = (TextView) options.getChildAt(1).findViewById(R.id.txt_zuoye_a);
		assertEquals(x.getResources().getColor(R.color.white), b.getCurrentTextColor());
		// The adapter is asked for option C's row with B's view passed in for reuse. Its text must
		// go back to the normal color, or the mark would show on the wrong option.
		options.getAdapter().getView(2, options.getChildAt(1), options);
		assertEquals(x.getResources().getColor(R.color.ziti), b.getCurrentTextColor());
	}

	@Test
	public void shortAnswerSentThenShownAsMine() {
		KechengXiangTwoActivity t = session("2");
		ListView list = interactions(t);
		tap(list, 1);
		HudongZuoyeJiandaActivity j = follow(t, HudongZuoyeJiandaActivity.class);
		assertEquals("说说你对面向对象的理解。", text(j, R.id.screen_zuoye_atitle));
		assertEquals("简短回答", text(j, R.id.screen_zuoye_miaosu));
		// Before any answer is sent, the panel for the user's own answer is hidden.
		assertEquals(View.GONE, j.findViewById(R.id.screen_jianda_my).getVisibility());
		click(j, R.id.screen_jianda_tijiao);
		// An empty answer is refused locally.
		assertEquals("请填写答案", lastToast());
		type(j, R.id.screen_jianda_answer, "封装继承多态");
		click(j, R.id.screen_jianda_tijiao);
		waitUntil(j::isFinishing);
		assertTrue(KechengXiangTwoActivity.ishudong);
		back();
		waitUntil(() -> row(list, 1).contains("已提交"));
		tap(list, 1);
		j = follow(t, HudongZuoyeJiandaActivity.class);
		// Reopened after sending, the screen shows the user's answer and hides the submit button.
		assertEquals(View.VISIBLE, j.findViewById(R.id.screen_jianda_my).getVisibility());
		assertEquals("封装继承多态", text(j, R.id.screen_jianda_mymiaosu));
		assertEquals(View.GONE, j.findViewById(R.id.screen_jianda_tijiao).getVisibility());
	}

	@Test
	public void reviewedChoiceShowsScoreAndComment() {
		// User 2 has a reviewed answer to the first interaction in this session.
		saveLoginOf("2");
		KechengXiangTwoActivity t = session("2");
		ListView list = interactions(t);
		assertTrue(row(list, 0), row(list, 0).contains("2分"));
		assertTrue(row(list, 0).contains("已审阅"));
		tap(list, 0);
		HudongZuoyeXuanzeActivity x = follow(t, HudongZuoyeXuanzeActivity.class);
		assertEquals("(已审阅)", text(x, R.id.screen_zuoye_zhuangtai));
		// The comment text starts with the score, two spaces and the verdict.
		assertTrue(text(x, R.id.screen_xuanze_pinglun).startsWith("2分  正确"));
		assertEquals(View.GONE, x.findViewById(R.id.screen_xuanze_tijiao).getVisibility());
	}
}
