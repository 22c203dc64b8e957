/*
 * Checks the notice host against the stub server's notices. The list fills with three rows, and a
 * pull to refresh keeps rows and adapter in step while its request is held. A tapped row opens the
 * notice with its title, its date and content that loads later. A second test checks the toasts
 * for an unknown notice and for a failed connection.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** The notice host: its notice list and a notice. */
public class TongzhiTest extends AppTest {
	@Test
	public void noticeListToANotice() {
		saveLogin();
		tongzhi_main main = start(tongzhi_main.class, null);
		ListView list = (ListView) main.findViewById(R.id.lv_keshi);
		waitUntil(() -> list.getCount() == 3);
		// once its load-more is over, a pull to refresh keeps the rows on screen until its answer is in
		settle(400);
		whileRequestOut(((ZrcListView) list)::refresh, () -> assertListAgrees(list));
		tapRow(list, 0);
		TextView row = (TextView) list.getChildAt(0).findViewById(R.id.newslist_item_title);
		assertEquals("春季运动会", row.getText().toString());
		tongzhi_info info = follow(main, tongzhi_info.class);
		assertEquals("春季运动会", text(info, R.id.news_detail_scrollview_newstitle));
		assertEquals("2025-03-05", text(info, R.id.news_detail_scrollview_newsdaytime));
		waitUntil(() -> "春季运动会将于4月中旬举行，欢迎报名。".equals(
				text(info, R.id.news_detail_scrollview_layout_buttom_content)));
	}

	@Test
	public void noticeFailureTexts() {
		// Empty TIME and TIT are enough here, since only the toasts are checked.
		Intent unknown = new Intent().putExtra("ID", "99").putExtra("TIME", "").putExtra("TIT", "");
		start(tongzhi_info.class, unknown);
		waitToast("数据传输错误,请重试");
		// Port 1 takes the JVM's HTTP proxy away from the stub server, so the next request fails;
		// the next test's setup points the proxy back.
		System.setProperty("http.proxyPort", "1");
		start(tongzhi_info.class, new Intent(unknown).putExtra("ID", "1"));
		waitToast("获取通知失败，网络通讯故障！");
	}
}
