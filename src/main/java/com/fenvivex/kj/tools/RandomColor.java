/*
 * Each call draws red, green and blue independently from 160 to 255 (160 + nextInt(96)), using one
 * Random shared by all instances.
 */
package com.fenvivex.kj.tools;

import android.graphics.Color;

import java.util.Random;

/**
 * 课表格子的随机背景色：不透明的浅色，上面的深色文字看得清。
 */
public class RandomColor {

	private static final Random random = new Random();

	public int randomColor() {
		return Color.rgb(160 + random.nextInt(96), 160 + random.nextInt(96), 160 + random.nextInt(96));
	}
}
