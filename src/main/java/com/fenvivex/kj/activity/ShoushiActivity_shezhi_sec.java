/*
 * Confirms a new gesture by asking for the same drawing again, and saves it only when both
 * drawings match. The first drawing arrives as the SimplePattern extra from
 * ShoushiActivity_shezhi. A matching drawing is written to the SHOUSHI preference, which
 * ShoushiActivity_jiesuo and ShoushiActivity_xiugai compare against, and the unlock screen is then
 * started.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.xiaoyuanstu.activity.LoginActivity;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.List;

public class ShoushiActivity_shezhi_sec extends BaseActivity {

	// 原始解锁密码
	private String CorrectPattern = "";
	// 第一次设置的密码
	private String FirstPattern = "";

	private MaterialLockView materialLockView;
	private TextView tv_tishi;

	public void btn_back(View v) {
		finish();
	}

	public void btn_zhanghu(View v) {
		Intent intent = new Intent(ShoushiActivity_shezhi_sec.this,
				LoginActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi_shezhi);

		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_tishi.setText("请再次绘制手势密码");

		// Read once in onCreate; every later drawing on this screen is compared with this value.
		// If the extra is absent, it is null and equals returns false, so no drawing matches.
		FirstPattern = (String) getIntent().getSerializableExtra(
				"SimplePattern");
		materialLockView
				.setOnPatternListener(new MaterialLockView.OnPatternListener() {

					@Override
					public void onPatternDetected(List<MaterialLockView.Cell> pattern,
							String SimplePattern) {
						// The drawing and the first pattern are compared as strings with
						// String.equals.
						if (SimplePattern.equals(FirstPattern)) {
							showCustomToastTrueFalse("手势密码设置成功", true);
							// This overwrites any earlier gesture, and the unlock screens use the
							// new one from their next onCreate.
							PreferenceUtils.setPrefString(ShoushiActivity_shezhi_sec.this,
									PreferenceConstants.SHOUSHI,
									"" + SimplePattern);
							// Success goes to the unlock screen, so the user immediately draws the
							// new gesture there.
							Intent intent = new Intent(
									ShoushiActivity_shezhi_sec.this,
									ShoushiActivity_jiesuo.class);
							startActivity(intent);
							finish();
						} else {
							materialLockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
							// On a mismatch the screen stays open and FirstPattern is unchanged,
							// so the user can try again against the same first drawing.
							tv_tishi.setText("两次手势密码不一样");
						}
					}
				});
		materialLockView.setInStealthMode(false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed here, so the user can leave only by confirming or through the
		// handlers wired to the buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 确认手势时屏蔽返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
