/*
 * Static wrapper that returns MD5.md5 of the input unchanged.
 */
package com.fenvivex.kj.http;

import com.fenvivex.kj.tools.MD5;

/**
 * MD5 摘要（十六进制小写）
 */
public class MD5Encrypt {

	public static String EncodingMD5(String str) {
		return MD5.md5(str);
	}
}
