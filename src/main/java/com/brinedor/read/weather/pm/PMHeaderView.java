/*
 * A LinearLayout that inflates view_pm_header into itself on construction, so the header's child
 * views can be found through this view's findViewById.
 */
package com.brinedor.read.weather.pm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brinedor.read.R;

public class PMHeaderView extends LinearLayout {

	public PMHeaderView(Context context) {
		super(context);
		inflateLayout();
	}

	private void inflateLayout(){
		LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutinflater.inflate(R.layout.view_pm_header, this, true);
	}
}
