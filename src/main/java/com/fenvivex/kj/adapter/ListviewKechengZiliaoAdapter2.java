/*
 * Turns each HashMap in the supplied list into an item_list_ziliao row whose txt_ziliao_name shows
 * the map's "filename" entry. Because the adapter holds the caller's own list, additions or
 * removals there appear once the list view asks for its count and rows again. If the list holds
 * nothing, getView returns the list_item_kong layout instead.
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

public class ListviewKechengZiliaoAdapter2 extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengZiliaoAdapter2(Activity a,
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
	 * The item is just the position boxed as an Integer, not the HashMap, so getItem(4) gives 4.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Empty data means no row is bound: list_item_kong is inflated if no view is offered for
		// reuse, and any offered view is returned unchanged.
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

				txt_ziliao_name.setText(song.get("filename"));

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
