/*
 * Turns a list of string maps, one per file, into ListView rows that display the filename. An
 * empty list gets one row from a separate empty layout. The constructor keeps the caller's list
 * without copying it, so the row count tracks that list's current size.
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

public class ListviewKechengKejianAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengKejianAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		// The inflater comes from the activity once and serves every row.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();// 返回的是数据的总条数
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A row count of zero is the only normal way into this branch; a recycled view is returned
		// as is.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_kejian, null);
			TextView txt_name = (TextView) vi
					.findViewById(R.id.txt_kejian_name);
			TextView txt_time = (TextView) vi
					.findViewById(R.id.txt_kejian_time);

			HashMap<String, String> songs = new HashMap<String, String>();
			// Logs the position of each row at debug level as it is bound.
			Log.d("-----------------------", position + "******************");
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);

			// Only the filename key is read from the map.
			txt_name.setText(songs.get("filename"));

		}
		return vi;
	}
}
