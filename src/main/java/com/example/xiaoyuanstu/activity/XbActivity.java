/*
 * Lets the user pick a gender and send it to the server. Each radio button's listener unchecks the
 * other, and clicking either row checks its button. Confirm maps the choice to gender 1 with label
 * "男" or 2 with "女", starts quedint and closes the screen straight away. quedint writes the label
 * to the SEX preference only when the server replies with code 1.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

public class XbActivity extends BaseActivity {
	ImageView xb_back;
	RadioButton radioButton_nan,radioButton_nv;
	LinearLayout Linear_nan,Linear_nv;
	TextView queding_xb;
	TextView wyl;
	/**
	 * gender defaults to 1. If neither button is checked at confirm time, 1 is sent and xingbie
	 * keeps its previous value, null at first.
	 */
	int gender=1;
	private String xingbie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is when the window
		// feature must be set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xb_main);
		xb_back  = (ImageView) findViewById(R.id.img_set_back);
		radioButton_nan  = (RadioButton) findViewById(R.id.radioButton_nan);
		radioButton_nv  = (RadioButton) findViewById(R.id.radioButton_nv);
		Linear_nan  = (LinearLayout) findViewById(R.id.Linear_nan);
		Linear_nv  = (LinearLayout) findViewById(R.id.Linear_nv);
		wyl  = (TextView) findViewById(R.id.wyl);
		queding_xb  = (TextView) findViewById(R.id.queding_xb);

		// Each listener unchecks the other button when one becomes checked, so at most one stays
		// checked.
		radioButton_nan.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					radioButton_nv.setChecked(false);
				}
			}
		});
radioButton_nv.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					radioButton_nan.setChecked(false);
				}
			}
		});
	Linear_nan.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			radioButton_nan.setChecked(true);
			radioButton_nv.setChecked(false);
		}
	});
	xb_back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	Linear_nv.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			radioButton_nan.setChecked(false);
			radioButton_nv.setChecked(true);
		}
	});
	queding_xb.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(radioButton_nan.isChecked()){
				gender=1;
				xingbie="男";
			}else if(radioButton_nv.isChecked()){
				gender=2;
				xingbie="女";
			}
			// quedint only starts the request; finish() runs without waiting, so the result toast
			// comes after the screen is closed.
			quedint();
			finish();
		}
	});
	}
	public void quedint() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId",muid);
		params.addBodyParameter("verification", MD5.md5(muid + "" + "YOUR_VERIFICATION_SALT").toLowerCase());
		// gender is sent as the string "1" or "2".
		params.addBodyParameter("gender", gender + "");
		String url =mBaseApiUrl+ "/api/curriculum/center/gender";
		System.out.println("url=" + url);
		System.out.println("userId=" + muid);
		System.out.println("gender=" + gender);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						System.out.println("修改......网络失败!"+e.getMessage());
						showCustomToast("修改失败！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("name",responseInfo.result);
						try {
							JSONObject jsonObject= new JSONObject(responseInfo.result);
							int retCode=jsonObject.getInt("code");
							if (1==retCode) {
								// Only on code 1 is the chosen label stored under
								// PreferenceConstants.SEX; any other code shows the bind-class
								// toast.
								PreferenceUtils.setPrefString(XbActivity.this, PreferenceConstants.SEX, xingbie);
								showCustomToast("修改成功！");
							} else {
								System.out.println("修改学号......请求失败!");
								showCustomToast("请绑定班级！");
							}
						} catch (JSONException e) {
							// A parse error is only logged, with no toast and no preference
							// change.
							e.printStackTrace();
							System.out.println("学号修改异常===="+e.getMessage());
						}
					}


				});

	}
}
