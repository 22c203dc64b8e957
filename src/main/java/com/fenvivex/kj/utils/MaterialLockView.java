/*
 * A 3x3 pattern-lock view. Touches are mapped to cells: a cell is chosen when the finger enters
 * its inner circle, and a skipped middle cell is filled in on the way. On release, the chosen
 * cells go to the listener in order, both as a list and as a digit string. The view then clears
 * itself after a short delay. mPattern and mChosen always change together through add and reset,
 * and onDraw reads both.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码。手指抬起时把经过的格子按顺序报给 OnPatternListener，
 * 字符串是格子序号（行*3+列，0到8）连起来，如 "0124"。
 * Wrong/Correct 给这次的图案上色，一会儿后自动清掉。
 */
public class MaterialLockView extends View {

	public static class Cell {
		/**
		 * Zero-based position in the grid: row 0 is the top and column 0 is the left.
		 */
		final int row, column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}
	}

	/**
	 * Sets the pattern colour: Correct and Wrong are the result colours, and Animate is the colour
	 * used while drawing.
	 */
	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	/**
	 * A class with an empty method rather than an interface, so callers override only what they
	 * need.
	 */
	public static class OnPatternListener {
		public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
		}
	}

	private static final int COLOR_RING = 0xffbbbbbb, COLOR_DRAW = 0xff3f8fd2,
			COLOR_CORRECT = 0xff43a047, COLOR_WRONG = 0xffe53935;

	private final List<Cell> mPattern = new ArrayList<Cell>();
	/**
	 * Indexed by row*3+column. It makes each cell appear at most once in a pattern.
	 */
	private final boolean[] mChosen = new boolean[9];
	private DisplayMode mMode = DisplayMode.Animate;
	private boolean mStealth, mDrawing;
	/**
	 * The latest finger position, used to draw the line from the last cell to the finger.
	 */
	private float mX, mY;
	private OnPatternListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	/**
	 * Posted after a finished pattern, and removed when a new touch begins.
	 */
	private final Runnable mClear = new Runnable() {
		@Override
		public void run() {
			reset();
		}
	};

	public MaterialLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		mMode = mode;
		invalidate();
	}

	/** 隐身模式下不画经过的格子和连线 */
	public void setInStealthMode(boolean stealth) {
		mStealth = stealth;
		invalidate();
	}

	/**
	 * Clears the pattern and returns the colour to Animate, so a result colour does not carry over
	 * into the next attempt.
	 */
	private void reset() {
		mPattern.clear();
		for (int i = 0; i < 9; i++) {
			mChosen[i] = false;
		}
		mMode = DisplayMode.Animate;
		invalidate();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * A 300x300 view with no padding has 100 px cells, so the touch radius is 30 px.
	 */
	private float radius() {
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	private void add(int row, int column) {
		if (!mChosen[row * 3 + column]) {
			mChosen[row * 3 + column] = true;
			mPattern.add(new Cell(row, column));
		}
	}

	// 手指落在某个格子的圆里就选上它；跳过的中间格子（同一行、列或对角线）也选上
	private void hit(float x, float y) {
		int column = (int) ((x - getPaddingLeft()) / cellWidth());
		int row = (int) ((y - getPaddingTop()) / cellHeight());
		// The x and y tests are needed because the int cast rounds toward zero. A touch a little
		// left of the padding would otherwise map to column 0.
		if (x < getPaddingLeft() || y < getPaddingTop() || column > 2 || row > 2 || mChosen[row * 3 + column]
				|| Math.hypot(x - centerX(column), y - centerY(row)) > radius()) {
			return;
		}
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			// Both sums are even only when the cells are two apart on the same line. For example,
			// (0,0) to (2,2) adds (1,1), and (0,0) to (0,2) adds (0,1). (0,0) to (1,2) adds
			// nothing. A middle cell that is already chosen is skipped by add.
			if ((last.row + row) % 2 == 0 && (last.column + column) % 2 == 0) {
				add((last.row + row) / 2, (last.column + column) / 2);
			}
		}
		add(row, column);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Without this, a clear still pending from the last attempt could wipe the new pattern
			// midway.
			removeCallbacks(mClear);
			reset();
			mDrawing = true;
			// Stops a scrolling parent from taking the gesture while a pattern is drawn.
			getParent().requestDisallowInterceptTouchEvent(true);
			// 接着按移动处理
		case MotionEvent.ACTION_MOVE:
			// Batched points from a fast swipe are tested one by one, so cells between two
			// reported positions are not missed.
			for (int i = 0; i < event.getHistorySize(); i++) {
				hit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			mX = event.getX();
			mY = event.getY();
			hit(mX, mY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Guards against an up event with no matching down, such as after a cancel.
			if (!mDrawing) {
				break;
			}
			mDrawing = false;
			invalidate();
			if (!mPattern.isEmpty()) {
				StringBuilder simple = new StringBuilder();
				for (Cell cell : mPattern) {
					simple.append(cell.row * 3 + cell.column);
				}
				if (mListener != null) {
					// The listener gets a copy, because the pending clear empties mPattern
					// afterwards.
					mListener.onPatternDetected(new ArrayList<Cell>(mPattern), simple.toString());
				}
				postDelayed(mClear, 800);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mDrawing = false;
			reset();
			break;
		}
		// Returning true for every event keeps the later move and up events coming to this view.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 没有给定大小时画成正方形
		int def = (int) (300 * getResources().getDisplayMetrics().density);
		// An unspecified side uses 300 dp. A side that is not exact shrinks to the shorter one.
		// With AT_MOST 400x600 the view is 400x400. With width EXACTLY 500 and height AT_MOST 300
		// it is 500x300.
		int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? def
				: MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? def
				: MeasureSpec.getSize(heightMeasureSpec);
		int side = Math.min(w, h);
		setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? w : side,
				MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h : side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = mMode == DisplayMode.Wrong ? COLOR_WRONG
				: mMode == DisplayMode.Correct ? COLOR_CORRECT : COLOR_DRAW;
		float r = radius();
		// In stealth mode or with no pattern, only the plain rings are drawn, without fills or
		// lines.
		boolean show = !mStealth && !mPattern.isEmpty();
		// The stroke scales with the circle, so rings and lines look the same at any size.
		mPaint.setStrokeWidth(r * 0.15f);
		for (int i = 0; i < 9; i++) {
			// The index walks the grid row by row, the same way as the pattern string: i % 3 is
			// the column and i / 3 is the row.
			float cx = centerX(i % 3), cy = centerY(i / 3);
			boolean chosen = show && mChosen[i];
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(chosen ? color : COLOR_RING);
			canvas.drawCircle(cx, cy, r, mPaint);
			if (chosen) {
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(cx, cy, r * 0.3f, mPaint);
			}
		}
		if (!show) {
			return;
		}
		mPath.reset();
		for (int i = 0; i < mPattern.size(); i++) {
			Cell cell = mPattern.get(i);
			if (i == 0) {
				mPath.moveTo(centerX(cell.column), centerY(cell.row));
			} else {
				mPath.lineTo(centerX(cell.column), centerY(cell.row));
			}
		}
		// While the finger is down, the line continues from the last chosen cell to the finger.
		if (mDrawing) {
			mPath.lineTo(mX, mY);
		}
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(color);
		canvas.drawPath(mPath, mPaint);
	}
}
