/*
 * Second step of the password reset. It takes the phone number and verification code that
 * Forget1Activity put in the intent extras and validates a new password typed twice. It then POSTs
 * all of them to the change-password endpoint in a background task. On status 1 it shows the
 * server's detail message and closes; otherwise it shows that message or a local failure text.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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

public class Forget2Activity extends BaseActivity {
	public static Forget2Activity instance = null;
	private EditText login_passwd1_edit;
	private EditText login_passwd2_edit;
	/**
	 * Carried over from step one and sent unchanged in the change request.
	 */
	private String MOBILE;
	private String verifyCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd);
		
		Intent intent=getIntent();
		
		MOBILE = (String) intent.getSerializableExtra("username");
		verifyCode = (String) intent.getSerializableExtra("verifyCode");
		login_passwd1_edit=(EditText) findViewById(R.id.login_passwd1_edit);
		login_passwd2_edit=(EditText) findViewById(R.id.login_passwd2_edit);

	}

	
	
	/**
	 * Checks run in order (format rule, no spaces, both entries equal), and only the first failure
	 * is shown. The text is checked untrimmed, while login_task sends trimmed copies.
	 */
	public void login_main(View view){
		
		String passwd1 = login_passwd1_edit.getText().toString();
		String passwd2 = login_passwd2_edit.getText().toString();
		if (!tools.isPassword(passwd1)) {
			showCustomToastTrueFalse("新密码必须由6-16位数字、字母组成！",false);
		} else if (passwd1.lastIndexOf(" ") > -1 || passwd1.lastIndexOf("　") > -1) { // lastIndexOf:取得字符串中最后一个字符或子字符串的位置
			showCustomToastTrueFalse("密码不能包含有空格！",false);
		} else if (!passwd1.equals(passwd2)) {
			showCustomToastTrueFalse("两次输入密码不一致！",false);
		} else {
			login_task();
		}
	}
	
	


	public void btn_back(View v){

    	finish();

       }




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	public void login_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Taken on the UI thread when the task is created, before doInBackground runs.
			String pwd1 = login_passwd1_edit.getText().toString().trim();
			String pwd2 = login_passwd2_edit.getText().toString().trim();
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在提交,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int retCode = 0;
				try {
					URL url = new URL(mBaseApiUrl +"/ChangePass.asp?");
					System.out.println("url" +url);
					URLConnection conn = url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("content-type","application/x-www-form-urlencoded");
					OutputStreamWriter out=new OutputStreamWriter(conn.getOutputStream());
					try {
						out.write("username="+ MOBILE);//参数传
						// The code from step one is sent again alongside the new password and its
						// repeat.
						out.write("&verifyCode="+ verifyCode);
						out.write("&type=Pwd");
						out.write("&newPwd="+pwd1);
						out.write("&againNewPwd="+pwd2);
						out.write("&fromplat=android");
						out.write("&skno="+PreferenceUtils.getPrefString(Forget2Activity.this, PreferenceConstants.SKNO, ""));
						out.flush();
					} finally {
						out.close();
					}

					System.out.println("mobile="+MOBILE);
					InputStream in =conn.getInputStream();
					try {
						retStr = IOUtils.toString(in,"UTF-8");
					} finally {
						in.close();
					}
					// Set only after the reply is fully read; any exception leaves 0, which is
					// reported as a network fault.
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
					Log.i("appclient", "retStr="+retStr);
					try{
						JSONObject jsonObject = new JSONObject(retStr);
						// A missing or non-numeric status throws and is reported as a parse
						// failure.
						int retCode=jsonObject.getInt("status");
						Log.i("appclient", "retCode"+retCode);
						if ((1==retCode)) {
							showCustomToastTrueFalse(jsonObject.getString("detail"),true);
							// Forget1Activity already finished itself when it opened this screen,
							// so finishing here leaves the reset flow entirely.
							Forget2Activity.this.finish();
						} else {
							showCustomToastTrueFalse(jsonObject.getString("detail"),false);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("修改失败,解析错误,请重试！",false);
					}
				} else {
					showCustomToastTrueFalse("修改失败，网络通讯故障！",false);
				}
			}
		});
	}
}
