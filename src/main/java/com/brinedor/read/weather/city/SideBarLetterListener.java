/*
 * Scrolls the city list to the first city under the touched side bar letter, using its char code
 * as the section; a letter with no cities leaves the list unmoved.
 */
package com.brinedor.read.weather.city;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {

    final CityActivity activity;

    SideBarLetterListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.cityListView.setSelection(position);
        }

    }
}
