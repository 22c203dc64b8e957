/*
 * Shows five pages in a swipeable pager under a row of five tab headers, and keeps the headers in
 * step with the current page. onCreate first binds the headers' containers, labels and indicator
 * views. It then inflates the five page layouts into one list that backs an anonymous
 * PagerAdapter. A tap on a header container only moves the pager. The page-change listener then
 * recolors every label and shows exactly one indicator, so tapping and swiping both take the same
 * path to the same header state.
 */
package com.fenvivex.kj.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ViewPagerCompat;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;

public class ViewPageActivity extends BaseActivity {
	/**
	 * Indicator views in page order: info 0, sheshi 1, buwei 2, pic 3, shuiyuan 4; after any
	 * selection exactly one of them is VISIBLE.
	 */
	private View iv_info, iv_sheshi, iv_buwei, iv_pic, iv_shuiyuan;
	/**
	 * Header labels; the selected one gets index_sel and the other four get index_nor.
	 */
	private TextView btn_info, btn_sheshi, btn_buwei, btn_pic, btn_shuiyuan;
	/**
	 * Clickable header containers; each gets a listener holding its page index.
	 */
	private RelativeLayout layout_info, layout_sheshi, layout_buwei, layout_pic, layout_shuiyuan;

	/**
	 * Cast from findViewById, so the layout must declare a ViewPagerCompat under
	 * whatsnew_viewpager or onCreate throws ClassCastException.
	 */
	private ViewPagerCompat mViewPager;

	/**
	 * Page roots inflated once; the adapter adds and removes these same instances instead of
	 * building new ones.
	 */
	View view1, view2, view3, view4, view5;
	/**
	 * Set to the last selected position by onPageSelected; starts at 0.
	 */
	private int currIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call, which would otherwise return null.
		setContentView(R.layout.activity_zddw_info);

		layout_info = (RelativeLayout) findViewById(R.id.layout_info);
		layout_sheshi = (RelativeLayout) findViewById(R.id.layout_sheshi);
		layout_buwei = (RelativeLayout) findViewById(R.id.layout_buwei);
		layout_pic = (RelativeLayout) findViewById(R.id.layout_pic);
		layout_shuiyuan = (RelativeLayout) findViewById(R.id.layout_shuiyuan);

		btn_info = (TextView) findViewById(R.id.btn_info);
		btn_sheshi = (TextView) findViewById(R.id.btn_sheshi);
		btn_buwei = (TextView) findViewById(R.id.btn_buwei);
		btn_pic = (TextView) findViewById(R.id.btn_pic);
		btn_shuiyuan = (TextView) findViewById(R.id.btn_shuiyuan);

		iv_info = findViewById(R.id.iv_info);
		iv_sheshi = findViewById(R.id.iv_sheshi);
		iv_buwei = findViewById(R.id.iv_buwei);
		iv_pic = findViewById(R.id.iv_pic);
		iv_shuiyuan = findViewById(R.id.iv_shuiyuan);
		/* 与其关联的View（上方页卡底部的游标） */

		mViewPager = (ViewPagerCompat) findViewById(R.id.whatsnew_viewpager);
		// The listener reads the label and indicator fields, which is why they are bound above; it
		// fires only when the page changes, not for the first page shown.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Inflating with a null parent means the roots' own layout_ attributes are dropped and the
		// pager applies its own layout params.
		LayoutInflater mLi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view1 = mLi.inflate(R.layout.activity_zddw_first, null);
		view2 = mLi.inflate(R.layout.activity_zddw_sheshi, null);
		view3 = mLi.inflate(R.layout.activity_zddw_buwei, null);
		view4 = mLi.inflate(R.layout.activity_zddw_pic, null);
		view5 = mLi.inflate(R.layout.activity_zddw_shuiyuan, null);

		// Final so the anonymous adapter can capture it; list order fixes each page's index, and
		// the click indexes and the switch cases depend on that order.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity check is
				// enough.
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// Removes the view by position rather than the passed key; both are the same instance
			// here, and it is added back when the pager instantiates that position again.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// Adds the stored view and returns it as the page key that isViewFromObject compares.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);

