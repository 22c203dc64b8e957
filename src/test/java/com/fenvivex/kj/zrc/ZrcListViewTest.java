package com.fenvivex.kj.zrc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.xiaoyuanstu.activity.BanjiGonggaoActivity;
import com.example.xiaoyuanstu.activity.GongXiangActivity;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The pull-to-refresh list's rules, through the class notices (11 notices, 10 a page). */
public class ZrcListViewTest extends AppTest {
	/** The pages the screen asked the server for, from its own log line before each request. */
	private List<String> pages() {
		List<String> l = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("main")) {
			if (item.msg.contains("noticeList")) {
				l.add(item.msg.replaceAll(".*page=(\\d+).*", "$1"));
			}
		}
		return l;
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pull(ZrcListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 420; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
	}

	/** The class notices as their user opens them, once the first page is shown. */
	private BanjiGonggaoActivity open() {
		saveLogin();
		BanjiGonggaoActivity a = Robolectric.buildActivity(BanjiGonggaoActivity.class,
				new Intent().putExtra("classid", "1")).setup().windowFocusChanged(true).get();
		ZrcListView list = (ZrcListView) a.findViewById(R.id.listview_banji_gonggao);
		waitUntil(() -> list.getCount() == 10);
		settle(600);
		return a;
	}

	@Test
	public void pullWhileNextPageLoadsLeavesTheListPullable() {
		ZrcListView list = (ZrcListView) open().findViewById(R.id.listview_banji_gonggao);
		whileRequestOut(() -> list.setSelection(9), () -> {
			list.setSelection(0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			pull(list);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		});
		waitUntil(() -> list.getCount() == 11);
		settle(600);
		pull(list);
		waitUntil(() -> pages().size() == 3 && list.getCount() == 10);
		assertEquals("[1, 2, 1]", pages().toString());
	}

	@Test
	public void refreshLoadMoreAndTapPosition() {
		BanjiGonggaoActivity a = open();
		ZrcListView list = (ZrcListView) a.findViewById(R.id.listview_banji_gonggao);
		assertEquals("[1]", pages().toString());
		// the next page comes when the list shows its end; an empty page stops load-more
		list.setSelection(9);
		waitUntil(() -> list.getCount() == 11);
		settle(600);
		assertEquals("[1, 2]", pages().toString());
		list.setSelection(10);
		waitUntil(() -> pages().size() == 3);
		settle(600);
		list.setSelection(0);
		list.setSelection(10);
		settle(600);
		assertEquals("[1, 2, 3]", pages().toString());
		// a pull from the top refreshes: page 1 again, the list cleared and refilled; load-more stays off
		list.setSelection(0);
		settle(600);
		// the rows stay on screen until the refresh's answer is in
		whileRequestOut(() -> pull(list), () -> assertListAgrees(list));
		waitUntil(() -> pages().size() == 4 && list.getCount() == 10);
		list.setSelection(9);
		settle(600);
		assertEquals("[1, 2, 3, 1]", pages().toString());
		// on again after startLoadMore()
		list.startLoadMore();
		waitUntil(() -> list.getCount() == 11);
		assertEquals("[1, 2, 3, 1, 2]", pages().toString());
		// a tap on a row gives the row's data position: the last row is page 2's notice 1
		list.setSelection(10);
		settle(600);
		View row = list.getChildAt(10 - list.getFirstVisiblePosition());
		touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
		settle(600);
		assertEquals("1", follow(a, GongXiangActivity.class).getIntent().getStringExtra("noticeId"));
	}
}
