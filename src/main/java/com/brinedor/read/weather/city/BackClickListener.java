/*
 * Click handler for the cancel button; it runs the activity's back handling, which closes it with
 * the slide-out animation.
 */
package com.brinedor.read.weather.city;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CityActivity activity;

    BackClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
