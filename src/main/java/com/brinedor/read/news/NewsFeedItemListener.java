/*
 * Handles adapter events for the feed screen. A controller tap pauses inline playback and opens
 * the full-screen player at the same position, carrying over whether it was playing. An item tap
 * marks the item read, refreshes the list and opens the article.
 */
package com.brinedor.read.news;

import com.brinedor.read.view.VideoPlayerView;

/**
 * 新鲜事监听事件回调
 */
class NewsFeedItemListener implements NewsFeedAdapter.NewsFeedAdapterListener {
    final NewsFeedFragment fragment;

    NewsFeedItemListener(NewsFeedFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onVideoClick(VideoPlayerView playerView, NewsItem newsItem, int position) {
        // Captured before pauseVideo because afterwards isPlaying would report false and
        // full-screen playback would not resume.
        boolean wasPlaying = fragment.adapter.isVideoPlaying();
        fragment.adapter.pauseVideo();

        PlayVideoActivity.PlayState state = new PlayVideoActivity.PlayState(
                newsItem.url,
                fragment.adapter.getPlayerPosition(),
                wasPlaying);
        PlayVideoActivity.start(fragment.getActivity(), state);
    }

    @Override
    public void onItemRead(NewsItem newsItem, int position) {
        newsItem.isReaded = true;
        fragment.adapter.notifyDataSetChanged();
        fragment.openNewsItem(newsItem);
    }
}
