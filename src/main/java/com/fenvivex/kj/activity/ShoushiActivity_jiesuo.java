/*
 * Gates the app behind the stored gesture: a drawing equal to the SHOUSHI preference opens
 * MainActivity, and repeated wrong drawings lock input for about five minutes. The lock start is
 * saved in epoch seconds under SUOTIME, so onCreate can resume a running lock when the screen is
 * created again, and ShoushiActivity_xiugai reads and writes the same key. SUODING blocks input,
 * num counts failures, and the MyCount timer keeps the hint text current and clears the lock when
 * it runs out.
 */
package com.fenvivex.kj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaoyuanstu.activity.MainActivity;
import com.example.xiaoyuanstu.activity.LoginActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.List;

public class ShoushiActivity_jiesuo extends Activity {

	// 原始解锁密码
	private String CorrectPattern = "";
	/**
	 * Wrong drawings since the last reset. Drawings 1 to 5 run with num 0 to 4 and show 5 down to
	 * 1 remaining; the sixth wrong drawing finds num == WNUM and starts the lock.
	 */
	private int num = 0;
	// 输入错误几次锁定
	private int WNUM = 5;
	/**
	 * While true, onPatternDetected ignores every drawing, correct or not.
	 */
	private boolean SUODING = false;
	/**
	 * Set by MyCount.onTick, so it becomes true once a countdown has ticked, and reset by
	 * onFinish.
	 */
	private boolean TIMESTICK = false;
	// 锁定时长(毫秒)
	long SUOTIME = 301 * 1000;
	private MyCount mc;

	private MaterialLockView materialLockView;

	private TextView tv_tishi;

	public void forgetpass(View v) {
		startActivity(new Intent(ShoushiActivity_jiesuo.this, Forget1Activity.class));
	}

	public void btn_zhanghu(View v) {
		startActivity(new Intent(ShoushiActivity_jiesuo.this, LoginActivity.class));
	}


	// 解锁前判断时间是否到了
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi_jiesuo);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		long suotime = PreferenceUtils.getPrefLong(
				ShoushiActivity_jiesuo.this, PreferenceConstants.SUOTIME, 0);
		long nowtime = System.currentTimeMillis() / 1000;
		Log.i("suotime", "suotime=" + suotime);
		Log.i("nowtime", "nowtime=" + nowtime);
		// A stored value above 1 is the epoch second a lock began; 0 means no lock is stored.
		if (suotime > 1) {
			// More than 300 s have passed, so the lock is over and the stored start is cleared.
			if ((nowtime - suotime) > (5 * 60)) {
				SUODING = false;
				tv_tishi.setText("请绘制手势密码");
				PreferenceUtils.setSettingLong(ShoushiActivity_jiesuo.this,
						PreferenceConstants.SUOTIME, 0);
			} else {
				// Remaining lock in ms. For example, a lock that began 100 s ago gives 301000 -
				// 100000 = 201000, shown as 201000 / 60000 = 3 minutes.
				long millisUntilFinished = SUOTIME - (nowtime - suotime) * 1000;
				// Under one minute the integer division would show 0, so the text says 1 minute
				// instead.
				if (millisUntilFinished < 1 * 60 * 1000) {
					tv_tishi.setText("请1分钟后再次尝试");
				} else {
					tv_tishi.setText("请" + millisUntilFinished / 60000
							+ "分钟后再次尝试");
				}
				if (!TIMESTICK) {
					mc = new MyCount(millisUntilFinished, 1000);
					mc.start();
				}
				SUODING = true;
			}
		} else {
			SUODING = false;
			tv_tishi.setText("请绘制手势密码");
			PreferenceUtils.setSettingLong(ShoushiActivity_jiesuo.this,
					PreferenceConstants.SUOTIME, 0);
		}
		Log.i("SUODING", "SUODING=" + SUODING);
		CorrectPattern = PreferenceUtils.getPrefString(
				ShoushiActivity_jiesuo.this, PreferenceConstants.SHOUSHI, "");
		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		materialLockView
				.setOnPatternListener(new MaterialLockView.OnPatternListener() {

					@Override
					public void onPatternDetected(List<MaterialLockView.Cell> pattern,
							String SimplePattern) {
						if (!SUODING) {
							// The stored pattern string is compared with the drawing's string
							// form; a match replaces this screen with MainActivity.
							if (SimplePattern.equals(CorrectPattern)) {
								materialLockView
										.setDisplayMode(MaterialLockView.DisplayMode.Correct);
								Log.i("ddd", "muidBangdingActivity");
								Intent intent = new Intent();
								intent.setClass(ShoushiActivity_jiesuo.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							} else {
								// 如果输入错误
								materialLockView
										.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
							
								if (!SUODING) {
									if (num < WNUM) {
										int wn = WNUM - num;
										tv_tishi.setText("输入" + wn + "次锁定");
										num++;
									} else {
										SUODING = true;
										tv_tishi.setText("请5分钟后再次尝试");
										// The lock start is stored in seconds rather than kept
										// only in memory, so a new instance of this screen, or of
										// ShoushiActivity_xiugai, still honours it.
										PreferenceUtils
												.setSettingLong(
														ShoushiActivity_jiesuo.this,
														PreferenceConstants.SUOTIME,
														System.currentTimeMillis() / 1000);
										if (!TIMESTICK) {
											mc = new MyCount(SUOTIME, 1000);
											mc.start();
										}
									}
								}
							}
						}
						super.onPatternDetected(pattern, SimplePattern);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Tells MyCount.onFinish to skip the view and preference updates once the activity is
		// gone.
		DISOUT = true;
		if (TIMESTICK) {
			mc.cancel();
		}
		super.onDestroy();
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// After onDestroy this is skipped, so the stored SUOTIME stays and the next onCreate
			// recomputes the remaining time from it.
			if (!DISOUT) {
				SUODING = false;
				TIMESTICK = false;
				num = 0;
				tv_tishi.setText("请绘制手势密码");
				PreferenceUtils.setSettingLong(ShoushiActivity_jiesuo.this,
						PreferenceConstants.SUOTIME, 0);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Same minute rounding as in onCreate: under 60000 ms shows 1 minute, otherwise whole
			// minutes by integer division.
			if (millisUntilFinished < 1 * 60 * 1000) {
				tv_tishi.setText("请1分钟后再次尝试");
			} else {
				tv_tishi.setText("请" + millisUntilFinished / 60000 + "分钟后再次尝试");
			}
			Log.i("onTick", "请" + millisUntilFinished + "分钟后再次尝试");
			TIMESTICK = true;
			SUODING = true;
		}
	}

	private boolean DISOUT = false;

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first Back press only shows a toast; a second press within 2000 ms finishes the
			// activity. Both presses are consumed.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
