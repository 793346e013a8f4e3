/*
 * Replaces TextView's own text drawing with two StaticLayouts of the same text and width. A 3 dp
 * black stroke is drawn first and a fill in the current text colour is drawn over it, so the
 * stroke shows only as an outline. Both layouts are centred vertically and offset by the left
 * padding.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brinedor.comlib.TCommUtil;

/**
 * Text drawn centred in the view, in the text colour with a dark outline, so it stays readable over
 * any photo.
 */
public class StrokeCenterTextView extends TextView {

    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public StrokeCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(TCommUtil.dip2px(context, 3));
        strokePaint.setColor(Color.BLACK);
    }

    /**
     * The outline's layout: the text wrapped to the view's inner width, centred line by line.
     */
    public Layout getStorkeLayout() {
        // Copies size and typeface from the TextView on every call, so the outline still matches
        // the fill after setTextSize or setTypeface.
        strokePaint.setTextSize(getTextSize());
        strokePaint.setTypeface(getTypeface());
        // Keeps the width positive. Before layout getWidth() is 0, and with 10 px padding on each
        // side the width would otherwise be -20.
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return new StaticLayout(getText(), strokePaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout stroke = getStorkeLayout();
        TextPaint fillPaint = new TextPaint(getPaint());
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getCurrentTextColor());
        // Uses the stroke layout's width so both layouts break their lines at the same places.
        Layout fill = new StaticLayout(getText(), fillPaint, stroke.getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        // Centres vertically: a 40 px layout in a 100 px view is shifted down 30 px. Text taller
        // than the view stays pinned to the top instead of moving up.
        canvas.translate(getPaddingLeft(), Math.max(0, (getHeight() - stroke.getHeight()) / 2));
        stroke.draw(canvas);
        fill.draw(canvas);
        canvas.restore();
    }
}
