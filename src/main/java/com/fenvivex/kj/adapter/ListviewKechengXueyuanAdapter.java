/*
 * Turns a list of string maps, one per student, into ListView rows with a gender icon, name,
 * major, student number, score and a round avatar. The avatar URL passes through tools.chkimgurl
 * and is then given to the ImageLoader created once in the constructor, along with the row's
 * avatar view. The gender and xuehao fields are compared with equals, so they must be present in
 * every map. An empty list gets a row from a separate empty layout.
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

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengXueyuanAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengXueyuanAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader, built from the activity, serves every row of this adapter.
		imageLoader = new ImageLoader(a);
	}

	@Override
	public int getCount() {
		return data.size();// 返回的是数据的总条数
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_kecheng_xueyuan, null);
			TextView txt_name = (TextView) vi
					.findViewById(R.id.txt_xueyuan_name);
			TextView txt_zhuanye = (TextView) vi
					.findViewById(R.id.txt_xueyuan_zhuanye);
			TextView txt_xuehao = (TextView) vi
					.findViewById(R.id.txt_xueyuan_xuehao);
			TextView txt_xuefen = (TextView) vi
					.findViewById(R.id.txt_xueyuan_xuefen);
			ImageView iv_sex = (ImageView) vi.findViewById(R.id.iv_sex);
			CircularImage img_xueyuan_touxiang = (CircularImage) vi.findViewById(R.id.img_main_touxiang);
			HashMap<String, String> songs = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0)
				return vi;
			songs = data.get(position);
			// Gender code 2 picks one icon; every other value, including unknown codes, picks the
			// other.
			if (songs.get("gender").equals("2")) {
				iv_sex.setImageDrawable(activity.getResources().getDrawable(R.drawable.nv1));
			} else {
				iv_sex.setImageDrawable(activity.getResources().getDrawable(R.drawable.nan1));
			}

			txt_name.setText(songs.get("studentName"));
			txt_zhuanye.setText(songs.get("major"));
			String xuehao = songs.get("xuehao");
			// A student number stored as the text null is replaced by a placeholder in
			// parentheses. Any other number, such as 1001, shows as (1001).
			if (xuehao.equals("null")) {
				txt_xuehao.setText("(暂无设置学号)");
			} else {
				txt_xuehao.setText("(" + xuehao + ")");
			}
			// The score is appended without a check, so a missing key shows as null followed by
			// the points suffix.
			txt_xuefen
					.setText(songs.get("score") + "分");
			String src1 = songs.get("studentPic");
			imageLoader.DisplayImage(tools.chkimgurl(src1),
					img_xueyuan_touxiang);
		}
		return vi;
	}

}
