/*
 * Success screen at the end of the number change: it shows the new number passed in the "mobile"
 * extra and registers itself with ActivityCollector4. The login button opens LoginActivity, and
 * the back icon finishes this screen.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 改号码成功界面
 * 
 *
 */
public class GaihaomaChenggongActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_gaimima_chenggong_deng;
	private ImageView img_back;
	private TextView tv_mobile;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gaihaoma_chenggong);
		ActivityCollector4.addActivity(this);
		btn_gaimima_chenggong_deng = (Button) findViewById(R.id.btn_gaimima_chenggong_deng);
		btn_gaimima_chenggong_deng.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_gai_back);

		// Read from the launching Intent, not from preferences, so it shows the number handed over
		// by the previous step.
		mobile = getIntent().getStringExtra("mobile");
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_mobile.setText("中国(86)  " + mobile);

		img_back.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gai_back:
			finish();
			break;
		case R.id.btn_gaimima_chenggong_deng:
			// Opens the login screen without finishing this one.
			Intent intent_tijiao = new Intent(this, LoginActivity.class);
			startActivity(intent_tijiao);
			break;

		default:
			break;
		}

	}

}
