/*
 * Opens the notice screen with title, time and notice id extras, and checks its text, attachment
 * images and receipt list; open waits until the receipt list has an adapter. A receipt sent by a
 * logged-in student with a class finishes the screen, while an unknown notice or an empty class id
 * is refused.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** A notice with its receipt. */
public class TongzhiGongXiangTest extends AppTest {
	private TongzhiGongXiangActivity open(String noticeId) {
		TongzhiGongXiangActivity a = start(TongzhiGongXiangActivity.class, new Intent().putExtra("title", "班会通知")
				.putExtra("time", "2025-03-03 09:00:00").putExtra("noticeId", noticeId));
		waitUntil(() -> ((ListView) a.findViewById(R.id.lv)).getAdapter() != null);
		return a;
	}

	@Test
	public void noticeWithFilesZoomAndReceipt() {
		saveLogin();
		TongzhiGongXiangActivity a = open("11");
		assertEquals("班会通知 2025-03-03 09:00:00", text(a, R.id.tv_tongzhi_title) + " " + text(a, R.id.tv_tongzhi_time));
		assertEquals("本周五下午3点在教学楼A101召开班会，请准时参加。", text(a, R.id.tv_content));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_file2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_file3).getVisibility());
		zoomAndClose(a.findViewById(R.id.iv_file));
		// inside the page's scroll view the receipt list is as high as all its options
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// Waiting for two laid-out children, rather than an adapter count, checks that both
		// options are really on screen.
		waitUntil(() -> lv.getChildCount() == 2);
		tapRow(lv, 1);
		waitToast("提交成功！");
		assertTrue(a.isFinishing());
	}

	@Test
	public void receiptRules() {
		saveLogin();
		// Notice 99 is not on the stub, so only the error toast is expected and this screen is not
		// used further.
		start(TongzhiGongXiangActivity.class, new Intent().putExtra("noticeId", "99"));
		waitToast("通知不存在");
		// Blanking CLASSID after login makes the receipt tap refuse, with its toast shown straight
		// after the tap.
		PreferenceUtils.setPrefString(org.robolectric.RuntimeEnvironment.getApplication(), PreferenceConstants.CLASSID, "");
		TongzhiGongXiangActivity a = open("12");
		assertEquals(View.GONE, a.findViewById(R.id.iv_file).getVisibility());
		tapRow((ListView) a.findViewById(R.id.lv), 0);
		assertEquals("你还没有班级，不能回执", lastToast());
		assertFalse(a.isFinishing());
	}
}
