/*
 * Binds notice entries to tongzhi_list_item rows, copying "tit", "adddate" and "content" into the
 * title, date and summary views. It reuses convertView when possible. An empty list leads getView
 * to inflate list_item_kong instead. The public imageLoader field is created from the application
 * context, so it does not depend on the activity's lifetime.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class tongzhi_list_LazyAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater=null;
	 public ImageLoader imageLoader; 
	 
	 public tongzhi_list_LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	        activity = a;
	        data=d;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Uses the application context rather than the activity that was passed in.
	        imageLoader=new ImageLoader(activity.getApplicationContext());
	    }
	 
	    public int getCount() {
	        return data.size();
	    }
	 
	    public Object getItem(int position) {
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        if(position<=data.size()&&data.size()!=0){
	        if(convertView==null)
	            vi = inflater.inflate(R.layout.tongzhi_list_item, null);
	        
	            
	            TextView  newslist_item_title = (TextView)vi.findViewById(R.id.newslist_item_title);
	            TextView  newslist_item_zhaiyao = (TextView)vi.findViewById(R.id.newslist_item_zhaiyao);
	            // The author view is looked up, but no value from the row map is written to it.
	            TextView  newslist_item_zuozhe = (TextView)vi.findViewById(R.id.newslist_item_zuozhe);
	            TextView  newslist_item_datatime = (TextView)vi.findViewById(R.id.newslist_item_datatime);
	            HashMap<String, String> song = new HashMap<String, String>();
		        if(position<=data.size()&&data.size()!=0){
		          song = data.get(position);
			    // A key missing from the map passes null to setText.
			    newslist_item_title.setText(song.get("tit"));
		        newslist_item_datatime.setText(song.get("adddate"));
		    	newslist_item_zhaiyao.setText(song.get("content"));
		      
		      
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
