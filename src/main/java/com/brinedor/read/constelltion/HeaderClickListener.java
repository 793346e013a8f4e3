/*
 * Forwards a tap on the header to headerView.openMain.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
	final ConstelltionHeaderView headerView;

	HeaderClickListener(ConstelltionHeaderView headerView) {
	 this.headerView = headerView;
	}

	public void onClick(View view) {
	 this.headerView.openMain();
	}
}
