// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.BarDataSet: entries, label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> mYVals;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};

    public BarDataSet(List<BarEntry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<BarEntry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    /** The colour of the entry at the given position; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }
}
