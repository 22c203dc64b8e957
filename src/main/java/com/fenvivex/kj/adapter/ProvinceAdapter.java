/*
 * Adds nothing to ProvinceGvAdapter; it passes the context and list straight to its constructor.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;

import java.util.List;

/**
 * 学校、学院列表：和 ProvinceGvAdapter 是同一个适配器。
 */
public class ProvinceAdapter extends ProvinceGvAdapter {

	public ProvinceAdapter(Context mContext, List<Province> list) {
		super(mContext, list);
	}
}
