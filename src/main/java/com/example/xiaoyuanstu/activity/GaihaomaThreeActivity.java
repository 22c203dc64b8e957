/*
 * Runs the last step of changing a user's phone number: it shows the new number passed in by the
 * previous screen, requests an SMS code for it, and submits that code to the server. Tapping the
 * code link disables it and calls getVerifys; a success reply starts the MyCount countdown, which
 * keeps the link disabled and shows the remaining seconds until onFinish enables it again, while
 * any failure enables it at once. The submit button needs a non-empty code and calls
 * postVerification, which on server code 1 opens the success screen with the same number.
 * onDestroy cancels the timer so no further ticks reach the views.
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

public class GaihaomaThreeActivity extends BaseActivity implements View.OnClickListener {

		/**
		 * @see 改号码第三页
		 */
		private Button btn_gaihaoma_three_tijiao; //提交按钮
		private ImageView img_back;
		/**
		 * The new number from the "mobile" intent extra; it is sent as newmobile in both requests
		 * and passed on to the success screen.
		 */
		private String mobile;
		private TextView tv_mobile;
		/**
		 * Built once with 60000 ms total and a 1000 ms interval, so about sixty ticks; it is
		 * started only after the server accepts a code request.
		 */
		private MyCount mc;
		private TextView login_yzm; // 点击获取验证码
		private EditText et_verifycode; //验证码
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {//当Activity被创建的时候会调用这个方法
 
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_gaihaoma_xin);
			ActivityCollector4.addActivity(GaihaomaThreeActivity.this);//将这个activity添加到列表里面
			btn_gaihaoma_three_tijiao = (Button) findViewById(R.id.btn_gaihaoma_three_tijiao);
			btn_gaihaoma_three_tijiao.setOnClickListener(this);
			img_back = (ImageView) findViewById(R.id.img_gai_back);
			img_back.setOnClickListener(this);
			mobile = getIntent().getStringExtra("mobile");
			tv_mobile = (TextView) findViewById(R.id.tv_mobile);
			tv_mobile.setText("中国(86)  "+mobile);
			login_yzm = (TextView)findViewById(R.id.login_yzm); // 点击获取验证码			
			login_yzm.setOnClickListener(GaihaomaThreeActivity.this);
			mc = new MyCount(60000, 1000);
			et_verifycode = (EditText) this.findViewById(R.id.et_verifycode);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_yzm: // 获取验证码
				   login_yzm.setClickable(false); // 请求发出后不可点，失败时再放开
				   getVerifys();
				    // 获取验证码接口    
				break;
			case R.id.img_gai_back:
				finish();
				break;
			case R.id.btn_gaihaoma_three_tijiao:
				// Only emptiness is checked here, so any non-empty text, even spaces, is sent as
				// the code.
				if (TextUtils.isEmpty(et_verifycode.getText().toString())) {
					showCustomToast("验证码不能为空");
					break;
				}
				postVerification();
			default:
				break;
			}
		}
		private void postVerification() {
			final String url = mBaseApiUrl + "/api/curriculum/center/editmobile";
			RequestParams params = new RequestParams();
			params.addBodyParameter("userId", muid);
			params.addBodyParameter("newmobile", mobile);
			// The verification value is the lowercase MD5 hex of the user id followed by a fixed
			// suffix; getVerifys builds it the same way.
			params.addBodyParameter("verification",
					MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			params.addBodyParameter("code", et_verifycode.getText().toString());
			Log.i("huanhao","**"+muid+"**");
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					showCustomToast("网络通讯故障！");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("GaihaomaThreeActivity", responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int retCode = jsonObject.getInt("code");
						// Code 1 opens the success screen; any other code shows the server's msg.
						// In both cases this activity stays open.
						if (1 == retCode) {
							Intent intent_tijiao = new Intent(GaihaomaThreeActivity.this,GaihaomaChenggongActivity.class);
							intent_tijiao.putExtra("mobile", mobile);
							startActivity(intent_tijiao);
							
						} else {
							showCustomToast(jsonObject.getString("msg"));
						}
					}catch (JSONException e) {
						showCustomToast("修改失败,解析错误,请重试！");
						e.printStackTrace();
						System.out.println("-------------"+e.getMessage());
					}
				}
			});
		}
/*
 *获取验证码 	
 */
    private void getVerifys() {
         final String url = mBaseApiUrl + "/api/curriculum/center/checkgetVerifys";
		RequestParams params = new RequestParams();
		params.addBodyParameter("newmobile", mobile); 
		// The user id comes from preferences, with "0" if none is stored, rather than from muid as
		// in postVerification.
		params.addBodyParameter("userId", PreferenceUtils.getPrefString(this, PreferenceConstants.UID, "0"));
		params.addBodyParameter("verification",MD5.md5(PreferenceUtils.getPrefString(this, PreferenceConstants.UID, "0")+ "YOUR_VERIFICATION_SALT").toLowerCase());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				// Enabling the link again lets the user retry, since the tap handler disabled it
				// before sending.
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

						showCustomToast("发送短信成功，请注意查收！");
						// The link stays disabled from here until MyCount.onFinish enables it.
						mc.start();

					} else {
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

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops ticks that would otherwise keep updating
		// login_yzm after the screen is gone.
		mc.cancel();
		super.onDestroy();
	}

	class MyCount extends CountDownTimer {  //获取验证码 倒计时
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores a retry label and makes the link tappable again once the full countdown has
			// run.
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			login_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			// Integer division truncates, so 59998 ms left shows 59s and 4500 ms shows 4s.
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			// Set again on every tick so the link cannot be tapped during the countdown.
			login_yzm.setClickable(false);
		}
	}
		
}
