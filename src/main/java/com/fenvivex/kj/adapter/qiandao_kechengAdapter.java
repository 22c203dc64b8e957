/*
 * Binds check-in records to item_list_qiandao rows. It shows "name", a validity window built from
 * "start" and "end", and a status badge whose text and background depend on "level". getItem hands
 * back the row map itself. When the list is empty, getView falls back to list_item_kong.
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

public class qiandao_kechengAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater=null;
	 private ImageLoader imageLoader; 
	 
	 public qiandao_kechengAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	     	// The ImageLoader is built with the activity as its context before any other field is
	     	// set.
	     	imageLoader=new ImageLoader(a);
	        activity = a;
	        data=d;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         
	    }
	 
	    public int getCount() {
	        return data.size();
	    }
	 
	    public Object getItem(int position) {
	        // Returns the HashMap for the row, so callers can read its keys directly.
	        return data.get(position);
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        if(position<=data.size()&&data.size()!=0){
	        if(convertView==null)
	            vi = inflater.inflate(R.layout.item_list_qiandao, null);
	        
	        
	        TextView name_qiandao = (TextView)vi.findViewById(R.id.name_qiandao);
	        TextView time_qiandao = (TextView)vi.findViewById(R.id.time_qiandao);
	        TextView status_qiandao = (TextView)vi.findViewById(R.id.status_qiandao);
	        

	        HashMap<String, String> song = new HashMap<String, String>();
	        if(position<=data.size()&&data.size()!=0){
	        song = data.get(position);
	        name_qiandao.setText(song.get("name"));
	        // For start "8:00" and end "9:00", this reads "有效时间 8:00-9:00". A missing key shows as
	        // "null".
	        time_qiandao.setText("有效时间 "+song.get("start")+"-"+song.get("end"));
		    
	        // Calling equals on the constant makes a missing "level" fall through to the final
	        // else instead of throwing. Codes 0 to 4 give 未签到, 缺勤, 请假, 迟到 and 在勤, with 请假 on
	        // background_red and 在勤 on loginbackground.
	        if("0".equals(song.get("level"))){
	        	  status_qiandao.setText("未签到");	status_qiandao.setBackgroundResource(R.drawable.background_hui);
	        }else if("1".equals(song.get("level"))){
	        	status_qiandao.setText("缺勤");	status_qiandao.setBackgroundResource(R.drawable.background_hui);
	        }else if("2".equals(song.get("level"))){
	        	status_qiandao.setText("请假");	status_qiandao.setBackgroundResource(R.drawable.background_red);
	        }else if("3".equals(song.get("level"))){
	        	status_qiandao.setText("迟到");	status_qiandao.setBackgroundResource(R.drawable.background_hui);
	        }else if("4".equals(song.get("level"))){
	        	status_qiandao.setText("在勤");	status_qiandao.setBackgroundResource(R.drawable.loginbackground);
	        }else{ 
	        	 // Any unmatched or missing level shows 签到 on background_lan.
	        	 status_qiandao.setText("签到");	status_qiandao.setBackgroundResource(R.drawable.background_lan);
	        }	
	        
	        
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
