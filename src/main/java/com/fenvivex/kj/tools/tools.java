/*
 * Static helpers that check phone numbers and passwords, and tidy text and numbers received from
 * the server.
 */
package com.fenvivex.kj.tools;

import java.util.regex.Pattern;

/**
 * 通用检查与转换
 */
public class tools {

	/** 手机号码格式 */
	public static boolean isMobileNO(String mobile) {
		// Eleven digits, starting with 1 and then 3 to 9. "13800000000" passes, and "12800000000"
		// fails on the second digit.
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/** 密码由6-16位数字、字母组成 */
	public static boolean isPassword(String pwd) {
		return pwd != null && Pattern.matches("^[0-9a-zA-Z]{6,16}$", pwd);
	}

	/** 去掉服务端返回文本中 JSON 之前的内容（如 BOM） */
	public static String JSONTokener(String in) {
		if (in == null) {
			return null;
		}
		int start = 0;
		// Skips characters up to the first brace or bracket, so "xx[1]" becomes "[1]". With
		// neither character present, the input comes back unchanged.
		while (start < in.length() && in.charAt(start) != '{' && in.charAt(start) != '[') {
			start++;
		}
		return start < in.length() ? in.substring(start) : in;
	}

	/** 图片地址：空值与 "null" 为空串 */
	public static String chkimgurl(String url) {
		// " null " counts as empty too, because the comparison is made on the trimmed text.
		if (url == null || "null".equals(url.trim())) {
			return "";
		}
		return url.trim();
	}

	/** 课程封面地址 */
	public static String chkimgurl_img(String url) {
		return chkimgurl(url);
	}

	/** 文本转整数，不能转换时为 0 */
	public static int chklng(String str) {
		try {
			// A null argument throws inside the try and gives 0. " 12 " gives 12, but "1.5" or a
			// value past the int range gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
