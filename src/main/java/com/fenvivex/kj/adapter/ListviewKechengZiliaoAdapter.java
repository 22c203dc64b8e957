/*
 * Fills rows inflated from item_list_ziliao, one per HashMap in the caller's list, showing each
 * map's "filename" value in txt_ziliao_name. The list reference is stored as given, so getCount
 * and getView always see the caller's current contents. When that list is empty, getView produces
 * the list_item_kong layout instead of a data row.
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

public class ListviewKechengZiliaoAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengZiliaoAdapter(Activity a,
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
	 * Hands back the position itself instead of the map at that position; for position 0 the
	 * result is the Integer 0.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// An empty list skips all binding: a new list_item_kong view is inflated only when nothing
		// is offered for reuse.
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
