/*
 * Binds resource records to item_list_ziyuan rows, showing each map's "title" and "addtime"
 * values. getView reuses convertView when it is passed and inflates a new row otherwise. An empty
 * list leads to the list_item_kong layout.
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

public class PageZiyuanListviewAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public PageZiyuanListviewAdapter(Activity a,ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the map stored at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// With an empty list getCount is 0, so this branch only serves the fallback case.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_ziyuan, null);

			TextView txt_ziyuan_name = (TextView) vi.findViewById(R.id.txt_ziyuan_name);
			TextView txt_ziyuan_time = (TextView) vi.findViewById(R.id.txt_ziyuan_time);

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
