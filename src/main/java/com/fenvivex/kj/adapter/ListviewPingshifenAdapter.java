/*
 * Turns a list of string maps into score rows for an AdapterView. getCount reports the list size,
 * and getView fills one row per position from the map's "name", "addtime" and "score" values.
 * getView reuses convertView when one is passed and otherwise inflates item_list_pingshifen. When
 * the list is empty, getView returns the list_item_kong layout instead. The caller's list is held
 * by reference, so edits to it show up on the next getCount and getView calls.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewPingshifenAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater=null;
	 
	 public ListviewPingshifenAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	        activity = a;
	        data=d;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         
	    }
	 
	    public int getCount() {
	        return data.size();
	    }
	 
	    public Object getItem(int position) {
	        // Returns the Integer position rather than the row map, so callers get back an index
	        // into their own list.
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        if(position<=data.size()&&data.size()!=0){
	        if(convertView==null)
	            vi = inflater.inflate(R.layout.item_list_pingshifen, null);
	        
	        
	        TextView txt_title = (TextView)vi.findViewById(R.id.txt_pingshi_zhuangtai);
	        TextView txt_time = (TextView)vi.findViewById(R.id.txt_pingshifen_time);
	        TextView txt_jifen = (TextView)vi.findViewById(R.id.txt_jifen);
	        // This looks up the same id as txt_time, so both variables hold one view, and it is
	        // set to "addtime" twice.
	        TextView txt_pingshifen_time = (TextView)vi.findViewById(R.id.txt_pingshifen_time);

	        HashMap<String, String> song = new HashMap<String, String>();
	        if(position<=data.size()&&data.size()!=0){
	        song = data.get(position);
	        txt_title.setText(song.get("name"));
	        txt_time.setText(song.get("addtime"));
	        txt_jifen.setText(song.get("score"));
	        txt_pingshifen_time.setText(song.get("addtime"));
	      
	        }else{
		        vi = inflater.inflate(R.layout.list_item_kong, null);
		      
		        } 
	        }else{
	        	if(convertView==null)
		            vi = inflater.inflate(R.layout.list_item_kong, null);
	        }
	        return vi;
	    }

}
