/*
 * Turns a list of string maps into ListView rows that show only each entry's filename. A separate
 * empty layout is used when the list has no entries. The constructor keeps the caller's list, not
 * a copy, so the row count is that list's current size.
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

public class ListviewKechengFenxiangKechengAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengFenxiangKechengAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only an empty list takes this branch in normal use, since the list asks only for
		// positions below getCount; a recycled view is returned as is.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_fenxiang_kecheng, null);
			TextView txt_name = (TextView) vi
					.findViewById(R.id.txt_fenxiang_name);

			HashMap<String, String> songs = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);
			// The filename key is the only field read from each map.
			txt_name.setText(songs.get("filename"));
		}
		return vi;
	}
}
