/*
 * Position in each array is the TypedArray index, for example GridLayout columns at 0 and spacing
 * at 1, and FButton cornerRadius at 4.
 */
package com.brinedor.read.styles;

import com.brinedor.read.R;

/**
 * Attribute ids of GridLayout and FButton, in the index order the views read them.
 */
public final class SegmentedGroupStyleable {
    public static final int[] GridLayout = {R.attr.columns, R.attr.spacing};

    public static final int[] FButton = {R.attr.shadowEnabled, R.attr.buttonColor, R.attr.shadowColor,
            R.attr.shadowHeight, R.attr.cornerRadius};
}