		// Indexes mirror the list order; for example, tapping layout_pic calls setCurrentItem(3),
		// the pager shows view4, and onPageSelected(3) highlights btn_pic.
		layout_info.setOnClickListener(new MyOnClickListener(0));
		layout_sheshi.setOnClickListener(new MyOnClickListener(1));
		layout_buwei.setOnClickListener(new MyOnClickListener(2));
		layout_pic.setOnClickListener(new MyOnClickListener(3));
		layout_shuiyuan.setOnClickListener(new MyOnClickListener(4));
	}

	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Fixed at construction; the click handler does nothing else but pass it on.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// If this index is already the current page, the pager reports no change and the
			// headers stay as they are.
			mViewPager.setCurrentItem(index);
		}
	};

	/**
	 * Only selection changes matter here; the scroll callbacks are left empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			// Each case fully resets all five labels and indicators, so no earlier state can leak
			// through; INVISIBLE keeps each indicator's space so the header row does not shift.
			// The adapter has five pages, so positions stay within 0..4.
			switch (position) {
			case 0:
				btn_info.setTextColor(getResources().getColor(R.color.index_sel));
				btn_sheshi.setTextColor(getResources().getColor(R.color.index_nor));
				btn_buwei.setTextColor(getResources().getColor(R.color.index_nor));
				btn_pic.setTextColor(getResources().getColor(R.color.index_nor));
				btn_shuiyuan.setTextColor(getResources().getColor(R.color.index_nor));
				iv_info.setVisibility(View.VISIBLE);
				iv_sheshi.setVisibility(View.INVISIBLE);
				iv_buwei.setVisibility(View.INVISIBLE);
				iv_pic.setVisibility(View.INVISIBLE);
				iv_shuiyuan.setVisibility(View.INVISIBLE);
				break;
			case 1:

				btn_info.setTextColor(getResources().getColor(R.color.index_nor));
				btn_sheshi.setTextColor(getResources().getColor(R.color.index_sel));
				btn_buwei.setTextColor(getResources().getColor(R.color.index_nor));
				btn_pic.setTextColor(getResources().getColor(R.color.index_nor));
				btn_shuiyuan.setTextColor(getResources().getColor(R.color.index_nor));
				iv_info.setVisibility(View.INVISIBLE);
				iv_sheshi.setVisibility(View.VISIBLE);
				iv_buwei.setVisibility(View.INVISIBLE);
				iv_pic.setVisibility(View.INVISIBLE);
				iv_shuiyuan.setVisibility(View.INVISIBLE);

				break;
			case 2:

				btn_info.setTextColor(getResources().getColor(R.color.index_nor));
				btn_sheshi.setTextColor(getResources().getColor(R.color.index_nor));
				btn_buwei.setTextColor(getResources().getColor(R.color.index_sel));
				btn_pic.setTextColor(getResources().getColor(R.color.index_nor));
				btn_shuiyuan.setTextColor(getResources().getColor(R.color.index_nor));
				iv_info.setVisibility(View.INVISIBLE);
				iv_sheshi.setVisibility(View.INVISIBLE);
				iv_buwei.setVisibility(View.VISIBLE);
				iv_pic.setVisibility(View.INVISIBLE);
				iv_shuiyuan.setVisibility(View.INVISIBLE);
				break;

			case 3:

				btn_info.setTextColor(getResources().getColor(R.color.index_nor));
				btn_sheshi.setTextColor(getResources().getColor(R.color.index_nor));
				btn_buwei.setTextColor(getResources().getColor(R.color.index_nor));
				btn_pic.setTextColor(getResources().getColor(R.color.index_sel));
				btn_shuiyuan.setTextColor(getResources().getColor(R.color.index_nor));
				iv_info.setVisibility(View.INVISIBLE);
				iv_sheshi.setVisibility(View.INVISIBLE);
				iv_buwei.setVisibility(View.INVISIBLE);
				iv_pic.setVisibility(View.VISIBLE);
				iv_shuiyuan.setVisibility(View.INVISIBLE);
				break;

			case 4:

				btn_info.setTextColor(getResources().getColor(R.color.index_nor));
				btn_sheshi.setTextColor(getResources().getColor(R.color.index_nor));
				btn_buwei.setTextColor(getResources().getColor(R.color.index_nor));
				btn_pic.setTextColor(getResources().getColor(R.color.index_nor));
				btn_shuiyuan.setTextColor(getResources().getColor(R.color.index_sel));
				iv_info.setVisibility(View.INVISIBLE);
				iv_sheshi.setVisibility(View.INVISIBLE);
				iv_buwei.setVisibility(View.INVISIBLE);
				iv_pic.setVisibility(View.INVISIBLE);
				iv_shuiyuan.setVisibility(View.VISIBLE);
				break;
			}
			// Recorded after the headers are updated.
			currIndex = position;
		}

	}

	/**
	 * Takes a View parameter, the public void signature an android:onClick attribute requires; it
	 * simply closes the screen.
	 */
	public void btn_back(View v) {
		this.finish();
	}
}
