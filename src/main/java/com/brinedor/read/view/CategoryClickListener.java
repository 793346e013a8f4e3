/*
 * Click handler for the cells that NewsGroupAdapter builds; it reads the id from each cell's plain
 * tag.
 */
package com.brinedor.read.view;

import android.view.View;

/**
 * Reports the clicked category id to the list view's delegate.
 */
class CategoryClickListener implements View.OnClickListener {
    final NewsGroupAdapter adapter;

    CategoryClickListener(NewsGroupAdapter newsGroupAdapter) {
        adapter = newsGroupAdapter;
    }

    @Override
    public void onClick(View v) {
        // A cell without an Integer tag reports id 0.
        int cateID = 0;
        if (v.getTag() != null && (v.getTag() instanceof Integer)) {
            cateID = (Integer) v.getTag();
        }
        // The id goes to onDelete; with a null deletegate the click does nothing.
        if (adapter.groupListView.deletegate != null) {
            adapter.groupListView.deletegate.onDelete(cateID);
        }
    }
}
