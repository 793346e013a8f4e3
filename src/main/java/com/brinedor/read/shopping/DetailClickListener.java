/*
 * Opens the product's web page through ShoppingItemActivity.openWeb when the detail button is
 * tapped.
 */
package com.brinedor.read.shopping;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final ShoppingItemActivity activity;

	DetailClickListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.openWeb();
	}
}
