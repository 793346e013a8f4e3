/*
 * When the news feed reports that a refresh is done, it builds a new NewsFeedListAdapter over the
 * test activity's items and sets it on that activity's list view.
 */
package com.brinedor.read;

import com.brinedor.read.news.NewsFeedManager;
import com.brinedor.read.news.adapter.NewsFeedListAdapter;

class NewsListCallback implements NewsFeedManager.RefreshListener {
    // 测试主界面对应的Activity对象
    final MyTestAc ac;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param ac 测试主界面对应的Activity对象
     */
    NewsListCallback(MyTestAc ac) {
        this.ac = ac;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onRefreshDone(boolean foreRefresh, int startedCount, int loadedCount, long affected) {

        // The four refresh values are ignored: every call replaces the adapter, whether or not
        // anything was loaded.
        ac.adapter = new NewsFeedListAdapter(ac,ac.getItems(),ac.items,null);
        ac.listView.setAdapter(ac.adapter);

    }
}
