package com.brinedor.read;

import android.app.Activity;
import android.widget.ListView;

import com.brinedor.read.news.NewsFeedManager;
import com.brinedor.read.news.NewsItem;
import com.brinedor.read.news.adapter.NewsFeedListAdapter;

import java.util.List;

/**
 * Test screen listing the items of the channel last loaded (NewsListCallback rebuilds its list).
 */
class MyTestAc extends Activity {
    NewsFeedListAdapter adapter;
    ListView listView;
    List<String> items;

    List<NewsItem> getItems() {
        return NewsFeedManager.getInstance().channelItems.get(NewsFeedManager.getInstance().currentChannel);
    }
}
