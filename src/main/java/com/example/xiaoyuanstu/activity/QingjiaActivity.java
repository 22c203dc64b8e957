/*
 * Screen that takes a typed reason for one course and posts it through BaseActivity.postForm. The
 * course id comes from the "courseId" intent extra. The submit button first checks that the reason
 * is not blank, so no request goes out without one. When the server returns code 1, it sets
 * KechengXiangTwoActivity.isqiandao, shows a toast and closes; any other code shows the server's
 * msg and keeps the screen open.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 课时请假
 */
public class QingjiaActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_content;
	private String courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content, otherwise the
		// platform throws.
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
			// trim makes whitespace-only input count as empty, so only a non-blank reason reaches
			// qingjia.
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
		// verification is the lowercased MD5 of muid with a fixed suffix appended, sent next to
		// the plain userId.
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("content", et_content.getText().toString().trim());
		postForm("/api/curriculum/course/qingjia", params, "正在提交...", new Runnable() {
			@Override
			public void run() {
				// The static flag is set before finish, so it is already true when the screen
				// underneath resumes.
				KechengXiangTwoActivity.isqiandao = true;
				showCustomToast("请假成功");
				finish();
			}
		});
	}
}
