/*
 * Lists choice options with no chosen-answer marking. Each row's "xuanxiang" string is split into
 * its first character, shown in txt_zuoye_a, and the text from index 2 onward, shown in txt_A,
 * inside the hudong_xuanzi2 layout. The list is held by reference, and getItem returns the
 * position rather than the row map.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HudongXuanzetiAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	int id = 0;

	public HudongXuanzetiAdapter2(Context context,
			ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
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
		// An empty list skips filling, and the else branch supplies list_item_kong instead.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.hudong_xuanzi2, null);
			TextView txt_zuoye_a = (TextView) vi
					.findViewById(R.id.txt_zuoye_a);
			LinearLayout layout = (LinearLayout) vi
					.findViewById(R.id.linear_zuoye_a);
			TextView txt_A = (TextView) vi.findViewById(R.id.txt_A);
			HashMap<String, String> song = new HashMap<String, String>();
			song = data.get(position);
			// Example: "B.42" yields "B" and "42". The value must be at least two characters long,
			// or the substring call throws.
			String xuan = data.get(position).get("xuanxiang").substring(0, 1);
			String xuan2 = data
					.get(position)
					.get("xuanxiang")
					.substring(2,
							data.get(position).get("xuanxiang").length());
			txt_A.setText(xuan2);
			txt_zuoye_a.setText(xuan);
			System.out.println("222222222222222222222222222222224546");
		} else {
			// A recycled convertView is returned unchanged here; only a null one is replaced by
			// list_item_kong.
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		}
		return vi;
	}
}
