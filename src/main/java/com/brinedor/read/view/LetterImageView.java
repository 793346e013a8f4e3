/*
 * Draws its own background shape and a centred text over a normal ImageView. setBackgroundColor,
 * setLetter and setOval change the stored paint, text or flag and then redraw.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A filled shape (a circle when oval, else the whole view) in the background colour, with a short
 * text such as a score centred on it.
 */
public class LetterImageView extends ImageView {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty by default, so nothing is written until setLetter.
     */
    private String letter = "";
    private boolean oval;

    public LetterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the fill colour of the shape; the view's own background is left alone. */
    @Override
    public void setBackgroundColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    public void setLetter(String letter) {
        this.letter = letter;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (oval) {
            // The radius is half the shorter side, so a non-square view gets a circle centred in
            // it.
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, shapePaint);
        } else {
            canvas.drawRect(0, 0, w, h, shapePaint);
        }
        // The image is drawn after the shape, so it lies on top of the fill, and the text is drawn
        // last.
        super.onDraw(canvas);
        // Text size follows the shorter side; for example, a 100 by 80 view gives 32 px.
        textPaint.setTextSize(Math.min(w, h) * 0.4f);
        // Centres the text vertically; ascent is negative, so with h 100, ascent -30 and descent 8
        // the baseline is 50 + 11 = 61.
        float baseline = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, w / 2f, baseline, textPaint);
    }
}
