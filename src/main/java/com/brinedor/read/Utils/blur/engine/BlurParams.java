/*
 * Blur settings: radius, downscale divisor, tint color, and output width and height in pixels.
 */
package com.brinedor.read.Utils.blur.engine;

import android.graphics.Color;

public class BlurParams {
	public int radius = 25;
	public int scale = 1;
	public int color = Color.TRANSPARENT;

	public int width;
	public int height;
}
