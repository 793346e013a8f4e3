/*
 * Bridges the inline player's controller button to the adapter listener's onVideoClick, passing
 * this cell's player, item and position; without a listener the tap does nothing.
 */
package com.brinedor.read.news;

import com.brinedor.read.view.VideoPlayerView;

/**
 * video controller listener
 */
class VideoControllerListener implements VideoPlayerView.ControllerButtonListener {
    final NewsFeedAdapter adapter;
    private final NewsCell.ViewHolder holder;
    private final NewsItem item;
    private final int position;

    VideoControllerListener(NewsFeedAdapter adapter,
                            NewsCell.ViewHolder holder,
                            NewsItem item,
                            int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onControllerButtonClick() {
        // The listener is read at click time, so one set after binding still gets the event.
        if (null != adapter.listener) {
            adapter.listener.onVideoClick(holder.videoPlayer, item, position);
        }
    }
}
