/*
 * Runs a registration screen that collects a mobile number, a password typed twice and the code
 * from reg_yanzheng_edit, and colours and enables the submit button only while all four fields are
 * non-empty. On submit, login_main validates the input and calls login_task, which posts a form to
 * the server. When the server answers with status "1", the screen saves the mobile number and
 * opens MainActivity. yzm_main asks the server to send the SMS code through yzm_task, and a
 * successful answer starts the 60-second MyCount timer that locks the resend view. Both tasks keep
 * the raw response in retStr and parse it in onPostExecute, and the xieyi flag toggled by
 * tongyixieyi gates submission.
 */
package com.fenvivex.kj.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaoyuanstu.activity.MainActivity;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.config.BaseConfig;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.WebDialog;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Acts as its own WebDialog error listener, so urlError and networkError turn load failures of the
 * agreement page into toasts.
 */
public class RegActivity extends BaseActivity implements WebDialog.OnWebDialogErrorListener{
	
	private EditText reg_mobile_edit;
	private EditText reg_passwd_edit;
	private EditText reg_yanzheng_edit;
	private EditText reg_passwd_edit2;
	
	
    Button login_btn_login;
    private TextView login_yzm;
    private ImageView xieyitrue;
    /**
     * Starts true, so the terms count as accepted until the user taps the toggle.
     */
    boolean xieyi = true;
    private WebDialog mWebDialog;
    private MyCount mc;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reg);
		
		reg_mobile_edit  = (EditText) findViewById(R.id.reg_mobile_edit);
		reg_passwd_edit  = (EditText) findViewById(R.id.reg_passwd_edit);
		reg_yanzheng_edit  = (EditText) findViewById(R.id.reg_yanzheng_edit);
		reg_passwd_edit2  = (EditText) findViewById(R.id.reg_passwd_edit2);
		
		login_btn_login  = (Button) findViewById(R.id.login_btn_login);
		login_yzm  = (TextView) findViewById(R.id.login_yzm);
		xieyitrue  = (ImageView) findViewById(R.id.xieyitrue);
		
		// 60000 ms in total with a tick every 1000 ms, so onTick fires about once a second; 59400
		// ms left shows "等待59s" because of integer division.
		mc = new MyCount(60000, 1000);
		
		reg_mobile_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each of the four watchers repeats this check on every edit, so the button state
				// always reflects all fields, not just the one being typed in.
				if(textcheck()){
					login_btn_login.setBackgroundResource(R.drawable.btn_red);
					login_btn_login.setClickable(true);
				}else{
					login_btn_login.setBackgroundResource(R.drawable.btn_danred);
					login_btn_login.setClickable(false);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		reg_passwd_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(textcheck()){
					login_btn_login.setBackgroundResource(R.drawable.btn_red);
					login_btn_login.setClickable(true);
				}else{
					login_btn_login.setBackgroundResource(R.drawable.btn_danred);
					login_btn_login.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		reg_yanzheng_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(textcheck()){
					login_btn_login.setBackgroundResource(R.drawable.btn_red);
					login_btn_login.setClickable(true);
				}else{
					login_btn_login.setBackgroundResource(R.drawable.btn_danred);
					login_btn_login.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		reg_passwd_edit2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(textcheck()){
					login_btn_login.setBackgroundResource(R.drawable.btn_red);
					login_btn_login.setClickable(true);
				}else{
					login_btn_login.setBackgroundResource(R.drawable.btn_danred);
					login_btn_login.setClickable(false);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
	}
	
	// 注册
	public void login_main(View view) {
		
		String  mobile = reg_mobile_edit.getText().toString().trim();
		String  pwd = reg_passwd_edit.getText().toString();
		String  repwd = reg_passwd_edit2.getText().toString();
		String  yzm = reg_yanzheng_edit.getText().toString().trim();
		
		// The checks run in order and only the first failure is shown, so the mismatch message
		// appears only once the password format already passes.
		if("".equals(mobile)){
			showCustomToastTrueFalse("手机号必须填写哦！", false);
		}else if(!tools.isMobileNO(mobile)){
			showCustomToastTrueFalse("手机号码格式不正确！", false);
		}else	if(pwd.lastIndexOf(" ") > -1||pwd.lastIndexOf("　") > -1){
			showCustomToastTrueFalse("密码不能包含有空格！", false);
		}else if (!tools.isPassword(pwd)) {
			showCustomToastTrueFalse("密码必须由6-16位数字、字母组成", false);
		}else if (!pwd.equals(repwd)) {
			showCustomToastTrueFalse("两次输入密码不一致！", false);
		}else if(yzm.equals("")){
			showCustomToastTrueFalse("请输入验证码！", false);
		}else if(yzm.length() != 5){
			showCustomToastTrueFalse("验证码必须是五位数字！", false);
		}else if(!xieyi){
			showCustomToastTrueFalse("未接受互融CLUB条款！", false);
		}else {
			login_task();
		}
		
	}
	
	public boolean textcheck(){
		// Trims every field, including the passwords, so a field holding only spaces counts as
		// empty and keeps the button disabled.
		String  mobile = reg_mobile_edit.getText().toString().trim();
		String  pwd = reg_passwd_edit.getText().toString().trim();
		String  repwd = reg_passwd_edit2.getText().toString().trim();
		String  yzm = reg_yanzheng_edit.getText().toString().trim();
		
		if("".equals(mobile) || "".equals(pwd) || "".equals(repwd)|| "".equals(yzm)){
			return false;
		}else{
			return true;
		}
		
	}
	
	// 验证码
	public void yzm_main(View view) {
		String  mobile = reg_mobile_edit.getText().toString().trim();
		// Uses the same emptiness and format rule as login_main, so no request is sent for an
		// invalid number.
		if("".equals(mobile)||!tools.isMobileNO(mobile)){
			showCustomToastTrueFalse("请输入合法的手机号码！", false);
		}else {
			yzm_task();
		}
	}
	
	 public void btn_xieyi(View v){
	    	Log.i("fenvivex", "textutilsonClick");
			mWebDialog = new WebDialog(this);
			mWebDialog.init("用户协议", "确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {	
					mWebDialog.dismiss();
				}
			});
			mWebDialog.setOnWebDialogErrorListener(this);
			// Loads the agreement page from the same base address the network tasks use; load
			// failures come back through urlError or networkError.
			mWebDialog.loadUrl(mBaseApiUrl + "/reg_xieyi.asp?");
			mWebDialog.show();
		
		}
		@Override
		public void urlError() {
			showCustomToastTrueFalse("网页地址错误,请检查", false);
		}

		@Override
		public void networkError() {
			showCustomToastTrueFalse("当前网络不可用,请检查", false);
		}
	
	public void login_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// These initialisers run on the UI thread when the task object is built, so the
			// background thread works on a snapshot of the fields. Trimming the password cannot
			// change it, because login_main has already rejected spaces.
			String mobile = reg_mobile_edit.getText().toString().trim();
			String pwd = reg_passwd_edit.getText().toString().trim();
			String repwd = reg_passwd_edit2.getText().toString().trim();
			String yzm = reg_yanzheng_edit.getText().toString().trim();
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在注册,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int code;
				try {
					URL url = new URL(mBaseApiUrl
							+ "/api/curriculum/login/getVerifys");
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					// The form body is built by plain string concatenation with & separators, and
					// skno falls back to an empty value when the preference is unset.
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
					try {
						out.write("phone=" + mobile);
						out.write("&verifyCode=" + yzm);
						out.write("&password=" + pwd);
						out.write("&againPassword=" + repwd);
						out.write("&regPlatform=app");
						out.write("&regStyle=app-android");
						out.write("&regType=1");
						out.write("&fromplat=android");
						out.write("&skno="
								+ PreferenceUtils.getPrefString(RegActivity.this,
										PreferenceConstants.SKNO, ""));
					
						out.flush();
					} finally {
						// The writer must be closed before getInputStream is called, so that the
						// request body is complete when the response is read.
						out.close();
					}
					System.out.println("mobile=" + mobile);
					System.out.println("&verifyCode=" + yzm);
					System.out.println("&yzm=" + yzm);
					// Any exception from connecting, writing or reading, including an error
					// response from the server, lands in the catch and yields code 0.
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					// Code 1 only means the exchange completed; whether registration succeeded is
					// decided from the JSON in onPostExecute.
					code = 1;
				} catch (Exception e) {
					code = 0;
					e.printStackTrace();
				}
				return code;
			}

			@Override
			protected void onPostExecute(Integer code) {
				super.onPostExecute(code);
				dismissLoadingDialog();
				if (code == 1) {
					Log.i("fenvivex", "retStr=" + retStr);
					try {
						JSONObject object = new JSONObject(retStr);

						// The status is compared as the string "1"; any other value shows the
						// server's "detail" text instead.
						String retCode = object.getString("status");
						Log.i("fenvivex", "retCode" + retCode);
						if (("1").equals(retCode)) {
							// throws if the response carries no "data" object
							object.getJSONObject("data");
							// Stores the mobile number under USERNAME before leaving, and finish
							// removes this screen from the back stack so Back does not return to
							// it.
							PreferenceUtils.setPrefString(RegActivity.this, PreferenceConstants.USERNAME,mobile);
							
							showCustomToastTrueFalse("注册成功！", true);
							
							Intent intent = new Intent(RegActivity.this,MainActivity.class);
							startActivity(intent);
							finish();
						} else {
							// If "detail" is absent, getString throws and the catch below shows
							// the parse-failure toast instead.
							showCustomToastTrueFalse(object.getString("detail"),false);
						}

					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("注册失败,解析错误,请重试！",false);
					}
				} else {
					showCustomToastTrueFalse("注册失败，网络通讯故障！",false);
				}
			}
		});
	}
	
	public void yzm_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			
			// Read when yzm_task builds the task; yzm_main has already validated this number.
			String  mobile = reg_mobile_edit.getText().toString().trim();
			
			
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在发送,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int code;
				try {
					URL url = new URL(mBaseApiUrl
							+ "/login.asp?");
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
					try {
						out.write("phone=" + mobile);
						out.write("&type=" + 2);
						out.write("&cardNo=");
						out.write("&fromplat=android");
						out.write("&skno="
										+ PreferenceUtils.getPrefString(
												RegActivity.this,
												PreferenceConstants.SKNO, ""));
					
						out.flush();
					} finally {
						out.close();
					}
					System.out.println("mobile=" + mobile);
					System.out.println("&mobile=" + mobile);
					InputStream inputStream = urlConnection.getInputStream();
					try {
						// The whole response is read as UTF-8 into retStr, which onPostExecute
						// then parses on the UI thread.
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					code = 1;
				} catch (Exception e) {
					code = 0;
					e.printStackTrace();
				}
				return code;
			}

			@Override
			protected void onPostExecute(Integer code) {
				super.onPostExecute(code);
				dismissLoadingDialog();
				if (code == 1) {
					Log.i("fenvivex", "retStr=" + retStr);
					try {
						JSONObject object = new JSONObject(retStr);
						// getInt requires a numeric status; a value it cannot convert throws and
						// ends in the parse-failure toast.
						int retCode = object.getInt("status");
						Log.i("fenvivex", "retCode" + retCode);
						if (1 == retCode) {
							showCustomToastTrueFalse("发送短信成功，请注意查收！",true);
							// The countdown starts only after the server confirms the SMS, so a
							// failed request leaves login_yzm clickable for an immediate retry.
							mc.start();
							
						} else {
							showCustomToastTrueFalse(object.getString("detail"),false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("短信发送失败,解析错误,请重试！",false);
					}
				} else {
					showCustomToastTrueFalse("短信发送失败，网络通讯故障！",false);
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from updating login_yzm after the
		// activity is destroyed.
		mc.cancel();
		super.onDestroy();
	}

	   /*
	    * 同意协议
	    * */
	    public void tongyixieyi(View view){
	    	// Swaps the checkbox image and flips xieyi together, so the picture always matches the
	    	// flag that login_main checks.
	    	if(xieyi){
	    		xieyitrue.setImageResource(R.drawable.weixuanzhong);
	    		xieyi = false;
	    	}else {
	    		xieyitrue.setImageResource(R.drawable.tongyi);
	    		xieyi = true;
	    	}
	    }
	   /*
	   * 返回按钮
	   */
		public void btn_back(View view) {
			finish();
		}
		//联系客服
		public void lianxi_kefu(View view){
			// Passes the configured contact number to showCall from the base activity.
			showCall(BaseConfig.kefumobile);
		}
		/**
		 * As an inner class, MyCount reaches the activity's login_yzm and getResources directly,
		 * which is why it must be cancelled in onDestroy.
		 */
		class MyCount extends CountDownTimer {     
	        public MyCount(long millisInFuture, long countDownInterval) {     
	            super(millisInFuture, countDownInterval);     
	        }     
	             
	        @Override     
	        public void onFinish() {
	        	// Restores the resend label and makes it clickable again once the full 60 seconds
	        	// have run out.
	        	login_yzm.setText("重新获取");
	        	login_yzm.setTextColor(getResources().getColor(R.color.white));
	        	login_yzm.setClickable(true);
	        }     
	  
	        @Override     
	        public void onTick(long millisUntilFinished) { 
	        	login_yzm.setTextColor(getResources().getColor(R.color.white));
	        	login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
	        	// Keeps the view unclickable on every tick, so the user cannot request another
	        	// code while the countdown is running.
	        	login_yzm.setClickable(false);
	        }     
	    } 
}
