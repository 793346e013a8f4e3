/*
 * Builds a NewsFeedAdapter in one step: the superclass gets the context, -1 and the items, then
 * the constructor applies the keywords through setTags and the listener through setListener.
 */
package com.brinedor.read.news.adapter;

import android.content.Context;

import com.brinedor.read.news.NewsFeedAdapter;
import com.brinedor.read.news.NewsItem;

import java.util.List;

/**
 * A news list adapter made in one call: items, the keywords to highlight (null for none) and the
 * item listener.
 */
public class NewsFeedListAdapter extends NewsFeedAdapter {

    public NewsFeedListAdapter(Context context, List<NewsItem> items, List<String> keywords,
                               NewsFeedAdapterListener listener) {
        super(context, -1, items);
        setTags(keywords);
        setListener(listener);
    }
}
