/*
 * Name and value pair used by SyncHttp.httpPost; toString joins them raw with "=", without the
 * encoding httpPost applies.
 */
package com.fenvivex.kj.http;

/**
 * 请求参数（名 = 值）
 */
public class Parameter {

	final String name;
	final String value;

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
