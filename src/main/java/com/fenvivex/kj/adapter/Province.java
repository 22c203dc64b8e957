/*
 * Id and name pair, both set in the constructor and only read through getters afterwards.
 */
package com.fenvivex.kj.adapter;

/**
 * 一个地区（省份、学校或学院）：id 和名字。
 */
public class Province {

	private String region_id;
	private String region_name;

	public Province(String region_id, String region_name) {
		this.region_id = region_id;
		this.region_name = region_name;
	}

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
