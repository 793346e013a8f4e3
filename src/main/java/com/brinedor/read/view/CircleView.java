/*
 * A TextView drawn over a filled, antialiased circle: measuring makes it square, and the colour
 * passed to setBackgroundColor fills the circle instead of the view's background.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleView extends TextView {

    private Paint paint;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();

        initPaint();
    }

    private void initPaint(){
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides become the larger measured side; for example 80x40 becomes 80x80.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension( size, size );
    }

    PaintFlagsDrawFilter drawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG);

    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {

        // The draw filter adds antialiasing and bitmap filtering to every later draw on this
        // canvas, including the text drawn by super.draw.
        canvas.setDrawFilter(drawFilter);

        // The circle is painted before super.draw so the text lands on top of it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (Math.max(getWidth(), getHeight())) / 2, paint);

        super.draw(canvas);
    }
}
