/*
 * Collects feedback text and submits it when the submit button is tapped with a non-empty field.
 * get_shuju posts the user id, a verification hash and the text to the suggest endpoint through
 * SyncHttp, then reads code from the reply. A code of 1 thanks the user and closes the screen; any
 * other code shows the server's msg.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 功能反馈
 */
public class FeedbackActivity extends BaseActivity {
	private EditText  et_feedback;
	private ImageView img_back;  //返回上一层
	private TextView txt_tijiao;  //提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		txt_tijiao=(TextView) findViewById(R.id.txt_tijiao);
		et_feedback=(EditText) findViewById(R.id.edit_feedback_xinxi);
		//返回
		img_back=(ImageView) findViewById(R.id.img_set_back);
		img_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		//点击提交
		txt_tijiao.setOnClickListener(new View.OnClickListener() {
			private String muid;
			private String mBaseApiUrl;
			@Override
			public void onClick(View v) {
				// Only zero-length text is rejected; whitespace-only feedback is submitted.
				if(et_feedback.getText().toString().equals("")){
					showCustomToast("请填写信息,谢谢!");
				}else{
					get_shuju();
				}
			}
		});
	}
	public void get_shuju() {
		String URL = mBaseApiUrl +"/api/curriculum/suggest";
		System.out.println("ccccccccc..................."+URL);
		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId",muid));
		params.add(new Parameter("verification",MD5.md5(muid+"<verification-salt>").toLowerCase()));
		params.add(new Parameter("content",et_feedback.getText().toString()));
		SyncHttp syncHttp = new SyncHttp();
		try {
			// The reply is used as soon as httpPost returns, so it is fully handled before
			// get_shuju returns.
			String retStr = syncHttp.httpPost(URL, params);
			System.out.println("信息反馈-=-=-=-=-=-=-=-=-" + retStr);
			// getInt also accepts a numeric string, so "1" counts as success.
			int retCode = new JSONObject(retStr).getInt("code");
			if (1 == retCode) {
				showCustomToast("提交成功,谢谢您的反馈!");
				finish();
			} else {
				showCustomToast(new JSONObject(retStr).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			showCustomToast("网络通讯故障！");
			System.out.println("反馈异常----------------------"+e.getMessage());
		}
	}

}
