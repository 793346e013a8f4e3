/*
 * Fills the search screen's hot-word grid when hot words arrive. On success it builds a new
 * adapter from at most the first nine words, stores that list on the activity and attaches the
 * adapter; on failure the grid keeps whatever it already had.
 */
package com.brinedor.read;

import android.widget.ArrayAdapter;

import com.brinedor.read.news.NewsFeedManager;

import java.util.List;

// 获取热词回调
class SearchHotWordsCallback implements NewsFeedManager.HotWordsCallback {
    // 当前Activity
    final SearchActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    SearchHotWordsCallback(SearchActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onHotWords(boolean success, List<String> receives) {
        if (success) {
            activity.suggestionAdapter = new ArrayAdapter<String>(activity,
                    R.layout.griditem_hotword, R.id.item);
            // 最多显示9个热词
            if (receives.size() > 9) {
                activity.hotWordList = receives.subList(0, 9);
            } else {
                activity.hotWordList = receives;
            }
            activity.suggestionAdapter.addAll(activity.hotWordList);
            activity.hotWordGrid.setAdapter(activity.suggestionAdapter);
        }
    }
}
