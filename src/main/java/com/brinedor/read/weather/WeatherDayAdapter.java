/*
 * Adapts a list of DayWeatherInfo to forecast rows showing the relative day label, the condition
 * text and icon, and the high and low temperatures. setItems swaps the list and tells the view to
 * redraw.
 */
package com.brinedor.read.weather;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageUtils;

import java.util.List;

public class WeatherDayAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;
	private List<DayWeatherInfo> items;

	public WeatherDayAdapter(Context context, List<DayWeatherInfo> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so the same id can name a different day after setItems.
		return position;
	}

	private static class DayViewHolder {
		public TextView weekText;
		public TextView weatherText;
		public ImageView iconView;
		public TextView tempHighText;
		public TextView tempLowText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Indexes items directly, relying on getCount having reported a size greater than
		// position.
		DayWeatherInfo info = items.get(position);
		DayViewHolder viewHolder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.view_weather_daylistview_item, parent, false);
			viewHolder = new DayViewHolder();
			viewHolder.weekText = (TextView) convertView.findViewById(R.id.week_label);
			viewHolder.weatherText = (TextView) convertView.findViewById(R.id.weather_label);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.weather_icon);
			viewHolder.tempHighText = (TextView) convertView.findViewById(R.id.tempup_label);
			viewHolder.tempLowText = (TextView) convertView.findViewById(R.id.tempdn_label);
			// The low-temperature color is set only when the row is inflated, because recycled
			// rows keep it.
			viewHolder.tempLowText.setTextColor(Color.rgb(0x9f, 0xe3, 0xfe));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DayViewHolder) convertView.getTag();
		}

		// A null entry leaves a recycled row showing whatever it displayed last.
		if (info != null) {
			viewHolder.weekText.setText(info.getDayLabel());
			viewHolder.weatherText.setText(info.weather);
			String iconPath = WeatherDataManager.getWeatherIconPath(info.weather);
			viewHolder.iconView.setImageBitmap(ImageUtils.loadBitmap(iconPath));
			viewHolder.tempHighText.setText(info.tempHigh);
			viewHolder.tempLowText.setText(info.tempLow);
		}
		return convertView;
	}

	public void setItems(List<DayWeatherInfo> weatherList) {
		// Replacing the list without notifyDataSetChanged would leave the view drawing the old
		// rows.
		this.items = weatherList;
		notifyDataSetChanged();
	}

}
