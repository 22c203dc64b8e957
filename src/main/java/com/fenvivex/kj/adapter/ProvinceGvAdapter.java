/*
 * Shows Province objects in a grid, with each cell displaying getRegion_name. getView follows the
 * holder pattern: on first inflation of item_gridview_province it stores a ViewHolder in the
 * view's tag. Recycled views read the holder back from the tag, which skips repeating
 * findViewById.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

import java.util.List;

public class ProvinceGvAdapter extends BaseAdapter {

	private List<Province> list;
	private LayoutInflater inflater;

	public ProvinceGvAdapter(Context mContext, List<Province> list) {
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_province, null);
			vh = new ViewHolder();
			vh.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
			convertView.setTag(vh);
		} else {
			// This cast relies on every convertView passed in having come from this adapter and
			// carrying a ViewHolder tag.
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_province.setText(list.get(position).getRegion_name());

		return convertView;
	}

	/**
	 * Caches the cell's text view so it is found once per inflated view.
	 */
	public class ViewHolder {
		TextView tv_province;
	}

}
