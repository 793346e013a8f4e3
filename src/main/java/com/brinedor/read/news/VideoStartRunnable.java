/*
 * Delayed task posted by the play-button listener that sets the item's URL as the player's video
 * path once the 300 ms delay has passed.
 */
package com.brinedor.read.news;

class VideoStartRunnable implements Runnable {

    private final NewsCell.ViewHolder holder;
    private final NewsItem item;
    final VideoClickListener parent;

    VideoStartRunnable(VideoClickListener parent, NewsCell.ViewHolder holder, NewsItem item) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        holder.videoPlayer.setVideoPath(item.url);
    }
}
