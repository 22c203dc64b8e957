/*
 * Lets the user change the login password. login_main checks the old password, the new password
 * and its confirmation on the main thread. Only when all checks pass does login_task post them as
 * a form to ModifyPass.asp in an AsyncTask. The background step keeps the raw reply in retStr, and
 * onPostExecute parses it, closing the screen on status "1" or showing the server's detail message
 * otherwise.
 */
package com.fenvivex.kj.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class user_xiugailoginmima extends BaseActivity {

	private EditText login_user_yuan, login_passwd_new,
			login_passwd_newagein;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiugaipwd);
		login_user_yuan = (EditText) findViewById(R.id.login_user_yuan);
		login_passwd_newagein = (EditText) findViewById(R.id.login_passwd_newagein);
		login_passwd_new = (EditText) findViewById(R.id.login_passwd_new);

	}

	/**
	 * Checks run in order and stop at the first failure, so only one message is shown; e.g. a
	 * 5-character old password reports the format error before any new-password check runs.
	 */
	public void login_main(View view) {
		String yuan = login_user_yuan.getText().toString();
		String pwd = login_passwd_new.getText().toString();
		String repwd = login_passwd_newagein.getText()
				.toString();
		if (!isPassword(yuan)) {
			showCustomToastTrueFalse("原密码由6-16位数字、字母组成！", false);
		} else if (yuan.lastIndexOf(" ") > -1
				|| yuan.lastIndexOf("\u3000") > -1) {
			showCustomToastTrueFalse("原密码不能包含有空格！", false);
		} else if (pwd.lastIndexOf(" ") > -1 || pwd.lastIndexOf("\u3000") > -1) {
			showCustomToastTrueFalse("新密码不能包含有空格！", false);
		} else if (!isPassword(pwd)) {
			showCustomToastTrueFalse("新密码必须密码由6-16位数字、字母组成！", false);
		} else if (!pwd.equals(repwd)) {
			showCustomToastTrueFalse("两次输入新密码不一致！", false);
		} else {
			login_task();
		}

	}


	/**
	 * 验证密码格式(6-16位数字、字母)
	 */
	public static boolean isPassword(String passwd) {
		// Whole-string match of 6 to 16 ASCII letters or digits: "abc123" passes, while "abc12"
		// and "abc 123" fail.
		String regex = "^[0-9a-zA-Z]{6,16}$";
		return Pattern.matches(regex, passwd);
	}

	/**
	 * 提交修改密码
	 */
	public void login_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// The field values are read and trimmed when this task object is built, which happens
			// on the main thread inside login_task, not in doInBackground.
			String yuan = login_user_yuan.getText().toString().trim();
			String pwd = login_passwd_new.getText().toString().trim();
			String repwd = login_passwd_newagein.getText().toString()
					.trim();
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在提交请求,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int retCode = 0;
				try {
					// The base address comes from the inherited mBaseApiUrl field.
					URL myURL = new URL(mBaseApiUrl
							+ "/ModifyPass.asp?");
					System.out.println("url" + myURL);
					URLConnection httpsConn = myURL
							.openConnection();
					httpsConn.setDoOutput(true);
					httpsConn.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					// 客户端像后台写数据
					OutputStreamWriter out = new OutputStreamWriter(
							httpsConn.getOutputStream());
					try {
						// The form body is a run of &name=value pairs, e.g.
						// &type=Pwd&oldPwd=abc123&newPwd=..., closed before the response is read.
						out.write("&type=" + "Pwd");
						out.write("&oldPwd=" + yuan);
						out.write("&newPwd=" + pwd);
						out.write("&againPassword="
								+ repwd);
						out.write("&fromplat=" + "android");
						// skno is read from stored preferences, falling back to an empty string
						// when unset.
						out.write("&skno="
								+ PreferenceUtils.getPrefString(
										user_xiugailoginmima.this,
										PreferenceConstants.SKNO, ""));
						out.flush();
					} finally {
						out.close();
					}

					// 客户端获取后台返回数据
					InputStream inputStream = httpsConn.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					// 1 means only that the request was sent and the reply read; any exception
					// leaves 0 and retStr unset, and the server's own outcome is judged in
					// onPostExecute.
					retCode = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return retCode;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result == 1) {// 请求成功
					Log.i("fenvivex", "retStr=" + retStr);
					try {
						// Expects a JSON reply with a status field; status "1" closes the screen,
						// any other value shows the reply's detail text, and a parse failure shows
						// a retry toast.
						JSONObject mJsonObject = new JSONObject(retStr);
						String retCode = mJsonObject.getString("status");
						Log.i("fenvivex", "retCode" + retCode);
						if ("1".equals(retCode)) {
							finish();
							showCustomToastTrueFalse("修改密码成功！", true);
						} else {
							showCustomToastTrueFalse(
									mJsonObject.getString("detail"), false);
						}

					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("解析错误，请重试！", false);
					}
				} else {
					showCustomToastTrueFalse("修改失败，网络通讯故障！", false);
				}
			}

		});
	}

	public void btn_back(View view) {
		finish();
	}
}
