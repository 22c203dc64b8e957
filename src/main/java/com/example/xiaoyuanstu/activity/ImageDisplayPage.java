/*
 * Shows the image from the "url" extra full screen after passing it through tools.chkimgurl and
 * loading it with ImageLoader. PhotoViewAttacher adds zoom, and a tap on the photo closes the
 * screen.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 全屏查看图片，可缩放，点击关闭
 */
public class ImageDisplayPage extends BaseActivity {
	PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_image_display);
		ImageView img_view = (ImageView) findViewById(R.id.screen_image_display_img);
		new ImageLoader(this).DisplayImage(tools.chkimgurl(getIntent().getStringExtra("url")), img_view);
		// The attacher wraps the same ImageView that the loader fills.
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
	}
}
