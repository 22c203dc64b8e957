/*
 * Shows a course timetable: each HashMap in the caller's list becomes an item_list_keshibiao row
 * with the course name, teacher, "courseStart"--"courseEnd" time and address. Two codes drive the
 * styling. "status" picks the badge label and decides between a coloured and an all-grey scheme,
 * while "level" picks the icon set, side-bar colour and badge background within the coloured
 * scheme. Child views are looked up once per inflated row and cached in a viHolder stored as the
 * row's tag, then read back when the list view offers that row for reuse. The list is held by
 * reference, and an empty list yields the list_item_kong layout.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKeshibiaoAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;
	/**
	 * Points at the viHolder of the row being bound right now; each getView call replaces it, so
	 * it carries no data from one row to the next.
	 */
	viHolder holder;

	public ListviewKeshibiaoAdapter(Activity a,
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
	 * Returns the position boxed as an Integer, not the course map; getItem(0) yields 0.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// With an empty list nothing is bound, and list_item_kong is inflated unless a view is
		// offered for reuse.
		if (position <= data.size() && data.size() != 0) {
			// A newly inflated row gets its child views found once and saved in a viHolder
			// attached as the tag, so later binds of that same view need no findViewById calls.
			if (convertView == null) {

				vi = inflater.inflate(R.layout.item_list_keshibiao, null);
				holder = new viHolder();
				holder.txt_keshi_name = (TextView) vi
						.findViewById(R.id.txt_keshi_name);
				holder.txt_zhuangtai = (TextView) vi
						.findViewById(R.id.txt_zhuangtai);
				holder.txt_keshi_teacher = (TextView) vi
						.findViewById(R.id.txt_keshi_teacher);
				holder.txt_keshi_time = (TextView) vi
						.findViewById(R.id.txt_keshi_time);
				holder.txt_keshi_teacher = (TextView) vi
						.findViewById(R.id.txt_keshi_teacher);
				holder.txt_keshi_adress = (TextView) vi
						.findViewById(R.id.txt_keshi_adress);
				holder.img_bixiu = (ImageView) vi.findViewById(R.id.img_bixiu);
				holder.img_teacher = (ImageView) vi
						.findViewById(R.id.img_teacher);
				holder.img_time = (ImageView) vi.findViewById(R.id.img_time);
				holder.img_dizhi = (ImageView) vi.findViewById(R.id.img_dizhi);
				holder.view_keshibiao = vi
						.findViewById(R.id.view_keshibiao);
				vi.setTag(holder);
			} else {
				// Reads back the holder saved when this row view was first inflated.
				holder = (viHolder) vi.getTag();
			}
			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				holder.txt_keshi_name.setText(song.get("courseName"));
				String zhuangtai = song.get("status");
				String bixiu = song.get("level");
				String leixing = song.get("type");
				holder.txt_keshi_teacher.setText(song.get("headmaster"));
				// For a "courseStart" of "A" and a "courseEnd" of "B" this shows "A--B".
				holder.txt_keshi_time.setText(song.get("courseStart") + "--"
						+ song.get("courseEnd"));

				holder.txt_keshi_adress.setText(song.get("address"));
				// "2" and "1" share the same styling and differ only in the label; "3" and every
				// other status get the grey scheme with "已结束".
				if (zhuangtai.equals("2")) {
					// A level of "2" gives the blue set: bixiu_lan, didian_lan, laoshi_lan and
					// shijian_lan icons, an xian_lanse side bar and a loginbackground badge. A
					// level of "1" or any other value gives xuanxiu_lv with grey icons, an
					// xian_lvse bar and background_lan.
					if (bixiu.equals("1")) {
						holder.img_bixiu.setImageResource(R.drawable.xuanxiu_lv);
						holder.img_dizhi.setImageResource(R.drawable.didian_hui);
						holder.img_teacher
								.setImageResource(R.drawable.laoshi_hui);
						holder.img_time
								.setImageResource(R.drawable.shijian_hui);
						holder.view_keshibiao
								.setBackgroundResource(R.color.xian_lvse);
						holder.txt_zhuangtai
								.setBackgroundResource(R.drawable.background_lan);

					} else if (bixiu.equals("2")) {
						holder.img_bixiu.setImageResource(R.drawable.bixiu_lan);
						holder.img_dizhi.setImageResource(R.drawable.didian_lan);
						holder.img_teacher
								.setImageResource(R.drawable.laoshi_lan);
						holder.img_time.setImageResource(R.drawable.shijian_lan);
						holder.view_keshibiao
								.setBackgroundResource(R.color.xian_lanse);
						holder.txt_zhuangtai
								.setBackgroundResource(R.drawable.loginbackground);

					} else {
						holder.img_bixiu.setImageResource(R.drawable.xuanxiu_lv);
						holder.img_dizhi.setImageResource(R.drawable.didian_hui);
						holder.img_teacher
								.setImageResource(R.drawable.laoshi_hui);
						holder.img_time
								.setImageResource(R.drawable.shijian_hui);
						holder.view_keshibiao
								.setBackgroundResource(R.color.xian_lvse);
						holder.txt_zhuangtai
								.setBackgroundResource(R.drawable.background_lan);

					}
					holder.txt_zhuangtai.setText("开课中");

				} else if (zhuangtai.equals("3")) {
					// In the grey scheme only the level icon depends on "level": "1" gives
					// xuan_hui, "2" gives bixiu_hui, and any other value does not set img_bixiu
					// here.
					if (bixiu.equals("1")) {
						holder.img_bixiu.setImageResource(R.drawable.xuan_hui);
					} else if (bixiu.equals("2")) {
						holder.img_bixiu.setImageResource(R.drawable.bixiu_hui);
					}
					holder.img_dizhi.setImageResource(R.drawable.didian_hui);
					holder.img_teacher.setImageResource(R.drawable.laoshi_hui);
					holder.img_time.setImageResource(R.drawable.shijian_hui);
					holder.view_keshibiao
							.setBackgroundResource(R.color.xian_huise);
					holder.txt_zhuangtai
							.setBackgroundResource(R.drawable.background_hui);
					holder.txt_zhuangtai.setText("已结束");

				} else if (zhuangtai.equals("1")) {
					if (bixiu.equals("1")) {
						holder.img_bixiu.setImageResource(R.drawable.xuanxiu_lv);
						holder.img_dizhi.setImageResource(R.drawable.didian_hui);
						holder.img_teacher
								.setImageResource(R.drawable.laoshi_hui);
						holder.img_time
								.setImageResource(R.drawable.shijian_hui);
						holder.view_keshibiao
								.setBackgroundResource(R.color.xian_lvse);
						holder.txt_zhuangtai
								.setBackgroundResource(R.drawable.background_lan);

					} else if (bixiu.equals("2")) {
						holder.img_bixiu.setImageResource(R.drawable.bixiu_lan);
						holder.img_dizhi.setImageResource(R.drawable.didian_lan);
						holder.img_teacher
								.setImageResource(R.drawable.laoshi_lan);
						holder.img_time.setImageResource(R.drawable.shijian_lan);
						holder.view_keshibiao
								.setBackgroundResource(R.color.xian_lanse);
						holder.txt_zhuangtai
								.setBackgroundResource(R.drawable.loginbackground);

					} else {
						holder.img_bixiu.setImageResource(R.drawable.xuanxiu_lv);
						holder.img_dizhi.setImageResource(R.drawable.didian_hui);
						holder.img_teacher
								.setImageResource(R.drawable.laoshi_hui);
						holder.img_time
								.setImageResource(R.drawable.shijian_hui);
						holder.view_keshibiao
								.setBackgroundResource(R.color.xian_lvse);
						holder.txt_zhuangtai
								.setBackgroundResource(R.drawable.background_lan);

					}
					holder.txt_zhuangtai.setText("待开课");

				} else {
					if (bixiu.equals("1")) {
						holder.img_bixiu.setImageResource(R.drawable.xuan_hui);
					} else if (bixiu.equals("2")) {
						holder.img_bixiu.setImageResource(R.drawable.bixiu_hui);
					}
					holder.img_dizhi.setImageResource(R.drawable.didian_hui);
					holder.img_teacher.setImageResource(R.drawable.laoshi_hui);
					holder.img_time.setImageResource(R.drawable.shijian_hui);
					holder.view_keshibiao
							.setBackgroundResource(R.color.xian_huise);
					holder.txt_zhuangtai
							.setBackgroundResource(R.drawable.background_hui);
					holder.txt_zhuangtai.setText("已结束");

				}
				// Writes the list size to standard output each time a data row is bound.
				System.out.println("fffffffffffffffffff" + data.size());

			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		}
		return vi;
	}

	/**
	 * One instance per inflated item_list_keshibiao row, kept as that view's tag; being a static
	 * nested class, it holds no reference to the adapter.
	 */
	public static class viHolder {
		TextView txt_keshi_name, txt_keshi_teacher, txt_keshi_time, txt_zhuangtai,
				txt_keshi_adress;
		ImageView img_dizhi, img_time, img_teacher, img_bixiu;
		View view_keshibiao;

	}
}
