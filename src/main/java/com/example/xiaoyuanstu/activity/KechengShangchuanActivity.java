/*
 * Lets the student post a share for the course and classroom passed in the intent, with a title,
 * content and a type picked from a radio group. A title is required and the content may be empty.
 * A successful post sets KechengXiangTwoActivity.isscfx and finishes.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 上传分享：标题、内容、类型（1笔记 2资料 3资讯 4题库）
 */
public class KechengShangchuanActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_title, et_content;
	private RadioGroup rg_type;
	private String courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_shangchuan);
		courseId = getIntent().getStringExtra("courseId");
		et_title = (EditText) findViewById(R.id.screen_shangchuan_title);
		et_content = (EditText) findViewById(R.id.screen_shangchuan_content);
		rg_type = (RadioGroup) findViewById(R.id.screen_shangchuan_type);
		findViewById(R.id.screen_shangchuan_back).setOnClickListener(this);
		findViewById(R.id.screen_shangchuan_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch (v.getId()) {
		case R.id.screen_shangchuan_back:
			finish();
			break;
		case R.id.screen_shangchuan_tijiao:
			// Only the title is checked, and a title of only spaces counts as empty.
			if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
				showCustomToast("请填写标题");
			} else {
				shangchuan();
			}
			break;
		}
	}

	/** 提交分享 */
	private void shangchuan() {
		int checked = rg_type.getCheckedRadioButtonId();
		// Buttons 2, 3 and 4 map to their numbers; the first button, or no checked button (-1),
		// falls back to "1".
		String type = checked == R.id.screen_shangchuan_type2 ? "2"
				: checked == R.id.screen_shangchuan_type3 ? "3" : checked == R.id.screen_shangchuan_type4 ? "4" : "1";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		// The classroom id is read from the intent at send time rather than stored in onCreate.
		params.addBodyParameter("classroomId", getIntent().getStringExtra("classroomid"));
		// The title is sent trimmed and the content as typed.
		params.addBodyParameter("shareName", et_title.getText().toString().trim());
		params.addBodyParameter("sharecontent", et_content.getText().toString());
		params.addBodyParameter("type", type);
		// No file is attached; sharefile is always empty.
		params.addBodyParameter("sharefile", "");
		postForm("/api/curriculum/course/sharePost", params, "正在上传,请稍后...", new Runnable() {
			@Override
			public void run() {
				KechengXiangTwoActivity.isscfx = true;
				showCustomToast("分享成功");
				finish();
			}
		});
	}
}
