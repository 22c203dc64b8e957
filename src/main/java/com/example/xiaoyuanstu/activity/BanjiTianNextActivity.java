/*
 * Shows a class found by search, using details passed in the intent, and lets the user join it.
 * onCreate fills the header, details and avatar from the extras. Tapping the join view calls
 * addClass, which posts the user and class id asynchronously with xUtils. A successful reply sets
 * MainActivity.isaddclass, closes every activity tracked by ActivityCollector2 and then this one;
 * any other reply only shows the server's message.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索班级
 * 
 */
public class BanjiTianNextActivity extends BaseActivity implements View.OnClickListener
{

	// 头部
	private ImageView img_back; // 返回
	private ImageView img_banji_touxiang; // 班级头像
	private TextView txt_banji_name;   //标题班级名字
	private TextView txt_banji;  //详情班级名字
	private TextView txt_qingli; //清理
	private TextView txt_time;  //创建时间 
	private TextView img_banji_jiaru;	//加入班级
	private TextView txt_banji_teacher;	//班级老师

	/**
	 * Filled from intent extras in onCreate; classId is the value sent when joining.
	 */
	String classId;
	String classname;
	String classpic;
	String ct;
	String headmaster;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_tian_next);
		img_back = (ImageView) findViewById(R.id.img_banji_back);
		img_back.setOnClickListener(this); // 返回
		img_banji_touxiang=(ImageView)findViewById(R.id.img_banji_touxiang);
		txt_banji_name = (TextView) findViewById(R.id.txt_banji_name); //搜索框的标题
		txt_banji = (TextView) findViewById(R.id.txt_banjiname);		//详情的班级名字
		txt_qingli = (TextView) findViewById(R.id.txt_qingli);
		txt_time = (TextView) findViewById(R.id.txt_banji_time);
		img_banji_jiaru = (TextView) findViewById(R.id.img_banji_jiaru);
		txt_banji_teacher=(TextView)findViewById(R.id.txt_banji_teacher);
		// Must be created before DisplayImage below uses it.
		imageLoader = new ImageLoader(this);
		img_banji_jiaru.setOnClickListener(this);
		Intent intent=getIntent();
		classId=intent.getStringExtra("classId");
		classname=intent.getStringExtra("classname");
		classpic=intent.getStringExtra("classpic");
		ct=intent.getStringExtra("ct");
		headmaster=intent.getStringExtra("headmaster");
		txt_banji_name.setText(classname);
		txt_banji.setText(classname);
		// Keeps the first 11 characters of the creation time, so "YYYY-MM-DD hh:mm:ss" becomes
		// "YYYY-MM-DD " with its trailing space. A missing ct extra, or one shorter than 11
		// characters, throws here.
		txt_time.setText(ct.substring(0, 11));
		txt_banji_teacher.setText(headmaster);
		imageLoader.DisplayImage(tools.chkimgurl(classpic), img_banji_touxiang);
	}

	/** 图片展示imageloader */
	private ImageLoader imageLoader;

	@Override
	public void onClick(View v)
	{
		hidkeyboard();

		switch (v.getId())
		{
			case R.id.img_banji_back: // 返回
				finish();
				break;
			case R.id.img_banji_jiaru: // 加入班级
				addClass();
				break;
			
		}

	}
	/**
	 * 用xUtils请求加入班级
	 */
	private void addClass()
	{
		String url=mBaseApiUrl + "/api/curriculum/classes/twoadd";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		System.out.println("-----------------------BanjiTianNextActivity-----------------------------------");
		System.out.println("userId+BanjiTianNextActivity" + muid);
		// Verification is the lowercased MD5 of the user id plus a fixed salt.
		params.addBodyParameter("verification", MD5.md5(muid+"YOUR_VERIFICATION_SALT").toLowerCase());
	    params.addBodyParameter("classId", classId);
	    System.out.println("classId+BanjiTianNextActivity" + classId);
		HttpUtils http = new HttpUtils();
		// Sent asynchronously; one of the callbacks below runs when the request completes.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>()
				{
					@Override
					public void onFailure(HttpException exception,
							String message)
					{
						// On a network failure only a toast with the exception message appears,
						// and the screen stays open.
						showCustomToast("网络通讯故障！" + exception.getMessage());
						System.out.println(exception.getMessage()+ "----------------------");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response)
					{
						Log.e("LoginActivity", response.result);
						// 请求成功 将response 转换成JOSONOBJECT
						// 解析json
						System.out.println( "banjiatainjia+BanjiTianNextActivity"+response.result);
						JSONObject jsonObject;
						try
						{							
							jsonObject = new JSONObject(response.result);
							// The code is read as text and compared with "1"; the server's msg is
							// shown in both outcomes.
							String retCode = jsonObject.getString("code");
							if (retCode.equals("1"))
							{
								// The flag is set before any screen is closed.
								MainActivity.isaddclass=true;		
								showCustomToast(jsonObject.getString("msg"));
								// Closes all activities held by ActivityCollector2, then finishes
								// this one.
								ActivityCollector2.finishAll();
								finish();
							}
							else
							{
								showCustomToast(jsonObject.getString("msg"));
								
							}
						} catch (JSONException e)
						{
							// A malformed reply is only logged; no toast is shown.
							e.printStackTrace();
							
							System.out.println( "banjiatainjia+BanjiTianNextActivity"+"异常="+e.getMessage());
						}
					}
				});
	}
}
