/*
 * Shows one share's details, all taken from the launching Intent's extras: its name, content,
 * submit time, an optional review block, and up to three images listed in a comma-separated
 * "sharefile" string. onCreate binds the views, picks the status label and review visibility from
 * the "panduan" extra, then fills the image slots. Each slot it fills gets its own click listener
 * that calls viewIMG. viewIMG opens a full-width dialog with a zoomable copy of the image, which
 * closes when the photo is tapped. The back icon is the only view routed through this activity's
 * own onClick.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 分享详情的界面
 * 
 *
 */
public class FenxaingXiangqingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The three thumbnail slots, filled left to right from filepics; the back icon finishes the
	 * screen.
	 */
	private ImageView img_back, item_grida_image1, item_grida_image2, item_grida_image3;
	private TextView bijimingcheng_Text, edit_feedback_xinxi, fenxiangtupian, tijiaoText, txt_neirong, txt_fenzhi,
			pishengTime;
	private LinearLayout linear_shenpi;
	/**
	 * Raw extras from the launching Intent, shown as they arrive.
	 */
	public String shareName, sharecontent, addtime, sharefile, shenhe;
	/**
	 * Status code from the "panduan" extra; it picks the submit-time suffix and whether the review
	 * block is shown.
	 */
	private String panduan;

	// 本地图片control
	private ImageLoaderUtil imageUtil;

	// 网络图片control
	private ImageLoader imageLoader;
	/**
	 * Result of splitting sharefile; kept as a field because the thumbnail click listeners read it
	 * again when tapped.
	 */
	public String[] filepics;
	// 封装了PhotoView的操作类
	PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_bij_tijiao);
		img_back = (ImageView) findViewById(R.id.img_biji_back);
		item_grida_image1 = (ImageView) findViewById(R.id.item_grida_image1);
		item_grida_image2 = (ImageView) findViewById(R.id.item_grida_image2);
		item_grida_image3 = (ImageView) findViewById(R.id.item_grida_image3);
		bijimingcheng_Text = (TextView) findViewById(R.id.bijimingcheng_Text);
		edit_feedback_xinxi = (TextView) findViewById(R.id.edit_feedback_xinxi);
		fenxiangtupian = (TextView) findViewById(R.id.fenxiangtupian);
		tijiaoText = (TextView) findViewById(R.id.tijiaoText);
		txt_neirong = (TextView) findViewById(R.id.txt_neirong);
		txt_fenzhi = (TextView) findViewById(R.id.txt_fenzhi);
		pishengTime = (TextView) findViewById(R.id.pishengTime);
		linear_shenpi = (LinearLayout) findViewById(R.id.linear_shenpi);

		img_back.setOnClickListener(this);

		Intent inten = getIntent();
		shareName = inten.getStringExtra("shareName");
		sharecontent = inten.getStringExtra("sharecontent");
		addtime = inten.getStringExtra("addtime");
		panduan = inten.getStringExtra("panduan");
		// "1" appends the submitted label to the time and hides the review block.
		if (panduan.equals("1")) {
			tijiaoText.setText(addtime + "(" + "已提交" + ")");
			linear_shenpi.setVisibility(View.GONE);
		} else if (panduan.equals("2")) {
			linear_shenpi.setVisibility(View.VISIBLE);
			txt_neirong.setText(inten.getStringExtra("commentcotent"));
			txt_fenzhi.setText(inten.getStringExtra("lottery"));
			tijiaoText.setText(addtime + "(" + "已审批" + ")");
		} else {
			tijiaoText.setText(addtime);
			linear_shenpi.setVisibility(View.GONE);
		}
		sharefile = inten.getStringExtra("sharefile");
		Log.i("lzy", "shareName=" + shareName);
		Log.i("lzy", "sharecontent=" + sharecontent);
		Log.i("lzy", "sharefile=" + sharefile);
		bijimingcheng_Text.setText(shareName);
		edit_feedback_xinxi.setText(sharecontent);
		imageLoader = new ImageLoader(FenxaingXiangqingActivity.this);

		// An empty file list hides all three slots with GONE, so they take no space.
		if (sharefile.length() <= 0) {
			item_grida_image1.setVisibility(View.GONE);
			item_grida_image2.setVisibility(View.GONE);
			item_grida_image3.setVisibility(View.GONE);
		} else {
			// Example: "a.jpg,b.jpg" splits into 2 entries, which fill slots 1 and 2. "a,b,c,d"
			// gives 4 entries and falls to the last branch, which hides every slot.
			filepics = sharefile.split(",");
			if (filepics.length == 1) {
				Log.i("lzy", "sharefile=1111111111111111111111");
				// INVISIBLE rather than GONE keeps the unused slots' layout space, so the shown
				// image stays in the first slot's position.
				item_grida_image2.setVisibility(View.INVISIBLE);
				item_grida_image3.setVisibility(View.INVISIBLE);
				item_grida_image1.setVisibility(View.VISIBLE);
				// Each path goes through tools.chkimgurl before loading, and the click listener
				// passes the same converted URL to viewIMG.
				imageLoader.DisplayImage(tools.chkimgurl(filepics[0].toString()), item_grida_image1);

				item_grida_image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewIMG(tools.chkimgurl(filepics[0].toString()));
					}
				});
			} else if (filepics.length == 2) {
				item_grida_image1.setVisibility(View.VISIBLE);
				item_grida_image2.setVisibility(View.VISIBLE);
				Log.i("lzy", "sharefile=22222222222222222222");
				item_grida_image3.setVisibility(View.INVISIBLE);
				imageLoader.DisplayImage(tools.chkimgurl(filepics[0].toString()), item_grida_image1);
				imageLoader.DisplayImage(tools.chkimgurl(filepics[1].toString()), item_grida_image2);

				item_grida_image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewIMG(tools.chkimgurl(filepics[0].toString()));
					}
				});
				item_grida_image2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewIMG(tools.chkimgurl(filepics[1].toString()));
					}
				});

			} else if (filepics.length == 3) {

				item_grida_image1.setVisibility(View.VISIBLE);
				item_grida_image2.setVisibility(View.VISIBLE);
				item_grida_image3.setVisibility(View.VISIBLE);
				Log.i("lzy", "sharefile=3333333333333333333333");
				imageLoader.DisplayImage(tools.chkimgurl(filepics[0].toString()), item_grida_image1);
				imageLoader.DisplayImage(tools.chkimgurl(filepics[1].toString()), item_grida_image2);
				imageLoader.DisplayImage(tools.chkimgurl(filepics[2].toString()), item_grida_image3);

				item_grida_image1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewIMG(tools.chkimgurl(filepics[0].toString()));
					}
				});
				item_grida_image2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewIMG(tools.chkimgurl(filepics[1].toString()));
					}
				});
				item_grida_image3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewIMG(tools.chkimgurl(filepics[2].toString()));
					}
				});
			} else {
				item_grida_image1.setVisibility(View.GONE);
				item_grida_image2.setVisibility(View.GONE);
				item_grida_image3.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Only img_back uses this listener; the thumbnails have their own anonymous listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_biji_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on every call; the image is loaded into it through the shared
	 * imageLoader.
	 */
	public void viewIMG(String imgurl) {
		final Dialog dialog = new Dialog(FenxaingXiangqingActivity.this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		// Touching outside the dialog or pressing back closes it, besides the photo-tap listener
		// below.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		// 设置图片
		imageLoader.DisplayImage(imgurl, img_view);
		// 操作
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Guards against dismissing a dialog that has already closed, e.g. after a second
				// quick tap.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// The width is changed after show(), stretching the dialog window to the full display
		// width.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 宽度
		dialog.getWindow().setAttributes(lp);

	}

}
