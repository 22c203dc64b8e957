/*
 * Lists each HashMap from the caller's list as an item_list_ziyuan2 row carrying only the "title"
 * value in txt_ziyuan_name. The adapter reads the caller's list directly, so getCount and getView
 * reflect its current size and contents. When the list is empty, getView returns the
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

public class ListviewKechengZiyuanAdapter2 extends BaseAdapter

{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;

	public ListviewKechengZiyuanAdapter2(Activity a,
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
	 * Returns the position, boxed, in place of the row's HashMap; position 3 gives 3.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// For an empty list nothing is bound, and list_item_kong is inflated unless a view is
		// offered for reuse.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_ziyuan2, null);

			TextView txt_ziyuan_name = (TextView) vi
					.findViewById(R.id.txt_ziyuan_name);

			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {

				song = data.get(position);
				txt_ziyuan_name.setText(song.get("title"));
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
