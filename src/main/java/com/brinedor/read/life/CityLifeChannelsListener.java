/*
 * Receives the channel-load result for CityLifeFragment and rebuilds the fragment's category
 * header only on success; a failed load leaves the header as it was.
 */
package com.brinedor.read.life;

class CityLifeChannelsListener implements LifeManager.ChannelsCallback {
    final CityLifeFragment fragment;
    CityLifeChannelsListener(CityLifeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelsLoaded(boolean status) {
        if (status) {
            this.fragment.refreshCateHeader();
        }
    }

}
