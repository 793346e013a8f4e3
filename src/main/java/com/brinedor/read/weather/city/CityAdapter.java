/*
 * List adapter over the sorted cities that recycles row views through a ViewHolder and uses each
 * city's sort letter as its section. A section number is the letter's char code, so
 * getSectionForPosition and getPositionForSection agree without a section table. getView shows the
 * letter header on a row only when it is the first row with that letter, and the side bar also
 * calls getPositionForSection to scroll the list.
 */
package com.brinedor.read.weather.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brinedor.read.R;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {

    private List<City> cities = null;
    private Context context;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        City city = cities.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_city_listview_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, a city filed under "B" gives section 66.
        int section = getSectionForPosition(position);

        // Show the letter header only on the first city of each section.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(city.getSortLetter());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.titleView.setText(this.cities.get(position).getName());

        return convertView;

    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; callers work with the char-code sections through the
        // two methods below.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return cities.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first match, which is the start of the section only
        // because the list is sorted by letter; it returns -1 when no city has the letter.
        for (int i = 0; i < getCount(); i++) {
            City city = cities.get(i);
            String sortLetter = city.getSortLetter().toUpperCase();
            if (sortLetter.charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

    final static class ViewHolder {
        TextView catalogView;
        TextView titleView;
    }
}
