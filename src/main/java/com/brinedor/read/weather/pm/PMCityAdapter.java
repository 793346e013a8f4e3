/*
 * Adapts a list of PMCityItem rows for a ListView, showing each city's name, AQI and level text,
 * with colors taken from the item. The list is held by reference and swapped through setCities,
 * which also tells the view to redraw. A null list reads as empty.
 */
package com.brinedor.read.weather.pm;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedor.read.R;

import java.util.List;

public class PMCityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<PMCityItem> cities;

	public PMCityAdapter(Context context, List<PMCityItem> cities) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	public int getCount() {
		int size = 0;
		if (cities != null)
			size = cities.size();

		return size;
	};

	public Object getItem(int position) {
		return (cities != null ? cities.get(position) : null);
	};

	public long getItemId(int position) {
		return position;
	};

	/**
	 * Rows use view-holder reuse: a row is inflated and its labels looked up only when no recycled
	 * view is given. The holder is stored as the view's tag and read back on reuse.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CityViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.view_pm_citylistview_item, parent,
					false);
			holder = new CityViewHolder();
			holder.cityLabel = (TextView) view.findViewById(R.id.city_label);
			holder.aqiLabel = (TextView) view.findViewById(R.id.aqi_label);
			holder.levelLabel = (TextView) view.findViewById(R.id.level_label);
			
			// The typeface is loaded from assets for every newly inflated row, but not for
			// recycled ones.
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/HelveticaNeueLTPro-MdCn.otf");
			holder.aqiLabel.setTypeface(tf);

			view.setTag(holder);
		} else {
			holder = (CityViewHolder)view.getTag();
		}
		
		// cities is not null here, because getCount returns 0 for a null list and the ListView
		// then requests no rows.
		PMCityItem cityItem = cities.get(position);
		
		// A null entry leaves the recycled row showing whatever it held before.
		if(cityItem != null) {
			holder.cityLabel.setText(cityItem.cityName);
			holder.aqiLabel.setText(String.format("%d", cityItem.aqi));
			holder.levelLabel.setText(cityItem.getLevelText());
			holder.aqiLabel.setTextColor(cityItem.getAqiColor());;
			holder.levelLabel.setTextColor(cityItem.getLevelColor());;
		}
		
		return view;
	};
	
	public void setCities(List<PMCityItem> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	private static class CityViewHolder {
		public TextView cityLabel;
		public TextView aqiLabel;
		public TextView levelLabel;				
	}
}
