/*
 * ListView that measures itself tall enough to hold every row at once rather than scrolling within
 * a bounded height.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollBarListView extends ListView{

	public NoScrollBarListView(Context context) {
		super(context);
		
	}

	public NoScrollBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}

	public NoScrollBarListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// AT_MOST with Integer.MAX_VALUE >> 2 lets the list measure all rows, and the shift keeps
		// the size within the bits MeasureSpec keeps for size.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	
}
