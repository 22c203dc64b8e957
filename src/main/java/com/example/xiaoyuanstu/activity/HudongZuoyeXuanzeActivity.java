/*
 * Shows one interactive multiple-choice question, using the short-answer screen's helpers for the
 * header and status label. It builds option rows from the JSON object in the "answer" extra. When
 * myanswerId is "0" the student can tap one row and post its letter as answerId. A successful post
 * sets KechengXiangTwoActivity.ishudong and finishes.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.adapter.HudongXuanzetiAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 互动选择题：选项来自 answer（{"A":..,"B":..}），未作答（myanswerId 为 "0"）时可选择并提交
 */
public class HudongZuoyeXuanzeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it refers to the list of the most recently created instance of this screen.
	 */
	public static ListView xuanxiang_List;// 选项列表，已作答时由适配器设为不可用
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private HudongXuanzetiAdapter adapter;
	private String courseId, zyId, subjectId;
	/**
	 * The chosen letter; while it is empty, onClick refuses to submit.
	 */
	private String xuanze = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_hudong_xuanze);
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		zyId = intent.getStringExtra("zyId");
		subjectId = intent.getStringExtra("subjectId");
		String status = intent.getStringExtra("status");
		String myanswerId = intent.getStringExtra("myanswerId");
		HudongZuoyeJiandaActivity.showHead(this, intent.getStringExtra("title"), intent.getStringExtra("ct") + "--"
				+ intent.getStringExtra("endtime"), HudongZuoyeJiandaActivity.zhuangtai(status), intent.getStringExtra("atitle"),
				intent.getStringExtra("miaosu"), intent.getStringExtra("filepic"));
		((TextView) findViewById(R.id.screen_xuanze_pinglun)).setText(tools.chkimgurl("2".equals(status)
				? intent.getStringExtra("lottery") + "分  " + intent.getStringExtra("commentcotent") + "  "
						+ intent.getStringExtra("mycomment") : intent.getStringExtra("mycomment")));
		// Parse errors are only printed, and data keeps whatever rows were added before the
		// failure, possibly none.
		try {
			JSONObject answer = new JSONObject(tools.JSONTokener(intent.getStringExtra("answer")));
			// Only keys "A" to "G" are read, always in letter order. For example,
			// {"B":"x","A":"y"} gives the rows "A.y" and "B.x".
			for (char c = 'A'; c <= 'G'; c++) {
				if (answer.has("" + c)) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("xuanxiang", c + "." + answer.getString("" + c));
					data.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		xuanxiang_List = (ListView) findViewById(R.id.screen_xuanze_list);
		adapter = new HudongXuanzetiAdapter(this, data, myanswerId);
		xuanxiang_List.setAdapter(adapter);
		findViewById(R.id.screen_zuoye_back).setOnClickListener(this);
		View tijiao = findViewById(R.id.screen_xuanze_tijiao);
		// Only unanswered questions get the submit and row listeners; otherwise the submit button
		// is hidden.
		if ("0".equals(myanswerId)) {// 未作答
			tijiao.setOnClickListener(this);
			xuanxiang_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The first character of the row text is the option letter.
					xuanze = data.get(position).get("xuanxiang").substring(0, 1);
					// Walks the visible child rows only, marking the tapped one and clearing all
					// others.
					for (int i = 0; i < parent.getChildCount(); i++) {
						TextView letter = (TextView) parent.getChildAt(i).findViewById(R.id.txt_zuoye_a);
						if (parent.getChildAt(i) == view) {
							adapter.setcheck(letter);
						} else {
							adapter.setuncheck(letter);
						}
					}
				}
			});
		} else {
			tijiao.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen_zuoye_back:
			finish();
			break;
		case R.id.screen_xuanze_tijiao:
			if ("".equals(xuanze)) {
				showCustomToast("请选择答案");
			} else {
				tijiao();
			}
			break;
		}
	}

	/** 提交选择 */
	private void tijiao() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("subjectId", subjectId);
		// answerId carries the letter and miaosu stays empty, the reverse of a short answer.
		params.addBodyParameter("answerId", xuanze);
		params.addBodyParameter("miaosu", "");
		params.addBodyParameter("filepic", "");
		params.addBodyParameter("zyId", zyId);
		postForm("/api/curriculum/course/resourcesPost", params, "正在上传,请稍后...", new Runnable() {
			@Override
			public void run() {
				KechengXiangTwoActivity.ishudong = true;
				showCustomToast("提交成功");
				finish();
			}
		});
	}
}
