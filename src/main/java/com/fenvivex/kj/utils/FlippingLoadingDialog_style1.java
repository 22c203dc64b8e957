/*
 * Loading dialog that starts its image's frame animation as soon as it is constructed; init must
 * run first because it loads the layout and fetches the AnimationDrawable. dismiss only acts while
 * the dialog is showing.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseDialogNO;
import com.fenvivex.xiaoyuan_st.R;

public class FlippingLoadingDialog_style1 extends BaseDialogNO {

	private ImageView mFivIcon;
	private String mText;
	private AnimationDrawable AniDraw;
	private ImageView animationIV;

	public FlippingLoadingDialog_style1(Context context, String text) {
		super(context);
		mText = text;
		init();
		AniDraw.start();// 启动帧动画
		
		
	}

	private void init() {
		setContentView(R.layout.kj_common_flipping_loading_diloag_style1);
		animationIV = (ImageView) findViewById(R.id.loadingdialog_fiv_icon);
		// The cast needs the layout's image drawable to be an AnimationDrawable, or it throws
		// ClassCastException.
		AniDraw = (AnimationDrawable) animationIV.getDrawable();// 获得AnimationDrawable实例
	}

	public void setText(String text) {
		mText = text;
	}

	@Override
	public void dismiss() {
		if (isShowing())
			super.dismiss();
	}
}
