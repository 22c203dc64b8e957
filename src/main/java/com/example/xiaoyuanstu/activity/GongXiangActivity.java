/*
 * Shows one notice in detail: title, content, up to three attached images, and a list of receipt
 * options the user can tap to acknowledge it. onCreate reads noticeId and addtime from the intent,
 * shows the time, and calls getData, which posts to noticeDetail; on code 1 info fills the views
 * from the returned data object. Tapping a receipt row calls receiptPost with the row position,
 * which posts that option's text and closes the screen once a reply is parsed. Tapping an image
 * opens viewIMG, a full-width zoomable dialog that closes on a tap.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.ListviewHuizhiAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.MYListview;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GongXiangActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView img_back,iv_file,iv_file2,iv_file3;//返回键、通知图片
	private TextView tv_title,tv_content,tv_time,txt_gongxiang_title;//公告标题，公告发布时间,回执
	/**
	 * Comma-separated image paths from the detail response; info splits it to decide how many
	 * image views to show.
	 */
	private String file;
	private String gongGaoString,noticetitle,noticetconent,receipt,addtime,myreceipt;//公告内容，标题
	private ImageLoaderUtil imageUtil;
	private MYListview lv;
	private Handler handler = new Handler();
	private String noticeId,noticeurl,noticetmiaosu;//通知id
	// 图片查看器加载
	PhotoViewAttacher mAttacher;
	private ListviewHuizhiAdapter adaHuizhiAdapter;
	/**
	 * Read from the response and passed unchanged to ListviewHuizhiAdapter together with
	 * myreceipt.
	 */
	private  int qian;
	/**
	 * One map per receipt option under the key "zhi"; a ListView position indexes straight into
	 * this list in receiptPost.
	 */
	private ArrayList<HashMap<String, String>> data_huizhi = new ArrayList<HashMap<String, String>>();
	private ImageLoader imageLoader = new ImageLoader(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {//当Activity被创建的时候会调用这个方法
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggao_xiang);
		
		Intent intent = getIntent();
		noticeId = intent.getStringExtra("noticeId");
		addtime = intent.getStringExtra("addtime");
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		iv_file = (ImageView) findViewById(R.id.iv_file);
		iv_file2 = (ImageView) findViewById(R.id.iv_file2);
		iv_file3 = (ImageView) findViewById(R.id.iv_file3);
		tv_content = (TextView) findViewById(R.id.tv_content);
		gongGaoString = getIntent().getStringExtra("gongGaoString");

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		lv = (MYListview) findViewById(R.id.lv);
		// Shows the time from the intent; info later overwrites addtime from the response but does
		// not set this text again.
		tv_time.setText("发布时间:"+addtime);// 显示时间
		// The request is asynchronous, so the title, content, images and receipt list stay empty
		// until info runs from the callback.
		getData();
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gonggao_back:// 返回键监听事件
			finish();
			break;

		default:
			break;
		}
	}

	private void getData() {
		final String url = mBaseApiUrl + "/api/curriculum/noticeDetail";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("noticeId", noticeId);
		Log.i("lzy", "userId="+muid);
		Log.i("lzy", "noticeId="+noticeId);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			

			@Override
			public void onFailure(HttpException exception, String msg) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("lzy", "result="+responseInfo.result);
				
				System.out.println("班级--通知详情----------======="+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					// Only code 1 fills the screen; other codes show the server msg, and JSON
					// errors are only logged, leaving just the time visible.
					if (1 == retCode) {
						JSONObject data = jsonObject.getJSONObject("data");
						info(data);
						
					} else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Log.i("lzy", "公告详情="+e.getMessage());
				}
			}
		});
	}

	/**
	 * Every field is read before any view is set, so a single missing key throws and the catch at
	 * the end leaves the whole screen unfilled.
	 */
	public void info(JSONObject data) {
		try {
			noticeId = data.getString("noticeId");
			noticetitle = data.getString("noticetitle");
			noticetconent = data.getString("noticetconent");
			receipt  = data.getString("receipt");
			addtime  = data.getString("addtime");
			myreceipt  = data.getString("myreceipt");
			qian  = data.getInt("qian");
			file  = data.getString("file");
			tv_title.setText(noticetitle);
			tv_content.setText(noticetconent);
			// An empty string hides all three image views.
			if(file.length()>0){
				// Splitting "a.jpg,b.jpg" gives two entries and shows two images; a string of only
				// commas such as ",," splits to an empty array, which the next branch handles by
				// hiding all views.
				final	String[] pics = file.split(",");
				if(pics.length == 0){
					iv_file.setVisibility(View.GONE);
					iv_file2.setVisibility(View.GONE);
					iv_file3.setVisibility(View.GONE);
				}else if(pics.length == 1){
					iv_file.setVisibility(View.VISIBLE);
					iv_file2.setVisibility(View.GONE);
					iv_file3.setVisibility(View.GONE);
					// Each path goes through tools.chkimgurl both for the thumbnail and for the
					// full view opened on tap.
					imageLoader.DisplayImage(tools.chkimgurl(pics[0].toString()),iv_file);
					// pics is final so these anonymous listeners can read it after info returns.
					iv_file.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewIMG(tools.chkimgurl(pics[0].toString()));
						}
					});
				}else if(pics.length == 2){
					iv_file.setVisibility(View.VISIBLE);
					iv_file2.setVisibility(View.VISIBLE);
					iv_file3.setVisibility(View.GONE);
					imageLoader.DisplayImage(tools.chkimgurl(pics[0].toString()),iv_file);
					imageLoader.DisplayImage(tools.chkimgurl(pics[1].toString()),iv_file2);
					iv_file.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewIMG(tools.chkimgurl(pics[0].toString()));
						}
					});
					iv_file2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewIMG(tools.chkimgurl(pics[1].toString()));
						}
					});
				}else if(pics.length >= 3){// 多于三个附件时显示前三个
					iv_file.setVisibility(View.VISIBLE);
					iv_file2.setVisibility(View.VISIBLE);
					iv_file3.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(tools.chkimgurl(pics[0].toString()),iv_file);
					imageLoader.DisplayImage(tools.chkimgurl(pics[1].toString()),iv_file2);
					imageLoader.DisplayImage(tools.chkimgurl(pics[2].toString()),iv_file3);
					iv_file.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewIMG(tools.chkimgurl(pics[0].toString()));
						}
					});
					iv_file2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewIMG(tools.chkimgurl(pics[1].toString()));
						}
					});
					iv_file3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							viewIMG(tools.chkimgurl(pics[2].toString()));
						}
					});
				}
			}else{
				iv_file.setVisibility(View.GONE);
				iv_file2.setVisibility(View.GONE);
				iv_file3.setVisibility(View.GONE);
			}
			
			
			// Each comma-separated option becomes one list row; an empty receipt string still
			// splits into one entry, giving one row with empty text.
			String[] huizhi  = receipt.split(",");
			for (int i = 0; i < huizhi.length; i++) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("zhi", huizhi[i]);
				// Rows are appended without clearing, which holds because info runs at most once
				// per getData, and getData only from onCreate.
				data_huizhi.add(hashMap);
			}
			adaHuizhiAdapter = new ListviewHuizhiAdapter(this, data_huizhi,qian,myreceipt);
			lv.setAdapter(adaHuizhiAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Posts the option at the tapped position; the list order matches data_huizhi
					// because the adapter is built on that list.
					receiptPost(position);
					Bundle params = new Bundle();
					params.putInt("position", position);
					Log.i("handlesend", position+"");
				}
			});
		}catch (Exception e) {

			Log.i("lzy", "赋值+++"+e.getMessage());
		}
	}
	/**
	 * 
	 * 提交签收的通过 .
	 * @param position
	 */
	private void receiptPost(final int position) {
		// Posts the chosen receipt for this notice and class; muid, classid and mBaseApiUrl are
		// inherited, not set in this class.
		final String url = mBaseApiUrl + "/api/curriculum/classes/receiptPost";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("classId", classid);
		params.addBodyParameter("noticeId", noticeId);
		params.addBodyParameter("receipt", data_huizhi.get(position).get("zhi"));
		Log.e("lzy", "userId="+muid);
		Log.e("lzy", "classId="+classid);
		Log.e("lzy", "noticeId="+noticeId);
		Log.e("lzy", "receipt="+data_huizhi.get(position).get("zhi"));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			

			@Override
			public void onFailure(HttpException exception, String msg) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("lzy", "result="+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					// Both outcomes finish the activity, so the screen closes after any parsed
					// reply; a network failure or parse error leaves it open.
					if (1 == retCode) {
						showCustomToast("提交成功！");
						finish();
					} else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
						finish();
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Log.i("lzy", "回执数据="+e.getMessage());
				}
			}
		});
	}
	/**
	 * Shows the image in a dialog whose content PhotoViewAttacher makes zoomable; back, a tap
	 * outside, or a tap on the photo all close it.
	 */
	public void viewIMG(String url) {

		final Dialog dialog = new Dialog(this, R.style.popdialog);

		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);

		imageLoader.DisplayImage(url, img_view);
		// 实例一个PhotoViewAttacher对象
		mAttacher = new PhotoViewAttacher(img_view);
		// 设置图片单击事件
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// The width is applied after show so it acts on the displayed window; only the width is
		// changed, to the screen width in pixels.
		dialog.show();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = d.getWidth(); // 宽度设置为全屏
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * 查看图片大图
	 */
	public void viewIMG2(String url) {
		imageUtil = new ImageLoaderUtil(this);	
		Intent intentimage = new Intent(this, ImageDisplayPage.class);
		intentimage.putExtra("url", url);
		startActivity(intentimage);
	}	/**
	 * 查看图片大图
	 */
	public void viewIMG3(String url) {
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url,img_view);
		mAttacher = new PhotoViewAttacher(img_view);	   
	    dialog.show();
	    //获取尺寸
	    WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	    lp.width = display.getWidth();
	    dialog.getWindow().setAttributes(lp);
	    img_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

}
