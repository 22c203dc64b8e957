/*
 * Runs the second registration step: it sends an SMS code to the phone passed in, then checks the
 * code the user types. onCreate requests a code immediately, and each successful request starts a
 * 60-second MyCount timer that keeps the resend label disabled and shows the seconds left. A
 * correct code forwards mobile, name and code to RegisterThreeActivity; a server msg saying the
 * number is already registered sends the user to LoginActivity instead. The resend label is
 * disabled on click and re-enabled by the timer's finish or by a failed request.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 注册2
 *
 */
public class RegisterTwoActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_tijiao;// 验证码提交按钮
	private ImageView img_back;
	private EditText et_verifycode;// 验证码输入框
	private TextView login_yzm;// 重新获取验证码
	private MyCount mc;
	private TextView tv_phone;
	/**
	 * Both arrive as serializable extras under phone and name, and are passed on as mobile and
	 * name string extras.
	 */
	public String name;
	public String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		ActivityCollector2.addActivity(this);
		btn_tijiao = (Button) this.findViewById(R.id.btn_tijiao);
		Intent intent = getIntent();
		phone = (String) intent.getSerializableExtra("phone");
		name = (String) intent.getSerializableExtra("name");
		btn_tijiao.setOnClickListener(this);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  " + phone);

		login_yzm = (TextView) findViewById(R.id.login_yzm);
		login_yzm.setOnClickListener(this);
		// 60000 ms total with a tick each 1000 ms; onTick divides by 1000 with integer division,
		// so 45500 ms left shows as 等待45s.
		mc = new MyCount(60000, 1000);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
		img_back = (ImageView) this.findViewById(R.id.img_regise_back);
		img_back.setOnClickListener(this);
		// Called last in onCreate because its success callback starts mc and reads phone, so both
		// must already be set.
		getVerifys();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_regise_back:
			finish();
			break;
		case R.id.btn_tijiao:
			// Only emptiness is checked locally; the code's format and correctness are left to the
			// server.
			if (TextUtils.isEmpty(et_verifycode.getText().toString())) {
				showCustomToast("验证码不能为空");
			} else {
				postVerification();
			}
			break;
		case R.id.login_yzm:
			// 请求发出后不可点，失败时再放开
			login_yzm.setClickable(false);
			getVerifys();
			break;

		default:
			break;
		}

	}
	/**
	 * @category 校验验证码接口
	 */
	private void postVerification() {
		String url = mBaseApiUrl
				+ "/api/curriculum/login/checkgetVerifys";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter(
				"verification",
				MD5.md5(phone + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("code", et_verifycode.getText().toString()); 
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("RegisterTwoActivity", responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							int ret_code = jsonObject.getInt("code");
							if (1 == ret_code) {
								Intent intent = new Intent(
										RegisterTwoActivity.this,
										RegisterThreeActivity.class);
								intent.putExtra("mobile", phone);
								intent.putExtra("name", name);
								// The code is read again from the field when the response arrives,
								// so RegisterThreeActivity gets whatever the field holds at that
								// moment.
								intent.putExtra("code", et_verifycode.getText()
										.toString());
								startActivity(intent);
							} else if (jsonObject.getString("msg").equals("手机号码已注册")) {
								showCustomToast("手机号码已注册,请登录!");
								Intent intenten = new Intent(
										RegisterTwoActivity.this,
										LoginActivity.class);
								startActivity(intenten);
							} else {
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							showCustomToast("验证失败,解析错误,请重试！");
							e.printStackTrace();
							Log.e("RegisterTwoActivity",
									"提交异常====" + e.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						showCustomToast("网络通讯故障！");
						dismissLoadingDialog();
					}
				}

		);
	}
	

	/**
	 * @category 获取验证码接口
	 */
	public void getVerifys() {
		String url = mBaseApiUrl
				+ "/api/curriculum/login/getVerifys";
		RequestParams params = new RequestParams();
		// MD5加密
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter(
				"verification",
				MD5.md5(phone + "YOUR_VERIFICATION_SALT").toLowerCase());
		Log.i("verify", url + phone);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("RegisterTwoActivity", responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							int ret_code = jsonObject.getInt("code");
							if (1 == ret_code) {
								showCustomToast("发送短信成功，请注意查收！");
								mc.start();
							} else if (jsonObject.getString("msg").equals(
									"手机号码已注册")) {
								showCustomToast("手机号码已注册,请登录!");
								Intent intenten = new Intent(
										RegisterTwoActivity.this,
										LoginActivity.class);
								startActivity(intenten);

							} else {
								login_yzm.setClickable(true);
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							login_yzm.setClickable(true);
							showCustomToast("短信发送失败,解析错误,请重试！");
							System.out.println("注册 -------------------" + "异常"
									+ e.getMessage());
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						login_yzm.setClickable(true);
						showCustomToast("网络通讯故障！");

					}
				}

		);

	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so onTick and onFinish no longer update views of a destroyed
		// activity.
		mc.cancel();
		super.onDestroy();
	}

	/**
	 * Inner class so its callbacks can reach login_yzm and the activity resources directly.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			login_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickability is reset on every tick, so a click that re-enabled the label
			// mid-countdown is undone within a second.
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			login_yzm.setClickable(false);
		}
	}
}
