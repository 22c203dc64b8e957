/*
 * Adapter that shows each string of an array as one row. Every row uses the same item layout,
 * whose root must be a TextView because getView casts it.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

/**
 * SimpleListDialog 的列表，每行一个字符串。
 */
public class SimpleListDialogAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final String[] mItems;

	public SimpleListDialogAdapter(Context context, String[] items) {
		mInflater = LayoutInflater.from(context);
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids follow the array order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text changes. Inflating with the parent but
		// without attaching gives the row the parent's layout parameters.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_simple_list_item, parent, false);
		}
		((TextView) convertView).setText(mItems[position]);
		return convertView;
	}
}
