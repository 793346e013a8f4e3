/*
 * Feeds an array of hourly forecasts into a list, one row per hour showing the time label, the
 * temperature and a condition icon whose path comes from WeatherDataManager and which is loaded as
 * a bitmap.
 */
package com.brinedor.read.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageUtils;

public class HourWeatherAdapter extends ArrayAdapter<HourWeatherInfo> {
	private LayoutInflater inflater;
	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	private static class HourViewHolder {
		public TextView hourText;
		public ImageView iconView;
		public TextView tempText;
	}

	public HourWeatherAdapter(Context context, HourWeatherInfo[] objects) {
		super(context, R.layout.view_weather_hour_item, objects);
		this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HourViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached; otherwise the holder stored earlier is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_weather_hour_item, parent, false);
			
			viewHolder = new HourViewHolder();
			viewHolder.hourText = (TextView) convertView.findViewById(R.id.hour_text);
			viewHolder.tempText = (TextView) convertView.findViewById(R.id.temp_text);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HourViewHolder) convertView.getTag();
		}

		viewHolder.hourText.setText(getItem(position).getTimeLabel());
		viewHolder.tempText.setText(getItem(position).getTemperatureText());
		// The icon is loaded again from its path on every bind, recycled rows included.
		String iconPath = WeatherDataManager.getWeatherIconPath(getItem(position).weather);
		Bitmap b = ImageUtils.loadBitmap(iconPath);
		viewHolder.iconView.setImageBitmap(b);
		return convertView;
	}
	
}
