/*
 * Builds a popup grid of provinces from two parallel string resources. It shows the popup at once,
 * below the anchor view. A tap closes the popup and passes that entry's id and name to the
 * listener. Because the popup is already on screen when the constructor returns, the caller sets
 * the listener right after creating it. No tap can arrive before then.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fenvivex.kj.adapter.Province;
import com.fenvivex.kj.adapter.ProvinceGvAdapter;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在标题栏下弹出省份表格，选中后通知 setPro(省份id, 省份名) 并关闭。创建时就弹出。
 */
public class MyProvincePopup extends PopupWindow {

	public interface SearchPopListener {
		void setPro(String id, String text);
	}

	/**
	 * This may stay null. A selection then just closes the popup.
	 */
	private SearchPopListener mListener;

	public MyProvincePopup(Context context, View anchor) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_province_popup, null);
		GridView grid = (GridView) view.findViewById(R.id.widget_gv_province);
		Resources res = context.getResources();
		String[] ids = res.getStringArray(R.array.widget_province_ids);
		String[] names = res.getStringArray(R.array.widget_province_names);
		final List<Province> list = new ArrayList<Province>();
		// Ids and names are paired by index. The names array needs at least as many entries as
		// ids, or the loop throws.
		for (int i = 0; i < ids.length; i++) {
			list.add(new Province(ids[i], names[i]));
		}
		grid.setAdapter(new ProvinceGvAdapter(context, list));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The popup closes before the callback, so a listener that opens another popup or
				// page starts from a closed one.
				dismiss();
				if (mListener != null) {
					// The grid has no header cells, so the tap position indexes the province list
					// directly.
					mListener.setPro(list.get(position).getRegion_id(), list.get(position).getRegion_name());
				}
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With focus and outside touches enabled, a tap outside the popup or the back key closes
		// it.
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable is set so that the outside-touch and back-key dismissal works.
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		showAsDropDown(anchor);
	}

	public void setSearchPopListener(SearchPopListener listener) {
		mListener = listener;
	}
}
