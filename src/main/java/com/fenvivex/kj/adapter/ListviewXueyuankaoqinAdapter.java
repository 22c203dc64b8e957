/*
 * Binds attendance records, each a HashMap of strings, to item_list_kaoqin rows. The "level" code
 * picks a bracketed status label, "score" becomes a value in 分, and "name" plus the first ten
 * characters of "start" and "end" fill the title and time. When the list is empty, getView falls
 * back to list_item_kong.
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

public class ListviewXueyuankaoqinAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater=null;
	 
	 public ListviewXueyuankaoqinAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
	            vi = inflater.inflate(R.layout.item_list_kaoqin, null);
	        
	        TextView name_qiandao = (TextView)vi.findViewById(R.id.name_qiandao);
	        TextView time_qiandao = (TextView)vi.findViewById(R.id.time_qiandao);
	        // The status label lives under id aaa.
	        TextView txt_biaoqian = (TextView)vi.findViewById(R.id.aaa);
	        TextView txt_qiandao_fenzhi = (TextView)vi.findViewById(R.id.txt_qiandao_fenzhi);
	        HashMap<String, String> song = new HashMap<String, String>();
	        if(position<=data.size()&&data.size()!=0){
	        song = data.get(position);
	        String qiandao = song.get("level");
	       
		        // Writes the level of each row to standard output every time the row is bound.
		        System.out.println("学员平时分-----------KEY_QIANDAO_LEVEL---"+qiandao);
	        // "1" maps to 【缺勤】, "2" to 【请假】 and "3" to 【迟到】. Every other non-null value, "0"
	        // included, maps to 【在勤】, and a null level throws NullPointerException.
	        if(qiandao.equals("1")){
     	          txt_biaoqian.setText("【缺勤】");
     	       
               }else if(qiandao.equals("2")){
     	          txt_biaoqian.setText("【请假】");
     	        
                }else if(qiandao.equals("3")){
                    txt_biaoqian.setText("【迟到】");
                }else{
                    txt_biaoqian.setText("【在勤】");
    	          
                }
	        
	        // The text "null" shows as "0分" and other values get 分 appended. A missing "score" key
	        // throws NullPointerException.
	        String fenzhi = song.get("score");
	        if(fenzhi.equals("null")){
	        	txt_qiandao_fenzhi.setText("0分");
	        }else{
	        	txt_qiandao_fenzhi.setText(fenzhi+"分");
	        }
	        name_qiandao.setText(song.get("name"));
	        // Both "start" and "end" need at least 10 characters, or substring throws
	        // StringIndexOutOfBoundsException. A 16-character timestamp keeps only its first 10.
	        time_qiandao.setText(song.get("start").subSequence(0, 10)+"--"+song.get("end").substring(0,10));  
	        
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
