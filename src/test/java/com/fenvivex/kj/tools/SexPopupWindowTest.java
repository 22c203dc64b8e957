/*
 * Opens the home screen's gender popup and checks that a confirmed choice closes it, shows the
 * success toast and saves the gender in preferences. The class members' profile, loaded from the
 * server, shows the same gender. A second test checks which taps close the popup.
 */
package com.fenvivex.kj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.example.xiaoyuanstu.activity.MainActivity;
import com.example.xiaoyuanstu.activity.XueyuanXiangqingActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The gender popup that the home screen's 选择性别 opens at its bottom. */
public class SexPopupWindowTest extends AppTest {

	private SexPopupWindow show() {
		MainActivity home = start(MainActivity.class, null);
		click(home, R.id.screen_main_xingbie_tanchu);
		// The popup is shown from the looper, so it exists only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		SexPopupWindow pop = (SexPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		return pop;
	}

	@Test
	public void chosenGenderIsSavedHereAndOnTheServer() {
		saveLogin();
		SexPopupWindow pop = show();
		pop.getContentView().findViewById(R.id.womanButton).performClick();
		pop.getContentView().findViewById(R.id.sex_queren_button).performClick();
		assertFalse(pop.isShowing());
		waitToast("修改成功！");
		assertEquals("女", pref(PreferenceConstants.SEX));
		// the class members' list, from the server, shows her as 女
		XueyuanXiangqingActivity who = memberProfile("1", 0);
		assertEquals("张三", text(who, R.id.txt_name));
		assertEquals("女", text(who, R.id.txt_sex));
	}

	@Test
	public void tapAbovePanelClosesItTapOnPanelDoesNot() {
		SexPopupWindow pop = show();
		View panel = pop.getContentView().findViewById(R.id.layout);
		// The tap outside the panel needs space above the panel inside the content view.
		assertTrue(panel.getTop() > 0);
		// 5 px below the panel's top lands on the panel; 5 px above it lands on the space above
		// and closes the popup.
		touch(pop.getContentView(), 10, panel.getTop() + 5);
		assertTrue(pop.isShowing());
		touch(pop.getContentView(), 10, panel.getTop() - 5);
		assertFalse(pop.isShowing());
	}
}
