package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the course screens' tests: list rows as the user sees them, and the next screen asked for. */
public abstract class CourseAppTest extends AppTest {

	protected ActivityController<KechengXiangTwoActivity> two;

	/** The session screen as KechengXiangActivity opens it (the extras of its row tap). */
	protected KechengXiangTwoActivity session(String courseId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), KechengXiangTwoActivity.class).putExtra("courseId", courseId)
				.putExtra("keshi_name", "第2课 面向对象").putExtra("startriqi", "2025-03-03")
				.putExtra("keshi_time", "08:00--09:40").putExtra("keshi_adress", "机房301").putExtra("keshi_teacher", "刘老师")
				.putExtra("keshi_img", "http://api.example/files/img/cover.png").putExtra("keshi_ketang_name", "Java程序设计");
		two = Robolectric.buildActivity(KechengXiangTwoActivity.class, i).setup();
		return two.get();
	}

	/** The user comes back to the session screen. */
	protected void back() {
		two.pause().stop().restart().resume();
	}

	/** Opens the tab of a RadioGroup and gives its list. */
	protected ListView tab(Activity a, int radio, int list) {
		a.findViewById(radio).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) a.findViewById(list);
	}

	/** The saved login of another user of the data file. */
	protected void saveLoginOf(String uid) {
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.UID, uid);
	}

	/** The texts of row pos of a list, joined by "|". */
	protected String row(ListView list, int pos) {
		StringBuilder b = new StringBuilder();
		texts(list.getAdapter().getView(pos, null, list), b);
		return b.toString();
	}

	private void texts(View v, StringBuilder b) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** Waits until the list holds n rows, and checks that it keeps n once its requests are over. */
	protected ListView rows(Activity a, final ListView list, final int n) {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		settle(400);
		assertEquals(n, list.getAdapter().getCount());
		return list;
	}

	protected void tap(ListView list, int pos) {
		list.performItemClick(null, pos, pos);
	}

	/** The next screen that a asked for (waits for it). */
	protected Intent next(Activity a) {
		final Intent[] n = new Intent[1];
		waitUntil(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
		return n[0];
	}
}
