/*
 * Binds notice records, each a HashMap of strings, to list rows. getView reuses or inflates
 * item_list_tongzhi and copies "noticetitle", "addtime" and "classname" into text views. It then
 * turns the "yd" code into an icon and the "type" code into a category label. An empty list gives
 * getCount 0, and getView then falls back to list_item_kong.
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

public class ListviewTongzhiAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater=null;
	 
	 public ListviewTongzhiAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
	            vi = inflater.inflate(R.layout.item_list_tongzhi, null);
	        
	        
	        TextView txt_gonggao_title = (TextView)vi.findViewById(R.id.txt_gonggao_title);
	        TextView txt_gonggao_time = (TextView)vi.findViewById(R.id.txt_gonggao_time);
	        TextView txt_tongzhi_title = (TextView)vi.findViewById(R.id.txt_tongzhi_title);
	        TextView txt_fenlei = (TextView)vi.findViewById(R.id.txt_fenlei);
	        ImageView img_tubiao = (ImageView)vi.findViewById(R.id.img_tubiao);

	        
	        HashMap<String, String> song = new HashMap<String, String>();
	        if(position<=data.size()&&data.size()!=0){
	        song = data.get(position);
	        txt_gonggao_title.setText(song.get("noticetitle"));
	        txt_gonggao_time.setText(song.get("addtime"));
	        txt_tongzhi_title.setText(song.get("classname"));
	        // "yd" must hold integer text, because Integer.valueOf throws NumberFormatException
	        // for null or non-numeric input. "type" must be present, because equals is called on
	        // it directly.
	        String zhuangtai = song.get("yd");
	        String fenlei = song.get("type");
	        int yd = Integer.valueOf(zhuangtai).intValue();
	        // A value of 1 selects yuan_blue and 2 selects yuan_hui. Any other number leaves
	        // whatever image the recycled row already showed.
	        if(yd==1){
	        	img_tubiao.setImageResource(R.drawable.yuan_blue);
	        }else if(yd==2){
	        	img_tubiao.setImageResource(R.drawable.yuan_hui);
	        }
	        // Codes "1" and "2" both show 课堂 and "3" shows 班级. Any other code keeps the recycled
	        // row's label text.
	        if(fenlei.equals("1")){
	        	txt_fenlei.setText("课堂");
	        }else if(fenlei.equals("2")){
	        	txt_fenlei.setText("课堂");
	        }else if(fenlei.equals("3")){
	        	txt_fenlei.setText("班级");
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
