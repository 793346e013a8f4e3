/*
 * Builds a LinearLayout that inflates the weather header layout into itself on construction, so
 * its child views can be looked up right after new.
 */
package com.brinedor.read.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brinedor.read.R;

public class WeatherHeaderView extends LinearLayout {

	public WeatherHeaderView(Context context) {
		super(context);
		
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with true attaches the inflated views as children of this layout.
		inflater.inflate(R.layout.view_weather_header,this,true);
	}
	
}
