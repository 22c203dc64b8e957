/*
 * Screen that shows an entry's name and time window from intent extras and, on submit, posts
 * courseId and qId through BaseActivity.postForm. Unlike QingjiaActivity, there is no input to
 * check before sending, and the keyboard is not hidden on click. Server code 1 sets
 * KechengXiangTwoActivity.isqiandao, shows a toast and closes the screen; any other code shows the
 * server's msg and leaves the screen open.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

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
		// This uses the same verification value as the other course requests: the lowercased MD5
		// of muid plus a fixed suffix.
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("qId", qId);
		postForm("/api/curriculum/course/qiandao", params, "正在签到...", new Runnable() {
			@Override
			public void run() {
				// The flag is set before finish, so the calling screen sees it as true when it
				// resumes.
				KechengXiangTwoActivity.isqiandao = true;
				showCustomToast("签到成功");
				finish();
			}
		});
	}
}
