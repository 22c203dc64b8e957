/*
 * Turns a list of string maps, one per score entry, into ListView rows with a name, a score in
 * points and a time. A score stored as the text null is shown as zero. The constructor keeps the
 * caller's list itself, and an empty list gets a row from a separate empty layout.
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

public class ListviewKechengPingshifenAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengPingshifenAdapter(Activity a,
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
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_pingshifen2, null);
			TextView txt_title = (TextView) vi
					.findViewById(R.id.txt_pingshi_name);
			TextView txt_jifen = (TextView) vi.findViewById(R.id.txt_jifen);
			TextView txt_pingshifen_time = (TextView) vi
					.findViewById(R.id.txt_pingshifen_time);

			HashMap<String, String> songs = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);
			txt_title.setText(songs.get("name"));
			// The score key must be present, since equals is called on it. A value such as 85
			// shows as 85 followed by the points suffix.
			String fenzhi = songs.get("score");
			if (fenzhi.equals("null")) {
				txt_jifen.setText("0分");
			} else {
				txt_jifen.setText(fenzhi + "分");
			}
			// addtime is shown exactly as stored, with no date formatting.
			txt_pingshifen_time.setText(songs.get("addtime"));
		}
		return vi;
	}
}
