/*
 * First step of a password reset: the user enters a phone number, asks the server to send an SMS
 * verification code, then submits the phone number and code for checking. Both requests run as
 * AsyncTasks handed to putAsyncTask. Each POSTs a form body to a path under mBaseApiUrl and reads
 * back a JSON reply whose status field decides success. After a successful send, the MyCount timer
 * relabels the code button each second for 60 seconds. After a successful check, the phone number
 * and code go to Forget2Activity as intent extras, and this screen finishes.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class Forget1Activity extends BaseActivity {
	public static Forget1Activity instance = null;
	private EditText reg_mobile_edit;
	private EditText reg_yanzheng_edit;
	private EditText login_verifyCode_edit;
	/**
	 * Set by login_main just before login_task runs; login_task's background thread reads it to
	 * build the request, so it must be assigned first.
	 */
	private String yzm = "";
	private TextView btn_getyzm;// 获取验证码
	private MyCount mc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		reg_mobile_edit = (EditText) findViewById(R.id.reg_phone_edit2);
		reg_yanzheng_edit = (EditText) findViewById(R.id.login_verifyCode_edit);
		btn_getyzm = (TextView) findViewById(R.id.wangji_yzm);
		// A single timer for the whole activity: 60 seconds with 1-second ticks. It is started
		// only after a successful SMS send and cancelled in onDestroy.
		mc = new MyCount(60000, 1000);

	}

	/**
	 * Checks the phone format first, then that a code was typed; a server call starts only when
	 * both pass.
	 */
	public void login_main(View v) {
		String mobile = reg_mobile_edit.getText().toString().trim();
		yzm = reg_yanzheng_edit.getText().toString().trim();
		if (!tools.isMobileNO(mobile)) {
			showCustomToastTrueFalse("手机号格式不正确！", false);
		} else if (yzm.equals("")) {
			showCustomToastTrueFalse("请输入验证码！", false);
		} else {
			login_task();
		}
	}

	public void btn_yzm(View view) {
		String phone = reg_mobile_edit.getText().toString().trim();
		// An empty number is tested on its own so the user gets a "required" message instead of a
		// format error.
		if ("".equals(phone)) {
			showCustomToastTrueFalse("手机号必须填写哦！", false);
		} else if (!tools.isMobileNO(phone)) {
			showCustomToastTrueFalse("手机号或邮箱格式不正确！", false);
		} else {
			yzm_task();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish no longer update the button after the
		// activity is gone.
		mc.cancel();
		super.onDestroy();
	}





	public void yzm_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Read when the task object is built on the UI thread, so doInBackground uses this
			// copy instead of touching the EditText off the main thread.
			String mobile = reg_mobile_edit.getText().toString().trim();
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在发送,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Stays 0 unless the whole reply was read; any exception on the way leaves 0, and
				// onPostExecute then reports a network failure.
				int retCode = 0;
				try {
					URL url = new URL(mBaseApiUrl + "/api/curriculum/login/getVerifys");
					System.out.println("url" + url);
					URLConnection conn = url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
					try {
						// Fixed fields type=3 and an empty cardNo are sent with the number; skno
						// comes from preferences and defaults to "".
						out.write("phone=" + mobile);// 参数传
						out.write("&type=3");
						out.write("&cardNo=");
						out.write("&fromplat=android");
						out.write("&skno=" + PreferenceUtils.getPrefString(Forget1Activity.this, PreferenceConstants.SKNO, ""));
						out.flush();
					} finally {
						// Closing in finally releases the writer even when a write throws.
						out.close();
					}

					System.out.println("mobile=" + mobile);
					System.out.println("&mobile=" + mobile);
					// Reading the response completes the exchange; an HTTP or IO error here also
					// lands in the catch and returns 0.
					InputStream in = conn.getInputStream();
					try {
						retStr = IOUtils.toString(in, "UTF-8");
					} finally {
						in.close();
					}
					retCode = 1;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return retCode;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result == 1) {
					Log.i("appclient", "retStr=" + retStr);
					try {
						JSONObject jsonObject = new JSONObject(retStr);
						// status is read as an int here; if it is missing or not numeric, the
						// JSONException is caught below and shown as a parse error.
						int retCode = jsonObject.getInt("status");
						Log.i("appclient", "retCode" + retCode);
						if ((1 == retCode)) {
							showCustomToastTrueFalse("发送短信成功，请注意查收！", true);
							// The countdown starts only on status 1, so a rejected send leaves the
							// button label as it was.
							mc.start();
						} else {
							// On any other status, the server's detail text is shown as the error.
							showCustomToastTrueFalse(jsonObject.getString("detail"), false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("短信发送失败,解析错误,请重试！", false);
					}
				} else {
					showCustomToastTrueFalse("短信发送失败，网络通讯故障！", false);
				}
			}
		});
	}



	public void login_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String mobile = reg_mobile_edit.getText().toString().trim();
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("验证信息中,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int retCode = 0;
				try {
					// Sends username, the typed code held in yzm, and type=Pwd to the verify
					// endpoint.
					URL url = new URL(mBaseApiUrl + "/VerifyPass.asp?");
					System.out.println("url" + url);
					URLConnection conn = url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
					try {
						out.write("username=" + mobile);// 参数传
						out.write("&type=Pwd");
						out.write("&verifyCode=" + yzm);
						out.write("&fromplat=android");
						out.write("&skno=" + PreferenceUtils.getPrefString(Forget1Activity.this, PreferenceConstants.SKNO, ""));
						out.flush();
					} finally {
						out.close();
					}

					System.out.println("mobile=" + mobile);
					InputStream in = conn.getInputStream();
					try {
						retStr = IOUtils.toString(in, "UTF-8");
					} finally {
						in.close();
					}
					retCode = 1;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return retCode;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result == 1) {
					Log.i("appclient", "retStr=" + retStr);
					try {
						JSONObject jsonObject = new JSONObject(retStr);
						// Unlike yzm_task, status is read as a string and compared with "1".
						String retCode = jsonObject.getString("status");
						Log.i("appclient", "retCode" + retCode);
						if ("1".equals(retCode)) {
							showCustomToastTrueFalse(jsonObject.getString("detail"), true);
							// Both values are read again from the fields and passed as the
							// username and verifyCode extras that Forget2Activity reads.
							String usernme = reg_mobile_edit.getText().toString().trim();
							String verifyCode = reg_yanzheng_edit.getText().toString().trim();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("username", usernme);
							bundle.putSerializable("verifyCode", verifyCode);
							intent.putExtras(bundle);
							intent.setClass(Forget1Activity.this, Forget2Activity.class);
							startActivity(intent);
							// Finishing removes this screen, so Back from the next step does not
							// return here.
							Forget1Activity.this.finish();

						} else {
							showCustomToastTrueFalse(jsonObject.getString("detail"), false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("信息验证失败,请重试！", false);
					}
				} else {
					showCustomToastTrueFalse("信息验证失败，网络通讯故障！", false);
				}
			}
		});
	}

	public void btn_back(View v) {

		finish();

	}

	// 短信验证定义倒计时
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button gets back its retry label, white text and
			// clickability.
			Log.i("2222222", "重新获取");
			btn_getyzm.setText("重新获取");
			btn_getyzm.setTextColor(getResources().getColor(R.color.white));
			btn_getyzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: 45300 ms left gives 45, shown as "等待45s".
			btn_getyzm.setText("等待" + millisUntilFinished / 1000 + "s");
		}
	}
}
