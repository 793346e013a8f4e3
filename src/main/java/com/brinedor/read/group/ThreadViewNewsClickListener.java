/*
 * Opens the news story behind the current thread. When currentThread.threadObject is a
 * NewsFeedItem, its newsFeed goes as the NEWSFEED extra to NewsDetailsActivity. Any other thread
 * object makes the tap do nothing.
 */
package com.brinedor.read.group;

import android.content.Intent;
import android.view.View;

import com.brinedor.read.R;
import com.brinedor.read.comment.NewsFeedItem;
import com.brinedor.read.news.NewsDetailsActivity;
import com.brinedor.read.news.NewsItem;

class ThreadViewNewsClickListener implements View.OnClickListener {
    final ThreadViewActivity activity;

    ThreadViewNewsClickListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentThread itself must already be set, because this reads its field before any check.
        if (activity.currentThread.threadObject != null && activity.currentThread.threadObject instanceof NewsFeedItem) {
            NewsItem newsFeed = ((NewsFeedItem) activity.currentThread.threadObject).newsFeed;
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("NEWSFEED", newsFeed);
            activity.startActivity(intent);
            // The transition is set right after startActivity, so the new screen slides in from
            // the right while this one holds.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }
}
