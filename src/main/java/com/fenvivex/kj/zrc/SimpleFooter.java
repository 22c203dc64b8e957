/*
 * Draws a spinning 270-degree arc in the middle of the space given to it. It reports a fixed
 * height of 50 dp. Each call returns true, so a caller that redraws while the footer asks for it
 * keeps the arc turning.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

/**
 * 加载更多时在列表底部画一个转动的圆弧。
 */
public class SimpleFooter implements Footable {

	private int mCircleColor = 0xff999999;
	private final int mHeight;
	private final float mDensity;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public SimpleFooter(Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;
		// The height is turned into pixels once, at construction. A density of 2 gives 100 px.
		mHeight = (int) (50 * mDensity);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2 * mDensity);
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	@Override
	public boolean draw(Canvas canvas, int l, int t, int r, int b) {
		float cx = (l + r) / 2f, cy = (t + b) / 2f, radius = 10 * mDensity;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		mPaint.setColor(mCircleColor);
		// The start angle is the uptime modulo 1000 ms, times 0.36, which gives one full turn per
		// second. At 500 ms the arc starts at 180 degrees, and the missing quarter turns with it.
		canvas.drawArc(mOval, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, mPaint);
		return true;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
