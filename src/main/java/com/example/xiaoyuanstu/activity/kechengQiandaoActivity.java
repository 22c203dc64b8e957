package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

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
 * 课时签到
 */
public class kechengQiandaoActivity extends BaseActivity implements View.OnClickListener {
	private String courseId, qId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_qiandao);
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		qId = intent.getStringExtra("qId");
		((TextView) findViewById(R.id.screen_qiandao_name)).setText(intent.getStringExtra("name"));
		((TextView) findViewById(R.id.screen_qiandao_time)).setText("有效时间 " + intent.getStringExtra("starttime")
				+ "-" + intent.getStringExtra("endtime"));
		findViewById(R.id.screen_qiandao_back).setOnClickListener(this);
		findViewById(R.id.screen_qiandao_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen_qiandao_back:
			finish();
			break;
		case R.id.screen_qiandao_tijiao:
			qiandao();
			break;
		}
	}

	/** 提交签到 */
	private void qiandao() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("qId", qId);
		showLoadingDialog("正在签到...");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/curriculum/course/qiandao", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dismissLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(info.result);
							if (jsonObject.getInt("code") == 1) {
								KechengXiangTwoActivity.isqiandao = true;
								showCustomToast("签到成功");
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
