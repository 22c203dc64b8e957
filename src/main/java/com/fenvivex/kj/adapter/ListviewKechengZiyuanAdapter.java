/*
 * Shows each HashMap from the caller's list as an item_list_ziyuan row, with the "title" value in
 * txt_ziyuan_name and the "addtime" value in txt_ziyuan_time. The list is held by reference, so
 * getCount and getView follow whatever the caller has put into it. An empty list yields the
 * list_item_kong layout.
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

public class ListviewKechengZiyuanAdapter extends BaseAdapter

{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;

	public ListviewKechengZiyuanAdapter(Activity a,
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
	 * Gives back the position as a boxed Integer, not the row's map; getItem(1) returns 1.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// If the list is empty, a list_item_kong view is inflated when nothing can be reused, and
		// no map is read.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_ziyuan, null);

			TextView txt_ziyuan_name = (TextView) vi
					.findViewById(R.id.txt_ziyuan_name);

			TextView txt_ziyuan_time = (TextView) vi
					.findViewById(R.id.txt_ziyuan_time);

			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {

				song = data.get(position);
				txt_ziyuan_name.setText(song.get("title"));
				txt_ziyuan_time.setText(song.get("addtime"));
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
