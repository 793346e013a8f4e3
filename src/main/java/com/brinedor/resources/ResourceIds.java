/*
 * Styleable index constants: each field gives a position in the HorizontalListView attribute
 * array.
 */
package com.brinedor.resources;

public final class ResourceIds {
    public static final class HorizontalListViewStyleable
    {
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        /**
         * The order of the entries must match the index constants above.
         */
        public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130772026 };
    }
}
