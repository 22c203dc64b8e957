/*
 * Runs the third and last registration step, where the user sets a password for a phone number
 * already checked in the previous step. The mobile number, name and SMS code arrive as intent
 * extras, and the submit button becomes clickable only while the trimmed password text is
 * non-empty. On click the password is checked with tools.isPassword, then register posts mobile,
 * code, password, name and a hash tied to the mobile number. A response with code 1 copies the
 * returned profile into preferences, opens MainActivity and calls ActivityCollector2.finishAll;
 * any other code shows the server's msg.
 */
package com.example.xiaoyuanstu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 注册3
 *
 */
public class RegisterThreeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Starts unclickable and changes both background and clickability as the password field is
	 * edited.
	 */
	private Button btn_tijiao;// 密码后的提交按钮
	private ImageView img_back;
	private TextView tv_phone;
	private String mobile;
	private String name;
	private String code;
	private EditText et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_three);
		ActivityCollector2.addActivity(this);
		// These three extras are put by RegisterTwoActivity under these exact keys; code is the
		// SMS code the server already accepted there and is sent again with the registration.
		mobile = getIntent().getStringExtra("mobile");
		name = getIntent().getStringExtra("name");
		code = getIntent().getStringExtra("code");
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  " + mobile);
		btn_tijiao = (Button) this.findViewById(R.id.btn_zhucethree_tijiao);
		img_back = (ImageView) this.findViewById(R.id.img_register_back);
		img_back.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
		// Must come after setOnClickListener, because setting a click listener makes the view
		// clickable again; until the first edit the button stays disabled.
		btn_tijiao.setClickable(false);

		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimmed here, so a password of only spaces keeps the button disabled, while
				// onClick tests the untrimmed text.
				if (!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					// setBackground needs API 16, which is why the method carries the NewApi
					// suppression.
					btn_tijiao.setBackground(getResources().getDrawable(
							R.drawable.loginbackground));
					btn_tijiao.setClickable(true);
				} else {
					btn_tijiao.setBackground(getResources().getDrawable(
							R.drawable.daojishi));
					btn_tijiao.setClickable(false);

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_register_back:
			finish();
			break;
		case R.id.btn_zhucethree_tijiao:
			// Only reachable when the button is clickable, but kept so an empty password never
			// reaches register.
			if (TextUtils.isEmpty(et_pwd.getText().toString())) {
				showCustomToast("密码不能为空");

			} else if (!tools.isPassword(et_pwd.getText().toString())) {
				showCustomToast("密码必须由6-16位数字、字母组成");
			} else {
				register();
			}
			break;

		default:
			break;
		}

	}


	/**
	 * @category 注册接口注册 层3
	 */
	private void register() {
		// Login name and password are written before the request is sent, so they are kept even if
		// registration then fails.
		PreferenceUtils.setPrefString(RegisterThreeActivity.this,
				PreferenceConstants.LOGINNAME, mobile);

		PreferenceUtils.setPrefString(RegisterThreeActivity.this,
				PreferenceConstants.PASSWORD, et_pwd.getText().toString());
		String url = mBaseApiUrl + "/api/curriculum/login/register";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// The verification value is the MD5 of the mobile number joined with a fixed suffix,
		// lower-cased; the other registration screens build it the same way from their own id.
		params.addBodyParameter(
				"verification",
				MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("code", code);
		params.addBodyParameter("password", et_pwd.getText().toString());
		params.addBodyParameter("user_name", name);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("注册=====================又cccc----"
								+ responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							// getInt throws JSONException if code is missing or not numeric, which
							// lands in the parse-error toast below.
							int ret_code = jsonObject.getInt("code");
							if (1 == ret_code) {

								JSONObject object = jsonObject
										.getJSONObject("data");
								// Every getString here throws if its key is absent, so one missing
								// profile field sends the whole success path into the catch block
								// and nothing after it is stored.
								String userId = object.getString("userId");
								String username = object.getString("username");
								String userpic = object.getString("userpic");
								// This local shadows the mobile field, so MOBILE below stores the
								// number as returned by the server, not the intent extra.
								String mobile = object.getString("mobile");
								String major = object.getString("major");
								String class_name = object.getString("class");
								String collegeName = object
										.getString("collegeName");
								String schoolName = object
										.getString("schoolName");
								String gender = object.getString("gender");
								System.out
										.println("注册====================="
												+ "username----"
												+ object.getString("username"));
								System.out
										.println("注册====================="
												+ "userId----"
												+ object.getString("userId"));
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.UID, userId);
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.USERNAME, username);
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.USERPIC, userpic);
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.MOBILE, mobile);
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.MAJOR, major);
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.CLASS, class_name);
								PreferenceUtils.setPrefString(
										RegisterThreeActivity.this,
										PreferenceConstants.COLLEGENAME,
										collegeName);
								PreferenceUtils
										.setPrefString(RegisterThreeActivity.this,
												PreferenceConstants.SCHOOLNAME,
												schoolName);
								Intent intent = new Intent(
										RegisterThreeActivity.this,
										MainActivity.class);
								// MainActivity is started before finishAll so a screen is already
								// on its way in when the registration screens close.
								startActivity(intent);
								Toast.makeText(RegisterThreeActivity.this,
										"注册成功!", Toast.LENGTH_SHORT)
										.show();
								// This screen and RegisterTwoActivity both add themselves to
								// ActivityCollector2 in onCreate, so they are among the activities
								// this call targets.
								ActivityCollector2.finishAll();
							} else {
								// Non-1 codes show the server's msg unchanged; a missing msg
								// throws and is reported as a parse error instead.
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException ex) {
							showCustomToast("注册失败,解析错误,请重试！");
							ex.printStackTrace();
							System.out.println("注册异常e=====" + ex.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("arg0.getMessage()====="
								+ error.getMessage());
						// Transport failures show the exception message appended to the generic
						// network-error text.
						showCustomToast("网络通讯故障！" + error.getMessage());

					}
				}

		);
	}
}
