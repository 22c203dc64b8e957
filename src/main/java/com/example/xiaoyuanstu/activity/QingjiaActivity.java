package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时请假
 */
public class QingjiaActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_content;
	private String courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_qingjia);
		courseId = getIntent().getStringExtra("courseId");
		et_content = (EditText) findViewById(R.id.screen_qingjia_content);
		findViewById(R.id.screen_qingjia_back).setOnClickListener(this);
		findViewById(R.id.screen_qingjia_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch (v.getId()) {
		case R.id.screen_qingjia_back:
			finish();
			break;
		case R.id.screen_qingjia_tijiao:
			if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
				showCustomToast("请填写请假原因");
			} else {
				qingjia();
			}
			break;
		}
	}

	/** 提交请假 */
	private void qingjia() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("content", et_content.getText().toString().trim());
		showLoadingDialog("正在提交...");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/curriculum/course/qingjia", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dismissLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(info.result);
							if (jsonObject.getInt("code") == 1) {
								KechengXiangTwoActivity.isqiandao = true;
								showCustomToast("请假成功");
								finish();
							} else {
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						dismissLoadingDialog();
						showCustomToast("网络通讯故障！");
					}
				});
	}
}
