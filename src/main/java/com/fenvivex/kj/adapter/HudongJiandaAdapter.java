/*
 * Shows one image per row: each map's "img" value is turned into a URL by tools.chkimgurl and
 * loaded into item_grida_image of the item_published_grida layout. The list is held by reference.
 * getItem returns the position rather than the map, so a caller that wants the map needs its own
 * reference to the list.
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

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HudongJiandaAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Assigned again on every bind in getView; it stays null until the first row is bound.
	 */
	private ImageLoader imageLoader;

	public HudongJiandaAdapter(Activity a,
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
		// With an empty list this is skipped, and the else branch gives list_item_kong when no
		// view is offered for reuse.
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_published_grida, null);

			ImageView item_grida_image = (ImageView) vi
					.findViewById(R.id.item_grida_image);
			HashMap<String, String> song = new HashMap<String, String>();
			Log.d("-----------------------", position + "******************");

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				// A new loader is made from the activity for each bound row and replaces the
				// previous one in the field.
				imageLoader = new ImageLoader(activity);
				imageLoader.DisplayImage(
						tools.chkimgurl(song.get("img")),
						item_grida_image);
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
