/*
 * List adapter for the picker. It has twelve rows, each a plain text view showing name(subtitle)
 * from ConstelltionData at the row's index, with the row id equal to its position.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedor.read.Utils.ImageUtils;

class SelectedAdapter extends BaseAdapter {
	
	private Context context;

	public SelectedAdapter(Context context) {
		this.context = context;
		
	}

	@Override
	public int getCount() {
		// Fixed at twelve, so ConstelltionData.names and subtitles need at least twelve entries.
		return 12;
	}

	@Override
	public Object getItem(int index) {
		if(index < 12) {
			return ConstelltionData.names[index]+"(" + ConstelltionData.subtitles[index] +")";
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		String name = "";
		if(index < 12) {
			name = ConstelltionData.names[index]+"(" + ConstelltionData.subtitles[index] +")";
		}
		
	
		TextView itemView = (TextView)convertView;
		// Recycled views keep their styling, so only the text and layout params are set on every
		// call.
		if(itemView == null) {
			 itemView = new TextView(context, null);
			 itemView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			 itemView.setPadding(ImageUtils.dip2px(context, 8), 0, 0, 0);
			 // Sets a 42 dp height and 8 dp left padding, both converted to pixels for the device.
			 itemView.setHeight(ImageUtils.dip2px(context, 42));
			 
			 itemView.setTextSize(14);
			 itemView.setTextColor(Color.WHITE);
		}
		itemView.setText(name);
		itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return itemView;
	}

}
