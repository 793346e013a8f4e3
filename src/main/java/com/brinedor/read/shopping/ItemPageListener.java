/*
 * Completes one product page request. On success it stores the returned skip and lastId as the
 * next page cursor. In every case it then clears the header loading indicators, rebuilds the list
 * from the cache, and resets and hides the footer.
 */
package com.brinedor.read.shopping;

import android.view.View;

/**
 * 商品加载回调
 */
class ItemPageListener implements ShoppingManager.ProductsCallback {
	final ShoppingFragment fragment;

	ItemPageListener(ShoppingFragment f) {
		this.fragment = f;
	}

	@Override
	public void onProductsLoaded(boolean isSucess, int oldSkip, int skip, long lastId) {
		if (isSucess) {
			fragment.skip = skip;
			fragment.lastId = lastId;
		}

		if (fragment.headerView != null)
			fragment.headerView.hideAllLoading();
		fragment.refreshList();
		// Putting the status back to 1 lifts the in-flight guard in FragmentScrollListener, even
		// after a failed page.
		fragment.footerView.setStatus(1);
		fragment.footerView.setVisibility(View.INVISIBLE);
	}
}
