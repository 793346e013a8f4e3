/*
 * Draws a view into a downscaled ARGB bitmap with a color tint, blurs it with the RenderScript
 * intrinsic, then scales it back up to the requested size. Blurring the small bitmap costs less,
 * and each blurred pixel spans scale output pixels after upscaling. Returns null when the scaled
 * size has a zero side or the view yields no drawing cache.
 */
package com.brinedor.read.Utils.blur.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class ViewBlurHelper {
	public static Bitmap blurView(View view, BlurParams param) {
		// Integer division: width 1080 with scale 4 gives 270, and any side smaller than scale
		// becomes 0, so the call returns null.
		int scaledWidth = param.width / param.scale;
		int scaledHeight = param.height / param.scale;

		if (ZeroChecker.containsZero(scaledWidth, scaledHeight)) {
			return null;
		}

		Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The canvas maps full-size view coordinates onto the small bitmap, so drawing the cache
		// at 0,0 fills all of it.
		canvas.scale(1 / (float) param.scale, 1 / (float) param.scale);
		Paint paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// SRC_ATOP paints the color only over pixels already drawn, weighted by their alpha; the
		// default transparent color leaves them unchanged.
		paint.setColorFilter(new PorterDuffColorFilter(param.color, PorterDuff.Mode.SRC_ATOP));
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		if (drawingCache == null) {
			view.destroyDrawingCache();
			bitmap.recycle();
			return null;
		}
		canvas.drawBitmap(drawingCache, 0, 0, paint);
		drawingCache.recycle();
		view.destroyDrawingCache();

		RenderScript rs = RenderScript.create(view.getContext());
		Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		Allocation output = Allocation.createTyped(rs, input.getType());
		ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		scriptIntrinsicBlur.setInput(input);
		// The intrinsic accepts radii above 0 and up to 25, so the default of 25 is the largest
		// allowed.
		scriptIntrinsicBlur.setRadius(param.radius);
		scriptIntrinsicBlur.forEach(output);
		output.copyTo(bitmap);
		rs.destroy();

		// With scale 1 the blurred bitmap is already full size and is returned as is.
		if (param.scale != 1) {
			Bitmap oldBitmap = bitmap;
			bitmap = Bitmap.createScaledBitmap(bitmap, param.width, param.height, true);
			oldBitmap.recycle();
		}
		return bitmap;
	}
}
