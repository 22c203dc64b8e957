/*
 * Makes an ImageView pinch-zoomable and draggable by keeping two matrices: mBase fits the
 * drawable, centred, into the padded view area, and mSupp holds the user's zoom and pan on top of
 * it. Every touch goes to both a ScaleGestureDetector and a GestureDetector, and each change to
 * mSupp goes through apply(). apply() composes the two matrices, pulls the image back into place
 * and hands the result to the view. onPreDraw rebuilds mBase and clears mSupp whenever the
 * drawable or the view size differs from the last seen pair. Taps inside the drawn image are
 * turned into 0..1 fractions of it. mRect and mValues are scratch objects shared by all of these
 * calls.
 */
package com.king.photo.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放（1到3倍）和放大后拖动；单击图片时通知 OnPhotoTapListener，
 * x、y 是点在图片上的相对位置（0到1）。图片可以后到：绘制前发现图片或大小变了就重新居中适配。
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

	/**
	 * Called only for taps that land inside the drawn image, and only while that image has a
	 * positive width and height.
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/**
	 * Upper bound on mSupp's scale, so it is relative to the fitted size; onScale keeps the lower
	 * bound at 1, the fitted size itself.
	 */
	private static final float MAX_SCALE = 3f;

	private final ImageView mImageView;
	/**
	 * mDraw is mBase followed by mSupp (postConcat), so mSupp acts in view coordinates after the
	 * fit. mSupp only ever receives uniform scales and translations, which makes its MSCALE_X the
	 * whole zoom.
	 */
	private final Matrix mBase = new Matrix(), mSupp = new Matrix(), mDraw = new Matrix();
	/**
	 * Reused by displayRect, which returns this very object, so a caller must read it before the
	 * next displayRect call overwrites it.
	 */
	private final RectF mRect = new RectF();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private OnPhotoTapListener mListener;
	/**
	 * Compared in onPreDraw against the current drawable (by reference) and the view size, to tell
	 * when the fit must be redone.
	 */
	private Drawable mLastDrawable;
	private int mLastWidth, mLastHeight;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		Context context = imageView.getContext();
		// ImageView uses setImageMatrix only in MATRIX mode, so without this line apply() would
		// have no visible effect.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnPreDrawListener(this);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mSupp.getValues(mValues);
				float scale = mValues[Matrix.MSCALE_X];
				// Clamps the step so the new scale stays within 1..MAX_SCALE. For example, at
				// scale 2.5 a gesture factor of 1.5 becomes min(1.5, 3/2.5=1.2)=1.2, ending at 3.
				// At scale 1 a factor of 0.8 becomes max(1/1, 0.8)=1, so the image cannot shrink
				// below the fit.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				// Scaling about the focus point keeps the spot between the fingers under the
				// fingers.
				mSupp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				tap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Skips panning while a pinch is running, so moving two fingers only zooms and
				// does not also drag the image.
				if (!mScaleDetector.isInProgress()) {
					// distanceX/Y are the previous position minus the current one, hence the
					// negation to move the image with the finger.
					mSupp.postTranslate(-distanceX, -distanceY);
					apply();
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Returning true consumes every touch, so the view's own onTouchEvent, and with it any
		// click listener set on the view, does not run.
		return true;
	}

	@Override
	public boolean onPreDraw() {
		Drawable drawable = mImageView.getDrawable();
		if (drawable != mLastDrawable || mImageView.getWidth() != mLastWidth
				|| mImageView.getHeight() != mLastHeight) {
			mLastDrawable = drawable;
			mLastWidth = mImageView.getWidth();
			mLastHeight = mImageView.getHeight();
			mSupp.reset();
			mBase.reset();
			if (hasImage()) {
				// CENTER keeps the aspect ratio. For example, a 200x100 drawable in a 400x400 area
				// is scaled by 2 to 400x200 and shifted down by 100.
				mBase.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
						new RectF(0, 0, viewWidth(), viewHeight()), Matrix.ScaleToFit.CENTER);
			}
			apply();
		}
		// true lets the frame go on being drawn.
		return true;
	}

	private boolean hasImage() {
		Drawable drawable = mImageView.getDrawable();
		// Color and similar drawables report -1 as their intrinsic size; these count as no image,
		// so no fit or clamping is done for them.
		return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
	}

	private int viewWidth() {
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int viewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}

	// 图片在控件里的位置（不含内边距），没有图片时是整个控件
	private RectF displayRect() {
		if (hasImage()) {
			Drawable drawable = mImageView.getDrawable();
			// Maps the drawable's own bounds through the current mDraw, giving the drawn rectangle
			// in coordinates that exclude padding.
			mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mDraw.mapRect(mRect);
		} else {
			mRect.set(0, 0, viewWidth(), viewHeight());
		}
		return mRect;
	}

	// 合成矩阵；图片比控件小时居中，大时不留空边
	private void apply() {
		// The first composition only measures where the image would land. The correction is then
		// folded into mSupp itself, so the next gesture starts from the corrected position, and
		// the matrix is composed again.
		mDraw.set(mBase);
		mDraw.postConcat(mSupp);
		if (hasImage()) {
			RectF rect = displayRect();
			mSupp.postTranslate(fix(rect.left, rect.right, viewWidth()), fix(rect.top, rect.bottom, viewHeight()));
			mDraw.set(mBase);
			mDraw.postConcat(mSupp);
		}
		mImageView.setImageMatrix(mDraw);
	}

	private static float fix(float start, float end, int size) {
		// Smaller than the view on this axis: centre it. For example, start 50, end 250, size 400
		// gives (400-200)/2-50 = 50, which moves the image to 100..300.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// Larger than the view: close any gap at an edge. Start 20 gives -20. Start -300, end 300,
		// size 400 gives 400-300 = 100. Otherwise the offset is 0.
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	private void tap(float x, float y) {
		RectF rect = displayRect();
		// The rectangle from displayRect excludes padding, while touch coordinates include it, so
		// the padding is taken off first.
		x -= mImageView.getPaddingLeft();
		y -= mImageView.getPaddingTop();
		// The size check keeps the division below away from zero. RectF.contains counts the left
		// and top edges as inside but not the right and bottom ones.
		if (mListener != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
			// For example, with rect.left 100 and width 200, a tap at x 200 (after padding) gives
			// (200-100)/200 = 0.5.
			mListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
		}
	}
}
