/*
 * On a tap, looks up the city at that position in the activity's adapter and puts its name under
 * the "SELECTED_CITY_NAEM" extra of the activity's resultIntent. It then sets RESULT_OK and
 * finishes, so the calling screen receives the name as its activity result.
 */
package com.brinedor.read.weather.city;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityActivity activity;


    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = (City) activity.cityAdapter.getItem(position);

        String name = city.getName();
        activity.resultIntent.putExtra("SELECTED_CITY_NAEM", name);
        activity.setResult(Activity.RESULT_OK, activity.resultIntent);
        activity.finish();

    }
}
