/*
 * Starts inline playback when a video item's cover image is tapped. It records a forced view,
 * shows the player and schedules loading of the video path. It then stops any other playing cell
 * and makes this cell the adapter's single playing holder.
 */
package com.brinedor.read.news;

import android.view.View;

/**
 *  cover click listener
 */
class CoverClickListener implements View.OnClickListener {
    final NewsFeedAdapter adapter;
    private final NewsItem item;
    private final NewsCell.ViewHolder holder;
    private final int position;

    CoverClickListener(
            NewsFeedAdapter adapter,
            NewsItem item,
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
        holder.videoPlayer.postDelayed(new CoverStartRunnable(this, holder, item), 300);

        if (null != adapter.playingHolder) {
            adapter.releaseVideo();
        }

        adapter.playingHolder = holder;
        // displayType is reused to hold the list position, which onScrollStateChanged compares
        // with the visible range to decide when to stop this player.
        adapter.playingHolder.displayType = position;
        adapter.showVideoView();
    }
}
