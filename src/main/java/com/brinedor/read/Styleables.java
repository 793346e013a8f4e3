package com.brinedor.read;

/**
 * Attribute ids of SegmentedGroup, in the index order the view reads them.
 */
public final class Styleables {
    public static final class SegmentedGroupStyleable {
        public static final int[] SegmentedGroup = {R.attr.sc_corner_radius, R.attr.sc_border_width,
                R.attr.sc_tint_color, R.attr.sc_checked_text_color};
    }
}
