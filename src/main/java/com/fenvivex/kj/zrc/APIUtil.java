/*
 * Reports whether the running device's Android SDK level is at least the given API number.
 */
package com.fenvivex.kj.zrc;

public class APIUtil{
		public static boolean isSupport(int	apiNo){
			return android.os.Build.VERSION.SDK_INT >=apiNo;
		}
	}
