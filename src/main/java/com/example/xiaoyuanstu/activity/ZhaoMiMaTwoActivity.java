/*
 * This is the second password-recovery step: it sends an SMS code to the mobile number from the
 * first step and checks the code the user types. Tapping login_yzm disables it and calls
 * getVerifys. On success it starts the 60-second MyCount countdown, which relabels the link each
 * second and re-enables it at the end; any failure re-enables it at once. Submit runs
 * postVerification, which passes the mobile number and the accepted code on to
 * ZhaoMiMaThreeActivity. Both requests send the same lowercase MD5 verification value.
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
import com.fenvivex.kj.tools.ActivityCollector3;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoMiMaTwoActivity extends BaseActivity implements
		View.OnClickListener
{
	private Button btn_zhao;
	private ImageView img_back;
	private EditText et_verifycode;
	private String mobile;
	private TextView tv_mobile;
	/**
	 * A single countdown created in onCreate, started after each successful send and cancelled in
	 * onDestroy.
	 */
	private MyCount mc;
	private TextView login_yzm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaomina_two);
		ActivityCollector3.addActivity(this);
		btn_zhao = (Button) findViewById(R.id.btn_zhaohui_two_tijiao);
		img_back = (ImageView) findViewById(R.id.img_zhao_back);
		img_back.setOnClickListener(this);
		btn_zhao.setOnClickListener(this);
		// 获取数据
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");// 获取手机号
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_mobile.setText("中国(86)  " + mobile);

		login_yzm = (TextView) findViewById(R.id.login_yzm);
		login_yzm.setOnClickListener(this);
		mc = new MyCount(60000, 1000);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.login_yzm:// 获取验证码
			// 请求发出后链接不可点，失败时再放开
			login_yzm.setClickable(false);
			getVerifys();
			break;
		case R.id.img_zhao_back:// 返回
			finish();
			break;
		case R.id.btn_zhaohui_two_tijiao:// 提交-找回密码
			// Only emptiness is checked here; the code's format and correctness are left to the
			// server reply.
			if (TextUtils.isEmpty(et_verifycode.getText().toString()))
			{
				showCustomToast("验证码不能为空");
				break;
			}
			postVerification();// 请求
			break;
		}
	}

	/**
	 * 请求-校验验证码
	 */
	private void postVerification()
	{
		// Asks the server to confirm the typed code before the password step is opened.
		String url = mBaseApiUrl + "/api/curriculum/fcheckgetVerifys";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter(
				"verification",
				MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		// Captured in a final local so the callback forwards exactly the code that was checked,
		// even if the field is edited while the request is running.
		final String code = et_verifycode.getText().toString();
		params.addBodyParameter("code", code);// 参数
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>()
				{
					@Override
					public void onFailure(HttpException error, String msg)
					{
						showCustomToast("网络通讯故障！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.e("RegisterTwoActivity", responseInfo.result);
						try
						{
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int retCode = jsonObject.getInt("code");
							// On success, step three gets both values; this activity stays in the
							// back stack until ActivityCollector3.finishAll runs.
							if (1 == retCode)// 成功
							{
								Intent intent = new Intent(
										ZhaoMiMaTwoActivity.this,
										ZhaoMiMaThreeActivity.class);
								intent.putExtra("mobile", mobile);// 手机号码
								intent.putExtra("code", code);// 验证码
								startActivity(intent);
							} else
							{
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e)
						{
							showCustomToast("验证失败,解析错误,请重试！");
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 请求-获取验证码
	 */
	private void getVerifys()
	{
		// Requests an SMS code for the stored mobile number; the caller has already made login_yzm
		// non-clickable.
		String url = mBaseApiUrl + "/api/curriculum/fgetVerifys";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);// 手机号
		params.addBodyParameter(
				"verification",
				MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		Log.i("verify",
				url
						+ mobile);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>()
				{
					@Override
					public void onFailure(HttpException error, String msg)
					{
						// Every failure path re-enables the link so the user can ask again; only
						// success leaves it disabled until the countdown finishes.
						login_yzm.setClickable(true);
						showCustomToast("网络通讯故障！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.e("RegisterTwoActivity", responseInfo.result);
						try
						{
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int retCode = jsonObject.getInt("code");
							if (1 == retCode)// 成功
							{
								showCustomToast("发送短信成功，请注意查收！");
								// While the countdown runs, each tick keeps the link disabled, and
								// onFinish re-enables it after 60 seconds.
								mc.start();// 重新发送验证码倒计时
							} else
							{
								login_yzm.setClickable(true);
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e)
						{
							login_yzm.setClickable(true);
							showCustomToast("短信发送失败,解析错误,请重试！");
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops further onTick and onFinish callbacks, which would otherwise keep
		// updating login_yzm after the activity is destroyed.
		mc.cancel();
		super.onDestroy();
	}

	/**
	 * Relabels login_yzm from a CountDownTimer; the 60000 ms length and 1000 ms interval come from
	 * onCreate.
	 */
	class MyCount extends CountDownTimer
	{
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));

			login_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			// Integer division truncates the seconds. For example, 59400 ms left gives 59400 /
			// 1000 = 59, which shows "等待59s".
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			login_yzm.setClickable(false);
		}
	}

}
