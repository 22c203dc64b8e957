/*
 * Shows one student's profile from values passed in the launching Intent and lets the user enlarge
 * the avatar. onCreate binds the views and copies the extras into them, replacing the literal text
 * "null" with a placeholder message. It then loads the avatar through ImageLoader and makes a tap
 * on it open viewIMG, a full-width dialog holding a zoomable copy of the image that closes when
 * the photo is tapped. The back image goes through onClick and finishes the activity.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

public class XueyuanXiangqingActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView img_back;
	private CircularImage img_main_touxiang;
	private TextView txt_name;
	private TextView xueyuan_name;
	private TextView txt_school;
	private TextView txt_sex;
	private TextView txt_zhuanye;
	private TextView txt_classname;
	private TextView txt_xuehao;
	private TextView txt_xueyuan;
	/**
	 * Created in onCreate and reused by viewIMG and viewIMG3, so those methods must only run after
	 * onCreate has finished.
	 */
	private ImageLoader imageLoader;
	private ImageLoaderUtil imageUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xueyuan_xiangqing);
		img_back = (ImageView) findViewById(R.id.img_set_back);
		img_main_touxiang = (CircularImage) findViewById(R.id.img_main_touxiang);//头像
		txt_name =  (TextView) findViewById(R.id.txt_name);//姓名
		// The header name and the detail-row name both show the same studentName extra.
		xueyuan_name =  (TextView) findViewById(R.id.xueyuan_name);//姓名
		txt_sex =  (TextView) findViewById(R.id.txt_sex);//性别
		txt_zhuanye =  (TextView) findViewById(R.id.txt_zhuanye);//专业
		txt_classname =  (TextView) findViewById(R.id.txt_classname);//班级
		txt_xuehao =  (TextView) findViewById(R.id.txt_xuehao);//学号
		txt_school =  (TextView) findViewById(R.id.txt_school);//学校
		txt_xueyuan =  (TextView) findViewById(R.id.txt_xueyuan);//学院
		
		Intent inten = getIntent();
		txt_name.setText(inten.getStringExtra("studentName"));
		xueyuan_name.setText(inten.getStringExtra("studentName"));
		Log.i("lzy", "gender="+inten.getStringExtra("gender")+"vvvv");
		// Gender codes "0" and "1" both show 男 and "2" shows 女; any other value leaves the field
		// as the layout set it. Because equals is called on the extra directly, the gender extra
		// must be present.
		if(inten.getStringExtra("gender").equals("0"))
			txt_sex.setText("男");//0男1男2女
		else if(inten.getStringExtra("gender").equals("1"))//男
			txt_sex.setText("男");//0男1男2女
		else if(inten.getStringExtra("gender").equals("2"))//女
			txt_sex.setText("女");//0男1男2女
		// A missing value is expected as the literal string "null", so this is a string comparison
		// and not a null-reference test. The same rule covers classes, xuehao and school, while
		// xueyuan is shown as it arrives.
		if(inten.getStringExtra("zhuanye").equals("null"))
			txt_zhuanye.setText("未设置专业");
		else
			txt_zhuanye.setText(inten.getStringExtra("zhuanye"));
		if(inten.getStringExtra("classes").equals("null"))
			txt_classname.setText("未设置班级");
		else
			txt_classname.setText(inten.getStringExtra("classes"));
		
		if(inten.getStringExtra("xuehao").equals("null"))
			txt_xuehao.setText("未设置学号");
		else
			txt_xuehao.setText(inten.getStringExtra("xuehao"));
		if(inten.getStringExtra("school").equals("null"))
			txt_school.setText("未选择学校");
		else
			txt_school.setText(inten.getStringExtra("school"));
		txt_xueyuan.setText(inten.getStringExtra("xueyuan"));
		//设置头像
		final String pic = inten.getStringExtra("studentPic");
		imageLoader = new ImageLoader(XueyuanXiangqingActivity.this);
		imageLoader.DisplayImage(tools.chkimgurl(pic),img_main_touxiang);//头像
		img_main_touxiang.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				viewIMG(tools.chkimgurl(pic));
			}
		});

		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// hidkeyboard runs for every click routed here, before the view id is checked.
		hidkeyboard();
		switch (v.getId())
		{
		case R.id.img_set_back:
			finish();
			break;
		}
	}
	
	/**
	 * Replaced on each viewIMG or viewIMG3 call, so it only refers to the image in the most
	 * recently opened dialog.
	 */
	PhotoViewAttacher mAttacher;

	public void viewIMG(String url)
	{

		// Tapping outside the dialog or pressing back also closes it, in addition to the photo-tap
		// listener below.
		final Dialog dialog = new android.app.Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		// 点击图片则退出放大
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
		{

			@Override
			public void onPhotoTap(View view, float x, float y)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		});
		// The width is applied after show() and taken from the default display's width, so the
		// dialog spans the screen horizontally; its height stays as the layout and style give it.
		dialog.show();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Creates an ImageLoaderUtil held in imageUtil, then opens ImageDisplayPage with the image
	 * address under the "url" extra.
	 */
	public void viewIMG2(String url)
	{
		imageUtil = new ImageLoaderUtil(this);
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.setClass(this, ImageDisplayPage.class);
		startActivity(intent);
	}

	public void viewIMG3(String url)
	{
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.setClass(this, ImageDisplayPage.class);
		startActivity(intent);
		// Besides starting ImageDisplayPage, this also shows the zoom dialog over the current
		// activity. Here the dialog closes through a click listener on the image view, and the
		// outside-touch and cancel flags keep their defaults.
		final Dialog dialog = new android.app.Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		dialog.show();
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		img_view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		});
	}

}
