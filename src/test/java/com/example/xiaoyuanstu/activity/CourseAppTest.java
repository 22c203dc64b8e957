package com.example.xiaoyuanstu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.AppTest;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the course screens' tests: list rows as the user sees them, and the next screen asked for. */
public abstract class CourseAppTest extends AppTest {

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

	/** Waits until the list holds n rows. */
	protected ListView rows(Activity a, final ListView list, final int n) {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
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
