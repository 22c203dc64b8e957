/*
 * Subclass of ImageLoader that only passes the Context to the parent.
 */
package com.fenvivex.kj.tools;

import android.content.Context;

/**
 * 学生头像用的图片加载器，和 ImageLoader 一样。
 */
public class ImageLoaderST extends ImageLoader {

	public ImageLoaderST(Context context) {
		super(context);
	}
}
