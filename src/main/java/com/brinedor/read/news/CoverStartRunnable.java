/*
 * Delayed task posted by the cover click listener that sets the item's URL as the player's video
 * path once the 300 ms delay has passed.
 */
package com.brinedor.read.news;

class CoverStartRunnable implements Runnable {
    final CoverClickListener parent;

    private final NewsCell.ViewHolder holder;
    private final NewsItem item;

    CoverStartRunnable(CoverClickListener parent, NewsCell.ViewHolder holder, NewsItem item) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        holder.videoPlayer.setVideoPath(item.url);
    }
}
