/*
 * Tapping the title opens a new GuangGuangActivity over this product page, using the slide-in
 * transition from GuangGuangActivity.start.
 */
package com.brinedor.read.shopping;

import android.view.View;

/**
 * 点击标题
 */
class TitleClickListener implements View.OnClickListener {
	final ShoppingItemActivity activity;

	TitleClickListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		GuangGuangActivity.start(activity);
	}
}
