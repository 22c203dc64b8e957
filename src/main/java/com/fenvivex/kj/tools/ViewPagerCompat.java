/*
 * A ViewPager subclass that only forwards the layout constructor and adds no behaviour.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 布局里用的 ViewPager。
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
