/*
 * Turns a list of string maps, one per session, into ListView rows with the course name, date plus
 * weekday, time span, room, teacher and a coloured status label. The teacher is not read from the
 * maps: setTeacher stores one value that every row shows, so it should be set before the list
 * draws. The weekday is derived per row and written to the public field tim. An empty list gets a
 * row from a separate empty layout.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ListviewKechengKeshiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Shared by all rows. Until setTeacher is called it is null, and string concatenation then
	 * shows the word null after the teacher label.
	 */
	public String teacher;

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public ListviewKechengKeshiAdapter(Activity a,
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

	/**
	 * The weekday of the row drawn last; empty when its date does not parse.
	 */
	public String tim;

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Rows are built whenever the list has entries; the empty layout is used only for an empty
		// list.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_keshi, null);
			TextView txt_keshi_name = (TextView) vi
					.findViewById(R.id.txt_keshi_name);
			TextView txt_keshi_time = (TextView) vi
					.findViewById(R.id.txt_keshi_time);
			TextView txt_keshi_riqi = (TextView) vi
					.findViewById(R.id.txt_keshi_riqi);
			TextView txt_keshi_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_keshi_zhuangtai);
			TextView txt_keshi_adress = (TextView) vi
					.findViewById(R.id.txt_keshi_adress);
			TextView txt_keshi_teacher = (TextView) vi
					.findViewById(R.id.txt_keshi_teacher);
			HashMap<String, String> songs = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);
			SimpleDateFormat sdf;
			Date date;
			// The E pattern gives the short weekday name in the default locale. For example, a
			// startdate falling on a Monday shows as Mon in an English locale. Both formatters are
			// created anew for each bound row.
			sdf = new SimpleDateFormat("E");
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
			// On a parse failure the weekday stays empty; a missing key would throw instead.
			try {
				date = sdr.parse(songs.get("startdate"));
				tim = sdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
				tim = "";
			}
			txt_keshi_name.setText(songs.get("courseName"));
			txt_keshi_riqi.setText("日期:  " + songs.get("startdate") + "(" + tim
					+ ")");
			txt_keshi_time.setText("时间:  " + songs.get("courseStart") + "-"
					+ songs.get("courseEnd"));
			txt_keshi_adress.setText("教室:  " + songs.get("address"));
			txt_keshi_teacher.setText("老师:  " + teacher);
			// Prints the whole map to standard output on every bind.
			System.out.println(songs.toString() + "LLLLLLL");
			String zhuangtai = songs.get("status");
			// Status codes 1, 2 and 3 each set a label and a background; any other code leaves the
			// view as it was.
			if (zhuangtai.equals("1")) {
				txt_keshi_zhuangtai.setText("待开课");
				txt_keshi_zhuangtai.setBackgroundResource(R.drawable.background_lan);
			} else if (zhuangtai.equals("2")) {
				txt_keshi_zhuangtai.setText("开课中");
				txt_keshi_zhuangtai.setBackgroundResource(R.drawable.loginbackground);
			} else if (zhuangtai.equals("3")) {
				txt_keshi_zhuangtai.setText("已结束");
				txt_keshi_zhuangtai.setBackgroundResource(R.drawable.background_hui);
			}
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);

		}
		return vi;
	}
}
