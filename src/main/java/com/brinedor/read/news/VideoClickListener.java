/*
 * Starts inline playback when a video item's play button is tapped, taking the same steps as a
 * cover tap. It records a forced view, shows the player and schedules loading of the path after
 * 300 ms. It then releases any playing cell and makes this holder the adapter's playing holder.
 */
package com.brinedor.read.news;

import android.view.View;

/**
 * video click listener
 */
class VideoClickListener implements View.OnClickListener {
    private final NewsItem item;
    final NewsFeedAdapter adapter;
    private final NewsCell.ViewHolder holder;
    private final int position;

    VideoClickListener(NewsFeedAdapter adapter, NewsItem item,
                       NewsCell.ViewHolder holder,
                       int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 上报浏览视频事件
        NewsFeedManager.getInstance().recordView(true, item.channelId, item.bigID);

        holder.videoPlayer.setVisibility(View.VISIBLE);

        // 延时300毫秒后开始播放
        holder.videoPlayer.postDelayed(new VideoStartRunnable(this, holder, item), 300);

        // Releasing first stops the previous player and restores its cover before this holder
        // takes over.
        if (null != adapter.playingHolder) {
            adapter.releaseVideo();
        }

        adapter.playingHolder = holder;
        // The position stored here is what onScrollStateChanged checks to release the player once
        // it scrolls out of view.
        adapter.playingHolder.displayType = position;
        adapter.showVideoView();
    }
}
