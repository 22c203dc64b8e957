/*
 * A Robolectric test of the province and city popup of MainClickActivity, using the start, click
 * and text helpers inherited from AppTest. It opens the popup and checks that the window behind it
 * is dimmed. It rolls the first wheel one step and checks the two labels, then confirms and checks
 * the result text and the restored window. A second opening is cancelled to show that the earlier
 * choice stays on screen.
 */
package com.example.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A province and its city picked from the popup, confirmed or cancelled. */
public class MainClickActivityTest extends AppTest {
	/** Turns the wheel one step down (a D-pad press), drawing the frames that move it. */
	private void down(NumberPicker wheel, View root) {
		// NumberPicker moves one value on a D-pad press, so a down and an up event make one step.
		wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		// Bitmap.createBitmap throws for a zero width or height, so the root view must already be
		// laid out.
		Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Twenty 50 ms steps advance one second of main-looper time. The root is drawn after each
		// step because the wheel's scroll moves on as it is drawn, and only then do its value and
		// the labels change.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			root.draw(new Canvas(frame));
		}
	}

	@Test
	public void pickProvinceAndCity() {
		MainClickActivity a = start(MainClickActivity.class, null);
		click(a, R.id.my_button_click);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// The activity window is dimmed to 0.3 alpha while the popup shows; the test checks that
		// it goes back to 1 after confirming.
		assertEquals(0.3f, a.getWindow().getAttributes().alpha, 0.001f);
		View v = pop.getContentView();
		// Runs the queued main-thread work, so the popup's contents are set up before the wheel is
		// touched.
		shadowOf(Looper.getMainLooper()).idle();
		// The CityPicker's first child is cast to NumberPicker and used as the province wheel.
		down((NumberPicker) ((CityPicker) v.findViewById(R.id.citypicker)).getChildAt(0), v);
		assertEquals("上海市", ((TextView) v.findViewById(R.id.get_sheng)).getText().toString());
		// The city label follows the province wheel to that province's first city.
		assertEquals("上海市市区", ((TextView) v.findViewById(R.id.get_shi)).getText().toString());
		v.findViewById(R.id.Select_City_Ok).performClick();
		// Province, city and two codes are joined by two spaces each.
		assertEquals("上海市  上海市市区  31000  310000", text(a, R.id.my_text_city));
		assertFalse(pop.isShowing());
		assertEquals(1f, a.getWindow().getAttributes().alpha, 0.001f);
		// opened again and cancelled: nothing chosen, the shown city stays
		click(a, R.id.my_button_click);
		v.findViewById(R.id.Select_City_Cancel).performClick();
		assertFalse(pop.isShowing());
		// city_all is a static field, so its value also carries into any later test in the same
		// process.
		assertEquals("", MainClickActivity.city_all);
		assertEquals("上海市  上海市市区  31000  310000", text(a, R.id.my_text_city));
	}
}
