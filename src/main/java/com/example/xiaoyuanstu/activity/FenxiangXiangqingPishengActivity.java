/*
 * Shows an approved share read from Intent extras: the submit time, the awarded score prefixed
 * with "+", the review comment, the approval time, and up to three images from the comma-separated
 * "sharefile" extra. Unlike the unapproved detail screen, the images here are display-only and
 * have no tap-to-enlarge. A click on the back icon hides the keyboard, then finishes the activity.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

public class FenxiangXiangqingPishengActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back, item_grida_image1, item_grida_image2, item_grida_image3;
	/**
	 * Container of the image slots; it is hidden as a whole when there are no files.
	 */
	LinearLayout img_linear;
	private TextView pishengTime, txt_fenshu, txt_time, txt_zhuangtai, txt_neirong;
	private String[] sharefiles;
	// 网络图片control
	private ImageLoader imageLoader;
	/**
	 * Extras read once in onCreate; shareName and sharecontent are read but not put into any view
	 * here.
	 */
	String shareName, addtime, sharecontent, sharefile, sptime, lottery, commentcotent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_bij);
		img_back = (ImageView) findViewById(R.id.img_biji_back);
		img_linear = (LinearLayout) findViewById(R.id.img_linear);
		item_grida_image1 = (ImageView) findViewById(R.id.item_grida_image1);
		item_grida_image2 = (ImageView) findViewById(R.id.item_grida_image2);
		item_grida_image3 = (ImageView) findViewById(R.id.item_grida_image3);
		txt_fenshu = (TextView) findViewById(R.id.txt_fenshu);
		txt_time = (TextView) findViewById(R.id.txt_time);
		pishengTime = (TextView) findViewById(R.id.pishengTime);
		txt_zhuangtai = (TextView) findViewById(R.id.txt_zhuangtai);
		txt_neirong = (TextView) findViewById(R.id.txt_neirong);
		imageLoader = new ImageLoader(FenxiangXiangqingPishengActivity.this);
		Intent inten = getIntent();
		shareName = inten.getStringExtra("shareName");
		addtime = inten.getStringExtra("addtime");
		sharecontent = inten.getStringExtra("sharecontent");
		sharefile = inten.getStringExtra("sharefile");
		sptime = inten.getStringExtra("sptime");
		lottery = inten.getStringExtra("lottery");
		commentcotent = inten.getStringExtra("commentcotent");

		txt_time.setText(addtime);
		// The score is shown as text, e.g. lottery "5" displays "+5".
		txt_fenshu.setText("+" + lottery);
		txt_neirong.setText(commentcotent);
		pishengTime.setText("审批时间:" + sptime);

		// An empty sharefile hides the whole image row rather than each slot.
		if (sharefile.length() <= 0) {
			img_linear.setVisibility(View.GONE);
		} else {
			// Example: "x.png" gives 1 entry, so slot 1 shows it and slots 2 and 3 are made
			// INVISIBLE, keeping their space.
			sharefiles = sharefile.split(",");
			if (sharefiles.length == 1) {
				item_grida_image2.setVisibility(View.INVISIBLE);
				item_grida_image3.setVisibility(View.INVISIBLE);
				item_grida_image1.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage(tools.chkimgurl(sharefiles[0].toString()), item_grida_image1);
			} else if (sharefiles.length == 2) {
				item_grida_image3.setVisibility(View.INVISIBLE);
				item_grida_image1.setVisibility(View.VISIBLE);
				item_grida_image2.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage(tools.chkimgurl(sharefiles[0].toString()), item_grida_image1);
				imageLoader.DisplayImage(tools.chkimgurl(sharefiles[1].toString()), item_grida_image2);

			} else if (sharefiles.length == 3) {

				item_grida_image3.setVisibility(View.VISIBLE);
				item_grida_image1.setVisibility(View.VISIBLE);
				item_grida_image2.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage(tools.chkimgurl(sharefiles[0].toString()), item_grida_image1);
				imageLoader.DisplayImage(tools.chkimgurl(sharefiles[1].toString()), item_grida_image2);
				imageLoader.DisplayImage(tools.chkimgurl(sharefiles[2].toString()), item_grida_image3);
			}

		}
		// The back listener is registered after the images are set up.
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs for every click routed here, before the id is checked.
		hidkeyboard();
		switch (v.getId()) {
		case R.id.img_biji_back:
			finish();
			break;

		default:
			break;
		}
	}

}
