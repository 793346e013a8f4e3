/*
 * Setters store bar geometry and colour and then invalidate; draw reads them fresh each time, so
 * they may be set in any order. setSize and setInnerSize are aliases for the bar length and the
 * corner radius. The intrinsic size is barLength by barWidth, and onLevelChange returns true so
 * every level update redraws the fill.
 */
package com.brinedor.read.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fresco progress-bar image: a horizontal bar of barLength x barWidth centred in its bounds, with
 * rounded ends of the given radius. The filled part is the level share (Fresco sets 0..10000) over
 * a faint track of the same colour.
 */
public class HierarchyConfig extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int barWidth;
    private int barLength;
    private int radius;
    private int color;
    /**
     * Kept apart from the colour because Paint.setColor also sets the alpha; draw therefore
     * applies this value after setting the colour.
     */
    private int alpha = 255;

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidateSelf();
    }

    public void setBarLength(int barLength) {
        this.barLength = barLength;
        invalidateSelf();
    }

    public void setSize(int size) {
        setBarLength(size);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateSelf();
    }

    public void setInnerSize(int innerSize) {
        setRadius(innerSize);
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The length is capped at the bounds width so the bar never spills out sideways; the
        // height is not capped.
        float length = Math.min(barLength, bounds.width());
        float left = bounds.centerX() - length / 2;
        float top = bounds.centerY() - barWidth / 2f;
        paint.setColor(color);
        // The track is drawn at a quarter of the alpha: 255 gives 63.
        paint.setAlpha(alpha / 4);
        rect.set(left, top, left + length, top + barWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setAlpha(alpha);
        // The fill covers the level's share of the length: level 2500 on a 200 px bar fills 50 px.
        // Level 0, the default, draws no fill.
        rect.right = left + length * getLevel() / 10000f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return barLength;
    }

    @Override
    public int getIntrinsicHeight() {
        return barWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the track is always partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
