/*
 * Opens ShoppingItemActivity for a tapped product. The whole ShoppingItem is passed as a
 * serializable extra under "SHOPPITEM", which ShoppingItemActivity.onCreate reads back. Null
 * products are ignored.
 */
package com.brinedor.read.shopping;

import android.content.Intent;

import com.brinedor.read.R;

class ItemClickListener implements ProductGridAdapter.OnItemClickListener {
	final ShoppingFragment fragment;

	ItemClickListener(ShoppingFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemClick(ShoppingItem product) {
		if (product != null) {
			Intent intent = new Intent(fragment.getActivity(), ShoppingItemActivity.class);
			intent.putExtra("SHOPPITEM", product);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
		}
	}
}
