/*
 * Runs the gender, school, college and feedback screens under Robolectric against the stub server
 * and checks the preferences each one writes. The list helper waits until a ListView's adapter
 * holds an exact row count, so it serves both as the wait for a load and as the wait for a search
 * filter to apply. The row helper then reads one row's text.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The gender, school, college and feedback screens of a logged-in student. */
public class ProfileTest extends AppTest {

	/**
	 * A filter that settles on any other count keeps waitUntil waiting, so the count passed in
	 * must be the expected result.
	 */
	private ListView list(android.app.Activity a, int id, int rows) {
		ListView lv = (ListView) a.findViewById(id);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	private static String row(ListView lv, int i) {
		// getView is called with no recycled view, so the row is built afresh and can be read even
		// if the ListView has not laid it out.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_province)).getText().toString();
	}

	@Test
	public void genderIsSaved() {
		saveLogin();
		XbActivity a = start(XbActivity.class, null);
		click(a, R.id.Linear_nv);
		assertTrue(((RadioButton) a.findViewById(R.id.radioButton_nv)).isChecked());
		assertFalse(((RadioButton) a.findViewById(R.id.radioButton_nan)).isChecked());
		click(a, R.id.queding_xb);
		assertTrue(a.isFinishing());
		waitToast("修改成功！");
		assertEquals("女", pref(PreferenceConstants.SEX));
	}

	@Test
	public void refusedGenderAsksToBindClass() {
		// Without saveLogin the confirm is refused, and SEX keeps its empty value.
		XbActivity a = start(XbActivity.class, null);
		click(a, R.id.queding_xb);
		waitToast("请绑定班级！");
		assertEquals("", pref(PreferenceConstants.SEX));
	}

	@Test
	public void schoolIsPickedByRegionAndSearch() {
		saveLogin();
		SchoolListActivity a = start(SchoolListActivity.class, new Intent().putExtra("region_id", "1").putExtra("region_name", "北京市"));
		assertEquals("北京市", text(a, R.id.tv_pro));
		list(a, R.id.lv_school, 2);
		click(a, R.id.tv_pro);
		// Row 1 of the province grid picks the second province, so the popup closes and the list
		// reloads with that province's one school.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) pop.getContentView().findViewById(R.id.widget_gv_province)).performItemClick(null, 1, 0);
		assertFalse(pop.isShowing());
		assertEquals("上海市", text(a, R.id.tv_pro));
		assertEquals("上海示例大学", row(list(a, R.id.lv_school, 1), 0));
		type(a, R.id.search_et_input, "理工");
		ListView lv = list(a, R.id.lv_school, 1);
		waitUntil(() -> row(lv, 0).contains("理工"));
		lv.performItemClick(null, 0, 0);
		waitUntil(a::isFinishing);
		// The saved name is that of the searched row, not of the province list shown before the
		// search.
		assertEquals("北京示例理工学院", pref(PreferenceConstants.SCHOOL_NAME));
	}

	@Test
	public void provinceIsPickedBeforeTheSchoolsArrive() {
		saveLogin();
		SchoolListActivity[] a = new SchoolListActivity[1];
		// The one-element array lets the second lambda use the activity the first one creates,
		// since lambdas capture only effectively final locals.
		whileRequestOut(() -> a[0] = start(SchoolListActivity.class, new Intent().putExtra("region_id", "1")), () -> {
			click(a[0], R.id.tv_pro);
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			((GridView) pop.getContentView().findViewById(R.id.widget_gv_province)).performItemClick(null, 1, 0);
		});
		assertEquals("上海市", text(a[0], R.id.tv_pro));
		// both answers come in, in either order
		settle(400);
		waitUntil(() -> ((ListView) a[0].findViewById(R.id.lv_school)).getAdapter() != null);
	}

	@Test
	public void tappedCollegeIsSavedAndSearchIsSent() {
		saveLogin();
		CollegeListActivity a = start(CollegeListActivity.class, new Intent().putExtra("schoolId", "1").putExtra("school_name", "北京示例大学"));
		list(a, R.id.lv_college, 2);
		type(a, R.id.search_et_input, "经济");
		assertEquals("经济管理学院", row(list(a, R.id.lv_college, 1), 0));
		type(a, R.id.search_et_input, "无此学院");
		// A search with no match empties the list, and clearing the search brings back both
		// colleges in their first order.
		waitUntil(() -> ((ListView) a.findViewById(R.id.lv_college)).getCount() == 0);
		type(a, R.id.search_et_input, "");
		ListView lv = list(a, R.id.lv_college, 2);
		assertEquals("计算机学院", row(lv, 0));
		lv.performItemClick(null, 0, 0);
		waitUntil(a::isFinishing);
		assertEquals("计算机学院", pref(PreferenceConstants.ZHUANYE_NAME));
		assertEquals("北京示例大学", pref(PreferenceConstants.SCHOOL_NAME));
	}

	@Test
	public void feedbackIsSent() {
		saveLogin();
		FeedbackActivity a = start(FeedbackActivity.class, null);
		click(a, R.id.txt_tijiao);
		// The empty-field check needs no reply: its toast is already the last one right after the
		// click, and the screen stays open.
		assertEquals("请填写信息,谢谢!", lastToast());
		assertFalse(a.isFinishing());
		type(a, R.id.edit_feedback_xinxi, "课表加载很慢");
		click(a, R.id.txt_tijiao);
		assertEquals("提交成功,谢谢您的反馈!", lastToast());
		assertTrue(a.isFinishing());
	}
}
