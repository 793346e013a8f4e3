/*
 * Receives the channel-load result. On success the fragment builds its category header, and the
 * loading overlay is hidden whether or not loading succeeded.
 */
package com.brinedor.read.shopping;

class CategoriesLoadListener implements ShoppingManager.ChannelsCallback {
	final ShoppingFragment fragment;

	CategoriesLoadListener(ShoppingFragment f) {
		this.fragment = f;
	}

	@Override
	public void onChannelsLoaded(boolean isSucess) {
		if (isSucess)
			fragment.refreshHeader();
		fragment.hideLoading();
	}
}
