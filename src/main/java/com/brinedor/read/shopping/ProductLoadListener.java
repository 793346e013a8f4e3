/*
 * Receives the full product detail and hides the progress bar whatever the result.
 */
package com.brinedor.read.shopping;

import android.view.View;

class ProductLoadListener implements ShoppingManager.ShopDetailCallback {
	final ShoppingItemActivity activity;

	ProductLoadListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onShopLoaded(ShoppingItem shopItem) {
		activity.progressBar.setVisibility(View.GONE);
		if (shopItem != null) {
			// product is assigned first because showOptions and setupList both read it. A null
			// result leaves the screen without options or a list.
			activity.product = shopItem;
			activity.showOptions();
			activity.setupList();
		}
	}
}
