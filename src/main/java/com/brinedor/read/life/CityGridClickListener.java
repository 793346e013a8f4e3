/*
 * Handles taps on city grid cells: it hides the picker container, then lets the fragment turn the
 * tapped view's index tag into a city; taps on other view types are ignored.
 */
package com.brinedor.read.life;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class CityGridClickListener implements OnClickListener {
    final CityLifeFragment fragment;

    CityGridClickListener(final CityLifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (v instanceof TextView) {

            fragment.cityContainer.setVisibility(View.GONE);
            fragment.selectCityView((TextView) v);
        }
    }
}
