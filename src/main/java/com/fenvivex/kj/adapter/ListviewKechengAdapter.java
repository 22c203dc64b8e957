/*
 * Lists classrooms. Each row map gives the name, teacher, address, a time span built from start
 * and end values, the "zskc" value, and a cover image. The image path goes through
 * tools.chkimgurl_img rather than chkimgurl, and a new ImageLoader created from the activity loads
 * it on every bind. The list is held by reference, and getItem returns the position.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengAdapter(Activity a,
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
		// With an empty list the classroom layout is not filled, and list_item_kong is used when
		// convertView is null.
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_kecheng, null);

			TextView txt_ketang_name = (TextView) vi
					.findViewById(R.id.txt_ketang2_name);
			TextView txt_ketang_teacher = (TextView) vi
					.findViewById(R.id.txt_ketang_teacher);
			TextView txt_ketang_time = (TextView) vi
					.findViewById(R.id.txt_ketang_time);
			TextView txt_ketang_keshi = (TextView) vi
					.findViewById(R.id.txt_ketang_keshi);
			TextView txt_ketang_jiaoshi = (TextView) vi
					.findViewById(R.id.txt_ketang_jiaoshi);
			ImageView img_shuming = (ImageView) vi
					.findViewById(R.id.img_shuming);

			HashMap<String, String> song = new HashMap<String, String>();
			Log.d("-----------------------", position + "******************");

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				txt_ketang_name.setText(song.get("classroomname"));

				txt_ketang_teacher.setText(song.get("headmaster"));

				txt_ketang_time.setText(song.get("noticetitle"));
				txt_ketang_jiaoshi.setText(song.get("address"));
				// Example: start "08:00" and end "09:40" show "时间:  08:00至09:40". A missing value
				// shows as "null".
				txt_ketang_time.setText("时间:  "
						+ song.get("classroomstart") + "至"
						+ song.get("classroomend"));
				txt_ketang_keshi.setText(song.get("zskc"));

				// Each bind replaces the field's loader with a new one.
				imageLoader = new ImageLoader(activity);
				// toString throws if the row has no "classroompic" key, because get then returns
				// null.
				imageLoader.DisplayImage(tools.chkimgurl_img(song
						.get("classroompic").toString()), img_shuming);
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
