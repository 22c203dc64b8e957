/*
 * Lists the options of one choice question. Each row's "xuanxiang" string is split, so its first
 * character becomes the option letter and the text from index 2 onward becomes the option text.
 * myanswerId is fixed at construction and is a letter from A to G. It maps to a 1-based option
 * number, and the row whose position plus one equals that number gets the chosen style. Binding
 * also toggles the static xuanxiang_List on HudongZuoyeXuanzeActivity, so that list must already
 * exist when rows are bound.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaoyuanstu.activity.HudongZuoyeXuanzeActivity;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HudongXuanzetiAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * 1-based number of the chosen option. It stays 0 when myanswerId is not a letter A to G, and
	 * 0 matches no row because positions start at 0.
	 */
	int id = 0;
	private String myanswerId;

	public HudongXuanzetiAdapter(Context context,
			ArrayList<HashMap<String, String>> data, String myanswerId) {
		this.context = context;
		this.data = data;
		this.myanswerId = myanswerId;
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
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.hudong_xuanzi, null);
			TextView txt_zuoye_a = (TextView) vi
					.findViewById(R.id.txt_zuoye_a);
			LinearLayout layout = (LinearLayout) vi
					.findViewById(R.id.linear_zuoye_a);
			TextView txt_A = (TextView) vi.findViewById(R.id.txt_A);
			HashMap<String, String> song = new HashMap<String, String>();

			song = data.get(position);
			// Example: "A.Red" gives "A" here and "Red" below, and index 1 is dropped. A value
			// shorter than two characters makes the substring call throw.
			String xuan = data.get(position).get("xuanxiang").substring(0, 1);
			String xuan2 = data
					.get(position)
					.get("xuanxiang")
					.substring(2,
							data.get(position).get("xuanxiang").length());
			txt_A.setText(xuan2);
			txt_zuoye_a.setText(xuan);

			System.out.println("myanswerId++++++++++++++++=" + myanswerId);
			// myanswerId must be non-null. Example: "C" sets id to 3, so only the row at position
			// 2 is marked as chosen.
			if (myanswerId.equals("A")) {
				id = 1;
			} else if (myanswerId.equals("B")) {
				id = 2;
			} else if (myanswerId.equals("C")) {
				id = 3;
			} else if (myanswerId.equals("D")) {
				id = 4;
			} else if (myanswerId.equals("E")) {
				id = 5;
			} else if (myanswerId.equals("F")) {
				id = 6;
			} else if (myanswerId.equals("G")) {
				id = 7;
			}
			// Marks the chosen option and disables the activity's static option list; "0" keeps
			// the list enabled. A recycled row first gets the unchosen style back.
			setuncheck(txt_zuoye_a);
			if (id == position + 1) {
				setcheck(txt_zuoye_a);
				HudongZuoyeXuanzeActivity.xuanxiang_List.setEnabled(false);
				System.out.println("===============");
			} else if (myanswerId.equals("0")) {
				HudongZuoyeXuanzeActivity.xuanxiang_List.setEnabled(true);
				System.out.println("=========+++++++++++++++++++");
			}
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);

		}
		return vi;
	}

	/**
	 * The chosen style: the yixuanze background with white text.
	 */
	public void setcheck(TextView v) {
		v.setBackgroundResource(R.drawable.yixuanze);
		v.setTextColor(context.getResources().getColor(R.color.white));
	}

	/**
	 * Resets exactly the two properties that setcheck changes, the background and the text colour.
	 */
	public void setuncheck(TextView v) {
		v.setBackgroundResource(R.drawable.weixuanze);
		v.setTextColor(context.getResources().getColor(R.color.ziti));
	}
}
