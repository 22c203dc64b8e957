/*
 * Drives the gesture screens through touch input and checks their prompts, toasts, saved
 * preferences and the screens they start. draw turns a digit string into one touch stroke across
 * the lock view. savePattern stores "0124" the way a finished setup leaves it, so unlock tests can
 * skip setup. The tests cover setting and confirming a pattern, the wrong-try countdown and a
 * five-minute lock that survives reopening, an expired lock, each screen's links and back key, and
 * changing the pattern after drawing the old one.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.xiaoyuanstu.activity.LoginActivity;
import com.example.xiaoyuanstu.activity.MainActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Set, confirm, unlock and change the gesture lock. */
public class ShoushiTest extends AppTest {

	/** Draws the cells (digits 0..8 of the 3x3 grid) on the screen's lock view. */
	private static void draw(Activity a, String cells) {
		// Cell c sits at column c % 3 and row c / 3, and its point is the centre of that third of
		// the view; cell 4 is at (1.5 * width / 3, 1.5 * height / 3), the view's centre.
		View v = a.findViewById(R.id.pattern);
		long t = SystemClock.uptimeMillis();
		// There is one event more than there are cells: i == 0 is the down on the first cell, the
		// middle values are moves, and i == length is the up, which Math.min puts back on the last
		// cell. "0124" gives down 0, move 1, move 2, move 4, up 4. An empty string fails in
		// charAt, so cells must hold at least one digit.
		for (int i = 0; i <= cells.length(); i++) {
			int c = cells.charAt(Math.min(i, cells.length() - 1)) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * v.getWidth() / 3, (c / 3 + 0.5f) * v.getHeight() / 3, 0));
		}
		// Runs the screen's posted and delayed work for one second of looper time, so the prompt
		// and any started screen are in place when the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void savePattern() {
		// This is the value the setup flow in the first test is shown to save.
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.SHOUSHI, "0124");
	}

	@Test
	public void patternIsSetConfirmedAndUnlocksTheApp() {
		ShoushiActivity_shezhi first = start(ShoushiActivity_shezhi.class, null);
		assertEquals("请绘制手势密码", text(first, R.id.tv_tishi));
		draw(first, "0124");
		ShoushiActivity_shezhi_sec sec = follow(first, ShoushiActivity_shezhi_sec.class);
		assertTrue(first.isFinishing());
		assertEquals("请再次绘制手势密码", text(sec, R.id.tv_tishi));
		// "0125" differs from the first drawing only in its last cell, so the confirm screen stays
		// and starts nothing.
		draw(sec, "0125");
		assertEquals("两次手势密码不一样", text(sec, R.id.tv_tishi));
		assertNull(shadowOf(sec).getNextStartedActivity());
		draw(sec, "0124");
		ShoushiActivity_jiesuo lock = follow(sec, ShoushiActivity_jiesuo.class);
		assertEquals("手势密码设置成功", lastToast());
		assertEquals("0124", pref(PreferenceConstants.SHOUSHI));
		assertEquals("请绘制手势密码", text(lock, R.id.tv_tishi));
		draw(lock, "0124");
		follow(lock, MainActivity.class);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void sixthWrongPatternLocksForFiveMinutesEvenWhenReopened() {
		savePattern();
		ShoushiActivity_jiesuo lock = start(ShoushiActivity_jiesuo.class, null);
		// Five wrong strokes count the remaining tries down from 5 to 1; "048" never matches the
		// saved "0124".
		for (int left = 5; left >= 1; left--) {
			draw(lock, "048");
			assertEquals("输入" + left + "次锁定", text(lock, R.id.tv_tishi));
		}
		draw(lock, "048");
		assertEquals("请5分钟后再次尝试", text(lock, R.id.tv_tishi));
		draw(lock, "0124");
		assertNull(shadowOf(lock).getNextStartedActivity());
		// A fresh screen still shows the lock, so the lock is read from storage; only the suffix
		// is checked because the minutes left depend on the time passed.
		ShoushiActivity_jiesuo again = start(ShoushiActivity_jiesuo.class, null);
		assertTrue(text(again, R.id.tv_tishi).endsWith("分钟后再次尝试"));
		draw(again, "0124");
		assertNull(shadowOf(again).getNextStartedActivity());
		// 301 seconds of looper time is just past the 300-second lock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
		assertEquals("请绘制手势密码", text(again, R.id.tv_tishi));
		draw(again, "0124");
		follow(again, MainActivity.class);
	}

	@Test
	public void lockOlderThanFiveMinutesIsLifted() {
		savePattern();
		// The lock time is kept in seconds, and 301 s ago is older than five minutes.
		PreferenceUtils.setSettingLong(RuntimeEnvironment.getApplication(), PreferenceConstants.SUOTIME, System.currentTimeMillis() / 1000 - 301);
		ShoushiActivity_jiesuo lock = start(ShoushiActivity_jiesuo.class, null);
		assertEquals("请绘制手势密码", text(lock, R.id.tv_tishi));
		// Reading 0 rather than the default -1 shows the screen wrote the lock time back to 0.
		assertEquals(0, PreferenceUtils.getPrefLong(lock, PreferenceConstants.SUOTIME, -1));
		draw(lock, "0124");
		follow(lock, MainActivity.class);
	}

	@Test
	public void lockScreenLinksAndDoubleBackExit() {
		savePattern();
		ShoushiActivity_jiesuo lock = start(ShoushiActivity_jiesuo.class, null);
		clickText(lock, R.string.wangji_shoushi);
		assertEquals(Forget1Activity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		clickText(lock, R.string.qiehuan);
		assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The two presses come with no time between them: the first only warns, the second
		// finishes.
		lock.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(lock.isFinishing());
		lock.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void settingScreensSwitchAccountAndConfirmSwallowsBack() {
		ShoushiActivity_shezhi first = start(ShoushiActivity_shezhi.class, null);
		clickText(first, R.string.qiehuan);
		assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		ShoushiActivity_shezhi_sec sec = start(ShoushiActivity_shezhi_sec.class, null);
		// Returning true while not finishing shows the confirm screen consumes back.
		assertTrue(sec.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(sec.isFinishing());
		clickText(sec, R.string.qiehuan);
		assertEquals(LoginActivity.class.getName(), shadowOf(sec).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oldPatternOpensTheSettingScreen() {
		savePattern();
		ShoushiActivity_xiugai a = start(ShoushiActivity_xiugai.class, null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.title1).getVisibility());
		draw(a, "048");
		// The change screen counts wrong tries the same way the unlock screen does.
		assertEquals("输入5次锁定", text(a, R.id.tv_tishi));
		draw(a, "0124");
		follow(a, ShoushiActivity_shezhi.class);
		assertTrue(a.isFinishing());
	}
}
