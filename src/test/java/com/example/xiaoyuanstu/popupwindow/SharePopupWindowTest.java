/*
 * Opens the home screen's share panel once per case. It checks that each share target and the
 * cancel button close the panel, and that a touch inside the panel's layout keeps it open while a
 * touch above closes it.
 */
package com.example.xiaoyuanstu.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.example.xiaoyuanstu.activity.MainActivity;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The share panel, as the home screen's share button shows it. */
public class SharePopupWindowTest extends AppTest {
	private PopupWindow open(MainActivity m) {
		click(m, R.id.screen_main_fenxiang);
		// Idling the main looper lets the popup be shown before it is fetched and checked.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p;
	}

	@Test
	public void targetsGoToTheCallerAndTheWaysToClose() {
		saveLogin();
		MainActivity m = start(MainActivity.class, null);
		for (int target : new int[] { R.id.qq, R.id.qzone, R.id.wechat, R.id.wxcircle, R.id.sina }) {
			PopupWindow p = open(m);
			p.getContentView().findViewById(target).performClick();
			assertFalse(p.isShowing());
			// getNextStartedActivity also removes the intent it returns, so each pass sees only
			// its own chooser.
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(m).getNextStartedActivity().getAction());
		}
		PopupWindow p = open(m);
		p.getContentView().findViewById(R.id.cancelButton).performClick();
		assertFalse(p.isShowing());
		assertNull(shadowOf(m).getNextStartedActivity());
		p = open(m);
		View root = p.getContentView();
		int top = root.findViewById(R.id.layoutShare).getTop();
		// A positive top leaves room above the panel, so top - 5 lands outside it and top + 5
		// inside.
		assertTrue(top > 0);
		touch(root, 10, top + 5);
		assertTrue(p.isShowing());
		touch(root, 10, top - 5);
		assertFalse(p.isShowing());
	}
}
