/*
 * Shows the details of one notice and lets the user send a receipt for it. onCreate fills the
 * title and time from the launching Intent, keeps noticeId and starts getData, which posts to the
 * noticeDetail endpoint. A reply with code 1 fills the body text, passes the comma-separated file
 * field to picImgs and turns the comma-separated receipt field into list rows. Tapping a row calls
 * receiptPost with that row's text. getData fills data_huizhi and receiptPost reads it by row
 * position, so the two must keep the same order.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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

public class TongzhiGongXiangActivity extends BaseActivity implements OnClickListener{
	private ImageView img_back;
	private TextView tv_tongzhi_title,tv_tongzhi_time,tv_content,txt_gongxiang_title;
	private String gongGaoString;
	private ImageLoader imageLoader = new ImageLoader(this);
	private ImageView iv_file,iv_file2,iv_file3;
	Button button_qiandao;
	PhotoViewAttacher mAttacher;
	private int qian;
	private String addtime,noticeId,noticetitle,noticetmiaosu,myreceipt,classId;
	private ListviewHuizhiAdapter adaHuizhiAdapter;
	private MYListview lv;
	/**
	 * Holds one map per receipt option, with the option text under key "zhi". Its index matches
	 * the row position passed to onItemClick.
	 */
	private ArrayList<HashMap<String,String>> data_huizhi = new ArrayList<HashMap<String,String>>();
	private ImageLoaderUtil imageUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Removing the title bar has to happen before setContentView, so this line comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongzhi_gonggao_xiang);
		img_back=(ImageView) findViewById(R.id.img_gonggao_back);
		iv_file= (ImageView) findViewById(R.id.iv_file);
		iv_file2= (ImageView) findViewById(R.id.iv_file2);
		iv_file3= (ImageView) findViewById(R.id.iv_file3);
		tv_tongzhi_title=(TextView) findViewById(R.id.tv_tongzhi_title);
		tv_tongzhi_time=(TextView) findViewById(R.id.tv_tongzhi_time);
		tv_content=(TextView) findViewById(R.id.tv_content);
		button_qiandao=(Button) findViewById(R.id.button_qiandao);
		lv=(MYListview) findViewById(R.id.lv);
		// Reads the "title", "time" and "noticeId" extras; noticeId is sent by both getData and
		// receiptPost.
		Intent inten=getIntent();
		tv_tongzhi_title.setText(inten.getStringExtra("title"));
		tv_tongzhi_time.setText(inten.getStringExtra("time"));
		noticeId=inten.getStringExtra("noticeId");
		img_back.setOnClickListener(this);
		// The request is asynchronous, so until the reply arrives the screen shows only the title
		// and time.
		getData();
	}

	@Override
	public void onClick(View v)
	{
		// Hides the keyboard on every click before the view id is checked.
		hidkeyboard();
		switch (v.getId())
		{

			case R.id.img_gonggao_back:
				finish();
				break;
		}
	}
	//加载数据
	private void getData(){
		// Body fields are userId, verification (MD5.md5 of muid followed by a fixed salt,
		// lowercased) and noticeId.
		String url = mBaseApiUrl + "/api/curriculum/noticeDetail";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid+"YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("noticeId", noticeId);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST ,url, params, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException e , String s){
				showCustomToastTrueFalse("网络通讯故障！",false);
			}
			@Override
			//成功
			public void onSuccess(ResponseInfo<String> responseInfo){
				Log.e("lzy","result="+responseInfo.result);
				System.out.println("通知详情----------======="+responseInfo.result);
				try{
					JSONObject jsonObject= new JSONObject(responseInfo.result);
					// Only code 1 is treated as success; any other code shows the server's msg.
					// getInt and getString throw JSONException when a key is absent, which the
					// catch block reports as a parse error.
					int retCode=jsonObject.getInt("code");
					if(1 == retCode){
						JSONObject dataJsonObject = jsonObject.getJSONObject("data");
						dataJsonObject.getString("noticetitle");
						String content=dataJsonObject.getString("noticetconent");
						// qian and myreceipt are only passed to the adapter, which uses them to
						// draw the rows.
						int qian=dataJsonObject.getInt("qian");
						String myreceipt=dataJsonObject.getString("myreceipt");
						String receipt=dataJsonObject.getString("receipt");
						String file=dataJsonObject.getString("file");
						picImgs(file);
						// The receipt field is split on commas, so "A,B" becomes two rows. An
						// empty receipt string still yields one row with empty text, because split
						// returns a single empty element.
						String[] huizhi = receipt.split(",");
						for (int i = 0; i < huizhi.length; i++) {
							HashMap<String, String> map=new HashMap<String,String>();
							map.put("zhi",huizhi[i]);
							// Rows are appended and the list is not cleared; getData is only
							// called once, from onCreate.
							data_huizhi.add(map);
						}
						adaHuizhiAdapter=new ListviewHuizhiAdapter(TongzhiGongXiangActivity.this, data_huizhi,qian,myreceipt);
						lv.setAdapter(adaHuizhiAdapter);
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								System.out.println("课堂回执=classId="+classid);
								// With an empty classid the user only sees a toast and nothing is
								// posted.
								if(classid.equals("")){
									showCustomToast("你还没有班级，不能回执");
								}else{
									// Posts the text of the tapped row; the activity closes once
									// the server replies.
									receiptPost(position);
									Bundle data = new Bundle();
									data.putInt("position", position);
									Log.i("handlesend",position+"");
								}
							}
						});
						// The body text is set last, so if any earlier field fails to parse, the
						// content stays blank and the parse-error toast shows instead.
						tv_content.setText(content);



					}else{
						showCustomToastTrueFalse(jsonObject.getString("msg"),false);
					}
				}catch(JSONException e){
					e.printStackTrace();
					showCustomToastTrueFalse("数据解析错误，请重试！", false);
				}
			}
		});
	}
	/**
	 * Opens a dialog showing the image at full display width. A tap on the photo dismisses it, as
	 * do a touch outside and the back key.
	 */
	public void viewIMG(String url)
	{
		final Dialog dialog = new Dialog(this, R.style.popdialog);// 创建自定义样式dialog
		dialog.setContentView(R.layout.im_view_img);// 加载布局
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);

		imageLoader.DisplayImage(url,img_view);

		// The attacher is stored in mAttacher, and its tap listener below is what closes the
		// dialog.
		mAttacher = new PhotoViewAttacher(img_view);

		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {

				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}

			}
		});

		// The width is changed after show() by replacing the window's layout params width with the
		// display width; the height is left as the layout sets it.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();// 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Opens ImageDisplayPage with the image address in the "url" extra.
	 */
	public void viewIMG2(String url)
	{
		imageUtil=new ImageLoaderUtil(TongzhiGongXiangActivity.this);
          Intent intent=new Intent(TongzhiGongXiangActivity.this,ImageDisplayPage.class);
        intent.putExtra("url",url);
        startActivity(intent);

	}

	/**
	 * Starts ImageDisplayPage with the address and also shows the same full-width dialog in this
	 * activity. Here a click on the image view dismisses the dialog.
	 */
	public void viewIMG3(String url)
	{
		Intent intent=new Intent(TongzhiGongXiangActivity.this,ImageDisplayPage.class);
		intent.putExtra("url",url);
		startActivity(intent);
		final Dialog dialog = new Dialog(this, R.style.popdialog);// 创建自定义样式dialog
		dialog.setContentView(R.layout.im_view_img);// 加载布局

		ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);

		imageLoader.DisplayImage(url,img_view);

		mAttacher = new PhotoViewAttacher(img_view);

		dialog.show();
		WindowManager windowManager = TongzhiGongXiangActivity.this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();// 设置宽度
		dialog.getWindow().setAttributes(lp);





		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		});


	}
	//显示图片
	public void picImgs(String file)
	{


		// An empty field gives zero files rather than split's single empty element. For example
		// "a.jpg,b.jpg" gives 2, so the first two views are shown and the third is hidden.
		final String[] files = file.length() > 0 ? file.split(",") : new String[0];
		int length = files.length;
		if(length == 0){
			iv_file.setVisibility(View.GONE);
			iv_file2.setVisibility(View.GONE);
			iv_file3.setVisibility(View.GONE);
		}else if(length == 1){
			System.out.println("图片："+files[0]);
			iv_file.setVisibility(View.VISIBLE);
			iv_file2.setVisibility(View.GONE);
			iv_file3.setVisibility(View.GONE);
			// Each name goes through tools.chkimgurl, both for the thumbnail and for the address
			// opened by viewIMG on tap.
			imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()),iv_file);
			// files is final so the click listeners can capture it; each view opens the file at
			// its own index.
			iv_file.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					viewIMG(tools.chkimgurl(files[0].toString()));
				}
			});
		}else if (length == 2){
			iv_file.setVisibility(View.VISIBLE);
			iv_file2.setVisibility(View.VISIBLE);
			iv_file3.setVisibility(View.GONE);
			System.out.println("图片："+files[0]);
			System.out.println("图片："+files[1]);
			imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()),iv_file);
			imageLoader.DisplayImage(tools.chkimgurl(files[1].toString()),iv_file2);
			iv_file.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					viewIMG(tools.chkimgurl(files[0].toString()));
				}
			});
			iv_file2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					viewIMG(tools.chkimgurl(files[1].toString()));
				}
			});
		}else if (length >= 3){// 多于三个附件时显示前三个
			iv_file.setVisibility(View.VISIBLE);
			iv_file2.setVisibility(View.VISIBLE);
			iv_file3.setVisibility(View.VISIBLE);
			System.out.println("图片："+files[0]);
			System.out.println("图片："+files[1]);
			System.out.println("图片："+files[2]);
			imageLoader.DisplayImage(tools.chkimgurl(files[0].toString()),iv_file);
			imageLoader.DisplayImage(tools.chkimgurl(files[1].toString()),iv_file2);
			imageLoader.DisplayImage(tools.chkimgurl(files[2].toString()),iv_file3);
			iv_file.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					viewIMG(tools.chkimgurl(files[0].toString()));
				}
			});
			iv_file2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					viewIMG(tools.chkimgurl(files[1].toString()));
				}
			});
			iv_file3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					viewIMG(tools.chkimgurl(files[2].toString()));
				}
			});
		}

	}
	//课堂回执
	private void receiptPost(final int position) {
		// The body carries userId, the same verification hash as getData, classid, noticeId and
		// the chosen receipt text.
		String url = mBaseApiUrl + "/api/curriculum/classes/receiptPost";
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid+"" + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("classId", classid);
		params.addBodyParameter("noticeId", noticeId);
		// position indexes data_huizhi, so the adapter must show exactly one row per entry in the
		// same order.
		params.addBodyParameter("receipt", data_huizhi.get(position).get("zhi"));
		Log.e("lzy","userId="+muid);
		Log.e("lzy","classId="+classid);
		Log.e("lzy","noticeId="+noticeId);
		Log.e("lzy","receipt="+data_huizhi.get(position).get("zhi"));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("lzy", "result=" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					// The activity finishes both when the server accepts the receipt and when it
					// rejects it. It stays open only on a network failure or a parse error, which
					// lets the user tap again.
					if (1 == retCode) {
						showCustomToast("提交成功！");
						finish();
					} else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("lzy","回执数据="+e.getMessage());
					showCustomToastTrueFalse("数据解析错误，请重试！", false);
				}
			}
		});
	}
}
