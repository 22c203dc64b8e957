/*
 * Draws the image clipped to a circle in the content area. The circle sits in the middle of the
 * area inside the padding, and its diameter is the shorter side of that area. Only the drawing is
 * clipped; the image's own scaling is left unchanged.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（头像）。
 */
public class CircularImage extends ImageView {

	private final Path mPath = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		mPath.reset();
		// For a 200x100 content area with no padding, the centre is (100, 50) and the radius is
		// min(200, 100) / 2 = 50.
		mPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f,
				Path.Direction.CW);
		// The save/restore pair keeps the clip around the parent's drawing alone, so later drawing
		// on the same canvas is not cut to the circle.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
