/*
 * Binds each HashMap in the list handed to the constructor to a row inflated from item_list_ziliao
 * and puts its "shareName" value into txt_ziliao_name. The adapter keeps the caller's list
 * reference rather than a copy, so getCount and getView read that list as it stands each time the
 * list view asks for rows. An empty list makes getView fall back to the list_item_kong layout.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengZLFenxiangAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengZLFenxiangAdapter(Activity a,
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
	 * Returns the boxed position rather than the row's HashMap, so getItem(2) yields 2, the same
	 * value getItemId gives.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// With an empty list no map is read; a fresh list_item_kong view is inflated, or the
		// reused view is handed back as is.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_ziliao, null);

			TextView txt_ziliao_name = (TextView) vi
					.findViewById(R.id.txt_ziliao_name);
			TextView txt_ziliao_time = (TextView) vi
					.findViewById(R.id.txt_ziliao_time);

			HashMap<String, String> song = new HashMap<String, String>();

			Log.d("-----------------------", position + "******************");
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				txt_ziliao_name.setText(song.get("shareName"));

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
