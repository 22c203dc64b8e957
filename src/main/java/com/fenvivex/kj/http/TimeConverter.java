/*
 * Formats a Date as 14 digits (year, month, day, 24-hour hour, minute, second, each zero-padded)
 * in the default time zone; Locale.US keeps the digits ASCII.
 */
package com.fenvivex.kj.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeConverter {

	/** yyyyMMddHHmmss */
	public static String getFormatTime(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
	}
}
