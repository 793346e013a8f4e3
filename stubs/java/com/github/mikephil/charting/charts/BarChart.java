// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.BarChart: a view that draws one bar
// per entry, scaled to the largest value, with the x labels, the left/right y axis, the legend and the
// description as configured. No touch handling (no scaling or dragging).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private static final int Y_LABEL_COUNT = 5;

    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private BarData mData;
    private String mDescription = "Description";
    private int mDescriptionColor = Color.BLACK;
    private boolean mDrawBarShadow = false;
    private boolean mDrawGridBackground = true;
    private float mPhaseY = 1f;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Pinch/double-tap scaling; this stand-in handles no touches, so there is nothing to scale. */
    public void setScaleEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Keeps the parent (e.g. a list) from taking this view's touch gestures as scrolls. */
    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Grows the bars from the bottom to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setData(BarData data) {
        mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, while MPAndroidChart draws its no-data message in the
        // middle of the view.
        if (mData == null) {
            return;
        }
        float textHeight = mPaint.getFontSpacing();
        float pad = textHeight / 2;
        float left = pad;
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad - (mDescription.trim().length() > 0 || mLegend.isEnabled() ? textHeight : 0);
        // The tallest bar reaches the top edge because yMax is the largest value itself, while
        // MPAndroidChart's y axis adds 10 percent of space above it by default.
        float yMax = mData.getYMax();
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += mPaint.measureText(label(yMax)) + pad;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right -= mPaint.measureText(label(yMax)) + pad;
        }
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float xLabelY;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom -= xLabels ? textHeight : 0;
            xLabelY = bottom + textHeight;
        } else {
            top += xLabels ? textHeight : 0;
            xLabelY = top - mPaint.descent() - 2;
        }
        if (right <= left || bottom <= top) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        List<String> xVals = mData.getXVals();
        List<BarDataSet> sets = mData.getDataSets();
        int slots = Math.max(1, xVals.size());
        float slot = (right - left) / slots;
        float barWidth = slot * 0.8f / Math.max(1, sets.size());

        mPaint.setStrokeWidth(1f);
        drawYAxis(canvas, mAxisLeft, true, left, right, top, bottom, yMax, pad);
        drawYAxis(canvas, mAxisRight, false, left, right, top, bottom, yMax, pad);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(Color.GRAY);
            for (int i = 0; i < slots; i++) {
                float x = left + slot * (i + 0.5f);
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
        }

        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float x = left + slot * entry.getXIndex() + slot * 0.1f + barWidth * s;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x, top, x + barWidth, bottom, mPaint);
                }
                // Negative values get zero height, where MPAndroidChart draws them below the zero
                // line; no value text is drawn above the bars, which MPAndroidChart shows by
                // default.
                float height = yMax > 0 ? (bottom - top) * Math.max(0f, entry.getVal()) / yMax * mPhaseY : 0f;
                mRect.set(x, bottom - height, x + barWidth, bottom);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(mRect, mPaint);
            }
        }

        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, y, right, y, mPaint);
        }
        if (xLabels) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            float space = mPaint.measureText("A") * mXAxis.getSpaceBetweenLabels();
            float lastRight = Float.NEGATIVE_INFINITY;
            for (int i = 0; i < xVals.size(); i++) {
                String text = xVals.get(i);
                if (text == null) {
                    continue;
                }
                float x = left + slot * (i + 0.5f);
                float half = mPaint.measureText(text) / 2;
                // A label is dropped when it would start within space of the last drawn one;
                // MPAndroidChart instead keeps only every n-th label, with n worked out from the
                // widest label plus this spacing.
                if (x - half < lastRight + space) {
                    continue;
                }
                canvas.drawText(text, x, xLabelY, mPaint);
                lastRight = x + half;
            }
        }

        float footY = getHeight() - pad;
        if (mLegend.isEnabled() && !sets.isEmpty()) {
            float x = pad;
            for (BarDataSet set : sets) {
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, footY - textHeight * 0.7f, x + textHeight * 0.7f, footY, mPaint);
                x += textHeight;
                String label = set.getLabel() == null ? "" : set.getLabel();
                mPaint.setColor(mLegend.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x, footY, mPaint);
                x += mPaint.measureText(label) + textHeight;
            }
        }
        mPaint.setColor(mDescriptionColor);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - pad, footY, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft, float left, float right, float top,
                           float bottom, float yMax, float pad) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = isLeft ? left : right;
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            float y = bottom - (bottom - top) * i / Y_LABEL_COUNT;
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(left, y, right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setColor(axis.getTextColor());
                mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label(yMax * i / Y_LABEL_COUNT), isLeft ? x - pad : x + pad,
                        y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, top, x, bottom, mPaint);
        }
    }

    private static String label(float value) {
        // Labels are rounded to whole numbers, so with a largest value of 2 the six left-axis
        // labels read 0, 0, 1, 1, 2, 2 (0.4 rounds to 0, 0.8 and 1.2 to 1, 1.6 to 2);
        // MPAndroidChart formats axis labels with as many decimals as the step needs.
        return String.valueOf(Math.round(value));
    }
}
