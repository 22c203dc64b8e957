/*
 * Shows a paper's title, author and upload date, fetched by postshuju while the screen is created.
 * postshuju posts synchronously on the thread that calls it, here the UI thread inside onCreate.
 * It writes the reply straight into the text views, so those views must be bound first.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 论文页面
 * 
 */
public class BanjiLunWenActivity extends BaseActivity implements View.OnClickListener {
	private static final String UID = null;
	// 头部
	private ImageView img_back; // 返回
	private TextView txt_lunwen_biaoti;		//文章标题
	private TextView txt_lunwen_zuozhe;		//文章作者
	private TextView txt_lunwen_riqi;		//文章日期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_lunwen);
		img_back = (ImageView) findViewById(R.id.img_lunwen_back);
		txt_lunwen_biaoti = (TextView) findViewById(R.id.txt_lunwen_biaoti);
		txt_lunwen_zuozhe = (TextView) findViewById(R.id.txt_lunwen_zuozhe);
		txt_lunwen_riqi = (TextView) findViewById(R.id.txt_lunwen_riqi);
		postshuju();
		img_back.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch (v.getId()) {
		case R.id.img_lunwen_back:
			finish();
			break;

		default:
			break;
		}
		
	}

	/** 向服务器请求论文内容 */
	private void postshuju() {

		// 请求地址
		String url = mBaseApiUrl + "/api/curriculum/classes/paper";
		// 请求参数
		List<Parameter> params = new ArrayList<Parameter>();

		params.add(new Parameter("userId",muid));
		// Token is the lowercased MD5 of the user id plus a fixed salt.
		params.add(new Parameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase()));
		// 请求服务器
		SyncHttp syncHttp = new SyncHttp();
		try {
			String retStr = syncHttp.httpPost(url, params);
			JSONObject jsonObject = new JSONObject(retStr);
			int retCode = jsonObject.getInt("code");
			// For any code other than 1 the text views keep their layout text; exceptions are only
			// printed.
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// Here "lists" is a single object, not an array, and must hold paperName,
				// studentName and addtime, or the read throws into the catch below.
				JSONObject json=dataObject.getJSONObject("lists");
				txt_lunwen_biaoti.setText(json.getString("paperName"));
				txt_lunwen_zuozhe.setText("作者:" + json.getString("studentName"));
				txt_lunwen_riqi.setText("上传日期:" + json.getString("addtime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
