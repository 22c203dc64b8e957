/*
 * Renders each HashMap in the caller's list as an item_chengyuanlistview_zuoye2 row, showing its
 * "title" in txt_fenxiang_name and a label in title2 chosen by its "type" code. The adapter keeps
 * the caller's list reference, so getCount and getView follow that list's current contents. When
 * the list is empty, getView returns the list_item_kong layout.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengZuoyeKechengAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;

	public ListviewKechengZuoyeKechengAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position boxed as an Integer rather than the row's HashMap; getItem(2) yields 2.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// An empty list skips binding, and list_item_kong is inflated only when no view is offered
		// for reuse.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_chengyuanlistview_zuoye2, null);

			TextView txt_fenxiang_name = (TextView) vi
					.findViewById(R.id.txt_fenxiang_name);

			TextView txt_time = (TextView) vi
					.findViewById(R.id.txt_time);

			TextView title2 = (TextView) vi
					.findViewById(R.id.title2);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {

				song = data.get(position);
				txt_fenxiang_name.setText(song.get("title"));
				
				// A "type" of "1" shows "选择题" and "2" shows "简答题"; any other value leaves title2's
				// text as it was.
				String zhuangtai = song.get("type");
				if (zhuangtai.equals("1")) {
					
					title2.setText("选择题");
				} else if (zhuangtai.equals("2")) {
					title2.setText("简答题");
					
				} 
				
				

			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		}
		return vi;
	}
}
