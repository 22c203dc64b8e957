/*
 * Builds a full-screen share popup from the share_main_pop layout and passes taps on its five
 * share rows to the listener the caller supplies. The cancel button closes the window, and so does
 * a finger lifted above the share panel. A half-transparent black background fills the area
 * outside the panel.
 */
package com.example.xiaoyuanstu.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvivex.xiaoyuan_st.R;

/**
 * 实现分享点击列表的自定义
 */
public class SharePopupWindow extends PopupWindow {
	View view;
	LinearLayout qq, qzone, wechat, wxcircle, sina;
	Button cancelButton;

	public SharePopupWindow(Context mContext, View.OnClickListener itemclick) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.share_main_pop, null);
		qq = (LinearLayout) view.findViewById(R.id.qq);
		qzone = (LinearLayout) view.findViewById(R.id.qzone);
		wechat = (LinearLayout) view.findViewById(R.id.wechat);
		wxcircle = (LinearLayout) view.findViewById(R.id.wxcircle);
		sina = (LinearLayout) view.findViewById(R.id.sina);
		cancelButton = (Button) view.findViewById(R.id.cancelButton);
		// 设置按钮监听
		qq.setOnClickListener(itemclick);
		qzone.setOnClickListener(itemclick);
		wechat.setOnClickListener(itemclick);
		wxcircle.setOnClickListener(itemclick);
		sina.setOnClickListener(itemclick);
		cancelButton.setOnClickListener(itemclick);
		// A view keeps one click listener, so this replaces itemclick on the cancel button: cancel
		// taps only dismiss and never reach the caller.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Dismisses only on ACTION_UP above the panel's top edge; with the panel top at
				// 800 px, a lift at y=300 closes the window and one at y=900 does not.
				int height = view.findViewById(R.id.layoutShare).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including the ones that do
				// not dismiss.
				return true;
			}
		});

	}

}
