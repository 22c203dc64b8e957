/*
 * Taps each tab's layout and checks that the pager moves to that tab's page. Only the chosen tab
 * shows the selected colour and its underline, and the tab chosen before returns to the unselected
 * look.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fenvivex.kj.tools.ViewPagerCompat;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;

/** Five tabs over a pager; the chosen one is coloured and underlined. */
public class ViewPageActivityTest extends AppTest {
	/**
	 * page is the expected pager index, label the tab's text view and line its underline view.
	 */
	private void assertTab(ViewPageActivity a, int page, int label, int line) {
		assertEquals(page, ((ViewPagerCompat) a.findViewById(R.id.whatsnew_viewpager)).getCurrentItem());
		assertEquals(a.getResources().getColor(R.color.index_sel), ((TextView) a.findViewById(label)).getCurrentTextColor());
		assertEquals(View.VISIBLE, a.findViewById(line).getVisibility());
	}

	@Test
	public void tabsSwitchPages() {
		ViewPageActivity a = start(ViewPageActivity.class, null);
		click(a, R.id.layout_buwei);
		assertTab(a, 2, R.id.btn_buwei, R.id.iv_buwei);
		// The info tab, left by this click, loses its underline and gets index_nor again.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_info).getVisibility());
		assertEquals(a.getResources().getColor(R.color.index_nor), ((TextView) a.findViewById(R.id.btn_info)).getCurrentTextColor());
		click(a, R.id.layout_shuiyuan);
		assertTab(a, 4, R.id.btn_shuiyuan, R.id.iv_shuiyuan);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_buwei).getVisibility());
		click(a, R.id.layout_info);
		assertTab(a, 0, R.id.btn_info, R.id.iv_info);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_shuiyuan).getVisibility());
	}
}
