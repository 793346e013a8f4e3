/*
 * Handles the end of the city list load: on success it marks cities loaded and restores the saved
 * city, and it hides the loading view either way.
 */
package com.brinedor.read.life;

class CityCatesLoadListener implements LifeManager.CitiesCallback {
    final CityLifeFragment fragment;

    CityCatesLoadListener(final CityLifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCitiesLoaded(final boolean success) {
        if (success) {
            fragment.cityLoaded = true;
            fragment.loadSavedCity();
        }
        fragment.hideLoading();
    }
}
