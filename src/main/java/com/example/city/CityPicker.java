/*
 * Builds a two-wheel province and city picker from five parallel string-array resources: province
 * names and codes, and city names, codes and parent codes. Changing the province refills the city
 * wheel with the cities whose parent code matches. Every change in either wheel reports the
 * current names and codes to the registered listener. mShown maps each city-wheel position back to
 * an index in the city arrays, so all city lookups go through it.
 */
package com.example.city;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两个滚轮（数据在 res/values/widgets.xml），每次选择变化都通知 cityAll。
 */
public class CityPicker extends LinearLayout {

	/**
	 * Callback that receives the province name, city name, province code and city code, in that
	 * order.
	 */
	public interface testCity {
		void cityAll(String sheng, String shi, String shengcode, String shicode);
	}

	private final NumberPicker mProvince, mCity;
	/**
	 * mCities, mCityCodes and mParents share one index, and mProvinces and mProvinceCodes share
	 * another.
	 */
	private final String[] mProvinces, mProvinceCodes, mCities, mCityCodes, mParents;
	// 当前省份下的城市在 mCities 里的下标
	private final List<Integer> mShown = new ArrayList<Integer>();
	private testCity mListener;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		Resources res = getResources();
		mProvinces = res.getStringArray(R.array.widget_city_provinces);
		mProvinceCodes = res.getStringArray(R.array.widget_city_province_codes);
		mCities = res.getStringArray(R.array.widget_city_names);
		mCityCodes = res.getStringArray(R.array.widget_city_codes);
		mParents = res.getStringArray(R.array.widget_city_parents);
		mProvince = new NumberPicker(context);
		mCity = new NumberPicker(context);
		addView(mProvince, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mCity, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mProvince.setMinValue(0);
		mProvince.setMaxValue(mProvinces.length - 1);
		mProvince.setDisplayedValues(mProvinces);
		// Fills the city wheel for the first province, so getCity_string works before any scroll.
		showCities(0);
		NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (picker == mProvince) {
					showCities(newVal);
				}
				if (mListener != null) {
					// The city wheel value is a position in mShown, not in mCities, so it is
					// translated before indexing.
					int city = mShown.get(mCity.getValue());
					mListener.cityAll(mProvinces[mProvince.getValue()], mCities[city],
							mProvinceCodes[mProvince.getValue()], mCityCodes[city]);
				}
			}
		};
		mProvince.setOnValueChangedListener(change);
		mCity.setOnValueChangedListener(change);
	}

	/**
	 * Scans all cities in order and keeps those whose parent equals the province code. For
	 * example, parents {"11","12","11"} with code "11" give mShown [0,2].
	 */
	private void showCities(int province) {
		mShown.clear();
		for (int i = 0; i < mCities.length; i++) {
			if (mParents[i].equals(mProvinceCodes[province])) {
				mShown.add(i);
			}
		}
		String[] names = new String[mShown.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = mCities[mShown.get(i)];
		}
		// Clearing the displayed values first keeps the old array's length from clashing with the
		// new max value.
		mCity.setDisplayedValues(null);
		mCity.setMinValue(0);
		mCity.setMaxValue(names.length - 1);
		mCity.setDisplayedValues(names);
		// Each province change resets the city wheel to its first entry.
		mCity.setValue(0);
	}

	public void setCity(testCity listener) {
		mListener = listener;
	}

	/** 当前选中的“省 市” */
	public String getCity_string() {
		return mProvinces[mProvince.getValue()] + " " + mCities[mShown.get(mCity.getValue())];
	}
}
