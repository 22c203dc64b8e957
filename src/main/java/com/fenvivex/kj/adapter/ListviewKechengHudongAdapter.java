/*
 * Turns a list of string maps, one per assignment, into ListView rows with a title, a start-to-end
 * time span, a score and a coloured status label. The score and status are compared as strings, so
 * every value is expected as text, including the literal word null for a missing score. An empty
 * list gets one row from a separate empty layout.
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

public class ListviewKechengHudongAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengHudongAdapter(Activity a,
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
				vi = inflater.inflate(R.layout.item_list_hudong2, null);
			TextView txt_zuoye = (TextView) vi.findViewById(R.id.txt_zuoye);
			TextView txt_hudong_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_hudong_zhuangtai);
			TextView txt_hudong_time = (TextView) vi
					.findViewById(R.id.txt_hudong_time);
			TextView txt_hudong_fenzhi = (TextView) vi
					.findViewById(R.id.txt_hudong_fenzhi);

			HashMap<String, String> songs = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);
			txt_zuoye.setText(songs.get("title"));
			// The span is the ct value, two dashes, then the endtime value, so A and B show as
			// A--B with no reformatting of either part.
			txt_hudong_time.setText(songs.get("ct") + "--"
					+ songs.get("endtime"));
			String fenzhi = songs.get("lottery");
			// A score that arrived as the text null is shown as zero points rather than as the
			// word null. Any other value, such as 5, shows as 5 followed by the points suffix.
			if (fenzhi.equals("null")) {
				txt_hudong_fenzhi.setText("0分");
			} else {
				txt_hudong_fenzhi.setText(fenzhi + "分");
			}
			String zhuangtai = songs.get("status");
			// Prints each row's status code to standard output every time a row is bound.
			System.out.println("zhuangtai==========" + zhuangtai);
			// Status codes 0, 1, 2 and 4 are mapped; any other code shows no label.
			if (zhuangtai.equals("0")) {
				txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				txt_hudong_zhuangtai.setText("未完成");
			}else if(zhuangtai.equals("1")) {
				txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_lan);
				txt_hudong_zhuangtai.setText("已提交");
			}else if(zhuangtai.equals("2")) {
				txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_lan);
				txt_hudong_zhuangtai.setText("已审阅");
			}else if(zhuangtai.equals("4")) {
				txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				txt_hudong_zhuangtai.setText("未提交");
			} else {
				// Clearing both the background and the text keeps a reused view from carrying the
				// previous row's status into this row.
				txt_hudong_zhuangtai.setBackgroundResource(0);
				txt_hudong_zhuangtai.setText("");
			}
		}
		return vi;
	}
}
