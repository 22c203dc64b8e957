/*
 * Shows one short-answer question of a lesson homework, taken at index "order" from the serialized
 * list of question maps in the "zuoye" extra. The previous and next buttons replace this screen
 * with one for the neighbouring question. The neighbour screen is the choice or short-answer one
 * according to its type, and all other extras are copied. Next posts a typed answer first when
 * answering is allowed. On the last question the button reads 完成 and finishes the homework,
 * setting KechengXiangTwoActivity.isszuoye.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课时作业简答题（type "2"），与选择题页一样按 order 翻页
 */
public class KeshiZuoyeJiandaActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_answer;
	private TextView radio_xiati;
	private String courseId, COURSE_ZUOYE_ZYID;
	private ArrayList<HashMap<String, String>> zuoye;
	/**
	 * nowpos indexes zuoye, and zongchang is its size.
	 */
	private int nowpos, zongchang;
	/**
	 * True only for level "-1" or "0" with no saved answer; it decides between the input view and
	 * the read-only view.
	 */
	private boolean keyi;// 可以作答

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_keshi_jianda);
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		COURSE_ZUOYE_ZYID = intent.getStringExtra("COURSE_ZUOYE_ZYID");
		String level = intent.getStringExtra("COURSE_ZUOYE_LEVEL");
		zuoye = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("zuoye");
		// tools.chklng converts the order extra, and the result must lie in 0..size-1 for
		// zuoye.get.
		nowpos = tools.chklng(intent.getStringExtra("order"));
		zongchang = zuoye.size();
		HashMap<String, String> timu = zuoye.get(nowpos);
		// -1 未提交 1 已提交 2 已审核 4 未提交（已截止）
		HudongZuoyeJiandaActivity.showHead(this, intent.getStringExtra("COURSE_ZUOYE_TITLE"),
				intent.getStringExtra("COURSE_ZUOYE_ENDTIME"), "1".equals(level) ? "(已提交)"
						: "2".equals(level) ? "(已审核)" : "(未提交)", timu.get("atitle"), timu.get("miaosu"),
				timu.get("filepic"));
		// A saved mymiaosu blocks answering even at level "-1" or "0". For example, after an
		// answer is submitted and the student returns with previous, the saved answer is shown
		// read-only.
		keyi = ("-1".equals(level) || "0".equals(level)) && !HudongZuoyeJiandaActivity.has(timu.get("mymiaosu"));
		HudongZuoyeJiandaActivity.showAnswer(this, !keyi, timu.get("mymiaosu"), timu.get("myfilepic"),
				"2".equals(level) ? intent.getStringExtra("COURSE_ZUOYE_LOTTERY") + "分  "
						+ intent.getStringExtra("COURSE_ZUOYE_COMMCONT") + "  " + timu.get("mycomment")
						: timu.get("mycomment"));
		et_answer = (EditText) findViewById(R.id.screen_jianda_answer);
		radio_xiati = (TextView) findViewById(R.id.radio_xiati);
		// On the last question the next button becomes 完成.
		if (nowpos == zongchang - 1) {
			radio_xiati.setText("完成");
		}
		// INVISIBLE rather than GONE keeps the button's layout space on the first question.
		findViewById(R.id.radio_shangti).setVisibility(nowpos == 0 ? View.INVISIBLE : View.VISIBLE);
		findViewById(R.id.radio_shangti).setOnClickListener(this);
		radio_xiati.setOnClickListener(this);
		findViewById(R.id.screen_zuoye_back).setOnClickListener(this);
		findViewById(R.id.screen_jianda_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		// The answer is read once for every click, including back.
		String answer = et_answer.getText().toString().trim();
		switch (v.getId()) {
		case R.id.screen_zuoye_back:
			finish();
			break;
		case R.id.radio_shangti:
			open(nowpos - 1);
			break;
		case R.id.radio_xiati:// 填写了答案时先提交
			// With empty input, or when answering is not allowed, next only moves on without
			// posting.
			if (keyi && !TextUtils.isEmpty(answer)) {
				zuoye_tijiao(answer);
			} else {
				xiatitz();
			}
			break;
		case R.id.screen_jianda_tijiao:
			if (TextUtils.isEmpty(answer)) {
				showCustomToast("请填写答案");
			} else {
				zuoye_tijiao(answer);
			}
			break;
		}
	}

	public void xiatitz() {
		if (nowpos == zongchang - 1) {
			// At the last index onCreate has already set the text to 完成, so the flag is set before
			// finishing.
			if ("完成".equals(radio_xiati.getText().toString())) {
				KechengXiangTwoActivity.isszuoye = true;
			}
			finish();
		} else {
			open(nowpos + 1);
		}
	}

	/** 打开第 pos 题：选择题或简答题，其余参数不变 */
	private void open(int pos) {
		// Out-of-range positions are ignored, such as previous at index 0, where the button is
		// also invisible.
		if (pos < 0 || pos >= zongchang) {
			return;
		}
		// Copying the current intent keeps courseId, the homework id, level, title and end time.
		Intent intent = new Intent(getIntent());
		intent.setClass(this, "1".equals(zuoye.get(pos).get("type")) ? KeshiZuoyeXuanzeActivity.class
				: KeshiZuoyeJiandaActivity.class);
		intent.putExtra("order", pos + "");
		// Passes the list including answers stored in this screen, so neighbour screens see them.
		intent.putExtra("zuoye", zuoye);
		startActivity(intent);
		// Finishing keeps only one question screen on the back stack.
		finish();
	}

	/** 提交简答，成功后到下一题 */
	public void zuoye_tijiao(final String answer) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("subjectId", zuoye.get(nowpos).get("subjectId"));
		params.addBodyParameter("answerId", "");
		params.addBodyParameter("miaosu", answer);
		params.addBodyParameter("filepic", "");
		params.addBodyParameter("zyId", COURSE_ZUOYE_ZYID);
		postForm("/api/curriculum/course/resourcesPost", params, "正在上传,请稍后...", new Runnable() {
			@Override
			public void run() {
				// Stores the answer in the shared list, so reopening this question shows it as
				// answered.
				zuoye.get(nowpos).put("mymiaosu", answer);
				xiatitz();
			}
		});
	}
}
