/*
 * Checks the current gesture before allowing a change: a drawing equal to the SHOUSHI preference
 * opens ShoushiActivity_shezhi, which starts the set-and-confirm flow. Failure counting, the
 * roughly five-minute lock, and resuming it from the SUOTIME preference in epoch seconds follow
 * the same steps as ShoushiActivity_jiesuo, which shares that key. MyCount drives the countdown
 * text and clears the lock. onDestroy cancels the timer and sets DISOUT, so later callbacks do
 * nothing.
 */
package com.fenvivex.kj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.List;

public class ShoushiActivity_xiugai extends Activity {

	// 原始解锁密码
	private String CorrectPattern = "";
	/**
	 * Wrong drawings since the last reset. With WNUM 5, drawings 1 to 5 show 5 down to 1
	 * remaining, and the sixth starts the lock.
	 */
	private int num = 0;
	// 输入错误几次锁定
	private int WNUM = 5;
	/**
	 * While true, every drawing is ignored.
	 */
	private boolean SUODING = false;
	private boolean TIMESTICK = false;
	// 锁定时长(毫秒)
	long SUOTIME = 301 * 1000;
	private MyCount mc;
	private RelativeLayout title1;
	private MaterialLockView materialLockView;
	private TextView tv_tishi;

	public void btn_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shoushi_xiugai);

		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		title1 = (RelativeLayout) findViewById(R.id.title1);
		long suotime = PreferenceUtils.getPrefLong(ShoushiActivity_xiugai.this, PreferenceConstants.SUOTIME, 0);
		long nowtime = System.currentTimeMillis() / 1000;
		Log.i("suotime", "suotime=" + suotime);
		Log.i("nowtime", "nowtime=" + nowtime);
		// A stored value above 1 is the lock start in epoch seconds; 0 means no lock.
		if (suotime > 1) {
			if ((nowtime - suotime) > (5 * 60)) {
				SUODING = false;
				tv_tishi.setText("请绘制原手势密码");
				PreferenceUtils.setSettingLong(ShoushiActivity_xiugai.this, PreferenceConstants.SUOTIME, 0);
			} else {
				// Remaining lock in ms. For example, a lock that began 250 s ago gives 301000 -
				// 250000 = 51000, which is under a minute and so is shown as 1 minute.
				long millisUntilFinished = SUOTIME - (nowtime - suotime) * 1000;
				if (millisUntilFinished < 1 * 60 * 1000) {
					tv_tishi.setText("请1分钟后再次尝试");
				} else {
					tv_tishi.setText("请" + millisUntilFinished / 60000 + "分钟后再次尝试");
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
			PreferenceUtils.setSettingLong(ShoushiActivity_xiugai.this, PreferenceConstants.SUOTIME, 0);
		}
		Log.i("SUODING", "SUODING=" + SUODING);

		// The title bar is made visible, which this screen needs for its back button.
		title1.setVisibility(View.VISIBLE);
		CorrectPattern = PreferenceUtils.getPrefString(ShoushiActivity_xiugai.this, PreferenceConstants.SHOUSHI, "");
		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {

			@Override
			public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
				if (!SUODING) {
					// A correct drawing leads on to setting a new gesture; this screen is
					// finished, so Back from there does not return here.
					if (SimplePattern.equals(CorrectPattern)) {
						materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
						Intent intent = new Intent();
						intent.setClass(ShoushiActivity_xiugai.this, ShoushiActivity_shezhi.class);
						startActivity(intent);
						finish();
					} else {
						// 如果输入错误
						materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
						Log.i("TIMESTICK", "TIMESTICK=" + TIMESTICK);
						if (!SUODING) {
							if (num < WNUM) {
								int wn = WNUM - num;
								tv_tishi.setText("输入" + wn + "次锁定");
								num++;
							} else {
								SUODING = true;
								tv_tishi.setText("请5分钟后再次尝试");
								// The lock start is saved in seconds, so reopening this screen or
								// the unlock screen within 300 s keeps input locked.
								PreferenceUtils.setSettingLong(ShoushiActivity_xiugai.this, PreferenceConstants.SUOTIME,
										System.currentTimeMillis() / 1000);
								// TIMESTICK is false until a tick has run, so a countdown is
								// started here with the full lock length.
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

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Skipped after onDestroy, so the stored lock start is left for the next onCreate to
			// evaluate.
			if (!DISOUT) {
				SUODING = false;
				TIMESTICK = false;
				num = 0;
				tv_tishi.setText("请绘制手势密码");
				PreferenceUtils.setSettingLong(ShoushiActivity_xiugai.this, PreferenceConstants.SUOTIME, 0);
			}
			Log.i("SUODINGonFinish", "SUODINGonFinish=" + SUODING);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (millisUntilFinished < 1 * 60 * 1000) {
				tv_tishi.setText("请1分钟后再次尝试");
			} else {
				tv_tishi.setText("请" + millisUntilFinished / 60000 + "分钟后再次尝试");
			}
			Log.i("onTick", "请" + millisUntilFinished + "分钟后再次尝试");
			// Each tick sets the flags again, so input stays blocked for the whole countdown.
			TIMESTICK = true;
			SUODING = true;
		}
	}

	private boolean DISOUT = false;

	@Override
	protected void onDestroy() {
		DISOUT = true;
		// mc exists only if a countdown was started during this instance.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

}
