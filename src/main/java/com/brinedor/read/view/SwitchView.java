/*
 * Keeps a checked flag that setChecked changes and redraws. Clicks go to SwitchClickListener,
 * which receives this view, and notifyCheckedChanged passes the current flag to the listener.
 * setChecked itself never calls the listener, so changes made from code stay silent.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a click toggles it and tells the
 * listener.
 */
public class SwitchView extends View {

    public interface SwitchListener {
        void onSwitchChanged(View view, boolean checked);
    }

    boolean checked;
    private SwitchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new SwitchClickListener(this));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(SwitchListener listener) {
        this.listener = listener;
    }

    void notifyCheckedChanged() {
        if (listener != null) {
            listener.onSwitchChanged(this, checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch is shown only by halving its alpha.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        // Green track when on, light grey when off.
        paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb's radius is h/2 - 2, and it sits at the right end when checked and at the left
        // end when not. For a 100x40 view the centre is at x=80 or x=20, y=20, with radius 18.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
