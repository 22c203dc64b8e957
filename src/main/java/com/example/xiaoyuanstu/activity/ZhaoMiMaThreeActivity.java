/*
 * This is the last password-recovery step: it takes the new password and submits it together with
 * the mobile number and verification code passed on by ZhaoMiMaTwoActivity. A TextWatcher keeps
 * the submit button disabled and greyed until the field holds non-blank text. On click, the
 * password is checked with tools.isPassword, and forget then posts it. When the server replies
 * with code 1, every activity registered in ActivityCollector3 is finished; any other reply shows
 * the server's msg.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector3;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoMiMaThreeActivity extends BaseActivity implements View.OnClickListener
{
	private Button btn_tijiao;
	private ImageView img_back;
	private EditText et_pwd;
	private TextView tv_phone;
	private String mobile;//手机
	private String code;//验证码
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaomima_three);
		ActivityCollector3.addActivity(this);
		btn_tijiao = (Button) findViewById(R.id.btn_zhaohui_three_tijiao);
		img_back = (ImageView) findViewById(R.id.img_zhao_back);
		img_back.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
		// Submit starts out non-clickable; only the watcher below turns it on.
		btn_tijiao.setClickable(false);
		//获取数据
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");//手机
		code = intent.getStringExtra("code");//验证码
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  "+mobile);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit. Text with any non-whitespace character switches to the
				// loginbackground drawable and enables the button; empty or whitespace-only text
				// switches back to daojishi and disables it.
				if(!TextUtils.isEmpty(et_pwd.getText().toString().trim()))
				{
					btn_tijiao.setBackground(getResources().getDrawable(R.drawable.loginbackground));
					btn_tijiao.setClickable(true);
				}
				else
				{
					btn_tijiao.setBackground(getResources().getDrawable(R.drawable.daojishi));
					btn_tijiao.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_zhao_back://返回
			finish();
			break;
		case R.id.btn_zhaohui_three_tijiao://提交
				// The untrimmed text is tested here. Whitespace-only input normally cannot arrive,
				// because the watcher has already disabled the button for it.
				if(TextUtils.isEmpty(et_pwd.getText().toString()))
				{
					showCustomToast("密码不能为空");
					break;
				}
				else if(!tools.isPassword(et_pwd.getText().toString()))
				{
					showCustomToast("密码必须由6-16位数字、字母组成");
					break;
				}
				
				forget();//提交请求
			break;
		}
	}
	/**
	 * Posts mobile, the verification hash, the code accepted in the previous step and the password
	 * as typed, all as body parameters of one POST.
	 */
	private void forget()
	{
		String url = mBaseApiUrl + "/api/curriculum/forget";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// The lowercase MD5 hex of the mobile number joined with a fixed suffix, built with the
		// same formula that ZhaoMiMaTwoActivity uses for its requests.
		params.addBodyParameter("verification", MD5.md5(mobile
				+ "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("code", code);//参数
		params.addBodyParameter("password", et_pwd.getText().toString());//参数
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException error, String msg)
			{
				showCustomToastTrueFalse("网络通讯故障！", false);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.e("Zhaomima3", responseInfo.result);
				try
				{
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					// A "code" of 1 means success; any other value shows the server's "msg" field
					// and leaves the user on this screen to retry.
					if (1 == retCode)//成功
					{
						Toast.makeText(ZhaoMiMaThreeActivity.this, "找回密码成功,请登录!",
								Toast.LENGTH_SHORT).show();
						// Closes this activity and the earlier recovery steps, each of which added
						// itself to ActivityCollector3 in onCreate.
						ActivityCollector3.finishAll();
					} 
					else
					{
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e)
				{
					// Reached when the body is not JSON or lacks an integer "code" or, on failure,
					// a "msg".
					showCustomToast("修改失败,解析错误,请重试！");
					e.printStackTrace();
				}
			}
		});
	}
	
}
