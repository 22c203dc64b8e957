/*
 * Fills a grid with one cell per student map: the "studentName" value goes into a text view, and
 * the "studentPic" value, passed through tools.chkimgurl, goes to a CircularImage via one
 * ImageLoaderST. The adapter keeps the list it is given by reference, so getCount and getItem
 * always reflect that list's current contents.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GridAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater = null;
	ArrayList<HashMap<String, String>> data;
	ImageLoaderST imageLoader;

	public GridAdapter(Context context,
			ArrayList<HashMap<String, String>> data) {
		this.context = context;
		// Built once here and shared by every cell that getView binds.
		imageLoader = new ImageLoaderST(context);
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
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if rows are inserted or reordered.
		return position;
	}

	/**
	 * A non-null convertView is refilled in place; only a null one causes the item layout to be
	 * inflated. With an empty list, a fresh item layout is returned with no text or image set.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.xiang_gridview_item, null);
			TextView name_gridview_item = (TextView) vi
					.findViewById(R.id.name_gridview_item);
			CircularImage pic_gridview_item = (CircularImage) vi
					.findViewById(R.id.pic_gridview_item);
			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				name_gridview_item.setText(song.get("studentName"));

				imageLoader.DisplayImage(
						tools.chkimgurl(song.get("studentPic")),
						pic_gridview_item);
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.xiang_gridview_item, null);

		}

		return vi;
	}
}
