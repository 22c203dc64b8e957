/*
 * Takes the first drawing of a new gesture and passes it on for confirmation without saving
 * anything. Each detected pattern is put into the intent under the key SimplePattern and
 * ShoushiActivity_shezhi_sec is started, so that key must match the one the confirm screen reads.
 */
package com.fenvivex.kj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xiaoyuanstu.activity.LoginActivity;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.List;

public class ShoushiActivity_shezhi extends Activity {

	// 原始解锁密码
	private String CorrectPattern = "";
	private String SecPattern = "";

	private MaterialLockView materialLockView;
	private TextView tv_tishi;

	public void btn_zhanghu(View v) {
		Intent intent = new Intent(ShoushiActivity_shezhi.this,
				LoginActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi_shezhi);

		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_tishi.setText("请绘制手势密码");
		materialLockView
		.setOnPatternListener(new MaterialLockView.OnPatternListener() {

			@Override
			public void onPatternDetected(List<MaterialLockView.Cell> pattern,
					String SimplePattern) {
				// 第一次绘制的手势交给确认页面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The pattern string goes in as a Serializable, and ShoushiActivity_shezhi_sec
				// reads it back with getSerializableExtra under this same key.
				bundle.putSerializable("SimplePattern", SimplePattern);
				intent.putExtras(bundle);
				intent.setClass(ShoushiActivity_shezhi.this,
						ShoushiActivity_shezhi_sec.class);
				startActivity(intent);
				// This screen is finished, so the flow continues only on the confirm screen, whose
				// Back key is consumed.
				finish();

				
				super.onPatternDetected(pattern, SimplePattern);
			}
		});
		materialLockView.setInStealthMode(false);

	}

	
	public void btn_back(View v) {
		finish();
	}
}
