/*
 * Drawable that fills a rounded rectangle with a solid color, using a radius of 6 on each corner.
 * The shape is rebuilt and resized on every bounds change, and shape is null until then, so bounds
 * must be set before draw is called.
 */
package com.brinedor.read.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class RoundRectDrawable extends Drawable {
	private Paint paint;
	private float[] radii;
	private RoundRectShape shape;

	private float topLeftRadius = 6;
	private float topRightRadius = 6;
	private float bottomRightRadius = 6;
	private float bottomLeftRadius = 6;
	private int fillColor = 0xffffffff;
	private int alpha = 0xffffffff;

	public RoundRectDrawable() {
		paint = new Paint();
		paint.setColor(fillColor);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShape();
		// resize fits the shape to the new bounds' width and height; the shape draws from its own
		// origin.
		shape.resize(bounds.right - bounds.left, bounds.bottom - bounds.top);
	}

	private void updateShape() {
		// RoundRectShape takes eight values, an x and a y radius for each corner, clockwise from
		// top left.
		radii = new float[] {
				topLeftRadius,
				topLeftRadius,
				topRightRadius,
				topRightRadius,
				bottomRightRadius,
				bottomRightRadius,
				bottomLeftRadius,
				bottomRightRadius };
		// Null inset and inner radii give a solid shape with no hole.
		shape = new RoundRectShape(radii, null, null);
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		paint.setColor(fillColor);
	}

	@Override
	public void draw(Canvas canvas) {
		shape.draw(canvas, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Only the paint is changed, so a later setFillColor replaces this alpha with the color's
		// own alpha.
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return paint.getAlpha();
	}
}
