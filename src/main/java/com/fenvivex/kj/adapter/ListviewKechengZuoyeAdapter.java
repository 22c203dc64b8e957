/*
 * Builds an item_list_zuoye row for each HashMap in the caller's list, showing its "title", a
 * "ct"--"endtime" span, and a badge whose text and background follow the map's "level" code. The
 * list reference is kept as given, so getCount and getView read the caller's current data. The
 * badge is chosen by string comparison against the codes "0", "1", "2" and "4". An empty list
 * yields the list_item_kong layout in place of a row.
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

public class ListviewKechengZuoyeAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;

	public ListviewKechengZuoyeAdapter(Activity a,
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
	 * The item is the boxed position, not the map, so getItem(5) returns 5.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// With no data, no map is read: list_item_kong is inflated if nothing is offered for
		// reuse, otherwise the offered view comes back unchanged.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_zuoye, null);

			TextView txt_zuoye_name = (TextView) vi
					.findViewById(R.id.txt_zuoye_name);

			 TextView txt_zuoye_time = (TextView) vi
			 .findViewById(R.id.txt_zuoye_time);

			TextView txt_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_zhuangtai);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {

				song = data.get(position);
				txt_zuoye_name.setText(song.get("title"));
				 // Joins the two values with "--"; for a "ct" of "A" and an "endtime" of "B" the
				 // text reads "A--B".
				 txt_zuoye_time.setText(song.get("ct")
				 +"--"+song.get("endtime"));
				
				// "0" gives "未完成" and "1" gives "已提交", both on background_lan; "2" gives "已审核" on
				// background_red; "4" gives "未提交" on background_hui. Any other value, such as "3",
				// sets neither the text nor the background here.
				String zhuangtai = song.get("level");
				if (zhuangtai.equals("0")) {
					
					txt_zhuangtai.setBackgroundResource(R.drawable.background_lan);
					txt_zhuangtai.setText("未完成");
				} else if (zhuangtai.equals("1")) {
					txt_zhuangtai.setBackgroundResource(R.drawable.background_lan);
					txt_zhuangtai.setText("已提交");
					
				} else if (zhuangtai.equals("2")) {
					
					txt_zhuangtai.setBackgroundResource(R.drawable.background_red);
					txt_zhuangtai.setText("已审核");
					
				}
				
				else if(zhuangtai.equals("4")){
					
					txt_zhuangtai.setBackgroundResource(R.drawable.background_hui);
					txt_zhuangtai.setText("未提交");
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
