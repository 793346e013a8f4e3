/*
 * Horizontal range selector. It inflates a layout holding ConstelltionDateScrollView, gives that
 * view five label resources, and turns the index the scroll view reports into a date label for the
 * callback. labelIds and dateKeys are parallel lists, so the tab at index i maps to
 * dateKeys.get(i).
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brinedor.read.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstelltionSelectDateView extends LinearLayout {
	private ConstelltionDateScrollView scrollView;
	private ArrayList<Integer> labelIds;
	public void setListener(DateSelectCallback listener) {
		this.listener = listener;
	}

	DateSelectCallback listener;

	List<String> dateKeys;
	public ConstelltionSelectDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ConstelltionSelectDateView(Context context) {
		super(context);
		initView();
	}

	private void initData() {
		labelIds = new ArrayList<Integer>();
		labelIds.add(R.string.constelltion_today);
		labelIds.add(R.string.constelltion_tomorrow);
		labelIds.add(R.string.constelltion_week);
		labelIds.add(R.string.constelltion_month);
		labelIds.add(R.string.constelltion_year);
		// Must keep the same order and length as labelIds, because the reported scroll index picks
		// from this list.
		dateKeys = Arrays.asList("今日","明日","本周", "本月", "今年");
	}

	public void initView() {

		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_constelltion_select_container, this, true) ;
		scrollView = (ConstelltionDateScrollView) findViewById(R.id.constelltion_scroll_select) ;
		// The lists must exist before setDateLabels is called; index 0 starts selected.
		this.initData();
		scrollView.setDateLabels(labelIds, 0);
		scrollView.setLinstener(new ConstelltionDateScrollView.DateScrollListener() {
			
			@Override
			public void onSelectDate(int index) {
				// A selection made before setListener is called is dropped.
				if(listener != null) {
					listener.onDateSelected(dateKeys.get(index));
				}
				
			}
		});
	}
	public static interface DateSelectCallback {
		void onDateSelected(String dateKey);
	}

}
