/*
 * Arranges adapter-supplied child views in equal cells, filled row by row across a fixed number of
 * columns with uniform spacing. onMeasure sizes the layout from its largest child and records the
 * child count. onLayout uses that count to split its bounds into cells and remeasures each child
 * exactly to its cell.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.read.styles.SegmentedGroupStyleable;

/**
 * <p>
 * 网格布局
 */
public class GridLayout extends ViewGroup {

	private final String logTag = "MyGridLayout";

	/**
	 * 视图之间的间距
	 */
	int spacing = 0;

	/**
	 * 每一行中view的个数
	 */
	int columns = 4;

	private int maxChildWidth = 0;

	private int maxChildHeight = 0;

	/**
	 * Set in onMeasure and read in onLayout, so layout depends on a measure pass having run first.
	 */
	int childCount = 0;

	/**
	 * GridView所使用的适配器
	 */
	GridAdapter adapter;

	/**
	 * GridView所使用的布局适配器
	 */
	public interface GridAdapter {
		int getCount();

		View getView(int position);
	}

	public GridLayout(Context context) {

		this(context, null);

	}

	public GridLayout(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public GridLayout(Context context, AttributeSet set, int defaultStyle) {

		super(context, set, defaultStyle);

		if (set != null) {

			TypedArray arr = getContext().obtainStyledAttributes(set,
					SegmentedGroupStyleable.GridLayout);

			// Indices 0 and 1 are read as columns and spacing. Spacing is read as an integer
			// number of pixels, not as a dimension.
			columns = arr.getInteger(0,
					4);

			spacing = arr
					.getInteger(1, 0);

		}
	}

	public GridLayout(Context context, int column, int spacing) {
		this(context, null);

		this.columns = column;

		this.spacing = spacing;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		maxChildWidth = 0;

		maxChildHeight = 0;

		int wSpecMode = MeasureSpec.getMode(widthSpec);

		int hSpecMode = MeasureSpec.getMode(heightSpec);

		if (wSpecMode == MeasureSpec.UNSPECIFIED) {
		}

		if (hSpecMode == MeasureSpec.UNSPECIFIED) {
		}

		int wSize = MeasureSpec.getSize(widthSpec);
		int hSize = MeasureSpec.getSize(heightSpec);

		// Children are measured unconstrained at the parent's size so their natural size can be
		// compared.
		int wSpec = MeasureSpec.makeMeasureSpec(wSize, MeasureSpec.UNSPECIFIED);
		int hSpec = MeasureSpec
				.makeMeasureSpec(hSize, MeasureSpec.UNSPECIFIED);

		childCount = getChildCount();

		if (childCount == 0) {
			super.onMeasure(wSpec, hSpec);
		} else {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);

				// Gone children are skipped for sizing but still counted, so onLayout still
				// assigns them a cell.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				child.measure(wSpec, hSpec);

				maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());

				maxChildHeight = Math.max(maxChildHeight,
						child.getMeasuredHeight());
			}

			// resolveSize fits the largest child's size to the parent's spec.
			setMeasuredDimension(resolveSize(maxChildWidth, widthSpec),
					resolveSize(maxChildHeight, heightSpec));
		}
	}

	/**
	 * 计算布局中子视图的尺寸，并根据每列的个数调整每行将要显示的个数
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		int width = r - l;
		int row;
		// Rounds the row count up: 5 children in 4 columns give 2 rows.
		if (childCount % columns == 0)
			row = childCount / columns;
		else
			row = (childCount / columns) + 1;

		if (childCount == 0) {
			return;
		} else {

			// Spacing is counted once more than the columns, to cover both outer edges. With width
			// 400, spacing 0 and 4 columns, each cell is 100 wide.
			float adjCellWidth = (float) (width - spacing * (columns + 1))
					/ columns;
			float adjCellHeight = (float) (height - spacing * (row + 1)) / row;
			float curCellWidth = 0;
			float curCellHeight = 0;

			float cy = spacing;

			// 循环每行
			for (int rr = 0; rr < row; rr++) {
				for (int rc = 0; rc < columns; rc++) {
					View child = getChildAt((rr * columns) + rc);
					// A missing child ends the last, partly filled row.
					if (child == null) {
						break;
					}

					// x is the width of the cells to the left plus one spacing per gap, the left
					// edge included. curCellWidth is 0 only for the first child, where rc is also
					// 0.
					float cx = rc * curCellWidth + (rc + 1) * spacing;
					curCellWidth = adjCellWidth;
					curCellHeight = adjCellHeight;
					// A child is remeasured exactly only when its size differs from the cell.
					if (curCellWidth != child.getMeasuredWidth()
							|| curCellHeight != child.getMeasuredHeight()) {
						child.measure(MeasureSpec.makeMeasureSpec(
								(int) curCellWidth, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(
										(int) curCellHeight, MeasureSpec.EXACTLY));
					}

					child.layout((int) cx, (int) cy,
							(int) (cx + curCellWidth),
							(int) (cy + curCellHeight));
				}
				cy = cy + spacing + curCellHeight;

			}
		}
	}

	/**
	 * Replaces all children with the adapter's views in position order. The adapter must not be
	 * null.
	 */
	public void setGridAdapter(GridAdapter adapter) {

		this.adapter = adapter;

		this.removeAllViews();// 去掉所有的视图控件

		int count = adapter.getCount();// 得到所有的button的个数

		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i);
			addView(view);// 将所有的button加到布局管理器中
		}
	}

}
