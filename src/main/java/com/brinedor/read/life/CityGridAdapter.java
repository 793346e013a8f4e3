/*
 * Builds one bold, centered TextView per city for the city picker grid. Each view stores its list
 * index as its tag, so a tap can be mapped back to the city.
 */
package com.brinedor.read.life;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brinedor.read.comment.City;
import com.brinedor.read.MainActivity;
import com.brinedor.read.view.GridLayout;

import java.util.ArrayList;

class CityGridAdapter implements GridLayout.GridAdapter {
    final CityLifeFragment fragment;

    // data source
    private final ArrayList items;

    CityGridAdapter(final CityLifeFragment fragment, final ArrayList items) {
        super();
        this.fragment = fragment;

        this.items = items;
    }

    @Override
    public View getView(final int index) {
        City city = (City) items.get(index);

        TextView itemView = new TextView(fragment.getActivity());

        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(MainActivity.getIconCurrentColor());

        itemView.setTextSize(17.0f);
        itemView.getPaint().setFakeBoldText(true);
        itemView.setText(city.cityName);
        // selectCityView reads this Integer tag and looks the city up by index in the manager's
        // list, so the tag must follow that list's order.
        itemView.setTag(index);

        return itemView;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
