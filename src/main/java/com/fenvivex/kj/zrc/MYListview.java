/*
 * A ListView whose measuring ignores the height limit offered by its parent, so it sizes itself to
 * its full content.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MYListview extends ListView {

	public MYListview(Context context,
			AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MYListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MYListview(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//适用于有ListView嵌套的情况
		int heightMeasureSpecNew = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
	}
}
