/*
 * A pulsing busy indicator. While running, each onDraw paints a white oval and a larger gray oval
 * around the same centre, moves the bounds one frame and invalidates the view, so drawing repeats
 * until stop is called. The ovals grow out from the centre point while fading, then shrink back
 * while regaining opacity. updateBounds collapses them to the centre at full alpha whenever the
 * view is measured, resized, started or drawn while stopped.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CircleProgressBar extends View {
    /**
     * Margin in pixels that the gray oval extends past the white one on each side; init reduces it
     * and halves the steps on screens that are not high density.
     */
    private int strokeWidth = 20;
    private float stepX = 1.0f, stepY = 1.0f;
    private int maxAlpha = 250;
    private int alpha = 250;

    private Paint whitePaint;
    private Paint grayPaint;


    private float rectLeft, rectTop, rectRight, rectBottom;
    private boolean highDensity;

    private volatile boolean running = false;
    private boolean expanding = true;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void updateBounds() {
        rectLeft = getWidth() / 2;
        rectTop = getHeight() / 2;
        rectRight = getWidth() / 2;
        rectBottom = getHeight() / 2;
        alpha = maxAlpha;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBounds();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void init() {
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setARGB(maxAlpha, 255, 255, 255);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setARGB(maxAlpha, 166, 166, 166);
        alpha = maxAlpha;

        highDensity = isHighDensity(getResources());
        if (!highDensity) {
            stepX /= 2.0f;
            stepY /= 2.0f;
            strokeWidth /= 2;
            strokeWidth /= 2;
        }
    }

    private void expand() {
        rectLeft -= stepX;
        rectTop -= stepY;
        rectRight += stepX;
        rectBottom += stepY;
        alpha--;
        // Alpha falls by one per frame but never below 10, so the ovals never fade out completely.
        if (alpha < 10) {
            alpha = 10;
        }
        whitePaint.setAlpha(alpha);
        grayPaint.setAlpha(alpha);
        expanding = true;
    }

    private void shrink() {
        rectLeft += stepX;
        rectTop += stepY;
        rectRight -= stepX;
        rectBottom -= stepY;
        alpha++;
        if (alpha > 250) {
            alpha = 250;
        }
        whitePaint.setAlpha(alpha);
        grayPaint.setAlpha(alpha);
        expanding = false;
    }

    /**
     * While expanding, the direction flips once the bottom edge plus one step and the gray margin
     * would pass the view width; while shrinking, it flips back once the bottom edge drops below
     * the vertical centre. Example on a 200x200 view with a stroke of 20 and a step of 1: the
     * bottom edge grows from 100 to 180, since 180 + 1 + 20 > 200, then shrinks to 99 before
     * growing again, and alpha goes from 250 to 170 and back.
     */
    private void updateFrame() {
        if (expanding) {
            if (rectBottom + stepX + strokeWidth > getWidth()) {
                shrink();
            } else {
                expand();
            }
        } else {
            if (rectBottom < getHeight() / 2) {
                expand();
            } else {
                shrink();
            }
        }
    }

    /**
     * The bounds are reset so each run starts from the centre point.
     */
    public void start() {
        running = true;
        updateBounds();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (running) {
            canvas.drawOval(new RectF(rectLeft, rectTop, rectRight, rectBottom), whitePaint);
            canvas.drawOval(new RectF(rectLeft - strokeWidth, rectTop - strokeWidth, rectRight + strokeWidth, rectBottom + strokeWidth), grayPaint);
            // Advancing the frame and invalidating from inside onDraw drives the animation without
            // a timer, so its speed follows how often the view is redrawn.
            updateFrame();
            invalidate();
        } else {
            // A stopped view keeps its bounds at the centre, ready for the next start.
            updateBounds();
        }
    }

    public static boolean isHighDensity(Resources r) {
        // Only DENSITY_LOW and DENSITY_MEDIUM count as low density; 240 and every other value,
        // unlisted ones included, count as high.
        switch (r.getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return false;

            case 240:
                return true;

            case DisplayMetrics.DENSITY_MEDIUM:
                return false;

            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return true;
            default:
                return true;
        }
    }
}
