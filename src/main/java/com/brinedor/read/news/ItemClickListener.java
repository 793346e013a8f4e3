/*
 * Forwards a tap on a non-video item's image to the adapter listener's onItemRead with the item
 * and its list position; with no listener set the tap does nothing.
 */
package com.brinedor.read.news;

import android.view.View;

/**
 * item click listener
 */
class ItemClickListener implements View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final NewsItem item;
    private final int position;

    ItemClickListener(NewsFeedAdapter adapter, NewsItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemRead(item, position);
        }
    }
}
