/*
 * Robolectric tests of the share detail screen, reached from the session screen that CourseAppTest
 * builds. The screen is opened from the session's shares tab as an approved share of user 1 and as
 * a submitted share of user 2. It is also opened from the session's resource list, which has a
 * different title and no review. Visibility checks show which parts the screen hides in each case.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_st.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A share's detail as approved, as submitted, and as a session resource. */
public class FenxiangXiangqingTest extends CourseAppTest {
	@Before
	public void login() {
		// Every test starts as the default saved user; a test may switch user before opening any
		// screen.
		saveLogin();
	}

	/**
	 * Opens session 2, switches to the shares tab, waits for exactly one row and taps it, then
	 * follows to the detail screen.
	 */
	private FenxaingXiangqingActivity fromShares() {
		KechengXiangTwoActivity t = session("2");
		tap(rows(t, tab(t, R.id.radiobutton_kecheng_fenxiang, R.id.listview_kecheng_fenxiang), 1), 0);
		return follow(t, FenxaingXiangqingActivity.class);
	}

	@Test
	public void approvedShareShowsReviewAndZoomsImage() {
		FenxaingXiangqingActivity f = fromShares();
		assertEquals("Java学习笔记", text(f, R.id.bijimingcheng_Text));
		assertEquals("第2课面向对象要点整理。", text(f, R.id.edit_feedback_xinxi));
		// The submit time is followed by the share's status in brackets.
		assertEquals("2025-03-03 12:00:00(已审批)", text(f, R.id.tijiaoText));
		assertEquals(View.VISIBLE, f.findViewById(R.id.linear_shenpi).getVisibility());
		assertEquals("整理得很好", text(f, R.id.txt_neirong));
		assertEquals("3", text(f, R.id.txt_fenzhi));
		// A share with a single image hides the second image slot with INVISIBLE.
		assertEquals(View.INVISIBLE, f.findViewById(R.id.item_grida_image2).getVisibility());
		click(f, R.id.item_grida_image1);
		// Tapping the image opens a dialog showing it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void submittedShareAndResourceShareHideReview() {
		// User 2's share in the same session is only submitted, so the review block and the image
		// are hidden.
		saveLoginOf("2");
		FenxaingXiangqingActivity f = fromShares();
		assertEquals("2025-03-03 13:00:00(已提交)", text(f, R.id.tijiaoText));
		assertEquals(View.GONE, f.findViewById(R.id.linear_shenpi).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.item_grida_image1).getVisibility());
		KechengXiangTwoActivity t = session("2");
		// The resource list of session 2 must settle at two rows; the second one is the shared
		// note.
		ListView res = rows(t, (ListView) t.findViewById(R.id.mListView), 2);
		tap(res, 1);
		f = follow(t, FenxaingXiangqingActivity.class);
		assertEquals("同学分享：Java学习笔记", text(f, R.id.bijimingcheng_Text));
		assertEquals("2025-03-03 12:00:00", text(f, R.id.tijiaoText));
		assertEquals(View.GONE, f.findViewById(R.id.linear_shenpi).getVisibility());
		// Opened as a resource, the title gets a prefix, no status follows the time, and the image
		// shows while the review stays hidden.
		assertEquals(View.VISIBLE, f.findViewById(R.id.item_grida_image1).getVisibility());
	}
}
