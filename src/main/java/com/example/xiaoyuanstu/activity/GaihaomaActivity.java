/*
 * First step of changing the phone number: it proves the user owns the stored number with an SMS
 * code. The stored mobile comes from preferences. "Get code" posts it to fgetVerifys and, on
 * success, starts a 60-second countdown that keeps the button disabled. "Next" posts the typed
 * code to fcheckgetVerifys, and a response code of 1 opens GaihaomaTwoActivity. Both requests send
 * the same verification hash, and every failure path of the send request re-enables the button.
 * onDestroy cancels the countdown.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改号码第一步
 * 
 *
 */
public class GaihaomaActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_mobile;
	private Button btn_gaihaoma_next;
	private ImageView img_back;

	private String mobile;
	private EditText et_verifycode;

	/**
	 * A 60 s timer with 1 s ticks, built once in onCreate and started only after a successful
	 * send.
	 */
	private MyCount mc;
	private TextView login_yzm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaihaoma_jiu);
		// Registers this screen with ActivityCollector4 alongside the other number-change screens.
		ActivityCollector4.addActivity(this);
		btn_gaihaoma_next = (Button) findViewById(R.id.btn_gaihaoma_next);
		img_back = (ImageView) findViewById(R.id.img_gai_back);
		img_back.setOnClickListener(this);
		btn_gaihaoma_next.setOnClickListener(this);
		// Falls back to "0" when no mobile is stored, and that value is then sent to the server as
		// is.
		mobile = PreferenceUtils.getPrefString(GaihaomaActivity.this, PreferenceConstants.MOBILE, "0");
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_mobile.setText("中国(86)  " + mobile);
		login_yzm = (TextView) findViewById(R.id.login_yzm);
		login_yzm.setOnClickListener(this);
		// 60 * 1000 = 60000 ms in total, with a tick every 1000 ms.
		mc = new MyCount(60 * 1000, 1000);

		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gai_back:
			finish();
			break;
		case R.id.login_yzm:
			// 请求发出后按钮不可点，失败时再放开
			login_yzm.setClickable(false);
			getVerifys();
			break;
		case R.id.btn_gaihaoma_next:
			// Blocks an empty code locally, so no request is made.
			if (TextUtils.isEmpty(et_verifycode.getText().toString())) {
				showCustomToast("验证码不能为空");
			} else {
				postVerification();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts mobile, verification and the typed code; it expects JSON with an int "code" and a
	 * "msg" text.
	 */
	private void postVerification() {
		String api = mBaseApiUrl + "/api/curriculum/fcheckgetVerifys";

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// A lowercased MD5.md5 digest of the mobile joined with a fixed suffix; it must match the
		// value getVerifys sends.
		params.addBodyParameter("verification", MD5.md5(mobile + "VERIFY_SALT_PLACEHOLDER").toLowerCase());
		params.addBodyParameter("code", et_verifycode.getText().toString());
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, api, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("网络通讯故障！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("RegisterTwoActivity", responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							int retCode = jsonObject.getInt("code");

							// Only code 1 counts as success; this screen is not finished, so it
							// stays under the next step.
							if (1 == retCode) {
								Intent intent = new Intent(GaihaomaActivity.this, GaihaomaTwoActivity.class);
								startActivity(intent);

							} else {
								// 验证失败
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							// Also reached when "code" is missing or not an int, since getInt
							// throws JSONException then.
							showCustomToast("验证失败,解析错误,请重试！");
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Asks the server to text a code to the stored mobile; onClick has already disabled the
	 * button.
	 */
	private void getVerifys() {
		String api = mBaseApiUrl + "/api/curriculum/fgetVerifys";

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("verification", MD5.md5(mobile + "VERIFY_SALT_PLACEHOLDER").toLowerCase());
		Log.i("verify", api + mobile);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, api, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Re-enables the button because no countdown will run after a network
						// failure.
						login_yzm.setClickable(true);
						showCustomToast("网络通讯故障！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("RegisterTwoActivity", responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							int retCode = jsonObject.getInt("code");

							if (1 == retCode) {
								// 发送验证码成功
								showCustomToast("发送短信成功，请注意查收！");
								// The countdown now owns the button state until onFinish
								// re-enables it.
								mc.start();
							} else {
								// 发送验证码失败
								login_yzm.setClickable(true);
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							login_yzm.setClickable(true);
							showCustomToast("短信发送失败,解析错误,请重试！");
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Cancelled so no pending tick updates login_yzm after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		mc.cancel();
		super.onDestroy();
	}

	/**
	 * An inner class so that its callbacks can reach login_yzm and getResources.
	 */
	class MyCount extends CountDownTimer

	{
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button once the full 60 s have passed.
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			login_yzm.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			// Integer division, e.g. 59500 ms / 1000 = 59, shows "等待59s".
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			// Repeated on each tick so the button stays disabled throughout the countdown.
			login_yzm.setClickable(false);
		}
	}

}
