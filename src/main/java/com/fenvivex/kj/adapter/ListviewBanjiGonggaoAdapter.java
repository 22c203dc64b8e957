/*
 * Lists notices, showing each row map's "noticetitle" and "addtime" strings in the
 * item_list_banjigonggao layout. The list is held by reference and getCount reads its current
 * size, while getItem returns the position. With an empty list, list_item_kong is inflated when no
 * view is offered for reuse.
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

public class ListviewBanjiGonggaoAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewBanjiGonggaoAdapter(Activity a,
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

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// A notice row is filled only when the list is non-empty; with size 0 the else branch
		// runs.
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_banjigonggao, null);

			TextView txt_title = (TextView) vi
					.findViewById(R.id.txt_gonggao_title);
			TextView txt_time = (TextView) vi
					.findViewById(R.id.txt_gonggao_time);
			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				txt_title.setText(song.get("noticetitle"));
				// addtime is shown exactly as stored, with no date formatting.
				txt_time.setText(song.get("addtime"));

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
