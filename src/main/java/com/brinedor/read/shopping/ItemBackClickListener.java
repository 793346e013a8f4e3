/*
 * Routes the back button to ShoppingItemActivity.onBackPressed, so it closes with the same
 * slide-out as the back key.
 */
package com.brinedor.read.shopping;

import android.view.View;

/**
 * 点击返回
 */
class ItemBackClickListener implements View.OnClickListener {
	final ShoppingItemActivity activity;

	ItemBackClickListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
