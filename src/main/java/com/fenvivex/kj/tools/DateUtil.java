/*
 * Gives today's date as year-month-day text, building a new formatter on every call.
 */
package com.fenvivex.kj.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** 今天的日期，yyyy-MM-dd */
	public static String getDay() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
