/*
 * Pager of three centered text pages built in code and shown in a ViewPagerCompat, with an
 * anonymous PagerAdapter backed by a fixed list of views. The start button saves the running
 * version name from BaseApplication under APP_VERSION, opens Appstart and closes this screen. The
 * screen itself only writes the version and never reads it back.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ViewPagerCompat;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;

/**
 * 引导页：新版本第一次启动时显示，记下版本后继续启动
 */
public class Whatsnew extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_whatsnew);
		// The adapter captures this final list, and page i is always views.get(i), so the page
		// count and the list size are the same thing.
		final ArrayList<View> views = new ArrayList<View>();
		for (int text : new int[] { R.string.screen_whatsnew_page1, R.string.screen_whatsnew_page2,
				R.string.screen_whatsnew_page3 }) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(20);
			page.setText(text);
			views.add(page);
		}
		ViewPagerCompat mViewPager = (ViewPagerCompat) findViewById(R.id.whatsnew_viewpager);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity check is
				// enough to match a view to its key.
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				// The returned view is the key that later reaches isViewFromObject and
				// destroyItem.
				return views.get(position);
			}
		});
		findViewById(R.id.screen_whatsnew_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记下版本，下次启动不再显示引导页
				PreferenceUtils.setPrefString(Whatsnew.this, PreferenceConstants.APP_VERSION,
						mApplication.mversionName);
				startActivity(new Intent(Whatsnew.this, Appstart.class));
				finish();
			}
		});
	}
}
