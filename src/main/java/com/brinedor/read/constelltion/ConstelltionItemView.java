/*
 * An ImageView that draws a filled arc in its measured bounds and then draws a ball drawable
 * stretched over the whole view. index, from 0 to 100, sets how much of the circle the arc covers,
 * and setViewColor changes the arc's colour.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brinedor.read.R;

public class ConstelltionItemView extends ImageView {

    private int viewWidth = 0;
    private int viewHeight = 0;

    private Rect bounds = new Rect();
    private RectF arcBounds = new RectF();
    private int index = 0;
    private Drawable ballDrawable;
    private Paint arcPaint;
    private Paint highlightPaint;


    public ConstelltionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ballDrawable = context.getResources().getDrawable(R.drawable.gr_zodiac_ball);
        arcPaint = new Paint();
        arcPaint.setColor(Color.YELLOW);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3);

        // Starting at 50 makes the arc cover the lower half until a caller sets another index.
        setIndex(50);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void setViewColor(int color) {
        arcPaint.setColor(color);
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        bounds.set(0, 0, viewWidth, viewHeight);
        arcBounds.set(bounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The start angle is asin((50 - index) / 50) in degrees. For index 50 this gives 0 and a
        // sweep of 180. For index 75 it gives -30 and a sweep of 240. For index 100 it gives -90
        // and a full 360. Values outside 0..100 make asin return NaN.
        float startAngle = (float) Math.toDegrees(Math.asin((50 - index) / 50d));
        float sweepAngle = 180 - 2 * startAngle;
        // With useCenter false and the paint's default fill style, the shape is filled up to the
        // chord between the arc's ends, so its top edge is a horizontal line.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        ballDrawable.setBounds(bounds);
        ballDrawable.draw(canvas);

    }


    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }
}
