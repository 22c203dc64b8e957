package com.fenvivex.kj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J31, J32: the gender popup at the bottom of a screen. */
public class SexPopupWindowTest extends AppTest {

	private SexPopupWindow show() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		SexPopupWindow pop = new SexPopupWindow(a);
		pop.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return pop;
	}

	private static void tap(View v, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void chosenGenderIsSaved() {
		saveLogin();
		SexPopupWindow pop = show();
		pop.getContentView().findViewById(R.id.womanButton).performClick();
		pop.getContentView().findViewById(R.id.sex_queren_button).performClick();
		assertFalse(pop.isShowing());
		waitToast("修改成功！");
		assertEquals("女", pref(PreferenceConstants.SEX));
	}

	@Test
	public void tapAbovePanelClosesItTapOnPanelDoesNot() {
		SexPopupWindow pop = show();
		View panel = pop.getContentView().findViewById(R.id.layout);
		assertTrue(panel.getTop() > 0);
		tap(pop.getContentView(), panel.getTop() + 5);
		assertTrue(pop.isShowing());
		tap(pop.getContentView(), panel.getTop() - 5);
		assertFalse(pop.isShowing());
	}
}
