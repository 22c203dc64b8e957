/*
 * Lists shared entries, filling each item_list_fenxiang2 row from one map. "shareName" and
 * "addtime" are shown as text, "lottery" as a score with a 分 suffix, "type" as a bracketed
 * category label, and "status" as a coloured badge. The list is held by reference, and getItem
 * returns the position. The "lottery", "type" and "status" keys must all be present, because
 * equals is called on each of their values.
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

public class ListviewChengyuanFenxiangAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewChengyuanFenxiangAdapter(Activity a,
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
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_fenxiang2, null);

			TextView txt_title = (TextView) vi
					.findViewById(R.id.txt_fenxiang_name);
			TextView txt_fenxiang_time = (TextView) vi
					.findViewById(R.id.txt_fenxiang_time);
			TextView txt_fenxiang_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_fenxiang_zhuangtai);
			TextView txt_hudong_fenzhi = (TextView) vi
					.findViewById(R.id.txt_hudong_fenzhi);
			TextView txt_fenxiang_biji = (TextView) vi
					.findViewById(R.id.txt_fenxiang_biji);
			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				txt_title.setText(song.get("shareName"));
				txt_fenxiang_time.setText(song.get("addtime"));
				String fenzhi = song.get("lottery");
				// The literal string "null" counts as no score and shows "0分". Any other value,
				// for example "15", shows "15分".
				if (fenzhi.equals("null")) {
					txt_hudong_fenzhi.setText("0分");
				} else {
					txt_hudong_fenzhi.setText(fenzhi + "分");
				}
				String zhuangtai = song.get("status");
				String type = song.get("type");
				// Types 1 to 4 each have a label. Any other value sets nothing, so a recycled row
				// keeps the label it showed before.
				if (type.equals("1")) {
					txt_fenxiang_biji.setText("【笔记】");
				} else if (type.equals("3")) {
					txt_fenxiang_biji.setText("【资讯】");
				} else if (type.equals("2")) {
					txt_fenxiang_biji.setText("【资料】");
				} else if (type.equals("4")) {
					txt_fenxiang_biji.setText("【题库】");
				}
				// Statuses 1 and 2 have a badge; any other status shows none.
				if (zhuangtai.equals("1")) {
					txt_fenxiang_zhuangtai
							.setBackgroundResource(R.drawable.background_hui);
					txt_fenxiang_zhuangtai.setText("已提交");
				} else if (zhuangtai.equals("2")) {
					txt_fenxiang_zhuangtai
							.setBackgroundResource(R.drawable.background_lan);
					txt_fenxiang_zhuangtai.setText("已审批");
				} else {
					// Resource id 0 clears the background, so a reused row loses any badge it had.
					txt_fenxiang_zhuangtai.setBackgroundResource(0);
					txt_fenxiang_zhuangtai.setText("");
				}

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
