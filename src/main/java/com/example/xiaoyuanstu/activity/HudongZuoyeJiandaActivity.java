/*
 * Shows one interactive short-answer question from intent extras and, while it is unanswered, lets
 * the student post a text answer. The static helpers zhuangtai, has, showHead, showAnswer and
 * showPics fill the shared question and answer views, and the choice and lesson-homework screens
 * reuse them. A successful post sets KechengXiangTwoActivity.ishudong and closes the screen.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.adapter.HudongJiandaAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 互动简答题：题目、描述和图片；未作答时填写答案提交，已作答时显示我的答案和评语
 */
public class HudongZuoyeJiandaActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_answer;
	private String courseId, zyId, subjectId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView for the no-title window feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_hudong_jianda);
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		zyId = intent.getStringExtra("zyId");
		subjectId = intent.getStringExtra("subjectId");
		String status = intent.getStringExtra("status");
		// The time line reads "ct--endtime".
		showHead(this, intent.getStringExtra("title"), intent.getStringExtra("ct") + "--"
				+ intent.getStringExtra("endtime"), zhuangtai(status), intent.getStringExtra("atitle"),
				intent.getStringExtra("miaosu"), intent.getStringExtra("filepic"));
		et_answer = (EditText) findViewById(R.id.screen_jianda_answer);
		// Counts as answered when status is anything but "0", or when a saved answer text exists
		// even though status is "0".
		boolean answered = !"0".equals(status) || has(intent.getStringExtra("mymiaosu"));
		// For reviewed status "2" the comment line is "lottery分  commentcotent  mycomment";
		// otherwise it is only mycomment.
		showAnswer(this, answered, intent.getStringExtra("mymiaosu"), intent.getStringExtra("myfilepic"),
				"2".equals(status) ? intent.getStringExtra("lottery") + "分  " + intent.getStringExtra("commentcotent")
						+ "  " + intent.getStringExtra("mycomment") : intent.getStringExtra("mycomment"));
		findViewById(R.id.screen_zuoye_back).setOnClickListener(this);
		findViewById(R.id.screen_jianda_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click hides the keyboard first, including back.
		hidkeyboard();
		switch (v.getId()) {
		case R.id.screen_zuoye_back:
			finish();
			break;
		case R.id.screen_jianda_tijiao:
			// Whitespace-only input counts as empty, because the text is trimmed before the check.
			if (TextUtils.isEmpty(et_answer.getText().toString().trim())) {
				showCustomToast("请填写答案");
			} else {
				tijiao();
			}
			break;
		}
	}

	/** 提交简答 */
	private void tijiao() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		// verification is the lowercased MD5 of the user id followed by a fixed suffix; the
		// requests in these screens build it the same way.
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("subjectId", subjectId);
		// An empty answerId with miaosu filled marks a text answer; the choice screen sends the
		// reverse.
		params.addBodyParameter("answerId", "");
		params.addBodyParameter("miaosu", et_answer.getText().toString().trim());
		params.addBodyParameter("filepic", "");
		params.addBodyParameter("zyId", zyId);
		// The Runnable is handed to postForm together with the progress text shown while
		// uploading.
		postForm("/api/curriculum/course/resourcesPost", params, "正在上传,请稍后...", new Runnable() {
			@Override
			public void run() {
				KechengXiangTwoActivity.ishudong = true;
				showCustomToast("提交成功");
				finish();
			}
		});
	}

	/** 互动状态：0未完成 1已提交 2已审阅 4未提交 */
	static String zhuangtai(String status) {
		// Any status other than "1", "2" or "4", including "0" and null, gives "(未完成)".
		return "1".equals(status) ? "(已提交)" : "2".equals(status) ? "(已审阅)" : "4".equals(status) ? "(未提交)" : "(未完成)";
	}

	/**
	 * True when tools.chkimgurl returns something other than an empty string.
	 */
	static boolean has(String s) {
		return !"".equals(tools.chkimgurl(s));
	}

	/** 题目部分（screen_zuoye_head）：标题、时间、状态、题目、描述、图片 */
	static void showHead(Activity a, String title, String time, String zhuangtai, String atitle, String miaosu,
			String filepic) {
		((TextView) a.findViewById(R.id.screen_zuoye_title)).setText(title);
		((TextView) a.findViewById(R.id.screen_zuoye_riqi)).setText(time);
		((TextView) a.findViewById(R.id.screen_zuoye_zhuangtai)).setText(zhuangtai);
		((TextView) a.findViewById(R.id.screen_zuoye_atitle)).setText(atitle);
		((TextView) a.findViewById(R.id.screen_zuoye_miaosu)).setText(tools.chkimgurl(miaosu));
		showPics(a, R.id.screen_zuoye_pics, filepic);
	}

	/** 作答部分：未作答时显示输入框和提交，已作答时显示我的答案、图片和评语 */
	static void showAnswer(Activity a, boolean answered, String mymiaosu, String myfilepic, String comment) {
		// When the question is answered, the input box and submit button are hidden and the
		// my-answer block is shown; when it is not, the reverse.
		a.findViewById(R.id.screen_jianda_answer).setVisibility(answered ? View.GONE : View.VISIBLE);
		a.findViewById(R.id.screen_jianda_tijiao).setVisibility(answered ? View.GONE : View.VISIBLE);
		a.findViewById(R.id.screen_jianda_my).setVisibility(answered ? View.VISIBLE : View.GONE);
		((TextView) a.findViewById(R.id.screen_jianda_mymiaosu)).setText(tools.chkimgurl(mymiaosu));
		((TextView) a.findViewById(R.id.screen_jianda_pinglun)).setText(tools.chkimgurl(comment));
		// An unanswered question passes "", so the my-picture grid is emptied and hidden.
		showPics(a, R.id.screen_jianda_mypics, answered ? myfilepic : "");
	}

	/** 逗号分隔的图片，点击全屏查看 */
	static void showPics(final Activity a, int id, String pics) {
		final ArrayList<HashMap<String, String>> imgs = new ArrayList<HashMap<String, String>>();
		// Splits on commas, skips pieces that has rejects and stores kept pieces trimmed, so list
		// positions match the grid positions.
		for (String pic : tools.chkimgurl(pics).split(",")) {
			if (has(pic)) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("img", pic.trim());
				imgs.add(map);
			}
		}
		GridView grid = (GridView) a.findViewById(id);
		grid.setAdapter(new HudongJiandaAdapter(a, imgs));
		// The grid is hidden when no picture survives the filter.
		grid.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes imgs, which is the same list the adapter was given.
				a.startActivity(new Intent(a, ImageDisplayPage.class).putExtra("url", imgs.get(position).get("img")));
			}
		});
	}
}
