/*
 * Backs the news list: it keeps its own list of NewsItem rows, binds each row through NewsCell,
 * attaches click handlers and tracks at most one inline-playing video cell in playingHolder. Video
 * clicks release the previous holder before setting a new one. Scrolling releases it once its
 * stored position leaves the visible range, and the host can pause or release it through the
 * public methods. Rows bind with keyword highlighting when tags are set, otherwise with the
 * channel type, and the listener carries item reads and full-screen video requests out to the
 * host.
 */
package com.brinedor.read.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brinedor.read.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewsFeedAdapter extends BaseAdapter {

    /**
     * Read directly by the click and controller listeners at event time; may be null, in which
     * case those events are dropped.
     */
    NewsFeedAdapterListener listener;
    /**
     * Used to create cells, bind them and fetch the highlight colors in ItemTouchListener.
     */
    Context context;
    private LayoutInflater inflater;
    private List<NewsItem> items;
    /**
     * When non-null, rows bind with keyword highlighting instead of the channel-type layout.
     */
    private List<String> tags;
    private int channelType;
    /**
     * Only decides whether scrolling reports views of visible items; no playback starts from it in
     * this class.
     */
    private boolean autoPlay;
    /**
     * The one cell currently showing the inline player, or null; its displayType holds that cell's
     * list position.
     */
    NewsCell.ViewHolder playingHolder;

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not affect
     * the adapter; null or empty input gives an empty list.
     */
    public NewsFeedAdapter(Context context, int channelType, List<NewsItem> items) {
        this.context = context;
        this.channelType = channelType;
        this.items = new ArrayList<NewsItem>();

        if(null != items && 0 < items.size()){
            this.items.addAll(items);
        }

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    public NewsItem getItemAt(int position) {
        // Out-of-range positions return null instead of throwing, which getView and the scroll
        // handler rely on.
        return null != items && 0 <= position && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItem item = this.getItemAt(position);

        NewsCell.ViewHolder holder;
        // Standard view recycling: a new NewsCell gets its holder stored as the tag, and a
        // recycled one reuses that holder.
        if (convertView == null) {
            convertView = new NewsCell(context);
            holder = NewsCell.createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsCell.ViewHolder) convertView.getTag();
        }

        if( null != item ) {
            if (null != this.tags) {
                NewsCell.bindWithKeywords(holder, item, this.tags, this.context);
            } else {
                NewsCell.bindWithOffset(holder, item, this.channelType, this.context);
            }
        }


        // Actions are rebound on every call with an item because recycled cells keep the
        // listeners of their previous item.
        if (null != item) {
            this.bindItemActions(holder, item, position, convertView);
        }
        return convertView;
    }

    public void setAutoPlay(boolean autoPlay){
        this.autoPlay = autoPlay;
    }

    /**
     * Playable videos get inline play on both the play button and the cover, plus a full-screen
     * request from the player's controller button; other items get the read click and the press
     * highlight on the image.
     */
    private void bindItemActions(final NewsCell.ViewHolder holder,
                                 final NewsItem item,
                                 final int position,
                                 final View cell) {
        // 视频文件
        if (item.isPlayableVideo()) {
            holder.bottomPlayImage.setEnabled(true);
            holder.bottomPlayImage.setOnClickListener(new VideoClickListener(this, item, holder, position));
            holder.largeImage.setOnClickListener(new CoverClickListener(this, item, holder, position));
            holder.videoPlayer.setOnControllerBtnClickListener(new VideoControllerListener(this, holder, item, position));

        } else {
            // 启用item点击事件
            holder.bottomPlayImage.setEnabled(false);
            holder.largeImage.setOnClickListener(new ItemClickListener(this, item, position));
            holder.largeImage.setOnTouchListener(new ItemTouchListener(this, cell));
        }
    }


    /**
     * Puts the playing cell back to its cover layout: play button and image visible, player gone.
     */
    private void showNormalItem() {
        if (playingHolder != null) {
            playingHolder.bottomPlayImage.setVisibility(View.VISIBLE);
            playingHolder.largeImage.setVisibility(View.VISIBLE);
            playingHolder.videoPlayer.setVisibility(View.GONE);
        }
    }

    final void showVideoView() {
        if (playingHolder != null) {
            playingHolder.bottomPlayImage.setVisibility(View.GONE);
            playingHolder.largeImage.setVisibility(View.GONE);
            playingHolder.videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty input is ignored, so this cannot empty the list; clearItems does that.
     */
    public void setItems(List<NewsItem> items) {
        if (null != items && 0 < items.size()) {
            if(null != this.items){
                this.items.clear();
            }else{
                this.items = new ArrayList<NewsItem>();
                this.items = new ArrayList<NewsItem>();
            }
            this.items.addAll(items);

            notifyDataSetChanged();
        }
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void clearItems() {
        if(null != this.items){
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in order without removing duplicates and refreshes the list.
     */
    public void addItems(Collection<? extends NewsItem> items) {
        if (null != this.items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Treats finalPos as the first visible row including headers, so subtracting the header count
     * gives item indices. Example: finalPos 5, one header and visibleCount 4 give visible items 4
     * to 7, so a player stored at position 3 or 8 is released.
     */
    public void onScrollStateChanged(ListView listView, int finalPos, int visibleCount, int totalCount) {
        if (playingHolder != null) {
            if ((finalPos - listView.getHeaderViewsCount() > playingHolder.displayType) ||
                    (playingHolder.displayType > finalPos - listView.getHeaderViewsCount() + visibleCount - 1)) {
                this.releaseVideo();
            }
        }

        // Covers visibleCount - 1 rows from the first visible item; in the example above that
        // reports items 4, 5 and 6, as non-forced views, so recordView keeps them only for its
        // fixed channel set.
        for (int i = 0; i < visibleCount - 1; i++) {
            int temPosition = finalPos - listView.getHeaderViewsCount() + i;
            if (autoPlay) {
                NewsItem item = this.getItemAt(temPosition);
                if (null != item) {
                    NewsFeedManager.getInstance().recordView(false, item.channelId, item.bigID);
                }
            }
        }
    }

    public void setListener(NewsFeedAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * False when no cell is playing.
     */
    public boolean isVideoPlaying() {
        return null != playingHolder ? playingHolder.videoPlayer.isPlaying() : false;
    }

    /**
     * 0 when no cell is playing, otherwise the position reported by VideoPlayerView.
     */
    public int getPlayerPosition() {
        return null != playingHolder ? playingHolder.videoPlayer.getPlayerPostion() : 0;
    }

    /**
     * Keeps playingHolder set, so the playing state and position stay readable after the pause.
     */
    public void pauseVideo() {
        if (null != playingHolder) {
            if (playingHolder.videoPlayer.isPlaying()) {
                playingHolder.videoPlayer.pause();
            }
        }
    }

    /**
     * Stops the player, restores the cover layout, then clears playingHolder; showNormalItem must
     * run before the reset because it needs the holder still set.
     */
    public void releaseVideo() {
        if (playingHolder != null) {
            playingHolder.videoPlayer.stop();
        }
        showNormalItem();
        playingHolder = null;
    }

    /**
     * Host callbacks: onVideoClick for the inline player's controller button, onItemRead for taps
     * on non-video items.
     */
    public static interface NewsFeedAdapterListener {
        void onVideoClick(VideoPlayerView playerView, NewsItem newsItem, int position);

        void onItemRead(NewsItem newsItem, int position);
    }
}
