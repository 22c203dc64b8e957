/*
 * A pull-to-refresh header. A list pushes its state and message in through stateChange, then calls
 * draw with the area to fill. In the loading state it draws a spinning arc and asks for more
 * frames. In other states it draws a fixed or custom text, and asks for nothing more. The height
 * is a fixed 50 dp.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 刷新头：刷新时画一个转动的圆弧，其余状态画提示文字。
 */
public class SimpleHeader implements Headable {

	/**
	 * Holds only the last state pushed in, so one header can serve several lists if each pushes
	 * its state before drawing.
	 */
	private int mState = STATE_REST;
	private String mMsg = "";
	private int mTextColor = 0xff666666, mCircleColor = 0xff999999;
	private final int mHeight;
	private final float mDensity;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public SimpleHeader(Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (50 * mDensity);
		mPaint.setTextSize(14 * mDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	@Override
	public boolean draw(Canvas canvas, int l, int t, int r, int b) {
		canvas.save();
		// While pulled less than the full height, the area is shorter than the content. The clip
		// keeps the content from drawing above it.
		canvas.clipRect(l, t, r, b);
		// Content is centred on the bottom 50 dp of the area, so it stays at the lower edge as the
		// pull grows.
		float cx = (l + r) / 2f, cy = b - mHeight / 2f;
		boolean loading = mState == STATE_LOADING;
		if (loading) {
			// 圆弧每秒转一圈
			float radius = 10 * mDensity;
			mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(2 * mDensity);
			mPaint.setColor(mCircleColor);
			canvas.drawArc(mOval, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, mPaint);
		} else {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mTextColor);
			// Moving the baseline by half the sum of ascent and descent centres the text
			// vertically on cy.
			canvas.drawText(getText(), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
		canvas.restore();
		// Only the loading state needs redrawing, which is how the arc turns.
		return loading;
	}

	private String getText() {
		switch (mState) {
		case STATE_PULL:
			return "下拉刷新";
		case STATE_RELEASE:
			return "松开刷新";
		case STATE_SUCCESS:
			// A non-empty message from the list replaces the default success or failure text.
			return mMsg.length() > 0 ? mMsg : "刷新成功";
		case STATE_FAIL:
			return mMsg.length() > 0 ? mMsg : "刷新失败";
		default:
			return "";
		}
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public void stateChange(int state, String text) {
		mState = state;
		mMsg = text == null ? "" : text;
	}

	@Override
	public int getState() {
		return mState;
	}

	@Override
	public void toastResultInOtherWay(Context context, int state) {
		// The text comes from the stored state, not from the argument, so stateChange must run
		// first with the same state. ZrcListView's endRefresh does this.
		if (state == STATE_SUCCESS || state == STATE_FAIL) {
			Toast.makeText(context, getText(), Toast.LENGTH_SHORT).show();
		}
	}
}
