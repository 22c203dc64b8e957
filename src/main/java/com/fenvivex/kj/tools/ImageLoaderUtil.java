/*
 * Declares only a constructor, and that constructor does nothing with its Context.
 */
package com.fenvivex.kj.tools;

import android.content.Context;

/**
 * 大图查看用的图片工具；调用方只创建它。
 */
public class ImageLoaderUtil {

	public ImageLoaderUtil(Context context) {
	}
}
