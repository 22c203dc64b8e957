/*
 * Turns a list of string maps, one per shared entry, into ListView rows. Each row shows the
 * entry's name and time, a bracketed category label picked from its type code, and a status label
 * whose background is picked from its status code. The constructor keeps the caller's list itself
 * rather than a copy, so getCount always follows that list's current size. An empty list gets one
 * row built from a separate empty layout instead.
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

public class ListviewKechengFenxiangAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengFenxiangAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		// The inflater is fetched once from the activity and reused for every row.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position, so callers that need row data
		// must read the list at that index.
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// In normal use only an empty list reaches this branch, because the list asks only for
		// positions below getCount; a recycled view is handed back unchanged.
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_fenxiang, null);
			TextView txt_name = (TextView) vi
					.findViewById(R.id.txt_fenxiang_name);
			TextView txt_biaoqian = (TextView) vi
					.findViewById(R.id.txt_fenxiang_biji);
			TextView txt_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_fenxiang_zhuangtai);
			TextView txt_time = (TextView) vi
					.findViewById(R.id.txt_fenxiang_time);

			HashMap<String, String> songs = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);
			txt_name.setText(songs.get("shareName"));
			txt_time.setText(songs.get("addtime"));
			// Type and status must both be present, since equals is called on them directly. A
			// code other than the listed ones leaves that label as the reused view last showed it.
			final String zhuangtai = songs.get("status");
			String str_type = songs.get("type");
			if (str_type.equals("1")) {
				txt_biaoqian.setText("【笔记】");
			} else if (str_type.equals("3")) {
				txt_biaoqian.setText("【资讯】");
			} else if (str_type.equals("2")) {
				txt_biaoqian.setText("【资料】");
			} else if (str_type.equals("4")) {
				txt_biaoqian.setText("【题库】");
			}
			if (zhuangtai.equals("1")) {
				txt_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				txt_zhuangtai.setText("已提交");
			} else if (zhuangtai.equals("2")) {
				txt_zhuangtai.setBackgroundResource(R.drawable.background_lan);
				txt_zhuangtai.setText("已审批");
			}
		}
		return vi;
	}
}
