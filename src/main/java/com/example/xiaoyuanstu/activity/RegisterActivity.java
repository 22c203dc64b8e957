/*
 * First registration step: it checks the phone and name fields and, when both pass, starts
 * RegisterTwoActivity with them as the "phone" and "name" extras. The screen adds itself to
 * ActivityCollector2 so a later step can close it together with the rest of the flow through
 * finishAll. It does not finish itself when moving on, so pressing back returns here with the
 * fields still filled.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

/**
 * @category 注册1：填写手机号和姓名，下一步发送验证码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone, et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_register);
		// Only a weak reference is kept, so this registration does not hold the screen in memory
		// after the system destroys it.
		ActivityCollector2.addActivity(this);
		et_phone = (EditText) findViewById(R.id.screen_register_phone);
		et_name = (EditText) findViewById(R.id.screen_register_name);
		findViewById(R.id.screen_register_next).setOnClickListener(this);
		findViewById(R.id.screen_register_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch (v.getId()) {
		case R.id.screen_register_back:
			finish();
			break;
		case R.id.screen_register_next:
			String phone = et_phone.getText().toString().trim();
			String name = et_name.getText().toString().trim();
			// The checks run in order (empty phone, then tools.isMobileNO, then empty name), and
			// only the first one that fails shows its toast.
			if (TextUtils.isEmpty(phone)) {
				showCustomToast("手机号码不能为空");
			} else if (!tools.isMobileNO(phone)) {
				showCustomToast("手机号码格式不正确");
			} else if (TextUtils.isEmpty(name)) {
				showCustomToast("姓名不能为空");
			} else {
				Intent intent = new Intent(this, RegisterTwoActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("name", name);
				startActivity(intent);
			}
			break;
		}
	}
}
