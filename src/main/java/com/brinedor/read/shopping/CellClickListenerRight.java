/*
 * Forwards a tap on a grid cell to the adapter's item listener with the ShoppingItem stored as the
 * view's tag; taps with no listener or no tagged item do nothing.
 */
package com.brinedor.read.shopping;

import android.view.View;

class CellClickListenerRight implements View.OnClickListener {
    CellClickListenerRight(ProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof ShoppingItem) {
                adapter.itemClickListener.onItemClick((ShoppingItem) tag);
            }
        }
    }

    final ProductGridAdapter adapter;
}
