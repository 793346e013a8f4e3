/*
 * Forwards a category picked in the CateHeaderView to ShoppingFragment.selectCate, which resets
 * paging and loads that category's products.
 */
package com.brinedor.read.shopping;

import com.brinedor.read.comment.Category;
import com.brinedor.read.view.CateHeaderView;

class CateSelectListener implements CateHeaderView.OnCateSelectedListener {
	final ShoppingFragment fragment;

	CateSelectListener(ShoppingFragment f) {
		this.fragment = f;
	}

	@Override
	public void onCateSelected(Category cate) {
		fragment.selectCate(cate);
	}
}
