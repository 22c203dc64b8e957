/*
 * Lists reply options, showing each row map's "zhi" text. When qian is 1, the row whose text
 * equals myreceipt gets the yuan_blue marker and every other row gets a plain dot. Both qian and
 * myreceipt are fixed at construction, and the list is held by reference.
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

public class ListviewHuizhiAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Only the value 1 turns on the markers. With any other value yuan_img is left as the layout
	 * or a recycled row left it.
	 */
	int qian;
	String myreceipt;
	public ListviewHuizhiAdapter(Activity a,ArrayList<HashMap<String, String>> d, int qian,String myreceipt) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.qian=qian;
		this.myreceipt=myreceipt;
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
				vi = inflater.inflate(R.layout.item_huizhi, null);
			TextView txt_title = (TextView) vi.findViewById(R.id.txt_huizhi_xinxi);
			ImageView yuan_img=(ImageView) vi.findViewById(R.id.yuan_img);
		    txt_title.setText(data.get(position).get("zhi"));
		    if(qian==1){
		    	 // An exact, case-sensitive match against myreceipt. A row with no "zhi" key
		    	 // throws here.
		    	 if(data.get(position).get("zhi").equals(myreceipt)){
		    		 yuan_img.setImageResource(R.drawable.yuan_blue);
		    	 }else{
		    		 yuan_img.setImageResource(R.drawable.ic_shopping_center_dot_pressed);
		    	 }
		    }
		   
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);

		}

		return vi;
	}
}
