/*
 * Collects and checks the new phone number, then opens GaihaomaThreeActivity with it in the
 * "mobile" extra; the back icon just closes this screen.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

public class GaihaomaTwoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * @see 改号码第二页
	 */
	private Button btn_gaihaoma_two_next;
	private ImageView img_back;
	private EditText et_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {//当Activity被创建的时候会调用这个方法
 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaihaoma_shezhi);
		ActivityCollector4.addActivity(GaihaomaTwoActivity.this);//将这个activity添加到列表里面
		btn_gaihaoma_two_next = (Button) findViewById(R.id.btn_gaihaoma_two_next);
		btn_gaihaoma_two_next.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_shi_back);
		et_phone = (EditText) findViewById(R.id.et_phone);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_shi_back:
			finish();
			break;
		case R.id.btn_gaihaoma_two_next:
			// The empty check trims the text, but the format check and the forwarded extra use the
			// untrimmed text.
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				showCustomToast("手机号码不能为空");
				break;
			}else if(!tools.isMobileNO(et_phone.getText().toString())){
				showCustomToast("手机号码格式不正确");
				break;
			}
			Intent intent_tijiao = new Intent(GaihaomaTwoActivity.this,GaihaomaThreeActivity.class);
			intent_tijiao.putExtra("mobile", et_phone.getText().toString());
			// This activity is not finished, so back from the next step returns here.
			startActivity(intent_tijiao);
		default:
			break;
		}
	}
	
}
