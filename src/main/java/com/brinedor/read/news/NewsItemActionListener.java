/*
 * Handles actions from feed rows in the search fragment. A video tap hands playback to
 * PlayVideoActivity, and a read tap marks the item read and opens it.
 */
package com.brinedor.read.news;

import com.brinedor.read.view.VideoPlayerView;

class NewsItemActionListener implements NewsFeedAdapter.NewsFeedAdapterListener {
    final NewsFeedSearchFragment mFragment;

    NewsItemActionListener(NewsFeedSearchFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onVideoClick(VideoPlayerView view, NewsItem data, int adapterPosition) {

        mFragment.adapter.pauseVideo();
        // The inline video is paused first, then its URL, position and playing flag are packed
        // into the state passed to the player activity.
        PlayVideoActivity.PlayState state = new PlayVideoActivity.PlayState(data.url, mFragment.adapter.getPlayerPosition(), mFragment.adapter.isVideoPlaying());
        PlayVideoActivity.start(mFragment.getActivity(), state);
    }

    @Override
    public void onItemRead(NewsItem item,int adapterPosition) {
        item.isReaded = true;
        // Redraws the rows so the item just marked read is shown in its read style before it
        // opens.
        mFragment.adapter.notifyDataSetChanged();
        mFragment.openSearchItem(item);
    }
}
