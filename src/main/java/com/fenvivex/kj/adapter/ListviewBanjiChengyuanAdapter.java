/*
 * Lists class members. Each row map supplies a name, a major and student number shown together, a
 * photo loaded into a CircularImage, and a gender value that picks one of two icons. The list is
 * held by reference, and getItem returns only the position. Photo URLs go through tools.chkimgurl
 * and are loaded by an ImageLoader created from the activity each time a row is bound.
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

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewBanjiChengyuanAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Replaced by a new loader on each bind in getView, and null before the first one.
	 */
	private ImageLoader imageLoader;

	public ListviewBanjiChengyuanAdapter(Activity a,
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
		// An empty list never reaches the member layout; a null convertView then becomes
		// list_item_kong.
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_banjichengyuan, null);

			TextView txt_title = (TextView) vi
					.findViewById(R.id.txt_chengyuan_name);
			TextView txt_time = (TextView) vi
					.findViewById(R.id.txt_chengyuan_time);
			CircularImage img_touxiang = (CircularImage) vi
					.findViewById(R.id.img_touxiang);
			ImageView img_gender=(ImageView) vi
					.findViewById(R.id.img_gender);
			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				txt_title.setText(song.get("studentName"));
				// Example: zhuanye "Math" and xuehao "007" show "Math(007)". A missing key appears
				// as the text "null" through string concatenation.
				txt_time.setText(song.get("zhuanye") +"(" +song.get("xuehao")+")");
				String pic=song.get("studentPic");
				imageLoader = new ImageLoader(activity);
				imageLoader.DisplayImage(
						tools.chkimgurl(pic),
						img_touxiang);
				// Only the exact string "2" selects the nv1 icon, and any other value selects
				// nan1. A row with no gender key makes equals throw.
				if(song.get("gender").equals("2")){
					img_gender.setImageResource(R.drawable.nv1);
				}else{
					img_gender.setImageResource(R.drawable.nan1);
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
