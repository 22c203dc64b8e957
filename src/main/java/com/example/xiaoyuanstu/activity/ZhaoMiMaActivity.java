/*
 * Opens the password-recovery flow. It reads a phone number, requires it to be non-empty and to
 * pass tools.isMobileNO, and then starts ZhaoMiMaTwoActivity with the number under "mobile". The
 * activity registers with ActivityCollector3, which ZhaoMiMaThreeActivity later calls finishAll on
 * after a successful reset.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector3;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

public class ZhaoMiMaActivity extends BaseActivity implements View.OnClickListener
{
	private Button btn_zhao;
	private ImageView img_back;
	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaomima);
		ActivityCollector3.addActivity(this);
		btn_zhao = (Button) findViewById(R.id.btn_zhao_queren);
		img_back = (ImageView) findViewById(R.id.img_zhao_back);
		
		btn_zhao.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);

		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_zhao_back:
			finish();
			break;
		case  R.id.btn_zhao_queren://找回密码-确认
			// Emptiness is tested on trimmed text, but isMobileNO and the extra get the untrimmed
			// text. As a result, leading or trailing spaces reach the format check as typed.
			if(TextUtils.isEmpty(et_phone.getText().toString().trim()))
			{
				showCustomToast("手机号码不能为空");
				break;
			}
			if(!tools.isMobileNO(et_phone.getText().toString()))
			{
				showCustomToast("手机号码格式不正确");
				break;
			}
			Intent intent = new Intent(ZhaoMiMaActivity.this, ZhaoMiMaTwoActivity.class);
			intent.putExtra("mobile", et_phone.getText().toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
