/*
 * Routes the cancel button to GuangGuangActivity.onBackPressed, so it closes with the same
 * slide-out as the back key.
 */
package com.brinedor.read.shopping;

import android.view.View;

/**
 * 点击取消按钮
 */
class GuangGuangBackClickListener implements View.OnClickListener {
	final GuangGuangActivity activity;

	GuangGuangBackClickListener(GuangGuangActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
