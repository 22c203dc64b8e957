/*
 * Binds assignment records, each a HashMap of strings, to item_listview_zuoye2 rows. The "level"
 * code sets the status badge's text and background, "title" and the "ct"/"endtime" pair fill the
 * name and time, and "lottery" becomes a score in 分. Rows reuse convertView when it is given. An
 * empty list makes getView return the list_item_kong layout instead.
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

public class ListviewXueyuanZuoyeAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater=null;
	 
	 public ListviewXueyuanZuoyeAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	        activity = a;
	        data=d;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         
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
	            vi = inflater.inflate(R.layout.item_listview_zuoye2, null);
	        
	        
	        TextView txt_fenxiang_name = (TextView)vi.findViewById(R.id.txt_fenxiang_name);
	        TextView txt_time = (TextView)vi.findViewById(R.id.txt_time);
	        // The status badge is the view with id status_qiandao, even though the variable has a
	        // different name.
	        TextView txt_hudong_zhuangtai = (TextView)vi.findViewById(R.id.status_qiandao);
	        TextView txt_hudong_fenzhi = (TextView)vi.findViewById(R.id.txt_hudong_fenzhi);

	        HashMap<String, String> song = new HashMap<String, String>();
	        if(position<=data.size()&&data.size()!=0){
	        song = data.get(position);
	        // "level" must be non-null, since equals is called on it. 0 gives a grey 未完成, 1 a blue
	        // 已提交, 2 a blue 已审阅 and 4 a grey 未提交. Code 3 and any other value leave the recycled
	        // badge unchanged.
	        String zhuangtai=song.get("level");
	               if(zhuangtai.equals("0")){
	        	       txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
	        	       txt_hudong_zhuangtai.setText("未完成");
	               }else if(zhuangtai.equals("1")){
	        	       txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_lan);
	        	       txt_hudong_zhuangtai.setText("已提交");
	                }else if(zhuangtai.equals("2")){
		        	       txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_lan);
		        	       txt_hudong_zhuangtai.setText("已审阅");
		            }else if(zhuangtai.equals("4")){
			        	   txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
			        	   txt_hudong_zhuangtai.setText("未提交");
			            }
	        txt_fenxiang_name.setText(song.get("title"));
	        // String concatenation turns a missing key into the text "null". For example, ct "A"
	        // and endtime "B" display as "A--B".
	        txt_time.setText(song.get("ct")+"--"+song.get("endtime"));  
	        String fenzhi = song.get("lottery");
	        // The literal text "null" is shown as "0分", and any other value gets 分 appended, so
	        // "85" shows as "85分". A missing key throws NullPointerException here.
	        if(fenzhi.equals("null")){
	        	txt_hudong_fenzhi.setText("0分");
	        }else{
	        	txt_hudong_fenzhi.setText(fenzhi+"分");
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
